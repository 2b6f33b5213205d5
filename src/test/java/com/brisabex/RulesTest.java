/*
 * Checks single rules in isolation: screen() builds a bare GameWorld sized by setUpScreen, without
 * Host, for rules that need only a screen size, while the rest go through Host to reach a menu or
 * a new game first. Several tests set fields directly, such as hint positions, page offsets or the
 * level phase, to put a rule at its edge and then read the result.
 */
package com.brisabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.threed.jpct.FrameBuffer;

import host.Host;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under play: screen sizes, paging, timing, hints, slots and speech. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static GameWorld screen(int w, int h) {
		GameWorld world = new GameWorld(RuntimeEnvironment.getApplication().getAssets());
		world.setUpScreen(w, h, new FrameBuffer(null, w, h));
		return world;
	}

	@Test
	public void screenWidthsPickTheirScaleAtEachThreshold() {
		// Each width sits just either side of 480, 1024 and 1280: up to 480 gives 1, up to 1024
		// gives 1.3, up to 1280 gives 1.7, and wider gives 2.5.
		int[] widths = {480, 481, 1024, 1025, 1280, 1281};
		float[] types = {1f, 1.3f, 1.3f, 1.7f, 1.7f, 2.5f};
		for (int i = 0; i < widths.length; i++) {
			assertEquals("width " + widths[i], types[i], screen(widths[i], 480).screenType, 0f);
		}
		// The document's left edge is 480 / 18 = 26 on the small screen and 800 / 2 - 182 = 218 at
		// 800 wide.
		assertEquals(480 / 18, screen(480, 320).documentStartX);
		assertEquals(800 / 2 - 182, screen(800, 480).documentStartX);
	}

	@Test
	public void releasedControlPagesSnapToTheNearerRest() {
		Menu menu = screen(800, 480).gameMenu;
		menu.setUpMenuGui();
		// With page two kept 800 to the right of page one, a released page at -400, exactly
		// halfway, moves 40 toward the first page in 0.1 s, while at -401 it moves 40 toward the
		// second.
		menu.touchReleased = true;
		menu.controlsOnePosition = -400;
		menu.updateControlScreens(0.1f);
		assertEquals(-360, menu.controlsOnePosition);
		assertEquals(440, menu.controlsTwoPosition);
		assertFalse(menu.displayLines);
		menu.controlsOnePosition = -401;
		menu.updateControlScreens(0.1f);
		assertEquals(-441, menu.controlsOnePosition);
		// Near a rest the page lands on it exactly; the next update ends the release, shows the
		// lines again and records page 1 as active.
		menu.controlsOnePosition = 30;
		menu.updateControlScreens(0.1f);
		assertEquals(0, menu.controlsOnePosition);
		assertEquals(800, menu.controlsTwoPosition);
		menu.updateControlScreens(0.1f);
		assertFalse(menu.touchReleased);
		assertTrue(menu.displayLines);
		assertEquals(1, menu.activeControlPage);
	}

	@Test
	public void theMenuTimerFiresOnceWhenItRunsOut() {
		Host h = new Host();
		h.frame(40);
		Menu menu = h.world().gameMenu;
		// With 0.15 s left and 0.1 s updates, nothing starts after two updates; the third sets the
		// timer to -1 and opens a room at phase 1.
		menu.menuTimer = 0.15f;
		menu.updateControlScreens(0.1f);
		assertNull(h.world().room);
		menu.updateControlScreens(0.1f);
		assertNull(h.world().room);
		menu.updateControlScreens(0.1f);
		assertEquals(-1f, menu.menuTimer, 0f);
		assertEquals(1, h.world().room.levelPhase);
	}

	@Test
	public void theTimerCountsWholeSecondsOnlyWhileActive() {
		Timer t = new Timer();
		// Only whole seconds count and only once started: 0.6 + 0.6 = 1.2 reads 1, + 0.9 = 2.1
		// reads 2, + 2.5 = 4.6 reads 4, and after stop it reads 0.
		t.updateTimer(5f);
		assertEquals(0, t.time);
		t.start();
		t.updateTimer(0.6f);
		assertEquals(0, t.time);
		t.updateTimer(0.6f);
		assertEquals(1, t.time);
		t.updateTimer(0.9f);
		assertEquals(2, t.time);
		t.updateTimer(2.5f);
		assertEquals(4, t.time);
		t.stop();
		t.updateTimer(2f);
		assertEquals(0, t.time);

		// The game's frames feed the timer the time that each one took.
		Host h = new Host();
		h.toMenu();
		h.world().timer.start();
		// 105 frames of 20 ms make 2.1 s, which reads 2.
		for (int i = 0; i < 105; i++) {
			h.frame(20);
		}
		assertEquals(2, h.world().timer.time);
	}

	@Test
	public void hintCaptionsStartAroundTheTouchAndBounceInsideTheirBand() {
		Captioner c = new Captioner();
		c.screenType = 1.3f;
		// Hints start 65 from the touch at (100, 200): x 165 and 35 for the first and third, y 135
		// for the second; each placeHintX then moves the first left and the third right by 0.1.
		c.setHints("a", "b", "c", 100, 200);
		assertEquals(165f, c.positions[0].x, 0f);
		assertEquals(135f, c.positions[1].y, 0f);
		assertEquals(35f, c.positions[2].x, 0f);
		c.placeHintX();
		assertEquals(164.9f, c.positions[0].x, 0.001f);
		assertEquals(35.1f, c.positions[2].x, 0.001f);

		// Past an edge of its band a hint is set onto the edge and turns back: x 171.95 becomes
		// 170 and y 128.05 becomes 130.
		c.positions[2].x = 171.95f;
		c.placeHintX();
		assertEquals(170f, c.positions[2].x, 0f);
		assertFalse(c.positions[2].clockwiseX);
		c.positions[1].y = 128.05f;
		c.placeHintY();
		assertEquals(130f, c.positions[1].y, 0f);
		assertTrue(c.positions[1].clockwiseY);
	}

	@Test
	public void inventoryFillsTheLowestFreeSlotAndRemovesByObjectName() {
		Host h = new Host();
		GameWorld w = h.newGame();
		Inventory inv = w.inventory;
		// Removing the key frees slot 0, so the card fills it while the shard stays in slot 1.
		inv.addItem(w.world.getObjectByName("key"), "key");
		inv.addItem(w.world.getObjectByName("shard"), "shard");
		inv.removeItem("key");
		assertNull(inv.inventory[0]);
		inv.addItem(w.world.getObjectByName("card"), "card");
		assertEquals("card", inv.inventory[0].image);
		assertEquals("shard", inv.inventory[1].image);

		// After button 14, a tap at x 280 opens the inventory and one at x 190 opens the second
		// slot's item with its description.
		h.button(14);
		h.tap(280, 110);
		assertEquals(GameWorld.INVENTORY_MODE, w.gameMode);
		h.tap(190, 110);
		assertEquals(GameWorld.ITEM_MODE, w.gameMode);
		assertEquals("SHARD: A piece of an old, scratched mirror.", w.description);
		inv.emptyInventory();
		assertEquals(Arrays.asList(null, null, null, null, null), Arrays.asList(inv.inventory));
	}

	@Test
	public void thoughtsFollowZoneAndPhaseAndSitAboveTheLowerThird() {
		Host h = new Host();
		Level room = h.newGame().room;
		room.setThoughts("sinkSide");
		assertEquals(Arrays.asList("sink", "floor", "door"), Arrays.asList(room.thoughts));
		// On the 480-high screen a y of 319 is kept, while 320 moves the thoughts to the screen's
		// centre (400, 240).
		room.thoughtsPos.set(100, 319, 0);
		assertEquals(319f, room.getThoughtPosition().y, 0f);
		room.thoughtsPos.set(100, 320, 0);
		assertEquals(400f, room.getThoughtPosition().x, 0f);
		assertEquals(240f, room.getThoughtPosition().y, 0f);

		// Phase 3 changes the sink side's thoughts and blanks the phone side; in phase 4 both
		// zones tried are blank, and the zone "null" puts the thoughts at y 240.
		room.levelPhase = 3;
		room.setThoughts("sinkSide");
		assertEquals("can", room.thoughts[1]);
		room.setThoughts("phoneSide");
		assertEquals(Arrays.asList(" ", " ", " "), Arrays.asList(room.thoughts));
		room.levelPhase = 4;
		room.setThoughts("sinkSide");
		room.setThoughts("bedSide");
		assertEquals(Arrays.asList(" ", " ", " "), Arrays.asList(room.thoughts));
		room.setThoughts("null");
		assertEquals(240f, room.thoughtsPos.y, 0f);
	}

	@Test
	public void speechIsOnlyParsedInALoadedSceneAndPerMode() {
		Host h = new Host(true);
		h.frame(40);
		GameWorld w = h.world();
		// Before a game is under way the words are stored but the game stays in ALERT_MODE.
		w.setSpokenText("check the bed");
		assertEquals("check the bed", w.spoken);
		assertEquals(GameWorld.ALERT_MODE, w.gameMode);

		h.newGame();
		w.inventory.addItem(w.world.getObjectByName("key"), "key");
		w.room.setUpView("sink");
		// Naming a held item describes it; a usage word in the sink view then answers with one of
		// five refusals.
		w.setSpokenText("the key");
		assertTrue(w.description.contains("key"));
		w.setSpokenText("apply it");
		List<String> usage = Arrays.asList("I can't use that here...", "That won't work like that... ",
				"I dont't think that's a good idea...", "I thought about that... But i don't.",
				"No... How would I use that here?");
		assertTrue(usage.contains(w.description));

		// In the voice puzzle other words get a response, and the number 58 counts as the key
		// phrase.
		w.room.voicePuzzle = true;
		w.setSpokenText("hello");
		assertEquals("response", w.room.timerOperation);
		w.setSpokenText("58");
		assertEquals("keyphrase", w.room.timerOperation);

		w.room.levelPhase = 3;
		List<String> phaseThree = Arrays.asList("  I can't tell what's real and what's not...  ",
				"  Why am I hearing this voice?  ", "  Are you on this other side of that window?  ",
				"  You're one of them, aren't you?  ", "  Please let me out of here.  ",
				"  MY HEAD! Please make it stop!  ");
		// Twenty calls, each of which must give one of the six phase 3 prompts.
		for (int i = 0; i < 20; i++) {
			assertTrue(phaseThree.contains(w.getSpeechPrompt()));
		}
	}
}
