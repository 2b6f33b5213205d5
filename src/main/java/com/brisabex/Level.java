/*
 * Runs the puzzle room of a multi-phase game: it tracks which trigger zone the player stands in,
 * turns touch, drag, tilt and timer events into changes to named 3D objects, and swaps textures,
 * lights and sounds between scenarios. Each frame, update() checks trigger collisions, advances
 * any scripted object motion and fires the pending timer operation. Input arrives through
 * levelInputDown, levelInputMove and levelInputUp, which route to objectTouched, objectMove and
 * objectUntouched by the picked object's name. setUpView and resetView move the camera into and
 * out of close-up puzzle views and switch levelWorld.gameMode. Progress is held in public flags,
 * levelPhase and currentPuzzle, which most branches test before acting.
 */
package com.brisabex;

import com.bravirio.ae.Animator;
import com.bravirio.ae.GUI;
import com.bravirio.ae.Scene;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class Level {

	/**
	 * Digits that must be dialled in phase 1; its length (4) also decides when pressPhoneDigit
	 * stops collecting and checks the code.
	 */
	private static final String phoneNumber = "1642";
	/**
	 * Digits that dispense the card in phase 2; its length (3) is the phase-2 check threshold, so
	 * dialling 3, 1, 5 gives "315" and a match.
	 */
	private static final String roomNumber = "315";
		
	/**
	 * Camera eye positions paired with look-at points; each Look vector sits about one unit from
	 * its Pos, for example camPos1 to camLook1 differs by (0, 0.36, 0.94), length about 1.006, so
	 * the pair acts as position plus a short direction toward the target.
	 */
	public static final SimpleVector camPos1 = new SimpleVector(-7.5f, -8.11f, -41.85f);
	public static final SimpleVector camLook1 = new SimpleVector(-7.5f, -7.75f, -40.91f);
	
	public static final SimpleVector camPos2 = new SimpleVector(-39.56f, -10.76f, 38.45f);
	public static final SimpleVector camLook2 = new SimpleVector(-38.87f, -10.46f, 37.78f);
	
	public static final SimpleVector camPos3 = new SimpleVector(7.6f, -1.43f, 28.93f);
	public static final SimpleVector camLook3 = new SimpleVector(6.62f, -1.36f, 28.76f);
	
	public static final SimpleVector camSinkPos = new SimpleVector(-31.80f, -7.41f, 24.22f);
	public static final SimpleVector camSinkLook = new SimpleVector(-32.55f, -6.78f, 24.44f);
	
	public static final SimpleVector camClosetPos = new SimpleVector(-22.10f, -2.59f, -22.62f);
	public static final SimpleVector camClosetLook = new SimpleVector(-21.18f, -2.21f, -22.63f);
	
	public static final SimpleVector camBriefPos = new SimpleVector(-4.12f, 7.93f, -18.35f);
	public static final SimpleVector camBriefLook = new SimpleVector(-5.01f, 8.38f, -18.25f);
	
	public static final SimpleVector camPhonePos = new SimpleVector(0.15f, -2.92f, 27.73f);
	public static final SimpleVector camPhoneLook = new SimpleVector(0.12f, -2.76f, 28.26f);
	
	public static final SimpleVector camHandPos = new SimpleVector(-14.24f, 5.75f, 32.11f);
	public static final SimpleVector camHandLook = new SimpleVector(-14.47f, 5.84f, 33.08f);
	
	public static final SimpleVector camDoorPos = new SimpleVector(-14.22f, 2.17f, 8.67f);
	public static final SimpleVector camDoorLook = new SimpleVector(-14.23f, 2.26f, 9.66f);
	
	public static final SimpleVector camPillowPos = new SimpleVector(-20.31f, -3.52f, -16.07f);
	public static final SimpleVector camPillowLook = new SimpleVector(-20.74f, -3.11f, -16.88f);
	
	public static final SimpleVector camPanelPos = new SimpleVector(-6.61f, -7.64f, -12.99f);
	public static final SimpleVector camPanelLook = new SimpleVector(-5.70f, -7.35f, -13.28f);
	
	public static final SimpleVector camCanPos = new SimpleVector(-24.88f, -1.76f, 15.90f);
	public static final SimpleVector camCanLook = new SimpleVector(-25.87f, -1.64f, 15.95f);
	
	public static final SimpleVector camPicturePos = new SimpleVector(-4.81f, -5.42f, 30.46f);
	public static final SimpleVector camPictureLook = new SimpleVector(-3.87f, -5.19f, 30.21f);
	
	public static final SimpleVector camRadioPos = new SimpleVector(-17.59f, -1.40f, -23.28f);
	public static final SimpleVector camRadioLook = new SimpleVector(-17.40f, -1.02f, -24.19f);
	
	public static final SimpleVector camNightStandPos = new SimpleVector(-15.27f, 2.32f, -18.45f);
	public static final SimpleVector camNightStandLook = new SimpleVector(-15.31f, 2.72f, -19.36f);
	
	/**
	 * Trigger id from the previous update; starts as null, so the first update always differs and
	 * sets thoughts once.
	 */
	public String currentTrigger;
	/**
	 * Trigger id returned by Scene.checkTriggerCollision in the latest update.
	 */
	public String triggerResult;
	
	/**
	 * Scratch vectors that receive copies of the camera constants in setUpView, so setCamera never
	 * gets the shared static vectors themselves.
	 */
	private SimpleVector cameraPosVector = new SimpleVector(0, 0, 0);
	private SimpleVector cameraDirVector = new 	SimpleVector(0, 0, 0);

	/**
	 * Object picked on the last touch-down; objectMove and objectUntouched dispatch on its name,
	 * and translateObjects moves it directly for the case and briefcase.
	 */
	public Object3D focusItem = null;
	
	/**
	 * Set on the first touch-down and cleared on touch-up, so repeated down events during one
	 * press pick only once.
	 */
	public boolean touchedDown = false;
	// handling thoughts data -----------------
	
	public String[] thoughts = new String[3];
	/**
	 * Screen position of the three thought labels, filled by projection in setThoughtPosition and
	 * clamped in getThoughtPosition.
	 */
	public SimpleVector thoughtsPos = new SimpleVector(0, 0, 0);
	
	// movable objects ----------------------
	public boolean moveObjects = false;	
	/**
	 * Name read by translateObjects every frame while moveObjects is true: "case", "briefcase" or
	 * "water".
	 */
	public String objectToMove = "";
	
	// view handling variables ---------------
	public String currentPuzzle = "";
	
	/**
	 * Digits dialled so far on the phone buttons; cleared on every check, on leaving the phone
	 * view and in hidePuzzleObjects for phases 1 and 2.
	 */
	private String phoneCode = "";
	
	/**
	 * Image id of the document shown full screen; resetView hides this image and the page buttons
	 * re-render its text.
	 */
	public String currentDocumentImage = "";   // string to hold the currently zoomed in document image id
	
	/**
	 * Textures loaded during transition(); each replaces a managed texture under the old name, and
	 * the previous phase's field is set to null once its successor is in place.
	 */
	private Texture roomWalls2 = null;
	private Texture roomWalls3 = null;
	private Texture roomWalls4 = null;
	private Texture access2 = null;
	private Texture access3 = null;
	private Texture access4 = null;
	private Texture outfit2 = null;
	
	/**
	 * Total rotation applied to the arm in the can puzzle; objectMove stops adding at 1.5 and
	 * processAcceleration needs more than 1.3 to release the battery.
	 */
	public float canRotation = 0;
	
	/**
	 * 0 until loadLevel sets 1; transition(1), (2) and (3) advance it to 2, 3 and 4, and most
	 * puzzle branches test it.
	 */
	public int levelPhase = 0;  // determines which scenario we are in.
	
	/**
	 * Progress flags: each is set once by its puzzle step and read to block repeating that step or
	 * to unlock a later one.
	 */
	public boolean shardCollected = false;   // shard collected flag
	public boolean panelUnlocked = false;    // something has been unlocked
	public boolean batteryCollected = false; // battery collected
	public boolean batteryInserted = false;  // battery already inserted flag
	public boolean keyCollected = false;     // key collected flag
	public boolean paperOneCollected = false; // paperOne collected
	public boolean paperTwoCollected = false; // paperTwo collected
	public boolean buttonPressed = false;     // button panel already pressed flag
	public boolean letterRead = false;        // letter read flag
	public boolean briefcaseUnlocked = false; // briefcase open flag
	public boolean cardDispensed = false;     // card dispensed flag
	
	/**
	 * Six lines of document text, overwritten in full by each page in setDocumentText; unknown
	 * document and page pairs leave the previous text in place.
	 */
	public String[] documentLines = {" ... ", " ... ", " ... ", " ... ", " ... ", " ... "};
	
	/**
	 * Set when a drag or drain sound starts and cleared on touch-up, so each drag gesture plays
	 * its sound once rather than on every move event.
	 */
	public boolean playingSound = false;
	
	// timer needed to time some events (e.g. timed camera movement, camera changes, etc.)
	public boolean levelTimerOn = false;
	/**
	 * Fire threshold compared against levelWorld.timer.time in update; only one operation can be
	 * pending, as each startLevelTimer call overwrites it.
	 */
	public int levelTimer = 0;           // the timer needs to fire at the desired interval
	/**
	 * Name of the step processTimerOperation runs when the timer expires.
	 */
	public String timerOperation = "";   // the timer needs to perform a specific operation
	
	/**
	 * Set when the intercom button is pressed with voice recognition available; resetView clears
	 * it. This class only stores the three key phrases below.
	 */
	public boolean voicePuzzle = false;
	public String voiceKeyPhrase1 = "experiment";
	public String voiceKeyPhrase2 = "experiments 58";
	public String voiceKeyPhrase3 = "58";
	
	// documents several pages
	public int activeDocumentPage = 0;
	
	/**
	 * Set to 1 by transition(1); clearObjects removes the retired objects and sets it back to 0.
	 */
	public int objectsToRemove = 0;
	
	/**
	 * World-space point reused by setThoughtPosition as the source for projection onto the screen.
	 */
	public SimpleVector currentTriggerPos = new SimpleVector(0, 0, 0);
	
	/**
	 * Shared game state that every method reads and writes: scene objects, camera, GUI images,
	 * inventory, sounds, timer and game mode.
	 */
	private GameWorld levelWorld;
	private Player levelPlayer;
	
	/**
	 * Labels start as "none" so the thought array is never null before the first trigger change.
	 */
	public Level(GameWorld gameWorldIn, Player playerIn){
		
		levelWorld = gameWorldIn;
		levelPlayer = playerIn;
		
		thoughts[0] = "none";
		thoughts[1] = "none";
		thoughts[2] = "none";
		
	}
	
	/**
	 * Called every frame; the order is trigger check, then scripted movement, then timer, so a
	 * timer operation sees that frame's trigger and object positions.
	 */
	public void update(float timerValue){
		// checking collision Player vs Triggers
			
			SimpleVector girlPos = levelPlayer.girl.getTranslation();
			
			// Tests the girl model's position against the world's triggers using the player's
			// radius as the collision radius.
			triggerResult = Scene.checkTriggerCollision(girlPos, levelPlayer.PLAYER_RADIUS, levelWorld.triggers);
			
			// if the trigger has just changed, set the content of the thoughts
			// and determine their positioning
		
			if(!triggerResult.equals(currentTrigger)){
				
				// Stored before setThoughts so the thoughts are rebuilt only on entering a new
				// zone, not every frame the player remains in one.
				currentTrigger = triggerResult;
				
				setThoughts(currentTrigger);
				Logger.log("Setting thoughts for: " + currentTrigger + "for level phase " + levelPhase);
			}
			
			// Keeps sliding case, briefcase or draining water one small step per frame until
			// translateObjects clears the flag.
			if(moveObjects){
				translateObjects(objectToMove, timerValue);
			}
			
			// The timer stops and the flag drops before processTimerOperation runs, so an
			// operation that calls startLevelTimer itself (for example "card" chaining into
			// "response") starts a fresh timer that is not cancelled afterwards.
			if(levelTimerOn && levelWorld.timer.time >= levelTimer){
				
				levelWorld.timer.stop();
				levelTimerOn = false;
				
				// process operation
				processTimerOperation(timerOperation);
				
				
			}
		
	}
	
	/**
	 * Chooses three labels from the trigger id and levelPhase, then projects them near that side
	 * of the room. A known trigger in a phase it has no case for keeps the previous labels but
	 * still moves them; any other id blanks them.
	 */
	public void setThoughts(String triggerId){
		
		// calling the relevant methods to set the actual text string
		
		if(triggerId.equals("sinkSide")){
			// set the thoughts about the sink Side
			
			if(levelPhase == 1 || levelPhase ==2){
				
				thoughts[0] = "sink";
				thoughts[1] = "floor";
				thoughts[2] = "door";
			}else if(levelPhase == 3){
				
				thoughts[0] = "sink";
				thoughts[1] = "can";
				thoughts[2] = "door";
				
			}
			
			// Sink side labels anchor to room point 2 (-27, 10, 26) in phases 1 and 2.
			setThoughtPosition(2);
			
		}else if(triggerId.equals("bedSide")){
			// set the thoughts about the bed Side
			
			if(levelPhase ==1){
				
				thoughts[0] = "bed";
				thoughts[1] = "closet";
				thoughts[2] = "window";
				
			}else if(levelPhase ==2){
				
				thoughts[0] = "bed";
				thoughts[1] = "panel";
				thoughts[2] = "window";
				
			}else if(levelPhase ==3){
				
				thoughts[0] = "bed";
				thoughts[1] = "radio";
				thoughts[2] = "window";
				
			}
			
			// Bed side anchors to point 1; in phase 4 none of the branches match, so the labels
			// from the previous zone remain.
			setThoughtPosition(1);
			
		}else if(triggerId.equals("phoneSide")){
			// set the thoughts about the phone Side
			
			if(levelPhase == 1 || levelPhase ==2){
				
				thoughts[0] = "phone";
				thoughts[1] = "picture";
				thoughts[2] = "door";
				
			}else{
				
				thoughts[0] = " ";
				thoughts[1] = " ";
				thoughts[2] = " ";
				
			}
			
			// Outside phases 1 and 2 the phone side shows blank labels, though the anchor is still
			// set.
			setThoughtPosition(3);
			
		}else{
			// clear the thoughts
			
			thoughts[0] = " ";
			thoughts[1] = " ";
			thoughts[2] = " ";
			
			// Leaving all zones blanks the labels and resets the anchor to point 1.
			setThoughtPosition(1);
		}
		
		
	}
	
	/**
	 * In phases 1 and 2 projects one of three fixed world points through the current camera and
	 * frame buffer into thoughtsPos; any dir other than 1 to 3 leaves the position unchanged. From
	 * phase 3 on the labels sit at screen centre, e.g. a 800x480 screen gives (400, 240).
	 */
	public void setThoughtPosition(int dir){
		// we should pass a number to determine the location of the thoughts on screen
		// by projecting a fixed point of the room onto the screen
		
		if(levelPhase < 3){  // during scenario 1 and 2
				
				if(dir == 1){
					
					currentTriggerPos.set(-8f, 10f, -13f);
					// Interact2D.project3D2D writes the result into thoughtsPos; the point's y of
					// 10 is the same for all three anchors.
					Interact2D.project3D2D(levelWorld.cam, levelWorld.frameBuffer, currentTriggerPos, thoughtsPos);
					
				}else if(dir == 2){
					
					currentTriggerPos.set(-27f, 10f, 26f);
					Interact2D.project3D2D(levelWorld.cam, levelWorld.frameBuffer, currentTriggerPos, thoughtsPos);
					
				}else if(dir ==  3){
					
					currentTriggerPos.set(-1f, 10f, 26f);
					Interact2D.project3D2D(levelWorld.cam, levelWorld.frameBuffer, currentTriggerPos, thoughtsPos);
					
				}
			
		} else{  // from scenario 3 on
			
			// Integer halves of the screen size; odd widths round down.
			thoughtsPos.set(levelWorld.screenWidth/2, levelWorld.screenHeight/2, 0);
			
		}
		
	}
	
	/**
	 * Returns thoughtsPos itself, not a copy, after pulling it to screen centre when it falls in
	 * the lower third; with screenHeight 480 the limit is (480/3)*2 = 320, so a projected y of 350
	 * is replaced by (width/2, 240).
	 */
	public SimpleVector getThoughtPosition(){
		
		SimpleVector result;
		
		// Integer division happens before the multiply, so for heights not divisible by 3 the
		// limit rounds down; projection behind the camera is not checked here, only the y value.
		if(thoughtsPos.y < (levelWorld.screenHeight/3)*2){
			
			result = thoughtsPos;
		}else{
			
			// too low on screen, center the thoughts instead
			thoughtsPos.set(levelWorld.screenWidth/2, levelWorld.screenHeight/2, 0);
			// The clamp writes into the field, so later calls return the centred point until
			// setThoughtPosition projects again.
			result = thoughtsPos;
			
		}
		
		return result;
		
	}
	
	/**
	 * Applies an inventory item to the open puzzle; only four item and puzzle pairs do anything,
	 * and every other combination triggers the character's negative reply.
	 */
	public void performAction(String targetObj){
		
		// different cases
		if(targetObj.equals("key") && currentPuzzle.equals("bed") && levelWorld.world.getObjectByName("briefcase").getTranslation().x >= -18f){
			
			// briefcase found - unlock the briefcase
			
			Animator.PlayOnce(levelWorld.world.getObjectByName("briefcase"), "open", levelWorld.objects);
			// The briefcase test passes once translateObjects has pulled it to x of -18 or more,
			// e.g. from -23.5 in steps of 0.2 that takes 28 frames to reach about -17.9. Turning
			// collision off stops further taps from picking it.
			levelWorld.world.getObjectByName("briefcase").setCollisionMode(Object3D.COLLISION_CHECK_NONE);
			// The key is consumed here; keyCollected stays true, so the sink view still treats the
			// key as found.
			levelWorld.inventory.removeItem("key");
			
			briefcaseUnlocked = true;
			levelWorld.sMgr.playSound("closet");
			levelWorld.description = "";
			levelWorld.description2 = "";
			
		}else if(targetObj.equals("shard") && currentPuzzle.equals("door")){
			
			// if puzzle door, switch to a completely new view where you use your hand to try and 
			// open the lock from the other side of the door
			
			levelWorld.description = "";
			levelWorld.description2 = "";
			
			// The shard opens a separate close-up rather than changing state; setUpView("hand")
			// also updates currentPuzzle to "hand".
			setUpView("hand");

		}else if(targetObj.equals("card") && currentPuzzle.equals("panel")){
			
			
			// Unlocking only sets the flag; objectMove then allows the panel to slide upward.
			panelUnlocked = true;
			levelWorld.description = "I heard a click... Maybe";
			levelWorld.description2 = "I can slide this open now...";
			
			levelWorld.sMgr.playSound("phone");
			GUI.switchImage("finger", true, levelWorld.images);
			
		}else if(targetObj.equals("battery") && currentPuzzle.equals("radio")){
			
			
			// Set before setUpView so the radio branch takes the battery-powered path, repositions
			// the radio and enables the accelerometer.
			batteryInserted = true;
			levelWorld.sMgr.playSound("pick");
			
			setUpView("radio");
			
			
		}else{
			
			
			// Reached for any unmatched pair, including correct items used in the wrong puzzle
			// view.
			levelWorld.characterNegativeUsageResponse();
			
		}
	
	}
	
	/**
	 * Picks the object under the touch point once per press; the pick result is kept in focusItem
	 * for the move and release handlers.
	 */
	public void levelInputDown(int mx, int my){
		
		if(!touchedDown){
			
			// doPicking may return null when nothing is hit; the touched flag is set either way,
			// so a missed press still blocks further picks until release.
			focusItem = levelWorld.doPicking(mx, my);
			
			if(focusItem != null){
				objectTouched(focusItem.getName());
			}	
			
			// Cleared in levelInputUp.
			touchedDown = true;
		}
		
	}
	
	/**
	 * Checks the on-screen buttons in a fixed order before falling back to the picked object, so a
	 * release over a button never counts as releasing an object; playingSound and touchedDown
	 * reset in every case.
	 */
	public void levelInputUp(int x, int y){
		
		// Button 16 leaves the current view in any mode; puzzleView is cleared after resetView has
		// restored the mode.
		if(levelWorld.BUTTON_BOUNDS[16].contains(x, y)){
			
			resetView();
			levelWorld.puzzleView = false;
			
		}else if(levelWorld.BUTTON_BOUNDS[14].contains(x, y) && levelWorld.gameMode == GameWorld.PUZZLE_MODE){
			
			// for now just inventory button
			
			levelWorld.puzzleView = true;
		
			// Button 14 opens the inventory only from a puzzle view, and marks puzzleView so the
			// inventory knows to return there.
			levelWorld.inventory.displayInventory();
			levelWorld.gameMode = GameWorld.INVENTORY_MODE;
			
			Logger.log("Game Mode: " + levelWorld.gameMode);
			
		}else if(levelWorld.BUTTON_BOUNDS[18].contains(x, y) && levelWorld.gameMode == GameWorld.DOCUMENT_MODE){
			
			// scrolling documents
			
			if(activeDocumentPage == 2){
				
				// Button 18 toggles between the two pages; with activeDocumentPage at 0 nothing
				// happens.
				setDocumentText(currentDocumentImage, 1);
				activeDocumentPage = 1;
				
			}else if(activeDocumentPage == 1){
				
				setDocumentText(currentDocumentImage, 2);
				activeDocumentPage = 2;
				
			}
			
		}else if(focusItem != null){
			
			// Release actions such as phone digits and the door message fire here; focusItem is
			// not cleared, so it stays set after release.
			objectUntouched(focusItem.getName());
			
		}
			
		
		
		// Clearing here lets the next drag gesture play its sound again.
		playingSound = false;
		touchedDown = false;
		
	}
	
	/**
	 * Drags are ignored unless a touch-down picked something.
	 */
	public void levelInputMove(int moveX, int moveY){
		
		// calling the method moving that object
		if(focusItem != null){
			
			objectMove(moveX, moveY);
		}
		
	}
	
	/**
	 * Swipe paging: moving left (negative x) on page 2 returns to page 1, moving right on page 1
	 * goes to page 2; other directions and page 0 do nothing.
	 */
	public void levelDocumentMove(int moveX, int moveY){
		
		if(activeDocumentPage == 2 && moveX < 0){
			
			setDocumentText(currentDocumentImage, 1);
			activeDocumentPage = 1;
			
		}else if(activeDocumentPage == 1 && moveX > 0){
			
			setDocumentText(currentDocumentImage, 2);
			activeDocumentPage = 2;
			
		}
		
	}
	
	/**
	 * Turns a drag delta into motion of the focused object; each branch limits motion to one axis
	 * and direction and stops at a fixed coordinate, so objects cannot be dragged past their
	 * puzzle end position.
	 */
	public void objectMove(int moveX, int moveY){
		
		// here depending on the object we will call the relevant object translation method
		if(focusItem.getName().equals("plug") && (moveY != 0 || moveX != 0)){
			
			// only allow movement around x = -42 and in the z range of 25 to 29, around the sink hole
			
			if(focusItem.getTranslation().z > 25.3f && focusItem.getTranslation().z < 29.3f &&
				focusItem.getTranslation().x > -44f && focusItem.getTranslation().x < -40f){
				
				// Inside the box around the sink hole the plug follows the finger: moveY scales by
				// 0.005 on x and moveX by 0.01 on z, e.g. a moveX of 40 shifts z by 0.4, with a
				// constant tiny drop in y each event.
				focusItem.translate(moveY * 0.005f, -0.0003f, moveX * 0.01f);
				
			}else{
				
				// plug pulled out: drain the water and reveal the key
				objectToMove = "water";
				// Once the plug crosses the box edge, every further drag event lands here; the
				// flags and visibility calls just repeat, and playingSound limits the drain sound
				// to once per gesture.
				moveObjects = true;
				
				
				// Plug collision off so it cannot be picked again; the key becomes visible and
				// pickable in its place.
				levelWorld.world.getObjectByName("plug").setCollisionMode(Object3D.COLLISION_CHECK_NONE);
				levelWorld.world.getObjectByName("key").setVisibility(true);
				levelWorld.world.getObjectByName("key").setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
				GUI.switchImage("finger", false, levelWorld.images);
				
				if(!playingSound){
					playingSound = true;
					levelWorld.sMgr.playSound("drain");
				}
				
			}
			
		}else if(focusItem.getName().equals("case") && moveY != 0 && focusItem.getTranslation().y < 10f && !paperTwoCollected){
			
			// here we do some rotation i.e. open the case
			
			focusItem.rotateZ(moveY * 0.002f);
			
			
		}else if(focusItem.getName().equals("case_cover") && levelWorld.world.getObjectByName("case_cover").getTranslation().x > -0.4f && moveX > 0 && !paperTwoCollected){
			
			// moving an item to be able to free an object, also check position 
			
			focusItem.translate(-(float)moveX * 0.0005f, 0f, 0f);
			
			if(!playingSound){
				playingSound = true;
				levelWorld.sMgr.playSound("drag");
			}
			
		}else if(focusItem.getName().equals("panel") && moveY < 0 && panelUnlocked){
			
			// now we move the panel to reveal the speaker to talk into
			
			if(levelWorld.world.getObjectByName("panel").getTranslation().y > -9f){
				
				// Negative moveY raises the panel at 0.004 units per pixel until its y drops to -9
				// or below, where it counts as fully open.
				focusItem.translate(0, moveY * 0.004f, 0f);
				
				if(!playingSound){
					playingSound = true;
					levelWorld.sMgr.playSound("drag");
				}
				
			}else{
				// panel fully open, give the intercom hint
				
				startLevelTimer("intercom", 2);
			}
			
		}else if(focusItem.getName().equals("pillow") && 
				levelWorld.world.getObjectByName("pillow").getTranslation().x > -34f && moveX > 0){
			
			// slide the pillow along the x axis
			focusItem.translate(-(float)moveX * 0.001f, 0f, 0f);
			if(!playingSound){
				playingSound = true;
				levelWorld.sMgr.playSound("drag");
			}
			
		}else if(focusItem.getName().equals("can") && canRotation < 1.5f && moveY > 0 && !batteryCollected){
			
			// rotate the arms
			levelWorld.world.getObjectByName("arm").rotateX(moveY * 0.0005f);
			// The arm rotates around x by moveY times 0.0005 and canRotation tracks the same
			// total; e.g. 26 drags of 100 pixels add 1.3, still not above the 1.3 needed for the
			// battery, and 27 reach 1.35.
			canRotation = canRotation + moveY * 0.0005f;
			
		}else if(focusItem.getName().equals("picture") && levelWorld.world.getObjectByName("picture").getTranslation().z > 17f){
			
			// move along the z axis to move the picture and reveal what is behind it
			
			focusItem.translate(0f, 0f, -(float)moveX * 0.004f);
			if(!playingSound){
				playingSound = true;
				levelWorld.sMgr.playSound("drag");
			}
			
		}
		
		
	}
	
	/**
	 * Handles the touch-down on a picked object by name: collectible items go to the inventory and
	 * are hidden, the case and briefcase start scripted sliding, documents open full screen, and
	 * the intercom button starts either the voice puzzle or a timed scene.
	 */
	public void objectTouched(String target){
		
		
			// touch down event has occurred
		
			if(target.equals("key")){
				
				// The inventory receives the scene object itself; hiding it removes it from the
				// room view while the inventory keeps it.
				levelWorld.inventory.addItem(levelWorld.world.getObjectByName("key"), "key");
				levelWorld.world.getObjectByName("key").setVisibility(false);
				keyCollected = true;
				levelWorld.sMgr.playSound("pick");
				GUI.switchImage("finger", false, levelWorld.images);
				
			}else if(target.equals("case")){
				
				if(!paperTwoCollected){
					
					// translateObjects slides the case out each frame until it leaves its drift
					// zone.
					objectToMove = target;
					moveObjects = true;
					
					
					GUI.switchImage("finger", false, levelWorld.images);
				}
				
				
			}else if(target.equals("briefcase") && !paperOneCollected){
				
				
				if(!paperOneCollected){
					
					objectToMove = target;
					moveObjects = true;
					
					levelWorld.sMgr.playSound("drag");
					GUI.switchImage("finger", false, levelWorld.images);
				}
				
				
			}else if(target.equals("paperOne")){
				
				levelWorld.inventory.addItem(levelWorld.world.getObjectByName("paperOne"), "paperOne");
				
				levelWorld.world.getObjectByName("paperOne").setVisibility(false);
				
				// Detaching from the briefcase keeps the paper from following later briefcase
				// transforms after it has been collected.
				levelWorld.world.getObjectByName("paperOne").removeParent(levelWorld.world.getObjectByName("briefcase"));
				
				paperOneCollected = true;
				levelWorld.sMgr.playSound("pick");
				GUI.switchImage("finger", false, levelWorld.images);
				
			}else if(target.equals("paperTwo")){
				
				levelWorld.inventory.addItem(levelWorld.world.getObjectByName("paperTwo"), "paperTwo");
				
				levelWorld.world.getObjectByName("paperTwo").setVisibility(false);
				levelWorld.world.getObjectByName("paperTwo").removeParent(levelWorld.world.getObjectByName("case"));
				
				// Scaled after removing the case as parent, so the enlargement applies to the
				// paper alone.
				levelWorld.world.getObjectByName("paperTwo").scale(5.5f);
				
				paperTwoCollected = true;
				levelWorld.sMgr.playSound("pick");
				GUI.switchImage("finger", false, levelWorld.images);
				
			}else if(target.equals("document")){
				
				// Opens the document at page 1, which switches to document mode and shows the
				// right arrow.
				setDocumentText("document", 1);
			
				
			}else if(target.equals("shard")){
				
				levelWorld.inventory.addItem(levelWorld.world.getObjectByName("shard"), "shard");
				levelWorld.world.getObjectByName("shard").setVisibility(false);
				shardCollected = true;
				levelWorld.sMgr.playSound("pick");
				GUI.switchImage("finger", false, levelWorld.images);
				
			}else if(target.equals("letter")){
				
				setDocumentText("letter", 1);
				
			}else if(target.equals("card")){
				
				levelWorld.inventory.addItem(levelWorld.world.getObjectByName("card"), "card");
				levelWorld.world.getObjectByName("card").setVisibility(false);
				levelWorld.sMgr.playSound("pick");
				
			}else if(target.equals("button")){
				
				// With voice recognition available the first press starts the voice puzzle and
				// later presses do nothing until resetView clears buttonPressed; without it,
				// reading the letter first makes the press start the timed "buttonAction" scene.
				if(levelWorld.recognizerPresent && levelWorld.hasVoiceBeenUsed){
					// voice input available: start the voice puzzle
					
					if(!buttonPressed){
						
						levelWorld.world.getObjectByName("button").rotateY((float)Math.PI);
						levelWorld.world.getObjectByName("button").setSpecularLighting(true);
						GUI.switchImage("finger", false, levelWorld.images);
						levelWorld.sMgr.playSound("button");
						buttonPressed = true;
						
						// voicePuzzle is cleared by resetView on leaving the view.
						voicePuzzle = true;
						
					}
					
				}else{
					
					if(letterRead){
						
						// puzzle reply
						levelWorld.world.getObjectByName("button").rotateY((float)Math.PI);
						levelWorld.world.getObjectByName("button").setSpecularLighting(true);
						GUI.switchImage("finger", false, levelWorld.images);
						levelWorld.sMgr.playSound("button");
						// This path rotates the button but leaves buttonPressed false, so leaving
						// the panel view does not rotate it back in resetView.
						startLevelTimer("buttonAction", 2);
						
					}else{
						
						// ordinary response
						levelWorld.world.getObjectByName("button").rotateY((float)Math.PI);
						levelWorld.world.getObjectByName("button").setSpecularLighting(true);
						GUI.switchImage("finger", false, levelWorld.images);
						levelWorld.sMgr.playSound("button");
						// Without the letter the press is cosmetic; buttonPressed makes resetView
						// rotate the button back and clear the flag.
						buttonPressed = true;
						
					}
					
				}
				
				
			}
	}
	
	/**
	 * Release handler for objects whose action happens when the finger lifts: phone keys, the
	 * briefcase tap and the locked door.
	 */
	public void objectUntouched(String target){
		
		if(target.equals("pb1")){
			
			// do something with key pressed value 1
			pressPhoneDigit(1);
			levelWorld.sMgr.playSound("button");
			
		}else if(target.equals("pb2")){
			
			pressPhoneDigit(2);
			levelWorld.sMgr.playSound("button");
			
		}else if(target.equals("pb3")){
			
			pressPhoneDigit(3);
			levelWorld.sMgr.playSound("button");
			
		}else if(target.equals("pb4")){
			
			pressPhoneDigit(4);
			levelWorld.sMgr.playSound("button");
			
		}else if(target.equals("pb5")){
			
			pressPhoneDigit(5);
			levelWorld.sMgr.playSound("button");
			
		}else if(target.equals("pb6")){
			
			pressPhoneDigit(6);
			levelWorld.sMgr.playSound("button");
			
		}else if(target.equals("pb_other")){
			
			// This key appends 99999, five characters at once, so it always pushes the code past
			// the length threshold; e.g. in phase 1 "1" then this key gives "199999", six
			// characters, which is checked and fails.
			pressPhoneDigit(99999);
			levelWorld.sMgr.playSound("button");
			
		}else if(target.equals("briefcase") && !paperOneCollected){
			
			// on touch event the briefcase is clicked and opened
			if(!briefcaseUnlocked){
				// Opening requires briefcaseUnlocked, which only performAction sets when the key
				// is used on the pulled-out briefcase.
				levelWorld.description = "It seems locked....";
				
			}else{
				
				Animator.PlayOnce(levelWorld.world.getObjectByName("briefcase"), "open", levelWorld.objects);
		        levelWorld.world.getObjectByName("briefcase").setCollisionMode(Object3D.COLLISION_CHECK_NONE);
		        
			}
			
		}else if(target.equals("door")){
			
			// no action just displaying dialogue
			levelWorld.description = "No, it won't budge....";
			levelWorld.description2 = "";
			
		}
		
	}
	
	/**
	 * Reads the shake and tilt values levelWorld collects while registerAccel is true; only the
	 * can puzzle before the battery and the radio puzzle after the battery react.
	 */
	public void processAcceleration(){
		
		if(currentPuzzle.equals("can") && !batteryCollected){
			
			// we need to shake up the device and moderately lift
			if(levelWorld.accelShake != 0){
				levelWorld.sMgr.playSound("shake");
				// Shake is consumed after playing the sound so one shake plays it once.
				levelWorld.accelShake = 0;
			}
			// Releasing the battery needs both a y tilt above 5 and the arm rotated past 1.3 by
			// dragging; stopping accelerometer updates prevents a second release.
			if(levelWorld.accelYTilt > 5 && canRotation > 1.3f && !batteryCollected){
				// then we make the battery an item in the inventory
				levelWorld.inventory.addItem(levelWorld.world.getObjectByName("battery"), "battery");
				levelWorld.description = "Something fell out of it....";
				levelWorld.description2 = "I have picked it up.";
				levelWorld.sMgr.playSound("drop");
				
				batteryCollected = true;
				levelWorld.registerAccel = false;
			}
		
		}else if(currentPuzzle.equals("radio") && batteryInserted){
			
			if(levelWorld.accelShake != 0){
				
				// Any shake with the battery inserted starts the tape; the recording text appears
				// two timer units later through the "radio" operation.
				startLevelTimer("radio", 2);
				levelWorld.sMgr.playSound("tape_start");
				levelWorld.registerAccel = false;
				// "end" makes resetView, when leaving the document view, start the closing
				// cutscene instead of returning to the puzzle.
				currentPuzzle = "end";
			}
		}
		
	}
	
	/**
	 * Overwrites any pending operation, so only the latest scheduled step will run; time is
	 * compared against levelWorld.timer.time in update.
	 */
	public void startLevelTimer(String operation, int time){
		
		levelTimerOn = true;
		timerOperation = operation;    // performing different types of operations after timer activation
		levelTimer = time;
		levelWorld.timer.start();
		
	}
	
	/**
	 * Runs the step named by the expired timer; several steps schedule another, forming chains
	 * such as "card" then "response", "transOneDialogue" then "response", and "buttonAction" then
	 * "transTwo".
	 */
	public void processTimerOperation(String timerValue){
		
		// depending on the type of operation you want to pass to the levelTimer
		
		if(timerValue.equals("radio")){
			
			// Shows the tape text as a document; with currentPuzzle set to "end" by
			// processAcceleration, closing it triggers cutscene 4.
			setDocumentText("radio", 1);
			
		}else if(timerValue.equals("card")){
			
			// put up dialogue
			levelWorld.description = "I think I heard something falling....";
			levelWorld.description2 = "";
			levelWorld.sMgr.playSound("drop");
			// Clears the falling-sound message three units later.
			startLevelTimer("response", 3);
			
		}else if(timerValue.equals("seqOne")){
			
			levelWorld.description = "";
			levelWorld.description2 = ""; 
			
		}else if(timerValue.equals("reset")){
			
			// just do camera switching back to girl and switch to game mode
			
			
			Animator.ResetAll(levelWorld.objects);
			
			// The girl is hidden by setUpView in every puzzle view, so returning to play must show
			// her again.
			levelWorld.world.getObjectByName("girl").setVisibility(true);
			Animator.Play(levelWorld.world.getObjectByName("girl"), "stand", levelWorld.objects);
			levelWorld.description = "";
			levelWorld.description2 = "";
			// Mode is set before setUpGuiIcons so the icons match the game mode.
			levelWorld.gameMode = GameWorld.GAME_MODE;
			levelWorld.setUpGuiIcons();
			levelWorld.cameraSwitch(false);
		
		}else if(timerValue.equals("speech")){
			
			levelWorld.speechActivity = false;
		
		}else if(timerValue.equals("returnToMenu")){
			
			levelWorld.rebootToMenu();
			
		}else if(timerValue.equals("response")){
			
			levelWorld.spoken = "";
			levelWorld.description = "";
			levelWorld.description2 = "";
			
		}else if(timerValue.equals("match")){
			
			levelWorld.spoken = "";
			
		}else if(timerValue.equals("keyphrase")){
			
			levelWorld.cMgr.startCutscene(CutsceneMgr.TRANSITION_SCENE_TWO);
			
		}else if(timerValue.equals("transOneDialogue")){
			
			levelWorld.description = "I must have passed out... My head just";
			levelWorld.description2 = "keeps... Wait, where am I?";
			startLevelTimer("response", 3);
		
		}else if(timerValue.equals("buttonAction")){
			
			levelWorld.gameMode = GameWorld.PUZZLE_MODE;
			
			levelWorld.cam.setPosition(9.44f, -8.45f, -29.87f);
			levelWorld.cam.lookAt(new SimpleVector(2f, -3f, -6f));
			
			levelWorld.world.getObjectByName("girl").setVisibility(true);
			
			levelWorld.description = "- Experiment 58! ";
			levelWorld.description2 = "";
			
			// After the camera shot and message, the cutscene starts four units later.
			startLevelTimer("transTwo", 4);
			
		}else if(timerValue.equals("transTwo")){
			
			levelWorld.cMgr.startCutscene(CutsceneMgr.TRANSITION_SCENE_TWO);
			
		}else if(timerValue.equals("intercom")){
			
			levelWorld.description = "Maybe someone can hear me if";
			levelWorld.description2 = "I say something here...";
			startLevelTimer("response", 4);
		}
		
	}
	
	/**
	 * Advances one scripted motion by a fixed step per call and clears moveObjects when the end
	 * position is reached; timerValue is not used, so speed depends on frame rate. All branches
	 * need focusItem non-null, including the water branch that moves a different object.
	 */
	public void translateObjects(String objectName, float timerValue){
		
		// move slightly the objects of the given name
		// check the object is not null
		
		
		if(objectName.equals("case") && focusItem != null){
			
			//check that it is in the drift zone
			if(focusItem.getTranslation().x > -9f && focusItem.getTranslation().y > 4.5){
				
				// gradually slide the case out
				
				focusItem.translate(-0.2f, -0.2f, 0f);
			}else{
				
				// The case moves diagonally by 0.2 on x and y each frame while x is above -9 and y
				// above 4.5, then stops.
				moveObjects = false;
			}
			
		}else if(objectName.equals("briefcase") && focusItem != null){
			
			// briefcase translations checks
			if(focusItem.getTranslation().x < -18f){
				
				// gradually pull the briefcase out
				
				focusItem.translate(0.2f, 0f, 0f);
			}else{
				
				
				// The briefcase moves by 0.2 on x until x reaches -18, the threshold performAction
				// tests before the key can open it.
				moveObjects = false;
			}
			
		}else if(objectName.equals("water") && focusItem != null){
			
			// water
			if(levelWorld.world.getObjectByName("water").getTranslation().y < 6.3){
				
				// check position
				levelWorld.world.getObjectByName("water").translate(0, 0.02f, 0);
			}else{
				// In jPCT y grows downward, so raising y by 0.02 sinks the water; at 6.3 it is
				// hidden and the drain sequence ends.
				levelWorld.world.getObjectByName("water").setVisibility(false);
				moveObjects = false;
			}
			
		}
		
	}
	
	/**
	 * Starts phase 1: sets up sounds and the opening cutscene. loadSounds(1) must run before any
	 * later phase, because phases 2 and 3 unload sounds loaded here.
	 */
	public void loadLevel(){
		
		// Runs while levelPhase still holds its previous value, before it is set to 1 below.
		hidePuzzleObjects();
		loadSounds(1);
		levelWorld.sMgr.loadWalkSound();
		levelWorld.cMgr.end = false;
		levelWorld.cMgr.startCutscene(CutsceneMgr.STARTING_SCENE);
		levelPhase = 1;
	
	}
	
	/**
	 * Appends one key value to both the dialled code and the on-screen spoken text, then checks
	 * the code once it reaches the phase's length; in phases 3 and 4 no check runs.
	 */
	public void pressPhoneDigit(int buttonValue){
		
		// String concatenation appends the decimal form, so 99999 adds five characters.
		phoneCode = phoneCode + buttonValue;
		
		// also add the digit to what the user has actually said
		
		levelWorld.spoken = levelWorld.spoken+buttonValue;
		// Clears any earlier "No answer" or "Nothing happened" message as soon as a new key is
		// pressed.
		levelWorld.description = "";
		
		// determine number of digits
		if(levelPhase == 1 && phoneCode.length() >= phoneNumber.length()){
			
		// dialling after 4 digits - checking the number here
		checkEnteredNumber();
		
		}else if(levelPhase == 2 && phoneCode.length() >= roomNumber.length()){
			
			// The check uses >=, so an overlong code from the 99999 key is still checked and then
			// cleared.
			checkEnteredNumber();
			
		}
		
	}
	
	/**
	 * Compares the dialled code with the phase's target; every path clears phoneCode and the
	 * spoken text so the next attempt starts empty.
	 */
	public void checkEnteredNumber(){
		
		if(levelPhase == 1){
			
			// A match in phase 1 starts cutscene 2.
			if(phoneCode.equals(phoneNumber)){
				
				levelWorld.cMgr.startCutscene(CutsceneMgr.TRANSITION_SCENE_ONE);
				
				phoneCode = "";
				levelWorld.spoken = "";
				
			}else{
				
				// reset the digitsEntered
				phoneCode = "";
				levelWorld.spoken = "";
				
				levelWorld.description = "No answer...";
			}
			
		}else if(levelPhase == 2){
			
			// The card is dispensed only once; later correct codes fall through to "Nothing
			// happened".
			if(phoneCode.equals(roomNumber) && !cardDispensed){
				
				levelWorld.world.getObjectByName("card").setVisibility(true);
				
				phoneCode = "";
				levelWorld.spoken = "";
				
				// The timer starts before resetView, which leaves the timer alone, so the falling
				// message still appears after the view has closed.
				startLevelTimer("card", 2);
				// when the timer fires we make a sound of something falling
				
				resetView();
				
				// Set last, after resetView has run with the flag still false.
				cardDispensed = true;
				
			}else{
				
				// reset the digitsEntered
				phoneCode = "";
				levelWorld.spoken = "";
				
				levelWorld.description = "Nothing happened...";
				
			}
			
		}
		
		
	}
	
	/****************************************************************************************************
	 * 
	 * View methods
	 * 
	 * 
	 *****************************************************************************************************/
	
			public boolean setUpView(String viewName){
				
				// Moves the camera to a close-up for viewName and prepares its objects and hint
				// text; returns true when a branch matched. Otherwise, including "bed" in phase 3
				// or later, it returns to game mode with a negative hint.
				boolean result = false;
				
				//also we need to store what the puzzle is here
				
				if(viewName.equals("sink")){
					
					// has key been collected?
					levelWorld.world.getObjectByName("sink").setCollisionMode(Object3D.COLLISION_CHECK_NONE);
					
					// The plug and water appear only in phase 1 before the key is found; phase 2
					// offers the shard instead, and other cases just describe the sink.
					if(!keyCollected && levelPhase ==1){
						
						levelWorld.world.getObjectByName("plug").setVisibility(true);
						levelWorld.world.getObjectByName("water").setVisibility(true);
						GUI.switchImage("finger", true, levelWorld.images);
						
						levelWorld.description = "A sink filled up with dirty water...";
						levelWorld.description2 = "I can see a plug...";
					}else if(levelPhase == 2 && !shardCollected){
						
						levelWorld.description = "An old rusty sink and a broken mirror.";
						GUI.switchImage("finger", true, levelWorld.images);
					}else{
						
						levelWorld.description = "An old rusty sink.";						
					}
					
					// set copies the components, so the static constants are never handed to
					// setCamera or altered through it.
					cameraPosVector.set(camSinkPos);
					cameraDirVector.set(camSinkLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					
					result = true;
					
				}else if(viewName.equals("closet")){
					
					// open the closet and show the case with the hidden document
					
					levelWorld.world.getObjectByName("case").setVisibility(true);
					levelWorld.world.getObjectByName("case_cover").setVisibility(true);
					
					// Once paperTwo is collected the closet shows only the hint text, but the case
					// and cover are still made visible.
					if(!paperTwoCollected){
						
						levelWorld.world.getObjectByName("paperTwo").setVisibility(true);
						// give a hint about the hidden document
						levelWorld.description = "There's a container there..";
						levelWorld.description2 = "";
						
						GUI.switchImage("finger", true, levelWorld.images);
					
					}else{
						levelWorld.description = "Nothing else interesting here..";
						levelWorld.description2 = "";
					}
					
					cameraPosVector.set(camClosetPos);
					cameraDirVector.set(camClosetLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					result = true;
					
					Animator.PlayOnce(levelWorld.world.getObjectByName("closet"), "open", levelWorld.objects);
					levelWorld.sMgr.playSound("closet");
					
				}else if(viewName.equals("bed") && levelPhase == 1){
					
					// change the position to the bed in top down view and make object at hidden position
					// visible to be able to look for it
					
					levelWorld.world.getObjectByName("barrier").setVisibility(false);
					
					// paperOne is made visible only until collected; the briefcase itself is
					// always present and is slid out through objectTouched.
					if(!paperOneCollected){
						
						levelWorld.world.getObjectByName("paperOne").setVisibility(true);
						GUI.switchImage("finger", true, levelWorld.images);
						levelWorld.description = "There's a suitcase under the bed...";
						levelWorld.description2 = "";
					}else{
						
						levelWorld.description = "Nothing else interesting here...";
						levelWorld.description2 = "";
					}
					
					cameraPosVector.set(camBriefPos);
					cameraDirVector.set(camBriefLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					result = true;
					
				}else if(viewName.equals("phone")){
					
					// The seven keys are made visible here and hidden again by hidePuzzleObjects
					// on leaving, which also clears phoneCode.
					GUI.switchImage("finger", true, levelWorld.images);
					
					// open the phone and show the buttons
					levelWorld.world.getObjectByName("pb1").setVisibility(true);
					levelWorld.world.getObjectByName("pb2").setVisibility(true);
					levelWorld.world.getObjectByName("pb3").setVisibility(true);
					levelWorld.world.getObjectByName("pb4").setVisibility(true);
					levelWorld.world.getObjectByName("pb5").setVisibility(true);
					levelWorld.world.getObjectByName("pb6").setVisibility(true);
					levelWorld.world.getObjectByName("pb_other").setVisibility(true);
					
					cameraPosVector.set(camPhonePos);
					cameraDirVector.set(camPhoneLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					result = true;
					
					// pull out the phone
					Animator.PlayOnce(levelWorld.world.getObjectByName("phone"), "open", levelWorld.objects);
					
					levelWorld.sMgr.playSound("phone");
					
				}else if(viewName.equals("hand")){
					
					// show the hand holding the shard through the door opening
					levelWorld.world.getObjectByName("hand").setVisibility(true);
					
					cameraPosVector.set(camHandPos);
					cameraDirVector.set(camHandLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					result = true;
					
					levelWorld.description = "Reflected on the mirror shard";
					levelWorld.description2 = "I can see a number on the door...";
					
				}else if(viewName.equals("door")){
					
					cameraPosVector.set(camDoorPos);
					cameraDirVector.set(camDoorLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					result = true;
					
					// Before phase 3 the hint points to the hand opening, which the shard from
					// performAction uses.
					if(levelPhase < 3){
						levelWorld.description = "The door is locked. There's an opening  ";
						levelWorld.description2 = "big enough for a hand to slip through...";
					}else{
						
						levelWorld.description = "A rusty metal door. ";
						levelWorld.description2 = "It's locked from outiside.";
						
					}
					
				}else if(viewName.equals("bed") && levelPhase == 2){
					
					// show the letter hidden under the pillow
					levelWorld.world.getObjectByName("letter").setVisibility(true);
					
					// The pillow hint shows only while the pillow is still above x = -32;
					// objectMove slides it down to about -34.
					if(levelWorld.world.getObjectByName("pillow").getTranslation().x > -32f){
						
						GUI.switchImage("finger", true, levelWorld.images);
						levelWorld.description = "A bed with dirty sheets...";
						levelWorld.description2 = "Is there something under the pillow?";
						
					}
					
					cameraPosVector.set(camPillowPos);
					cameraDirVector.set(camPillowLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					result = true;
					
				}else if(viewName.equals("panel")){
					
					// Three hint stages: locked, unlocked but closed (panel y above -9), and fully
					// open before the button is pressed, which also schedules the intercom hint
					// after five units.
					if(!panelUnlocked){
						levelWorld.description = "There's a panel on the wall";
						levelWorld.description2 = "and some sort of reader";
					}else if(panelUnlocked && levelWorld.world.getObjectByName("panel").getTranslation().y > -9f){
						levelWorld.description = "Something just unlocked, maybe";
						levelWorld.description2 = "I can slide that panel open now...";
						GUI.switchImage("finger", true, levelWorld.images);
					}else if(panelUnlocked && !buttonPressed && levelWorld.world.getObjectByName("panel").getTranslation().y <= -9f){
						levelWorld.description = "There's a machine resembling an ";
						levelWorld.description2 = "intercom, I see a button... ";
						GUI.switchImage("finger", true, levelWorld.images);
						startLevelTimer("intercom", 5);
					}
					
					levelWorld.world.getObjectByName("speaker").setVisibility(true);
					levelWorld.world.getObjectByName("button").setVisibility(true);
					
					cameraPosVector.set(camPanelPos);
					cameraDirVector.set(camPanelLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					result = true;
					
				}else if(viewName.equals("can")){
					
					// move can back onto arm
					
					levelWorld.world.getObjectByName("can").setVisibility(true);
					levelWorld.world.getObjectByName("arm").setVisibility(true);
					
					// Resets the can's scale and position before attaching it to the arm, so it
					// sits relative to the arm; resetView detaches it and puts it back on the
					// table.
					levelWorld.world.getObjectByName("can").setScale(1f);
					levelWorld.world.getObjectByName("can").clearTranslation();
					levelWorld.world.getObjectByName("can").addParent(levelWorld.world.getObjectByName("arm"));
					
					cameraPosVector.set(camCanPos);
					cameraDirVector.set(camCanLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					
					// The accelerometer is enabled only while the battery is still inside;
					// processAcceleration handles the shaking.
					if(!batteryCollected){
						
						levelWorld.registerAccel = true;
						levelWorld.description = "A can... Is there something inside?";
						levelWorld.description2 = "Maybe I should try shake it...";
						GUI.switchImage("finger", true, levelWorld.images);
						
					}else{
						levelWorld.description = "Nothing else here.";
						levelWorld.description2 = "";
					}
					
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					result = true;
					
				}else if(viewName.equals("radio")){
					
					// the radio can only be picked up once the battery is inserted
					
					if(batteryInserted){
						
						// The radio is moved to a fixed close-up spot only once powered; resetView
						// restores it to (-17, 10, -32).
						levelWorld.world.getObjectByName("radio").clearTranslation();
						levelWorld.world.getObjectByName("radio").translate(-17.5f, 3.5f, -32f);
						
						levelWorld.world.getObjectByName("radio").setVisibility(true);
						levelWorld.world.getObjectByName("arm2").setVisibility(true);
						
						cameraPosVector.set(camRadioPos);
						cameraDirVector.set(camRadioLook);
						
						levelWorld.setCamera(cameraPosVector, cameraDirVector);
						
						levelWorld.registerAccel = true;
						levelWorld.gameMode = GameWorld.PUZZLE_MODE;
						levelWorld.description = "It has power but it won't start...";
						levelWorld.description2 = "Maybe if I give it a shake....";
						result = true;
					}else{
						// just look at it but don't pick it up
						
						cameraPosVector.set(camNightStandPos);
						cameraDirVector.set(camNightStandLook);
						levelWorld.description = "A very old tape player, it has no power.";
						levelWorld.description2 = "";
						levelWorld.setCamera(cameraPosVector, cameraDirVector);
						levelWorld.gameMode = GameWorld.PUZZLE_MODE;
						result = true;
						
					}
					
				}else if(viewName.equals("picture")){
					
					// The hint shows while the picture is still at z above 17, the same limit
					// objectMove uses to stop sliding it.
					if(levelWorld.world.getObjectByName("picture").getTranslation().z > 17f){
						
						GUI.switchImage("finger", true, levelWorld.images);
						levelWorld.description = "The picture of... a lab? It looks familiar...";
						levelWorld.description2 = "Wait, maybe I can move this...";
					}
					
					cameraPosVector.set(camPicturePos);
					cameraDirVector.set(camPictureLook);
					
					levelWorld.setCamera(cameraPosVector, cameraDirVector);
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					result = true;
					
				}
				
				// here we do some checking and assigning variables
				if(result){
					// currentPuzzle is what resetView uses to undo this view's changes, so it must
					// be set whenever a view opens.
					currentPuzzle = viewName;
					levelWorld.gameMode = GameWorld.PUZZLE_MODE;
					// The girl is hidden in every close-up and shown again by the "reset" timer
					// step.
					levelWorld.world.getObjectByName("girl").setVisibility(false);
					
					// setting up the GUI
					levelWorld.setUpGuiIcons();
				}else{
					// if returning to original view
					levelWorld.gameMode = GameWorld.GAME_MODE;
					// Unmatched views fall back to the normal camera.
					levelWorld.cameraSwitch(false);
					
					levelWorld.setUpGuiIcons();
					
					// Gives the character's hint that nothing can be done here.
					levelWorld.characterNegativeHintResponse();
					
				}
				
				return result;
			
			}
			
			/**
			 * Undoes the open view according to the current mode: puzzle views restore their
			 * objects and return to free play, the document view returns to its puzzle or starts
			 * the ending, and the item view returns from the zoom.
			 */
			public void resetView(){
				
				// when changing walls must take down back button, and turn on walk button
				// and switch 3D camera
			
				// also we will call a method depending on what the current puzzle is to do some
				// additional work like e.g. phone GUI text to disappear or taking down the icon of the key and
				// putting the plug icon back in place.
				// we could perform additional translations to items or animations that needed to by cancelled 
				// e.g. as in the case of the bed or closet.
				
				if(levelWorld.gameMode == GameWorld.GAME_MODE || levelWorld.gameMode == GameWorld.PUZZLE_MODE){
					// then we are returning to defaults
					if(currentPuzzle.equals("sink")){
						
						// The sink's collision was turned off in setUpView; restoring it lets the
						// trigger and picking see it again.
						levelWorld.world.getObjectByName("sink").setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
						
					}else if(currentPuzzle.equals("closet")){
						
						// The case and its cover are reset, then put back in their starting pose
						// inside the closet so the puzzle can be retried.
						levelWorld.world.getObjectByName("case").clearTranslation();
						levelWorld.world.getObjectByName("case").clearRotation();
						
						levelWorld.world.getObjectByName("case_cover").clearTranslation();
						
						// this is where the code goes which makes the case return to the location
						levelWorld.world.getObjectByName("case").translate(5f, 17f, -24f);
						levelWorld.world.getObjectByName("case").rotateY(-1.5499996f);
						levelWorld.world.getObjectByName("case").scale(8.5f);
						
						levelWorld.world.getObjectByName("case_cover").translate(-0.034999996f, 0f, -1.115f);
						
						Animator.PlayOnce(levelWorld.world.getObjectByName("closet"), "close", levelWorld.objects);
						objectToMove = "";
						
					}else if(currentPuzzle.equals("bed")){
						
						if(levelPhase == 1){
							
							// In phase 1 the briefcase goes back to (-23.5, 18, -16) under the
							// bed, which puts x below -18 again, so the key can no longer open it
							// until it is pulled out once more.
							levelWorld.world.getObjectByName("briefcase").clearTranslation();
							levelWorld.world.getObjectByName("briefcase").translate(-23.5f, 18f, -16f);
							
							Animator.PlayOnce(levelWorld.world.getObjectByName("briefcase"), "close", levelWorld.objects);
							objectToMove = "";
							
							// turn on collision check on briefcase
							
							levelWorld.world.getObjectByName("briefcase").setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
							
						}
						
						
					}else if(currentPuzzle.equals("phone")){
						
						// clear phone code
						phoneCode = "";
						// close phone back
						Animator.PlayOnce(levelWorld.world.getObjectByName("phone"), "close", levelWorld.objects);
						
					}else if(currentPuzzle.equals("hand")){
						
						// closing the hand
						levelWorld.world.getObjectByName("hand").setVisibility(false);
						
					}else if(currentPuzzle.equals("can")){
						
						// place back on the table
						
						levelWorld.world.getObjectByName("can").removeParent(levelWorld.world.getObjectByName("arm"));
						// Detached from the arm, then moved and enlarged back to its table
						// placement; setUpView cleared this on entry.
						levelWorld.world.getObjectByName("can").translate(-41f, 17f, 16f);
						levelWorld.world.getObjectByName("can").scale(22.5f);
						
						levelWorld.world.getObjectByName("arm").setVisibility(false);
						
					}else if(currentPuzzle.equals("radio")){
						
						levelWorld.world.getObjectByName("radio").clearTranslation();
						levelWorld.world.getObjectByName("radio").translate(-17f, 10f, -32f);
						levelWorld.world.getObjectByName("arm2").setVisibility(false);
						
					}else if(currentPuzzle.equals("panel") && buttonPressed){
						
						// Rotating by PI again undoes the press rotation; clearing the flag stops
						// hidePuzzleObjects below from rotating it a second time.
						levelWorld.world.getObjectByName("button").rotateY((float)Math.PI);
						levelWorld.world.getObjectByName("button").setSpecularLighting(false);
						
						buttonPressed = false;
						
					}
					
					// Runs after the per-puzzle undo so objects moved above are hidden according
					// to levelPhase.
					hidePuzzleObjects();
					resetAcceleration();
					levelWorld.cameraSwitch(false);
					
					levelWorld.gameMode = GameWorld.GAME_MODE;
					// setting up the GUI
					levelWorld.setUpGuiIcons();
					
					levelWorld.spoken = "";
					levelWorld.description = "";
					levelWorld.description2 = "";
					voicePuzzle = false;
					
				}else if(levelWorld.gameMode == GameWorld.DOCUMENT_MODE){
					
					// The document image is hidden; the arrow images are left as they are.
					GUI.switchImage(currentDocumentImage, false, levelWorld.images);
					
					// A normal document returns to its puzzle view; the "end" puzzle returns the
					// radio and hands control to the closing cutscene instead.
					if(!currentPuzzle.equals("end")){
						
						levelWorld.gameMode = GameWorld.PUZZLE_MODE;
						
						activeDocumentPage = 0;
						
						levelWorld.setUpGuiIcons();
					}else{
						
						levelWorld.world.getObjectByName("radio").clearTranslation();
						levelWorld.world.getObjectByName("radio").translate(-17f, 10f, -32f);
						levelWorld.world.getObjectByName("arm2").setVisibility(false);
						
						levelWorld.gameMode = GameWorld.CINEMA_MODE;
						levelWorld.setUpGuiIcons();
						
						levelWorld.cMgr.startCutscene(CutsceneMgr.TRANSITION_SCENE_THREE);
						
					}
					
				}else if(levelWorld.gameMode == GameWorld.ITEM_MODE){
					
					// Zoomed inventory items are closed by the inventory itself.
					levelWorld.inventory.returnFromZoom();
					
				}
				
				
				
			}
			
			/**
			 * Turns off accelerometer handling and clears stale shake and tilt values so they
			 * cannot trigger a puzzle on the next entry.
			 */
			public void resetAcceleration(){
				
				levelWorld.registerAccel = false;
				levelWorld.accelShake = 0;
				levelWorld.accelYTilt = 0;
				
			}
			
			/**
			 * Hides the objects that only belong inside close-ups for the current phase; phase 4
			 * and phase 0 hide nothing.
			 */
			public void hidePuzzleObjects(){
				
				// based on the current levelPhase hide the puzzle objects
				if(levelPhase == 1){
					
					levelWorld.world.getObjectByName("key").setVisibility(false);
					levelWorld.world.getObjectByName("plug").setVisibility(false);
					levelWorld.world.getObjectByName("water").setVisibility(false);
					levelWorld.world.getObjectByName("case").setVisibility(false);
					levelWorld.world.getObjectByName("case_cover").setVisibility(false);
					levelWorld.world.getObjectByName("paperOne").setVisibility(false);
					levelWorld.world.getObjectByName("paperTwo").setVisibility(false);
					levelWorld.world.getObjectByName("pb1").setVisibility(false);
					levelWorld.world.getObjectByName("pb2").setVisibility(false);
					levelWorld.world.getObjectByName("pb3").setVisibility(false);
					levelWorld.world.getObjectByName("pb4").setVisibility(false);
					levelWorld.world.getObjectByName("pb5").setVisibility(false);
					levelWorld.world.getObjectByName("pb6").setVisibility(false);
					levelWorld.world.getObjectByName("pb_other").setVisibility(false);
					levelWorld.world.getObjectByName("hand").setVisibility(false);
					levelWorld.world.getObjectByName("panel").setVisibility(false);
					
					// Restores the briefcase's collision, which performAction or the briefcase tap
					// may have turned off.
					levelWorld.world.getObjectByName("briefcase").setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
					
					// clear the dialled code
					phoneCode = "";
					
				}else if(levelPhase == 2){
					
					levelWorld.world.getObjectByName("speaker").setVisibility(false);
					levelWorld.world.getObjectByName("button").setVisibility(false);
					levelWorld.world.getObjectByName("letter").setVisibility(false);
					
					// Only rotates back if buttonPressed is still set; resetView clears it first
					// when leaving the panel, so this catches other paths.
					if(buttonPressed){
						
						levelWorld.world.getObjectByName("button").rotateY(-(float)Math.PI);
						levelWorld.world.getObjectByName("button").setSpecularLighting(false);
						
					}
					
					// Dialled digits are dropped whenever puzzle objects are hidden.
					phoneCode = "";
					
				}else if(levelPhase == 3){
					
					levelWorld.world.getObjectByName("arm").setVisibility(false);
					levelWorld.world.getObjectByName("can").setVisibility(false);
					levelWorld.world.getObjectByName("arm2").setVisibility(false);
					
				}
				
			}
			
			/**
			 * Fills documentLines for the document and page, shows the image full screen, switches
			 * to document mode and places one page arrow at button 18's bounds: right on page 1,
			 * left on page 2, none on page 0.
			 */
			public void setDocumentText(String docImage, int pageNo){
				
				
				// Every page except the second radio page plays the page sound; the radio's first
				// page plays the tape instead.
				if(docImage.equals("document") && pageNo == 1){
					
					// setting the document text
					
					levelWorld.sMgr.playSound("page");
					documentLines[0] = "Every now and then fragments of memories";
					documentLines[1] = "re-emerge and I try and quickly write them";
					documentLines[2] = "down, save them in secret places, so that they";
					documentLines[3] = "can't take them away from me....";
					documentLines[4] = "I wake up each day in a room with my mind";
					documentLines[5] = "completely blank and no recollection as to how";
					
				}else if(docImage.equals("document") && pageNo == 2){
					
					levelWorld.sMgr.playSound("page");
					documentLines[0] = "I got there... An then flashes, images...";
					documentLines[1] = "An underground building, several rooms and";
					documentLines[2] = "levels, lab coats, Dr. Kurtis in room 16%&,";
					documentLines[3] = "a network of pipes connecting all the rooms for";
					documentLines[4] = "dispensing items....";
					documentLines[5] = "Oh no, here they come....";
					
				}else if(docImage.equals("letter") && pageNo == 1){
					
					// Reading the letter's first page is what lets the intercom button start the
					// "buttonAction" scene.
					letterRead = true;  // able to activate puzzle
					levelWorld.sMgr.playSound("page");
					documentLines[0] = "I must not trust my eyes, my ears...It's all";
					documentLines[1] = "part of the experiment, I remember now...";
					documentLines[2] = "I remember being on the other side of the ";
					documentLines[3] = "mirror, watching the test subject and the";
					documentLines[4] = "effect of the implanted chip... But then I";
					documentLines[5] = "wanted out, the thought of what this technology";
					
				}else if(docImage.equals("letter") && pageNo == 2){
					
					levelWorld.sMgr.playSound("page");
					documentLines[0] = "can make them capable of... And so they turned";
					documentLines[1] = "me into subject...monsters...I can't remember";
					documentLines[2] = "how long they've been testing on me, but I";
					documentLines[3] = "remember the procudeure code: EXPERIMENT 58";
					documentLines[4] = "I must not forget this code, maybe if I say it";
					documentLines[5] = "to the right person they might be able to help me....";
					
				}else if(docImage.equals("radio") && pageNo == 1){
					
					levelWorld.sMgr.playSound("tape_play");      // you start playing a cassette
					
					// page 1 text
					documentLines[0] = "Test Subject 17";
					documentLines[1] = "Name: Jade March";
					documentLines[2] = "";
					documentLines[3] = "Treatment effective only for short periods of";
					documentLines[4] = "time, with occasional memory regain accompanied";
					documentLines[5] = "by strong migraines and loss of consciousness.";
					
					
				}else if(docImage.equals("radio") && pageNo == 2){
					
					// also page two of cassette
					documentLines[0] = "The induced images and scenarios are often";
					documentLines[1] = "distorted as a result of the subject's strong";
					documentLines[2] = "psychological resistance. Memories manifest";
					documentLines[3] = "in the form of allucinations.";
					documentLines[4] = "Keep applying shockwaves when consciousness rises";
					documentLines[5] = "to high levels. Procedure Delta might be soon required.";
				}
				
				
				// The image is shown at the origin at full screen size, drawn behind the text
				// lines.
				GUI.setImagePosition(docImage, true, 0,0, levelWorld.images);
				GUI.setImageSize(docImage, true, levelWorld.screenWidth, levelWorld.screenHeight, levelWorld.images);
				
				// Stored so resetView and page flipping know which image to use.
				currentDocumentImage = docImage;
				
				levelWorld.gameMode = GameWorld.DOCUMENT_MODE;
				// setting up the GUI
				levelWorld.setUpGuiIcons();
				
				// Page 1 hides the left arrow and shows the right one at button 18's spot, which
				// levelInputUp tests for flipping.
				if(pageNo == 1){
					
					// display arrow right to go to the next page
					
					GUI.switchImage("arrowLeft", false, levelWorld.images);
					// The arrow is drawn at 60 by 60 at the button's top-left corner.
					GUI.setImagePosition("arrowRight", true, levelWorld.BUTTON_BOUNDS[18].left, levelWorld.BUTTON_BOUNDS[18].top, levelWorld.images);
					GUI.setImageSize("arrowRight", true, 60, 60, levelWorld.images);
					
					activeDocumentPage = 1;
				
				}else if(pageNo == 2){
					
					GUI.switchImage("arrowRight", false, levelWorld.images);
					GUI.setImagePosition("arrowLeft", true, levelWorld.BUTTON_BOUNDS[18].left, levelWorld.BUTTON_BOUNDS[18].top, levelWorld.images);
					GUI.setImageSize("arrowLeft", true, 60, 60, levelWorld.images);
					
					activeDocumentPage = 2;
					
				}else if(pageNo == 0){
					
					// Page 0 hides both arrows.
					GUI.switchImage("arrowLeft", false, levelWorld.images);
					GUI.switchImage("arrowRight", false, levelWorld.images);
					
				}
				
			}
			
			/**
			 * Switches the room to the next scenario: replaces wall and access textures under
			 * their existing names so the objects using them change, swaps which objects are
			 * visible, changes lighting, updates sounds and advances levelPhase.
			 */
			public void transition(int number){
				
				if(number == 1){
					
					try{
					
					// The old texture is unloaded from the frame buffer before a new one is read
					// from assets and swapped in under the same name, so the objects textured with
					// "room1" pick up the new image.
					TextureManager.getInstance().unloadTexture(levelWorld.frameBuffer, TextureManager.getInstance().getTexture("room1"));
					Logger.log("Unloaded");
					levelWorld.iStream = levelWorld.assetManager.open("room2.jpg");
					roomWalls2 = new Texture(levelWorld.iStream);
					levelWorld.iStream.close();
					Logger.log("New one loaded");
					// Any exception is caught and logged below; steps already done stay in effect
					// and levelPhase is not advanced.
					TextureManager.getInstance().replaceTexture("room1", roomWalls2);
					Logger.log("Replaced");
					
					TextureManager.getInstance().unloadTexture(levelWorld.frameBuffer, TextureManager.getInstance().getTexture("access1"));
					Logger.log("Unloaded 2");
					levelWorld.iStream = levelWorld.assetManager.open("access2.jpg");
					access2 = new Texture(levelWorld.iStream);
					levelWorld.iStream.close();
					Logger.log("New one loaded 2");
					TextureManager.getInstance().replaceTexture("access1", access2);
					Logger.log("Replaced 2");
					
					// hide all the original objects and show the broken closet
					Logger.log("Hiding objects...");
					
					// Phase-1 items are hidden and the phase-2 set shown; the picture is turned
					// half around rather than hidden.
					levelWorld.world.getObjectByName("closet").setVisibility(false);
					levelWorld.world.getObjectByName("briefcase").setVisibility(false);
					levelWorld.world.getObjectByName("mirror").setVisibility(false);
					levelWorld.world.getObjectByName("paperOne").setVisibility(false);
					levelWorld.world.getObjectByName("paperTwo").setVisibility(false);
					levelWorld.world.getObjectByName("case").setVisibility(false);
					levelWorld.world.getObjectByName("case_cover").setVisibility(false);
					levelWorld.world.getObjectByName("document").setVisibility(false);
					levelWorld.world.getObjectByName("key").setVisibility(false);
					levelWorld.world.getObjectByName("plug").setVisibility(false);
					levelWorld.world.getObjectByName("water").setVisibility(false);
					
					// map the now available hidden objects
					levelWorld.world.getObjectByName("broken_mirror").setVisibility(true);
					levelWorld.world.getObjectByName("shard").setVisibility(true);
					levelWorld.world.getObjectByName("panel").setVisibility(true);
					levelWorld.world.getObjectByName("card_reader").setVisibility(true);
					levelWorld.world.getObjectByName("closet_broken").setVisibility(true);
					levelWorld.world.getObjectByName("letter").setVisibility(true);
					levelWorld.world.getObjectByName("picture").rotateY((float)Math.PI);
					
					Logger.log("Obj hidden!");
					
					// remove the papers from the inventory once you move onto the next level
					
					levelWorld.inventory.removeItem("paperOne");
					// Both papers leave the inventory; the other items remain.
					levelWorld.inventory.removeItem("paperTwo");
					
					// set light intensity
					levelWorld.world.setAmbientLight(175, 140, 135);
					Scene.findLight("PointLight1", levelWorld.lights).setIntensity(98f, 85f, 73f);
					
					// set the correct sounds for the next room
					loadSounds(2);
					
					// levelPhase is set last, so it only advances if every step above succeeded.
					objectsToRemove = 1;
					levelPhase = 2;
					
					Logger.log("Transition 2 complete");
					
					}catch(Exception ex){
						
						// Only the message is logged; the caller is not told that the transition
						// failed.
						Logger.log("Texture exception 1: " + ex.getMessage());
						
					}
					
				}else if(number == 2){
					
					// here we set up the environment of scenario 3

					try{
					
					// Same replace sequence as the first transition, with the phase-3 wall, access
					// and outfit images.
					TextureManager.getInstance().unloadTexture(levelWorld.frameBuffer, TextureManager.getInstance().getTexture("room1"));
					Logger.log("Unloaded");
					levelWorld.iStream = levelWorld.assetManager.open("room3.jpg");
					roomWalls3 = new Texture(levelWorld.iStream);
					levelWorld.iStream.close();
					Logger.log("New one loaded");
					TextureManager.getInstance().replaceTexture("room1", roomWalls3);
					Logger.log("Replaced");
					// The earlier phase's texture reference is dropped once its replacement is
					// registered.
					roomWalls2 = null;
					
					TextureManager.getInstance().unloadTexture(levelWorld.frameBuffer, TextureManager.getInstance().getTexture("access1"));
					Logger.log("Unloaded 2");
					levelWorld.iStream = levelWorld.assetManager.open("access3.jpg");
					access3 = new Texture(levelWorld.iStream);
					levelWorld.iStream.close();
					Logger.log("New one loaded 2");
					TextureManager.getInstance().replaceTexture("access1", access3);
					Logger.log("Replaced 2");
					
					access2 = null;
					// also change the outfit
					
					TextureManager.getInstance().unloadTexture(levelWorld.frameBuffer, TextureManager.getInstance().getTexture("outfit"));
					Logger.log("Unloaded 3");
					levelWorld.iStream = levelWorld.assetManager.open("outfit2.jpg");
					// The outfit texture is replaced the same way, so the girl model changes
					// appearance in phase 3.
					outfit2 = new Texture(levelWorld.iStream);
					levelWorld.iStream.close();
					Logger.log("New one loaded 2");
					TextureManager.getInstance().replaceTexture("outfit", outfit2);
					Logger.log("Replaced 3");
					
					Logger.log("Hiding objects...");
					
					// hide the panel objects
					
					levelWorld.world.getObjectByName("closet_broken").setVisibility(false);
					
					levelWorld.world.getObjectByName("speaker").setVisibility(false);
					levelWorld.world.getObjectByName("panel").setVisibility(false);
					levelWorld.world.getObjectByName("button").setVisibility(false);
					levelWorld.world.getObjectByName("phone").setVisibility(false);
					levelWorld.world.getObjectByName("pb1").setVisibility(false);
					levelWorld.world.getObjectByName("pb2").setVisibility(false);
					levelWorld.world.getObjectByName("pb3").setVisibility(false);
					levelWorld.world.getObjectByName("pb4").setVisibility(false);
					levelWorld.world.getObjectByName("pb5").setVisibility(false);
					levelWorld.world.getObjectByName("pb6").setVisibility(false);
					levelWorld.world.getObjectByName("pb_other").setVisibility(false);
					levelWorld.world.getObjectByName("picture").setVisibility(false);
					levelWorld.world.getObjectByName("pb_other").setVisibility(false);
					levelWorld.world.getObjectByName("letter").setVisibility(false);
					levelWorld.world.getObjectByName("pillow").setVisibility(false);
					levelWorld.world.getObjectByName("card_reader").setVisibility(false);
					
					levelWorld.world.getObjectByName("broken_mirror").setVisibility(false);
					levelWorld.world.getObjectByName("shard").setVisibility(false);
					
					// set visibilty for new scenario 3 objects
					levelWorld.world.getObjectByName("scientist").setVisibility(true);
					levelWorld.world.getObjectByName("projector").setVisibility(true);
					levelWorld.world.getObjectByName("computer_table").setVisibility(true);
					
					levelWorld.world.getObjectByName("night_stand").setVisibility(true);
					
					levelWorld.world.getObjectByName("can").setVisibility(true);
					levelWorld.world.getObjectByName("radio").setVisibility(true);
					levelWorld.world.getObjectByName("closet_broken2").setVisibility(true);
					levelWorld.world.getObjectByName("camera").setVisibility(true);
					levelWorld.world.getObjectByName("bed").rotateZ((float)Math.PI);
					
					levelWorld.world.getObjectByName("window").rotateX((float)Math.PI);
					levelWorld.world.getObjectByName("window").translate(1, -3f, 1f);
					levelWorld.world.getObjectByName("window").setVisibility(true);
					
					Logger.log("Objects hidden!");
					
					// empty the inventory
					
					levelWorld.inventory.emptyInventory();
					
					// New ambient light and point light intensity for phase 3; each transition
					// sets its own values.
					levelWorld.world.setAmbientLight(165, 159, 175);
					Scene.findLight("PointLight1", levelWorld.lights).setIntensity(78f, 86f, 94f);
					
					// load the sounds for scenario 3
					
					loadSounds(3);
					
					// Inventory is emptied before this, so phase 3 starts with no items.
					levelPhase = 3;
					
					Logger.log("Transition 3 complete");
					
					}catch(Exception ex){
						
						Logger.log("Texture exception 2: " + ex.getMessage());
						
					}
					
				}else if(number == 3){
					
					try{
					
					// Final scenario: replaces wall and access textures again and hides the
					// phase-3 props, leaving the window visible.
					TextureManager.getInstance().unloadTexture(levelWorld.frameBuffer, TextureManager.getInstance().getTexture("room1"));
					Logger.log("Unloaded");
					levelWorld.iStream = levelWorld.assetManager.open("room4.jpg");
					roomWalls4 = new Texture(levelWorld.iStream);
					levelWorld.iStream.close();
					Logger.log("New one loaded");
					TextureManager.getInstance().replaceTexture("room1", roomWalls4);
					Logger.log("Replaced");
					roomWalls3 = null;
					
					TextureManager.getInstance().unloadTexture(levelWorld.frameBuffer, TextureManager.getInstance().getTexture("access1"));
					Logger.log("Unloaded 2");
					levelWorld.iStream = levelWorld.assetManager.open("access4.jpg");
					access4 = new Texture(levelWorld.iStream);
					levelWorld.iStream.close();
					Logger.log("New one loaded 2");
					TextureManager.getInstance().replaceTexture("access1", access4);
					Logger.log("Replaced 2");
					
					access3 = null;
					
					Logger.log("Hiding objects...");
					
					// hide objects that will not be needed during this last scenario
					levelWorld.world.getObjectByName("closet_broken2").setVisibility(false);
					
					levelWorld.world.getObjectByName("radio").setVisibility(false);
					levelWorld.world.getObjectByName("can").setVisibility(false);
					
					levelWorld.world.getObjectByName("night_stand").setVisibility(false);
					
					levelWorld.world.getObjectByName("button").setVisibility(false);
					
					levelWorld.world.getObjectByName("sink").setVisibility(false);
					
					// make subtle window background 
					levelWorld.world.getObjectByName("window").setVisibility(true);
					
					levelWorld.world.setAmbientLight(150, 170, 160);
					Scene.findLight("PointLight1", levelWorld.lights).setIntensity(72f, 90f, 84f);
					
					// Phase 4 has no thought, puzzle-hiding or sound cases in this class.
					levelPhase = 4;
					
					Logger.log("Transition 4 complete");
					
					}catch(Exception ex){
						
						// Logs with the same text as the second transition.
						Logger.log("Texture exception 2: " + ex.getMessage());
						
					}
					
					
				}
				
			}
	
			/**
			 * Removes from the world and the level's objects the phase-1 objects that transition(1)
			 * hid and that no later phase, view or cutscene looks up, then clears the pending count.
			 */
			public void clearObjects(){
				
				String[] retired = {"mirror", "document", "plug", "water", "case", "case_cover", "paperOne", "paperTwo"};
				
				for(String name : retired){
					Scene.removeEditorObject(name, levelWorld.objects, levelWorld.world);
				}
				
				objectsToRemove = 0;
				
			}
			
			/**
			 * Sound sets are built incrementally: phase 1 loads the base set, phase 2 and 3 unload
			 * sounds their scenes no longer play and add new ones, so phases must be loaded in
			 * order.
			 */
			public void loadSounds(int phase){
				
				if(phase  == 1){
					
					// load the sounds for the first scenario
					levelWorld.sMgr.loadSound("inventory");
					levelWorld.sMgr.loadSound("page");
					levelWorld.sMgr.loadSound("pick");
					levelWorld.sMgr.loadSound("walk");
					levelWorld.sMgr.loadSound("closet");
					levelWorld.sMgr.loadSound("drag");
					levelWorld.sMgr.loadSound("drain");
					levelWorld.sMgr.loadSound("walk");
					levelWorld.sMgr.loadSound("phone");
					levelWorld.sMgr.loadSound("button");
					
				}else if(phase == 2){
					
					// Phase 2 drops the drain sound and adds the drop sound used by the card and
					// the battery.
					levelWorld.sMgr.unloadSound("drain");
					levelWorld.sMgr.loadSound("drop");
					
				}else if(phase == 3){
					
					
					// Phase 3 drops the drag, phone and button sounds and adds shaking and tape
					// sounds for the can and radio puzzles.
					levelWorld.sMgr.unloadSound("drag");
					levelWorld.sMgr.unloadSound("phone");
					levelWorld.sMgr.unloadSound("button");
					levelWorld.sMgr.loadSound("shake");
					levelWorld.sMgr.loadSound("tape_play");
					levelWorld.sMgr.loadSound("tape_start");
					
				}
				
			}
	
}
