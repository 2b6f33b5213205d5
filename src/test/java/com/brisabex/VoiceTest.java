/*
 * Plays the voice button end to end: Host is built with a speech recognizer, button 0 makes the
 * game ask for speech, and Host.speak answers with the given words and returns the prompt the game
 * asked with. Each answer is then checked against the game's state: a puzzle opened, a
 * description, an item used or a cutscene started.
 */
package com.brisabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Speech input. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	/**
	 * Prompts the game may ask with in phase 1.
	 */
	private static final List<String> PHASE_ONE_PROMPTS = Arrays.asList("  What should I do?  ", "  Tell me.  ",
			"  It's like... I hear voices... Are you there?  ", "  Is this... real?... I... I'm listening.  ",
			"  Yes, what should I do now?  ", "  Who are you?... Please help me.  ",
			"  How is it that I can hear you? You want me to do something?  ",
			"  I hear something... Is anyone there?  ");

	/**
	 * Replies to words the game cannot act on.
	 */
	private static final List<String> GENERIC_REPLIES = Arrays.asList("I... I don't understand...",
			"I don't think that's a good idea.", "What was that?", "Ehm, maybe not....", "Huh? Say again?",
			"That doesn't make sense...", "What do you mean by that?");

	@Test
	public void theVoiceButtonAsksTheRecognizerAndItsAnswerIsActedOn() {
		Host h = new Host(true);
		GameWorld w = h.newGame();
		h.frame(40);
		assertTrue(h.shownNames().contains("voice"));

		// Walk into the bed side and look at its thoughts once.
		PlayTest.walk(h, 11, 20);
		h.button(1);
		h.frame(40);
		h.button(1);

		h.button(0);
		// Naming a place with a request opens its puzzle and marks the voice as used.
		assertTrue(PHASE_ONE_PROMPTS.contains(h.speak("could you check the closet")));
		assertEquals(GameWorld.PUZZLE_MODE, w.gameMode);
		assertEquals("closet", w.room.currentPuzzle);
		assertTrue(w.hasVoiceBeenUsed);
		h.button(16);

		h.button(0);
		// The place's name alone only describes it and keeps GAME_MODE.
		h.speak("the closet");
		assertEquals(GameWorld.GAME_MODE, w.gameMode);
		assertTrue(w.description.contains("closet"));
		h.button(0);
		h.speak("what a nice day");
		assertTrue(GENERIC_REPLIES.contains(w.description));

		// In a close-up a held item and a usage word use it there.
		PlayTest.takeKey(h);
		w.room.setUpView("bed");
		h.frame(40);
		h.tap("briefcase");
		// Three seconds of frames after tapping the briefcase, before the key is named with a
		// usage word.
		for (int i = 0; i < 30; i++) {
			h.frame(100);
		}
		h.button(0);
		h.speak("use the key");
		assertTrue(w.room.briefcaseUnlocked);
		h.button(16);

		// At the intercom the key phrase starts the third cutscene.
		PuzzleTest.callAndSkip(h);
		w.room.setUpView("phone");
		h.frame(40);
		PuzzleTest.dial(h, "pb3", "pb1", "pb5");
		PuzzleTest.frames(h, 3, 1000);
		w.room.setUpView("sink");
		h.frame(40);
		h.tap("card");
		h.button(16);
		w.room.setUpView("panel");
		h.frame(40);
		h.button(14);
		h.tap(100, 110);
		float[] panel = h.pixel("panel");
		h.drag(panel[0], panel[1], 0, -150, 4);
		h.tap("button");
		assertTrue(w.room.voicePuzzle);
		h.button(0);
		// Words containing 58 answer the voice puzzle; three seconds later the second cutscene
		// runs.
		h.speak("this is experiment 58");
		PuzzleTest.frames(h, 3, 1000);
		assertEquals(GameWorld.CINEMA_MODE, w.gameMode);
		assertEquals(CutsceneMgr.TRANSITION_SCENE_TWO, w.cMgr.currentCutscene);
	}
}
