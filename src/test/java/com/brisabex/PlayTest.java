/*
 * Plays the first room through a Host: new game and its opening cutscene, walking with the thumb
 * pad, the three cameras, hints, inventory, documents, pause, minimising and the debug trailers.
 * The helpers walk, text and takeKey wrap input sequences that several tests repeat. Tests read
 * GameWorld fields such as gameMode, room, player, cMgr and sMgr directly, to check state that the
 * screen does not show. After h.newGame() the world is in GAME_MODE with girl at -12, 18, -19, as
 * the second test asserts, and most tests start from there. Buttons are chosen by index: 1 hints,
 * 14 inventory, 15 camera, 16 return, 17 trailer in debug mode and 18 the document's right arrow.
 */
package com.brisabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.bravirio.ae.Scene;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import host.Host;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play in the room. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Compares each axis within 0.01.
	 */
	private static void assertAt(float x, float y, float z, SimpleVector v) {
		assertEquals(x, v.x, 0.01f);
		assertEquals(y, v.y, 0.01f);
		assertEquals(z, v.z, 0.01f);
	}

	/** Holds the finger on thumb pad cell for the given frames, then lifts it on the pad. */
	static void walk(Host h, int cell, int frames) {
		// The touch goes to the centre of the cell's rectangle, so it lands inside the cell at any
		// screen scale.
		Rect r = h.world().BUTTON_BOUNDS[cell];
		h.touch(MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
		for (int i = 0; i < frames; i++) {
			h.frame(100);
		}
		// Lifting at the same point and then running one more frame lets the walk end before the
		// caller checks anything.
		h.touch(MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
		h.frame(100);
	}

	/**
	 * Finds the first drawn text equal to s so that a test can tap near its x and y. If there is
	 * none, the failure message carries the whole screen.
	 */
	private static FrameBuffer.Drawn text(Host h, String s) {
		for (FrameBuffer.Drawn d : h.shown()) {
			if (d.text && d.what.equals(s)) {
				return d;
			}
		}
		throw new AssertionError(s + " is not on screen: " + h.screen());
	}

	/** Pulls the sink's plug, holds on while the water drains and takes the key. */
	static void takeKey(Host h) {
		GameWorld w = h.world();
		// setUpView jumps straight to the sink close-up, without walking there.
		w.room.setUpView("sink");
		h.frame(40);
		// h.pixel gives the screen position of plug, where the drag starts.
		float[] plug = h.pixel("plug");
		h.drag(plug[0], plug[1], 150, 0, 5, 45);
		// The key is tapped by name at its screen position once the drain is over.
		h.tap("key");
	}

	@Test
	public void newGameLoadsTheRoomAndPlaysTheOpeningCutsceneIntoPlay() {
		Host h = new Host();
		h.toMenu();
		h.tap(600, 270);
		h.frame(100);
		// The first 100 ms frame after the tap already shows LOADING_MODE and the loading image.
		assertEquals(GameWorld.LOADING_MODE, h.world().gameMode);
		assertTrue(h.shownNames().contains("loading"));
		assertTrue(h.frames(20, 200, GameWorld.CINEMA_MODE));

		GameWorld w = h.world();
		for (String name : Arrays.asList("girl", "door", "case_cover", "pb_other", "soldier")) {
			assertNotNull(name, w.world.getObjectByName(name));
		}
		// After loading, the World holds the room's three triggers, its light and the sounds walk,
		// drain, closet and button.
		assertEquals(3, w.triggers.size());
		// Adding 65 and comparing with 175 means the light's green intensity is 110.
		assertEquals(175f, Scene.findLight("PointLight1", w.lights).getIntensity().y + 65f, 0.01f);
		assertTrue(w.sMgr.soundMap.keySet().containsAll(Arrays.asList("walk", "drain", "closet", "button")));

		Set<String> lines = new LinkedHashSet<String>();
		Set<Integer> segments = new LinkedHashSet<Integer>();
		// Steps one second at a time for at most 40 frames, gathering each dialogue line and
		// cutscene segment seen. The LinkedHashSet keeps first-seen order, so the segments must
		// begin 0, 1, 2.
		for (int i = 0; i < 40 && w.gameMode == GameWorld.CINEMA_MODE; i++) {
			h.frame(1000);
			lines.add(w.dialogue1);
			segments.add(w.cMgr.segment);
			// On the first frame girl is posed in her sit sequence and the cutscene sound cs1a is
			// loaded.
			if (i == 0) {
				Object3D girl = w.player.girl;
				assertEquals(girl.getAnimationSequence().getSequence("sit"), girl.getPoseSequence());
				assertTrue(w.sMgr.soundMap.containsKey("cs1a"));
			}
		}
		assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(segments.toArray()).subList(0, 3));
		assertTrue(lines.containsAll(Arrays.asList("I woke up in this room again...",
				"I feel like I should know this place...", "oh my head... it just hurts when I try to remember....",
				"I need to get out of here.")));
		assertEquals(GameWorld.GAME_MODE, w.gameMode);
		h.frame(40);
		// In play the shown images are thumb, camera, box and hand, in that order.
		assertEquals(Arrays.asList("thumb", "camera", "box", "hand"), h.shownNames());
		assertAt(-12, 18, -19, w.player.girl.getTranslation());
	}

	@Test
	public void backSkipsACutsceneAndTheRoomStillReachesItsEndState() {
		Host h = new Host();
		GameWorld w = h.newGame();
		assertAt(-12, 18, -19, w.player.girl.getTranslation());
		assertEquals(GameWorld.GAME_MODE, w.gameMode);

		w.room.setUpView("phone");
		h.frame(40);
		// Pressing pb1, pb6, pb4 and pb2 in this order on the phone close-up starts a cutscene.
		for (String key : Arrays.asList("pb1", "pb6", "pb4", "pb2")) {
			h.tap(key);
		}
		assertEquals(GameWorld.CINEMA_MODE, w.gameMode);
		h.frame(100);
		// Back during the cutscene skips it. Play returns with the room at phase 2, shard shown,
		// closet hidden and plug gone from the World.
		h.back();
		assertTrue(h.frames(10, 100, GameWorld.GAME_MODE));
		assertEquals(2, w.room.levelPhase);
		assertTrue(w.world.getObjectByName("shard").getVisibility());
		assertFalse(w.world.getObjectByName("closet").getVisibility());
		assertEquals(null, w.world.getObjectByName("plug"));
		PuzzleTest.frames(h, 25, 100);
		assertEquals("I must have passed out... My head just", w.description);
	}

	@Test
	public void thePadWalksTheGirlAsTheCameraShowsAndAZoneSetsItsThoughts() {
		Host h = new Host();
		GameWorld w = h.newGame();
		h.frame(100);
		// Before girl enters any zone, all three thoughts are single spaces.
		assertEquals(Arrays.asList(" ", " ", " "), Arrays.asList(w.room.thoughts));

		Rect cell = w.BUTTON_BOUNDS[11];
		// Holding cell 11 sets the player's animation to 2 and poses girl in walk, and the next
		// frame moves the pose index on.
		h.touch(MotionEvent.ACTION_DOWN, cell.exactCenterX(), cell.exactCenterY());
		h.frame(100);
		assertEquals(2, w.player.animation);
		Object3D girl = w.player.girl;
		assertEquals(girl.getAnimationSequence().getSequence("walk"), girl.getPoseSequence());
		float pose = girl.getPoseIndex();
		h.frame(100);
		assertNotEquals(pose, girl.getPoseIndex(), 0f);
		for (int i = 0; i < 18; i++) {
			h.frame(100);
		}
		// After twenty frames on the pad she is still at x -12, but z has risen from -19 to above
		// -15, inside bedSide, whose three thoughts replace the blanks.
		h.touch(MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY());
		SimpleVector stopped = girl.getTranslation();
		assertEquals(-12f, stopped.x, 0.01f);
		assertTrue(stopped.z > -15f);
		assertEquals("bedSide", w.room.currentTrigger);
		assertEquals(Arrays.asList("bed", "closet", "window"), Arrays.asList(w.room.thoughts));
		// Two frames after release the animation is back to 1 and the position has not changed.
		h.frame(100);
		h.frame(100);
		assertEquals(1, w.player.animation);
		assertAt(stopped.x, stopped.y, stopped.z, girl.getTranslation());

		// Seen from the second camera the same cell walks her along +x and -z.
		h.button(15);
		// Three frames on the same cell now raise x and lower z.
		walk(h, 11, 3);
		assertTrue(girl.getTranslation().x > stopped.x);
		assertTrue(girl.getTranslation().z < stopped.z);
	}

	@Test
	public void theCameraButtonCyclesTheThreeViews() {
		Host h = new Host();
		GameWorld w = h.newGame();
		// A new game starts at camPos1. Three presses of button 15 go to camPos2, camPos3 and back
		// to camPos1, so cameraView ends at 1.
		assertAt(Level.camPos1.x, Level.camPos1.y, Level.camPos1.z, w.cam.getPosition());
		for (SimpleVector pos : Arrays.asList(Level.camPos2, Level.camPos3, Level.camPos1)) {
			h.button(15);
			assertAt(pos.x, pos.y, pos.z, w.cam.getPosition());
		}
		assertEquals(1, w.cameraView);
	}

	@Test
	public void hintsDriftNearTheZoneAndOpenACloseUpOrGiveANegativeReply() {
		Host h = new Host();
		GameWorld w = h.newGame();
		// Twenty frames on cell 11 bring her into bedSide, and button 1 then opens its hints.
		walk(h, 11, 20);
		h.button(1);
		h.frame(40);
		assertEquals(GameWorld.HINT_MODE, w.gameMode);
		FrameBuffer.Drawn closet = text(h, "closet");
		FrameBuffer.Drawn bed = text(h, "bed");
		// Hints are laid out 50 apart, scaled by screenType, with bed right of closet. The
		// tolerance of 1 allows for the int cast.
		assertEquals(closet.x + (int) (50 * w.screenType), bed.x, 1);
		// Tapping slightly right of and above a label's drawn point hits it.
		h.tap(closet.x + 10, closet.y - 10);
		// closet has a close-up: PUZZLE_MODE, with the case object shown.
		assertEquals(GameWorld.PUZZLE_MODE, w.gameMode);
		assertEquals("closet", w.room.currentPuzzle);
		assertTrue(w.world.getObjectByName("case").getVisibility());

		// Button 16 leaves the close-up. window has no close-up, so its hint gives one of the four
		// negative replies and play goes on.
		h.button(16);
		h.button(1);
		h.frame(40);
		FrameBuffer.Drawn window = text(h, "window");
		h.tap(window.x + 10, window.y - 10);
		assertEquals(GameWorld.GAME_MODE, w.gameMode);
		assertTrue(Arrays.asList("Mmm.. No, nothing worth noticing there.", "I can't think of anything to do there",
				"Nothing. I should look somewhere else.", "Nothing interesting there.").contains(w.description));

		// Button 1 toggles the hints on and off.
		h.button(1);
		assertEquals(GameWorld.HINT_MODE, w.gameMode);
		h.button(1);
		assertEquals(GameWorld.GAME_MODE, w.gameMode);
	}

	@Test
	public void inventoryInspectsItemsInPlayAndUsesThemInACloseUp() {
		Host h = new Host();
		GameWorld w = h.newGame();
		takeKey(h);
		// takeKey sets keyCollected, and button 16 leaves the sink close-up before the inventory
		// opens.
		assertTrue(w.room.keyCollected);
		h.button(16);

		// In play the inventory inspects items. The key is drawn at 70, 80, so a tap at 100, 110
		// lands on it.
		h.button(14);
		h.frame(40);
		assertEquals(GameWorld.INVENTORY_MODE, w.gameMode);
		assertTrue(h.screen().contains("image key at 70,80"));
		assertTrue(h.screen().contains("Touch an item to inspect it."));
		h.tap(100, 110);
		h.frame(40);
		assertEquals(GameWorld.ITEM_MODE, w.gameMode);
		assertTrue(h.screen().contains("KEY: A small brass key."));
		// Inspecting shows the key object at -11, 10, -61, and a horizontal drag turns it,
		// changing its rotation matrix.
		Object3D key = w.world.getObjectByName("key");
		assertTrue(key.getVisibility());
		assertAt(-11, 10, -61, key.getTranslation());
		h.drag(400, 240, 100, 0, 2);
		assertNotEquals(1f, key.getRotationMatrix().get(0, 0), 0.001f);
		// Return hides the key again and resumes play.
		h.tap(20, 460);
		assertEquals(GameWorld.GAME_MODE, w.gameMode);
		assertFalse(key.getVisibility());

		// From a close-up the same inventory offers use instead. The key is refused at the door
		// with one of five replies, and the mode stays PUZZLE_MODE.
		w.room.setUpView("door");
		h.button(14);
		h.frame(40);
		assertTrue(h.screen().contains("Touch an item to make use of it."));
		h.tap(100, 110);
		assertEquals(GameWorld.PUZZLE_MODE, w.gameMode);
		assertTrue(Arrays.asList("I can't use that here...", "That won't work like that... ",
				"I dont't think that's a good idea...", "I thought about that... But i don't.",
				"No... How would I use that here?").contains(w.description));
		// Opening the inventory again and returning leaves the close-up in place.
		h.button(14);
		h.tap(20, 460);
		assertEquals(GameWorld.PUZZLE_MODE, w.gameMode);
	}

	@Test
	public void documentsShowSixLinesAndTurnPagesByArrowAndSwipe() {
		Host h = new Host();
		GameWorld w = h.newGame();
		w.room.setUpView("picture");
		h.frame(40);
		// Dragging the picture 300 to the right uncovers the document, which a tap then opens.
		float[] picture = h.pixel("picture");
		h.drag(picture[0], picture[1], 300, 0, 3);
		h.tap("document");
		h.frame(40);
		assertEquals(GameWorld.DOCUMENT_MODE, w.gameMode);
		assertTrue(h.shownNames().containsAll(Arrays.asList("document", "return", "arrowRight")));
		// Each page puts all six of its lines on screen.
		for (int i = 0; i < 6; i++) {
			assertTrue(h.screen().contains(w.room.documentLines[i]));
		}
		assertEquals("Every now and then fragments of memories", w.room.documentLines[0]);

		// Button 18 turns to the next page and shows the left arrow. A swipe of -100 then brings
		// activeDocumentPage back to 1 and its first line.
		h.button(18);
		h.frame(40);
		assertEquals("I got there... An then flashes, images...", w.room.documentLines[0]);
		assertTrue(h.shownNames().contains("arrowLeft"));
		h.drag(400, 240, -100, 0, 1);
		assertEquals(1, w.room.activeDocumentPage);
		assertEquals("Every now and then fragments of memories", w.room.documentLines[0]);

		// Button 16 closes the document back to the picture close-up.
		h.button(16);
		h.frame(40);
		assertEquals(GameWorld.PUZZLE_MODE, w.gameMode);
		assertFalse(h.shownNames().contains("document"));
	}

	@Test
	public void pauseResumesPlayOnTheRightAndExitsOnTheLeft() {
		Host h = new Host();
		GameWorld w = h.newGame();
		// Back in play pauses, and only the pause image is drawn. A tap at x 500 resumes; one at x
		// 300 exits on the next frame.
		h.back();
		h.frame(40);
		assertEquals(GameWorld.PAUSE_MODE, w.gameMode);
		assertEquals(Arrays.asList("pause"), h.shownNames());
		h.tap(500, 280);
		h.frame(40);
		assertEquals(GameWorld.GAME_MODE, w.gameMode);
		assertFalse(h.shownNames().contains("pause"));

		// Pause behaves the same from a close-up.
		w.room.setUpView("sink");
		h.back();
		assertEquals(GameWorld.PAUSE_MODE, w.gameMode);
		h.tap(300, 280);
		assertTrue(Host.exits(() -> h.frame(40)));
	}

	@Test
	public void minimisingSkipsTheCutsceneAndResumingReturnsToPlay() {
		Host h = new Host();
		h.toMenu();
		h.tap(600, 270);
		h.frames(10, 400, GameWorld.CINEMA_MODE);
		h.frame(1000);
		GameWorld w = h.world();
		// Pausing during a cutscene sets minimised, sets currentCutscene to -1 and puts girl where
		// play starts.
		h.controller.pause();
		assertTrue(w.minimised);
		assertEquals(-1, w.cMgr.currentCutscene);
		assertAt(-12, 18, -19, w.player.girl.getTranslation());

		// On resume the world passes through RESUME_MODE with the loading image, and play returns
		// with the pad shown.
		h.controller.resume();
		h.frame(40);
		assertEquals(GameWorld.RESUME_MODE, w.gameMode);
		assertTrue(h.shownNames().contains("loading"));
		assertTrue(h.frames(10, 500, GameWorld.GAME_MODE));
		h.frame(40);
		assertFalse(h.shownNames().contains("loading"));
		assertTrue(h.shownNames().contains("thumb"));

		// Leaving from a close-up puts the view back to play.
		w.room.setUpView("sink");
		// Pausing in the sink close-up returns to GAME_MODE at once and restores sink's collision
		// with others.
		h.controller.pause();
		assertEquals(GameWorld.GAME_MODE, w.gameMode);
		assertEquals(Object3D.COLLISION_CHECK_OTHERS, w.world.getObjectByName("sink").getCollisionMode());
		h.controller.resume();
		assertTrue(h.frames(10, 500, GameWorld.GAME_MODE));
	}

	@Test
	public void debugModeShowsTheFrameRateAndPlaysTheTrailers() {
		Host h = new Host();
		GameWorld w = h.newGame();
		// In debug mode a T and the frame rate are drawn.
		w.debugMode = true;
		h.frame(40);
		text(h, "T");
		assertTrue(h.screen().contains("FPS: "));

		walk(h, 11, 20);
		// At bedSide, button 17 starts the first trailer, and once it ends play returns with
		// closet hidden.
		h.button(17);
		assertEquals(CutsceneMgr.TRAILER_SCENE_ONE, w.cMgr.currentCutscene);
		assertTrue(h.frames(40, 1000, GameWorld.GAME_MODE));
		assertFalse(w.world.getObjectByName("closet").getVisibility());

		// The second trailer is started directly; one frame in, ceiling sits at 0, -12, 46.
		w.cMgr.startCutscene(CutsceneMgr.TRAILER_SCENE_TWO);
		h.frame(100);
		assertAt(0, -12, 46, w.world.getObjectByName("ceiling").getTranslation());
		assertTrue(h.frames(40, 1000, GameWorld.GAME_MODE));
	}
}
