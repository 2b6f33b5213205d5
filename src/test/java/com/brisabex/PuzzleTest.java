/*
 * Plays the room's story through Host, checking each phase's puzzles and then the state each
 * transition leaves behind. Views are opened directly with room.setUpView, and one 40 ms frame is
 * drawn before any tap by name so objects project through the new camera. VoiceTest reuses dial,
 * frames and callAndSkip, and the later tests start from phaseTwo, which plays the phone call, so
 * each test builds its own Host and game.
 */
package com.brisabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravirio.ae.Scene;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import host.Host;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's three phases of puzzles and the ending. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	/**
	 * Taps each named object in the given order, so the order of keys is the order they are
	 * dialed.
	 */
	static void dial(Host h, String... keys) {
		for (String key : keys) {
			h.tap(key);
		}
	}

	/**
	 * Unlike Host.frames, draws exactly n frames of ms each and does not stop when a mode is
	 * reached.
	 */
	static void frames(Host h, int n, long ms) {
		for (int i = 0; i < n; i++) {
			h.frame(ms);
		}
	}

	/** Dials the phone call and skips its cutscene into phase 2. */
	static void callAndSkip(Host h) {
		h.world().room.setUpView("phone");
		h.frame(40);
		// The number that the first test shows starting TRANSITION_SCENE_ONE in CINEMA_MODE.
		dial(h, "pb1", "pb6", "pb4", "pb2");
		h.frame(100);
		// Back skips the cutscene; up to ten frames of 100 ms then wait for GAME_MODE, and whether
		// it was reached is not checked here.
		h.back();
		h.frames(10, 100, GameWorld.GAME_MODE);
	}

	/** Starts a game and skips through the phone call's cutscene into phase 2. */
	static GameWorld phaseTwo(Host h) {
		GameWorld w = h.newGame();
		callAndSkip(h);
		return w;
	}

	@Test
	public void phaseOnePuzzlesAndThePhoneCallLeadToPhaseTwo() {
		Host h = new Host();
		GameWorld w = h.newGame();
		Level room = w.room;

		room.setUpView("sink");
		h.frame(40);
		float[] plug = h.pixel("plug");
		// Holds the plug 150 px to the right for 45 frames of 100 ms, 4.5 s, before the release;
		// after it the key shows and the water is hidden.
		h.drag(plug[0], plug[1], 150, 0, 5, 45);
		assertTrue(w.world.getObjectByName("key").getVisibility());
		assertFalse(w.world.getObjectByName("water").getVisibility());
		h.tap("key");
		assertTrue(room.keyCollected);
		assertFalse(w.world.getObjectByName("key").getVisibility());
		h.button(16);

		room.setUpView("closet");
		h.frame(40);
		Object3D box = w.world.getObjectByName("case");
		h.tap("case");
		// Seven seconds of frames let the case settle to y 4.5 or below before it is turned and
		// opened.
		frames(h, 70, 100);
		assertTrue(box.getTranslation().y <= 4.5f);
		float[] at = h.pixel("case");
		h.drag(at[0], at[1], 0, 100, 2);
		assertTrue(box.getRotationMatrix().get(0, 0) < 0.9f);
		at = h.pixel("case_cover");
		h.drag(at[0], at[1], 300, 0, 3);
		assertTrue(w.world.getObjectByName("case_cover").getTranslation().x < -0.3f);
		h.tap("paperTwo");
		assertTrue(room.paperTwoCollected);
		h.button(16);
		assertEquals(5f, box.getTranslation().x, 0.01f);

		room.setUpView("bed");
		h.frame(40);
		h.tap("paperOne");
		// Before the briefcase is unlocked the paper stays uncollected and only the locked message
		// shows; three seconds of frames then bring the briefcase to x -18 or more.
		assertFalse(room.paperOneCollected);
		assertEquals("It seems locked....", w.description);
		frames(h, 30, 100);
		assertTrue(w.world.getObjectByName("briefcase").getTranslation().x >= -18f);
		// Button 14 followed by a tap at (100, 110) applies a held item to the open view, here
		// unlocking the briefcase.
		h.button(14);
		h.tap(100, 110);
		assertTrue(room.briefcaseUnlocked);
		h.tap("paperOne");
		assertTrue(room.paperOneCollected);
		h.button(16);

		room.setUpView("phone");
		h.frame(40);
		dial(h, "pb1", "pb2", "pb3", "pb5");
		assertEquals("No answer...", w.description);
		dial(h, "pb_other");
		assertEquals("No answer...", w.description);
		// Held from before the call so the end can show that phase 2 loaded a different texture
		// under the same name.
		Texture walls = TextureManager.getInstance().getTexture("room1");
		dial(h, "pb1", "pb6", "pb4", "pb2");
		assertEquals(GameWorld.CINEMA_MODE, w.gameMode);
		assertEquals(CutsceneMgr.TRANSITION_SCENE_ONE, w.cMgr.currentCutscene);
		// Up to 80 one-second frames for the cutscene to play out on its own, without back.
		assertTrue(h.frames(80, 1000, GameWorld.GAME_MODE));

		// Phase 2's state: new light and ambient values, the drop sound loaded, the broken mirror
		// in place of the mirror, the briefcase hidden, and paperTwo gone from the world and from
		// slot 1.
		assertEquals(2, room.levelPhase);
		assertNotSame(walls, TextureManager.getInstance().getTexture("room1"));
		assertEquals(98f, Scene.findLight("PointLight1", w.lights).getIntensity().x, 0.01f);
		assertEquals(140, w.world.getAmbientLight()[1]);
		assertTrue(w.sMgr.soundMap.containsKey("drop"));
		assertTrue(w.world.getObjectByName("broken_mirror").getVisibility());
		assertFalse(w.world.getObjectByName("briefcase").getVisibility());
		assertEquals(0, room.objectsToRemove);
		assertNull(w.world.getObjectByName("mirror"));
		assertNull(Scene.findObject("paperTwo", w.objects));
		assertEquals(null, w.inventory.inventory[1]);
	}

	@Test
	public void phaseTwoPuzzlesLeadThroughTheIntercomToPhaseThree() {
		Host h = new Host();
		GameWorld w = phaseTwo(h);
		Level room = w.room;

		room.setUpView("sink");
		h.frame(40);
		h.tap("shard");
		assertTrue(room.shardCollected);
		h.button(16);

		room.setUpView("door");
		h.button(14);
		h.tap(100, 110);
		assertEquals("hand", room.currentPuzzle);
		assertTrue(w.world.getObjectByName("hand").getVisibility());
		h.button(16);

		room.setUpView("phone");
		h.frame(40);
		// Dialing 3-1-5 drops the card without leaving GAME_MODE; the falling message comes three
		// seconds later, and a second dial finds only "Nothing happened...".
		dial(h, "pb3", "pb1", "pb5");
		assertTrue(room.cardDispensed);
		assertEquals(GameWorld.GAME_MODE, w.gameMode);
		frames(h, 3, 1000);
		assertEquals("I think I heard something falling....", w.description);
		room.setUpView("phone");
		h.frame(40);
		dial(h, "pb3", "pb1", "pb5");
		assertEquals("Nothing happened...", w.description);
		h.button(16);

		room.setUpView("sink");
		h.frame(40);
		h.tap("card");
		assertEquals("card", w.inventory.inventory[1].image);
		h.button(16);

		room.setUpView("panel");
		h.frame(40);
		h.button(14);
		// The tap at x 190 uses the second inventory slot, where the sink's card was asserted.
		h.tap(190, 110);
		assertTrue(room.panelUnlocked);
		float[] panel = h.pixel("panel");
		h.drag(panel[0], panel[1], 0, -150, 4);
		assertTrue(w.world.getObjectByName("panel").getTranslation().y <= -9f);
		frames(h, 3, 1000);
		assertEquals("Maybe someone can hear me if", w.description);
		h.button(16);

		room.setUpView("bed");
		h.frame(40);
		float[] pillow = h.pixel("pillow");
		// Pushing the pillow 400 px aside uncovers the letter, which opens in DOCUMENT_MODE.
		h.drag(pillow[0], pillow[1], 400, 0, 4);
		h.tap("letter");
		assertEquals(GameWorld.DOCUMENT_MODE, w.gameMode);
		assertTrue(room.letterRead);
		h.button(16);
		h.button(16);

		room.setUpView("picture");
		h.frame(40);
		float[] picture = h.pixel("picture");
		h.drag(picture[0], picture[1], 300, 0, 3);
		assertTrue(w.world.getObjectByName("picture").getTranslation().z <= 17f);
		h.button(16);

		room.setUpView("panel");
		h.frame(40);
		h.tap("button");
		frames(h, 3, 1000);
		assertEquals("- Experiment 58! ", w.description);
		frames(h, 5, 1000);
		assertEquals(CutsceneMgr.TRANSITION_SCENE_TWO, w.cMgr.currentCutscene);
		// Held before the cutscene is skipped so the end can show phase 3 replaced it; phase 3
		// also starts with every inventory slot empty.
		Texture outfit = TextureManager.getInstance().getTexture("outfit");
		h.frame(100);
		h.back();
		assertTrue(h.frames(10, 100, GameWorld.GAME_MODE));
		assertEquals(3, room.levelPhase);
		assertNotSame(outfit, TextureManager.getInstance().getTexture("outfit"));
		assertTrue(w.world.getObjectByName("can").getVisibility());
		assertEquals(Arrays.asList(null, null, null, null, null), Arrays.asList(w.inventory.inventory));
	}

	@Test
	public void phaseThreeBatteryAndTapeEndTheGameBackAtTheMenu() {
		Host h = new Host();
		GameWorld w = phaseTwo(h);
		Level room = w.room;
		// Starts the second cutscene directly instead of replaying phase two's puzzles.
		w.cMgr.startCutscene(CutsceneMgr.TRANSITION_SCENE_TWO);
		h.frame(100);
		h.back();
		h.frames(10, 100, GameWorld.GAME_MODE);
		assertEquals(3, room.levelPhase);

		room.setUpView("can");
		h.frame(40);
		// Three 600 px downward drags turn the can past 1.3.
		for (int i = 0; i < 3; i++) {
			float[] can = h.pixel("can");
			h.drag(can[0], can[1], 0, 600, 3);
		}
		assertTrue(room.canRotation > 1.3f);
		// A y reading of 2 does not shake the battery out; one of 30 raises accelShake, which the
		// next frame takes back to 0 while the battery drops.
		h.accelerometer(0, 0, 0);
		h.accelerometer(0, 2, 0);
		h.frame(100);
		assertFalse(room.batteryCollected);
		h.accelerometer(0, 30, 0);
		assertTrue(w.accelShake > 0);
		h.frame(100);
		assertEquals(0f, w.accelShake, 0f);
		assertTrue(room.batteryCollected);
		assertEquals("Something fell out of it....", w.description);
		h.button(16);
		SimpleVector can = w.world.getObjectByName("can").getTranslation();
		assertEquals(-41f, can.x, 0.01f);

		room.setUpView("radio");
		h.frame(40);
		assertEquals("A very old tape player, it has no power.", w.description);
		h.button(14);
		h.tap(100, 110);
		assertTrue(room.batteryInserted);
		assertEquals(3.5f, w.world.getObjectByName("radio").getTranslation().y, 0.01f);
		// Two opposite readings, then three seconds of frames, bring up the tape's document.
		h.accelerometer(5, 5, 5);
		h.accelerometer(-5, -5, -5);
		frames(h, 3, 1000);
		assertEquals(GameWorld.DOCUMENT_MODE, w.gameMode);
		assertEquals("Test Subject 17", room.documentLines[0]);
		h.button(16);
		assertEquals(CutsceneMgr.TRANSITION_SCENE_THREE, w.cMgr.currentCutscene);

		boolean continued = false;
		// Up to 120 one-second frames until the menu returns, noting whether the ending's "TO BE
		// CONTINUED" line ever showed and checking that the room, while it exists, stays at phase
		// 3 or above.
		for (int i = 0; i < 120 && w.gameMode != GameWorld.MENU_MODE; i++) {
			h.frame(1000);
			continued |= w.dialogue1.contains("TO BE CONTINUED");
			if (w.room != null) {
				assertTrue(w.room.levelPhase >= 3);
			}
		}
		assertTrue(continued);
		assertEquals(GameWorld.MENU_MODE, w.gameMode);
		assertNull(w.room);
		h.frame(40);
		assertEquals(Arrays.asList("menu", "buttons"), h.shownNames());
	}
}
