/*
 * Drives the start-up alert and the main menu through a Host. Each test builds a Host, sends taps,
 * drags, back presses or options menu clicks, advances frames, then reads the world's gameMode and
 * the names and text on screen. Menu buttons are all at x 600 and are told apart by y: 270 starts
 * a game, 330 opens controls, 387 opens credits and 444 exits. The return button answers a tap at
 * 20, 460 in every screen here. Host.exits wraps an action and is asserted true wherever the app
 * is expected to end.
 */
package com.brisabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.threed.jpct.TextureManager;

import host.Host;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-up alert and the main menu's screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startUpAlertTellsWhetherARecognizerIsInstalledAndATapShowsTheMenu() {
		// Host(false) starts without a voice recognizer, and the first frame shows the alert with
		// its not-present text.
		Host h = new Host(false);
		h.frame(40);
		assertEquals(GameWorld.ALERT_MODE, h.world().gameMode);
		assertTrue(h.shownNames().contains("alert"));
		assertTrue(h.screen().contains("Voice Recognizer not present. In order to play"));
		assertFalse(h.world().recognizerPresent);

		// A tap on the alert leads to MENU_MODE, and the next frame draws only menu and buttons.
		h.tap(300, 100);
		h.frame(40);
		assertEquals(GameWorld.MENU_MODE, h.world().gameMode);
		assertEquals(Arrays.asList("menu", "buttons"), h.shownNames());

		Host withVoice = new Host(true);
		withVoice.frame(40);
		assertTrue(withVoice.screen().contains("Voice Recognizer present."));
		assertTrue(withVoice.world().recognizerPresent);

		// A second instance of the Activity takes over the running world.
		GameController again = Robolectric.buildActivity(GameController.class).create().get();
		// Host.get reads the new Activity's gWorld field, which must be the very world the earlier
		// Host created.
		assertSame(withVoice.world(), Host.get(again, "gWorld"));
	}

	@Test
	public void controlsScreenFlipsSlidesSnapsAndReturns() {
		Host h = new Host();
		h.toMenu();
		h.tap(600, 330);
		h.frame(40);
		assertEquals(GameWorld.CONTROLS_MODE, h.world().gameMode);
		assertTrue(h.screen().contains("Display items that can be interacted with"));
		assertFalse(h.screen().contains("Playing guidelines:"));

		// The bottom-right arrow flips between the two pages. The first page's line and "Playing
		// guidelines:" never show together.
		h.tap(770, 450);
		h.frame(40);
		assertTrue(h.screen().contains("Playing guidelines:"));
		assertTrue(h.screen().contains("to how to solve a puzzle!"));
		h.tap(770, 450);
		h.frame(40);
		assertTrue(h.screen().contains("Display items that can be interacted with"));

		// A drag past half the screen slides on to page 2; a short one back snaps to it again.
		Menu menu = h.world().gameMenu;
		// One frame into the slide, neither page's text is drawn.
		h.drag(600, 200, -300, 0, 3);
		h.frame(100);
		assertFalse(h.screen().contains("Display items"));
		assertFalse(h.screen().contains("Playing guidelines:"));
		// Ten frames of 100 let the slide finish, with page one a full 800 to the left and page
		// two at 0.
		for (int i = 0; i < 10; i++) {
			h.frame(100);
		}
		assertEquals(-800, menu.controlsOnePosition);
		assertEquals(0, menu.controlsTwoPosition);
		assertTrue(h.screen().contains("Playing guidelines:"));
		// A drag of 150 back is under half of 800, so page one stays at -800.
		h.drag(400, 200, 150, 0, 1);
		for (int i = 0; i < 10; i++) {
			h.frame(100);
		}
		assertEquals(-800, menu.controlsOnePosition);

		// A tap at the bottom left returns to the menu from the controls screen.
		h.tap(20, 460);
		h.frame(40);
		assertEquals(GameWorld.MENU_MODE, h.world().gameMode);
		assertEquals(Arrays.asList("menu", "buttons"), h.shownNames());

		// The options menu opens the same screen in a game, and its return resumes play.
		Host game = new Host();
		game.newGame();
		// Options item FIRST + 1 opens controls from a game; item FIRST starts the return to the
		// menu, as the last test shows.
		shadowOf(game.activity).clickMenuItem(android.view.Menu.FIRST + 1);
		game.frame(40);
		assertEquals(GameWorld.CONTROLS_MODE, game.world().gameMode);
		assertTrue(game.shownNames().contains("controls1"));
		game.tap(20, 460);
		game.frame(40);
		assertEquals(GameWorld.GAME_MODE, game.world().gameMode);
		assertTrue(game.shownNames().contains("thumb"));
	}

	@Test
	public void creditsShowTheirLinesAndReturn() {
		Host h = new Host();
		h.toMenu();
		h.tap(600, 387);
		h.frame(40);
		assertEquals(GameWorld.CREDITS_MODE, h.world().gameMode);
		assertTrue(h.shownNames().contains("credits"));
		assertTrue(h.shownNames().contains("menuReturn"));
		assertTrue(h.screen().contains("Credits:"));
		h.tap(20, 460);
		h.frame(40);
		assertEquals(GameWorld.MENU_MODE, h.world().gameMode);
		assertEquals(Arrays.asList("menu", "buttons"), h.shownNames());
	}

	@Test
	public void exitCleansUpAndEndsTheProcessFromTheMenuAndWithBack() {
		Host h = new Host();
		h.frame(40);
		// Back on the start-up alert ends the process.
		assertTrue(Host.exits(h::back));

		h = new Host();
		h.toMenu();
		h.tap(600, 444);
		final Host menu = h;
		// The exit happens during the next frame; by then the sound pool is released and the menu
		// texture is gone from the TextureManager.
		assertTrue(Host.exits(() -> menu.frame(40)));
		assertNull(h.world().sMgr.soundPool);
		assertFalse(TextureManager.getInstance().containsTexture("menu"));

		h = new Host();
		h.toMenu();
		h.tap(600, 330);
		// Back right after tapping the controls button, with no frame in between, still ends the
		// process.
		assertTrue(Host.exits(h::back));
	}

	@Test
	public void returnToMenuUnloadsTheRoomAndANewGameStartsAgain() {
		Host h = new Host();
		GameWorld w = h.newGame();
		// The return to the menu shows the loading image first and reaches MENU_MODE after some
		// frames.
		shadowOf(h.activity).clickMenuItem(android.view.Menu.FIRST);
		h.frame(40);
		assertTrue(h.shownNames().contains("loading"));
		assertTrue(h.frames(40, 100, GameWorld.MENU_MODE));
		h.frame(40);
		// Unloading drops the room and removes girl from the World. A new game then builds a fresh
		// room at phase 1 with girl visible.
		assertNull(w.room);
		assertNull(w.world.getObjectByName("girl"));
		assertEquals(Arrays.asList("menu", "buttons"), h.shownNames());

		h.tap(600, 270);
		assertTrue(h.frames(10, 400, GameWorld.CINEMA_MODE));
		assertEquals(1, w.room.levelPhase);
		assertTrue(w.world.getObjectByName("girl").getVisibility());
	}
}
