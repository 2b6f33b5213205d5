/*
 * Plays scripted in-game cutscenes by steering one shared camera position and look-at vector over
 * successive updates. A scene begins with startCutscene, which records the scene id. After that,
 * update calls that scene's method on every frame. Each scene method runs a one-time setup branch
 * while cutsceneSetup is false. It then works through numbered segments: each segment moves the
 * camera until a coordinate or timer threshold is passed, then snaps to the next shot and raises
 * segment. When a scene finishes it sets currentCutscene to -1, so the following update runs
 * returnFromCutscene, which resets the shared state and hands control back to the game or the
 * menu. skipCutscene moves the same state forward so that those normal exit branches run early.
 */
package com.brisabex;

import com.bravirio.ae.Animator;
import com.bravirio.ae.GUI;
import com.bravirio.ae.Scene;
import com.threed.jpct.Camera;
import com.threed.jpct.Logger;
import com.threed.jpct.SimpleVector;

/**
 * Has no loop or thread of its own; all progress happens when the owner calls update with a frame
 * delta, and all public fields are read and written directly by the scene methods.
 */
public class CutsceneMgr {

    /**
     * Scene ids accepted by startCutscene and dispatched by update. The value 0 means no scene is
     * playing, and -1 means the scene has finished and the next update should run
     * returnFromCutscene.
     */
    public static final int STARTING_SCENE = 1;
    public static final int TRANSITION_SCENE_ONE = 2;
    public static final int TRANSITION_SCENE_TWO = 3;
    public static final int TRANSITION_SCENE_THREE = 4;

    public static final int TRAILER_SCENE_ONE = 5;
    public static final int TRAILER_SCENE_TWO = 6;

    /**
     * Base rate for every delta-scaled camera move; each segment multiplies it by its own factor,
     * so 1.2f * 0.8f gives 0.96 units per unit of delta.
     */
    public static final float CINEMA_CAMERA_SPEED = 1.2f;


    /**
     * False until the current scene's setup branch has run. update only pushes camPosition and
     * camLookAt into the camera while this is true. It is cleared by startCutscene and
     * returnFromCutscene, not by resetCutscene.
     */
    public boolean cutsceneSetup = false;
    public int currentCutscene = 0;
    /**
     * Step index inside the current scene's state machine; each scene interprets the values on its
     * own, and only the exit branch of a segment advances it.
     */
    public int segment = 0;
    /**
     * Fraction of the way through an animation sequence. cutSceneTwo uses it to step a pose by
     * hand, and each scene's exit resets it to 0.
     */
    public float cutsceneAnimIndex = 0;
    /**
     * Set by skipCutscene and read in the exit branches of cutSceneTwo and cutSceneThree to
     * shorten the ending; returnFromCutscene clears it again.
     */
    public boolean skipping = false;
    /**
     * Once set by the final segment of cutSceneFour, returnFromCutscene reboots to the menu
     * instead of restarting game mode.
     */
    public boolean end = false;
    /**
     * One-shot flags reused across segments. dialogSound usually guards a single playSound call
     * per segment, and dialogSwitched guards a single mid-segment dialogue change. Segment exits
     * reset them so the next segment can fire again.
     */
    public boolean dialogSwitched = false;
    public boolean dialogSound = false;

    /**
     * Target camera position and look-at point that the scene methods mutate in place; update
     * copies them into cutsceneCam after the scene step each frame.
     */
    public SimpleVector camPosition = new SimpleVector(0,0,0);
    public SimpleVector camLookAt = new SimpleVector(0,0,0);

    public GameWorld cutsceneWorld;
    public Camera cutsceneCam;

    /**
     * Keeps the world and the camera taken from its 3D world; every later camera change goes
     * through this camera reference.
     */
    public CutsceneMgr(GameWorld world) {// pass all relevant classes to this service class for use.
        cutsceneWorld = world;
        cutsceneCam = cutsceneWorld.world.getCamera();

    }

    /**
     * Dispatches on currentCutscene. A value of 0, or any id not listed, runs no scene. The scene
     * step always runs before the camera copy, so a shot snapped in a segment's exit branch is
     * visible in the same update.
     */
    public void update(float delta){ //delta passed to services for use in calculations
        if(currentCutscene == STARTING_SCENE){
            cutSceneOne(delta);
        }else if (currentCutscene == TRANSITION_SCENE_ONE){
            cutSceneTwo(delta);
        }
        else if (currentCutscene == TRANSITION_SCENE_TWO){
            cutSceneThree(delta);
        }
        else if (currentCutscene == TRANSITION_SCENE_THREE){
            cutSceneFour(delta);
        }
        else if (currentCutscene == TRAILER_SCENE_ONE){
            cutSceneTrailerOne(delta);
        }
        else if (currentCutscene == TRAILER_SCENE_TWO){
            cutSceneTrailerTwo(delta);
        }
        else if (currentCutscene == -1){
            // returnFromCutscene clears cutsceneSetup, so the camera copy below is skipped on the
            // update that ends a scene.
            returnFromCutscene();
        }

        if(cutsceneSetup){ //update cutscene camera if cutscene is playing
            cutsceneCam.setPosition(camPosition);
            cutsceneCam.lookAt(camLookAt);
        }

    }

    /**
     * Ignores any id outside 1..6 and changes no state in that case. Otherwise it resets the
     * segment, clears both dialogue lines, switches the world to cinema mode and defers scene
     * setup to the next update.
     */
    public void startCutscene(int scene){
        if(scene ==STARTING_SCENE|| scene ==TRANSITION_SCENE_ONE||scene ==TRANSITION_SCENE_TWO||scene ==TRANSITION_SCENE_THREE
                || scene ==TRAILER_SCENE_ONE|| scene ==TRAILER_SCENE_TWO){
            currentCutscene = scene;
            segment =0;
            cutsceneWorld.dialogue1 = ""; //clear random dialogue
            cutsceneWorld.dialogue2 = ""; //clear random dialogue
            cutsceneSetup = false; //to make sure scene is setup on update rather than here
            cutsceneWorld.gameMode = GameWorld.CINEMA_MODE; //set to cutscene mode
            cutsceneWorld.setUpGuiIcons();

        }
    }

    /**
     * Clears only the scene id and the segment; cutsceneSetup, the one-shot flags and skipping
     * keep their current values.
     */
    public void resetCutscene(){//get cutscene ready for next one
        currentCutscene = 0;
        segment = 0;
    }

    /**
     * Three-segment opening scene. Segment 0 pans until camera z reaches -29, segment 1 raises the
     * camera until y reaches 4.5, and segment 2 runs on a timer. All five sounds are loaded in
     * setup and unloaded only in the final branch, or by skipCutscene.
     */
    public void cutSceneOne(float delta) { //scene to play at start when jade wakes up

        if (!cutsceneSetup) {//perform various first time calculations
            Logger.log("Setup");

            camPosition.set(-7.04f, 4.86f, -36.71f);
            camLookAt.set(-7.49f, 4.85f, -36.18f);

            // clearTranslation before translate makes the pose absolute, so rerunning setup cannot
            // stack offsets onto an earlier position.
            cutsceneWorld.player.girl.clearTranslation();
            cutsceneWorld.player.girl.translate(-20, 18, -19);
            cutsceneWorld.player.girl.rotateY(-1.6000003f);
            cutsceneWorld.player.girl.rotateZ(-0.2f);
            cutsceneWorld.dialogue1 = "I woke up in this room again..."; //set dialogue
            // Animating at frame 0.0 of the sit sequence holds one static pose, with no playback
            // started.
            cutsceneWorld.player.girl.animate(0.0f,cutsceneWorld.player.girl.getAnimationSequence().getSequence("sit")); //use function to do sit pose

            cutsceneWorld.sMgr.loadSound("cs1a"); //load scene sounds in one block rather than in segments
            cutsceneWorld.sMgr.loadSound("cs1b");
            cutsceneWorld.sMgr.loadSound("cs1c");
            cutsceneWorld.sMgr.loadSound("cs1d");
            cutsceneWorld.sMgr.loadSound("cs1e");
            cutsceneSetup = true;

        } else {

            if(segment ==0){
                // Moves diagonally toward z -29. Starting at z -36.71 and moving at 0.96 per unit
                // of delta, the pan covers 7.71 units over about 8.0 units of summed delta. The
                // first line plays once z passes -35.5, and the second once z passes -32.
                if(camPosition.z<-29){
                    if(!dialogSound &&camPosition.z>-35.5){ //play scene dialogue based upon position of camera
                        cutsceneWorld.sMgr.playSound("cs1a");
                        dialogSound = true;
                    }
                    // Position and look-at receive identical increments, so the view direction
                    // stays fixed while the camera translates.
                    camPosition.z+=delta*CINEMA_CAMERA_SPEED*0.8f; // 0.8 multiplier moves the z axis at a different rate to the x axis
                    camPosition.x+=delta*CINEMA_CAMERA_SPEED*0.6f;
                    camLookAt.z+=delta*CINEMA_CAMERA_SPEED*0.8f;
                    camLookAt.x+=delta*CINEMA_CAMERA_SPEED*0.6f;
                    if(camPosition.z>-32&&!dialogSwitched){
                        cutsceneWorld.dialogue1 = "I feel like I should know this place...";
                        cutsceneWorld.sMgr.playSound("cs1b");
                        dialogSwitched = true;
                    }
                }else{//prepare next segment
                    Logger.log("Segment 1");
                    camPosition.set(-11.76f, 0.90f, -9.27f);
                    camLookAt.set(-12.26f, 0.90f, -10.13f);
                    cutsceneWorld.dialogue1 = "I've been trying to recollect how I got here but..."; //set next line of dialogue
                    // Both flags must be cleared here, otherwise the playSound guards in segment 1
                    // would stay closed after segment 0 set them.
                    dialogSound = false;
                    dialogSwitched = false;
                    segment = 1;
                }
            }
            else if (segment ==1){
                if(camPosition.y<4.5f){
                    if(!dialogSound){
                        cutsceneWorld.sMgr.playSound("cs1c");
                        dialogSound = true;
                    }
                    //camera already set to look at jade from previous position so only needs to move up.
                    camPosition.y+=0.33600003f*delta;
                    camLookAt.y+=0.33600003f*delta;
                    if(camPosition.y>2.5f&&!dialogSwitched){
                        cutsceneWorld.dialogue1 = "oh my head... it just hurts when I try to remember....";
                        cutsceneWorld.sMgr.playSound("cs1d");
                        dialogSwitched = true;
                    }
                }else{
                    Logger.log("Segment 2");
                    camPosition.set(-15.29f, 1.73f, 12.99f);
                    camLookAt.set(-15.26f, 1.76f, 11.99f);
                    cutsceneCam.lookAt(camLookAt);
                    cutsceneWorld.player.animation = 4; //set up jade to perform same anim from prev scene thru animator
                    cutsceneWorld.player.girl.getAnimationSequence().setClampingMode(1); //used to keep animation happening for longer [causing static animation]
                    // The clamping mode is set before PlayOnce, so the one-shot sit animation
                    // follows it.
                    Animator.PlayOnce(cutsceneWorld.player.girl, "sit", cutsceneWorld.objects);
                    // Segment 2 ends on elapsed timer time rather than on a camera coordinate, so
                    // the timer must be started here before segment 2 is entered.
                    cutsceneWorld.timer.start(); //timer used to measure how long scene/segment has been running
                    cutsceneWorld.player.girl.clearRotation();
                    cutsceneWorld.player.girl.rotateY(-1.6000003f);
                    cutsceneWorld.player.girl.clearTranslation();
                    cutsceneWorld.player.girl.translate(-12, 18, -19);
                    dialogSound = false;
                    dialogSwitched = false;
                    cutsceneWorld.dialogue1 = "I need to get out of here."; //previous lines dont last long enough to finish and need to be set to nothing at appropriate times so new ones can take their place & play
                    segment = 2;
                }
            }else if(segment==2){
                // Creeps forward at 0.24 per unit of delta until the timer reads 3, then stops the
                // timer and frees this scene's sounds. Setting -1 makes the next update run
                // returnFromCutscene.
                if(cutsceneWorld.timer.time <3 ){
                    if(!dialogSound){
                        cutsceneWorld.sMgr.playSound("cs1e");
                        dialogSound = true;
                    }
                    camPosition.z+=(CINEMA_CAMERA_SPEED*0.2f)*delta;
                    camLookAt.z+=(CINEMA_CAMERA_SPEED*0.2f)*delta;
                }else{
                    dialogSound = false;
                    cutsceneWorld.timer.stop();
                    cutsceneWorld.sMgr.unloadSound("cs1a");
                    cutsceneWorld.sMgr.unloadSound("cs1b");
                    cutsceneWorld.sMgr.unloadSound("cs1c");
                    cutsceneWorld.sMgr.unloadSound("cs1d");
                    cutsceneWorld.sMgr.unloadSound("cs1e");
                    currentCutscene = -1;//start return from cutscene
                }

            }
        }

    }

    /**
     * Cuts back and forth between two fixed shots. Segments 0, 2 and 4 raise the camera in one
     * shot until y -0.90, and segments 1 and 3 raise it in the other until y -3.85. Segment 5
     * tracks the player model, segment 6 reverses the sit pose, and segment 7 is a slow closing
     * pan.
     */
    public void cutSceneTwo(float delta) { //phone call scene, cutting between jade and the caller

        if (!cutsceneSetup) {
            Logger.log("Setup");

            cutsceneWorld.player.girl.clearRotation(); //set jade to stand pos and set other rotations to zero
            cutsceneWorld.player.girl.clearTranslation();
            cutsceneWorld.player.girl.translate(-6, 18, 25);
            cutsceneWorld.player.girl.rotateY(-3f);

            Animator.Play(cutsceneWorld.player.girl, "stand", cutsceneWorld.objects);
            cutsceneWorld.dialogue1 = "- Kurtis Berkin speaking.";
            camPosition.set(8.51f, -5.42f, 23.10f);
            camLookAt.set(7.93f, -5.25f, 23.90f);

            cutsceneWorld.sMgr.loadSound("cs2a");
            cutsceneWorld.sMgr.loadSound("cs2b");
            cutsceneWorld.sMgr.loadSound("cs2c");
            cutsceneWorld.sMgr.loadSound("cs2d");
            cutsceneWorld.sMgr.loadSound("cs2e");
            cutsceneWorld.sMgr.loadSound("cs2f");
            cutsceneWorld.sMgr.loadSound("cs2g");
            cutsceneWorld.sMgr.loadSound("cs2h");
            dialogSound = false;
            cutsceneSetup = true;

        } else {
            if(segment ==0){//same format as segments from scene one.. details are the same
                // From y -5.42 up to -0.90 at 0.96 per unit of delta is 4.52 units, about 4.7
                // units of summed delta.
                if(camPosition.y<-0.90){
                    if(!dialogSound){
                        cutsceneWorld.sMgr.playSound("cs2a");
                        dialogSound = true;
                    }
                    camPosition.y+=delta*CINEMA_CAMERA_SPEED*0.8f;
                    camLookAt.y+=delta*CINEMA_CAMERA_SPEED*0.8f;
                }else{//prepare next update
                    Logger.log("Segment 1");
                    camPosition.set(9.81f, -6.81f, 32.43f);
                    camLookAt.set(8.85f, -6.70f, 32.16f);
                    cutsceneWorld.dialogue1 = "Ehm, hello? I'm in one of the rooms but I can't seem to...";
                    dialogSound = false;
                   segment = 1;
                }
            }
            else if (segment ==1){
                // The second shot starts at y -6.81 and stops at -3.85, which is 2.96 units at
                // 0.48 per unit of delta, about 6.2 units of summed delta.
                if(camPosition.y<-3.850){
                    camPosition.y+=delta*CINEMA_CAMERA_SPEED*0.4f;
                    camLookAt.y+=delta*CINEMA_CAMERA_SPEED*0.4f;
                    if(!dialogSound){
                        cutsceneWorld.sMgr.playSound("cs2b");
                        dialogSound = true;
                    }
                }else{
                    Logger.log("Segment 1"); //same scene as previous...
                    camPosition.set(8.51f, -5.42f, 23.10f);
                    camLookAt.set(7.93f, -5.25f, 23.90f);
                    cutsceneWorld.dialogue1 = "- Jade, is that you?";
                    dialogSound = false;
                    segment = 2;
                }
            }else if (segment ==2){
                if(camPosition.y < -0.90){
                    camPosition.y +=delta*CINEMA_CAMERA_SPEED*0.8f;
                    camLookAt.y +=delta*CINEMA_CAMERA_SPEED*0.8f;
                    if(!dialogSound){
                        cutsceneWorld.sMgr.playSound("cs2c");
                        dialogSound = true;
                    }
                }else{
                    Logger.log("Segment 1");
                    camPosition.set(9.81f, -6.81f, 32.43f);
                    camLookAt.set(8.85f, -6.70f, 32.16f);
                    cutsceneWorld.dialogue1 = "I'm... I'm not Jade... I'm...";
                    dialogSound = false;
                    segment = 3;
                }
            }else if (segment ==3){
                if(camPosition.y < -3.850){
                    camPosition.y +=delta*CINEMA_CAMERA_SPEED*0.6f;
                    camLookAt.y +=delta*CINEMA_CAMERA_SPEED*0.6f;
                    if(!dialogSound){
                        cutsceneWorld.sMgr.playSound("cs2d");
                        dialogSound = true;
                    }
                }else{
                    Logger.log("Segment 1");
                    camPosition.set(8.51f, -5.42f, 23.10f);
                    camLookAt.set(7.93f, -5.25f, 23.90f);
                    cutsceneWorld.dialogue1 = "- I can't believe they did this to you...";
                    // dialogSwitched is cleared here because segment 4 uses it to change the line
                    // once, when y passes -3.9 partway up the climb.
                    dialogSwitched = false;
                    dialogSound = false;
                    segment = 4;
                }
            }else if (segment ==4) {
                if(camPosition.y <-0.90){
                    camPosition.y +=delta*CINEMA_CAMERA_SPEED*0.55f;
                    camLookAt.y +=delta*CINEMA_CAMERA_SPEED*0.55f;
                    if(!dialogSound){
                        cutsceneWorld.sMgr.playSound("cs2e");
                        dialogSound = true;
                    }
                    // Changes only the on-screen text; the cs2e line that started this segment
                    // keeps playing.
                    if(camPosition.y>-3.9f&&!dialogSwitched){
                        cutsceneWorld.dialogue1 = "- Where exactly are you? What does the room look like?";
                        dialogSwitched = true;
                    }
                }else{
                    Logger.log("Segment 1");
                    camPosition.set(9.81f, -6.81f, 32.43f);
                    camLookAt.set(8.85f, -6.70f, 32.16f);

                    cutsceneWorld.dialogue1 = "My head... It's hurting....";
                    cutsceneWorld.dialogue2 = "";

                    // After clearRotation the two rotateY calls add up to a single turn about y of
                    // 1.6 - 3.85 = -2.25 radians.
                    cutsceneWorld.player.girl.clearRotation();//jade pose changing to show facing toward monitor
                    cutsceneWorld.player.girl.rotateY(1.6000003f);
                    cutsceneWorld.player.girl.rotateY(-3.85f);
                    cutsceneWorld.player.girl.getAnimationSequence().setClampingMode(1);
                    Animator.PlayOnce(cutsceneWorld.player.girl, "ache", cutsceneWorld.objects);

                    // This set overrides the position chosen a few lines earlier, so the other
                    // shot's coordinates are never shown at this point.
                    camPosition.set(-19.90f, -10.93f, 28.17f);
                    camLookAt.set(-19.02f, -10.50f, 27.99f);
                    dialogSwitched= false;
                    dialogSound= false;
                    dialogSwitched = false;
                    segment = 5;
                }
            }else if (segment ==5){
                // Moves from x -19.90 toward -6.0, 13.9 units at 1.08 per unit of delta, about
                // 12.9 units of summed delta. Meanwhile the look-at is pinned to the player
                // model's translation, offset by -23 on y.
                if(camPosition.x<-6.0f){
                    // cs2f needs both flags clear, so it plays only at the start of this segment,
                    // before the dialogSwitched reset below can set the flag.
                    if(!dialogSound&&!dialogSwitched){
                        cutsceneWorld.sMgr.playSound("cs2f");
                        dialogSound = true;
                    }
                    camPosition.x+=delta*CINEMA_CAMERA_SPEED*0.9f;
                    camPosition.z-=delta*CINEMA_CAMERA_SPEED*0.8f;
                    camLookAt.x = cutsceneWorld.player.girl.getTranslation().x;//follows player camera lookat
                    camLookAt.y = cutsceneWorld.player.girl.getTranslation().y-23;
                    camLookAt.z = cutsceneWorld.player.girl.getTranslation().z;

                    // Tested from highest x down, so only one band applies per update. Between -17
                    // and -15 the last branch reopens dialogSound once. That lets cs2g play after
                    // x passes -15, while dialogSwitched keeps cs2f from replaying.
                    if(camPosition.x>-9.0f){
                        cutsceneWorld.dialogue1 = "- ...Jade???";
                        cutsceneWorld.dialogue2 = "";
                    }else if(camPosition.x>-15.0f){
                        if(!dialogSound){
                            cutsceneWorld.sMgr.playSound("cs2g");
                            dialogSound = true;
                        }
                        cutsceneWorld.dialogue1 = "- Jade focus, try find the number of the room";
                        cutsceneWorld.dialogue2 = "  and then dial it on phone.";
                    }
                    else if(camPosition.x>-17.0f&&!dialogSwitched){
                        dialogSound= false;
                        dialogSwitched = true;
                    }
                }else{
                    Logger.log("Segment 1");
                    camPosition.set(3.99f, -9.43f, 12.00f);
                    camLookAt.set(3.49f, -8.89f, 12.67f);//turn around pose.. animation index used for measuring percentage thru animation
                    // Starts the manual reverse of the sit sequence 90 percent of the way through;
                    // segment 6 walks it down.
                    cutsceneAnimIndex = 0.9f;

                    cutsceneWorld.dialogue2 = "";
                    cutsceneWorld.dialogue1 = "Ahhrrgh....";

                    dialogSound = false;
                    segment = 6;
                }
            }else if (segment ==6){
              // The look-at sinks from y -8.89 to -9.9 at 0.24 per unit of delta. The pose index
              // instead drops a fixed 0.028 per update, not scaled by delta, so it takes about
              // (0.9 - 0.1) / 0.028, roughly 29 updates, whatever the frame rate.
              if(camLookAt.y>-9.9f){
                  if(!dialogSound){
                      cutsceneWorld.sMgr.playSound("cs2h");
                      dialogSound = true;
                  }
                  camLookAt.y-=(CINEMA_CAMERA_SPEED*0.2f)*delta;
                  if(cutsceneAnimIndex>0.1f){
                      cutsceneAnimIndex -=0.028f;
                      cutsceneWorld.player.girl.animate(cutsceneAnimIndex,cutsceneWorld.player.girl.getAnimationSequence().getSequence("sit"));
                  }
              }else{
                  dialogSound = false;

                  cutsceneWorld.room.transition(1);//change location to next room

                  cutsceneWorld.dialogue1 = "";
                  camPosition.set(9.04f, -10.36f, 30.47f);
                  camLookAt.set(8.23f, -9.86f, 30.15f);
                  Animator.PlayOnce(cutsceneWorld.player.girl, "sit", cutsceneWorld.objects);
                  dialogSound = false;
                  // On a skip the look-at is put at segment 7's end, so its closing steps (sounds
                  // unloaded, level timer started) run on the next update without the pan.
                  if(!skipping) {
                      segment = 7; //for common cases where person has not skipped
                  }
                  else{
                      camLookAt.x = 8.7f;
                      segment = 7;
                  }
              }
            }else if (segment ==7){ //slow paning segment that only happens if scene is allowed to play (useful for readability of cutscene dialogue)
                // The position is rewritten to the same fixed values on each update while the
                // look-at drifts 0.06 per unit of delta. Going from x 8.23 to 8.7 takes about 7.8
                // units of summed delta.
                if(camLookAt.x<8.7f){
                    camPosition.x = 9.04f;
                    camPosition.y = -10.36f;
                    camPosition.z = 30.47f;
                    camLookAt.x +=(CINEMA_CAMERA_SPEED*0.05f)*delta;
                    camLookAt.y -=(CINEMA_CAMERA_SPEED*0.05f)*delta;
                    camLookAt.z -=(CINEMA_CAMERA_SPEED*0.05f)*delta;

                }else{ //finish cutscene, return sounds and cutscene variables for next scene
                    cutsceneWorld.sMgr.unloadSound("cs2a");
                    cutsceneWorld.sMgr.unloadSound("cs2b");
                    cutsceneWorld.sMgr.unloadSound("cs2c");
                    cutsceneWorld.sMgr.unloadSound("cs2d");
                    cutsceneWorld.sMgr.unloadSound("cs2e");
                    cutsceneWorld.sMgr.unloadSound("cs2f");
                    cutsceneWorld.sMgr.unloadSound("cs2g");
                    cutsceneWorld.sMgr.unloadSound("cs2h");
                    // The level timer is started as the scene ends, so the room's repeating
                    // dialogue runs only after the cutscene is over.
                    cutsceneWorld.room.startLevelTimer("transOneDialogue", 2);//timer used to flag later event for level completion/triggering.. in this case starts repeating dialogue
                    cutsceneAnimIndex =0;
                    currentCutscene=-1;

                }
            }

        }

    }

    /**
     * Camera-led scene over five segments. Segment 0 orbits the model, then the location changes;
     * segments 1 to 3 fly past scene objects, and segment 4 watches the wake animation. A skip
     * during segment 0 finishes the whole scene at that segment's exit.
     */
    public void cutSceneThree(float delta) {

        if (!cutsceneSetup) {
            Logger.log("Setup");

            cutsceneWorld.player.girl.clearRotation();//jade starts by lying on floor.. followed up in update with ache animation
            cutsceneWorld.player.girl.clearTranslation();
            cutsceneWorld.player.girl.translate(2, 18, -6);
            cutsceneWorld.player.girl.rotateY(-1.5f);
            cutsceneWorld.player.girl.getAnimationSequence().setClampingMode(1);
            Animator.PlayOnce(cutsceneWorld.player.girl, "ache", cutsceneWorld.objects);
            // Only the position is set here. The look-at is assigned from the player model on
            // every segment 0 update, before update copies it to the camera.
            camPosition.set(8.44f, -9.45f, -30.87f);
            cutsceneWorld.world.getObjectByName("closet").setVisibility(false); //closet smashed
            cutsceneWorld.world.getObjectByName("closet_broken").setVisibility(true);//broken closet with jade inside
            cutsceneWorld.sMgr.loadSound("cs3");
            dialogSound = false;
            cutsceneSetup = true;

        } else {
            if(segment==0){

                // Moves from x 8.44 to -8 at 1.56 per unit of delta, 16.44 units in about 10.5
                // units of summed delta. The cs3 line and its text start once, after x drops below
                // 5.
                if(camPosition.x>-8.0f){
                    if(!dialogSound&&camPosition.x<5){
                        cutsceneWorld.sMgr.playSound("cs3");
                        cutsceneWorld.dialogue1 = "Ahrgh.... My head, I feel like it's bursting....";
                        dialogSound = true;
                    }
                    camPosition.x-=delta*CINEMA_CAMERA_SPEED*1.3f;
                    camPosition.z+=delta*CINEMA_CAMERA_SPEED*1.3f;
                    camLookAt.x = cutsceneWorld.player.girl.getTranslation().x;
                    camLookAt.y = cutsceneWorld.player.girl.getTranslation().y-23;
                    camLookAt.z = cutsceneWorld.player.girl.getTranslation().z;
                }else{
                    Logger.log("Segment 1");

                    cutsceneWorld.room.transition(2); //normal cluster of events for making scene transitions


                    cutsceneWorld.player.girl.clearRotation();//jade pose changed to lie down
                    cutsceneWorld.player.girl.clearTranslation();
                    cutsceneWorld.player.girl.translate(-9, 18.5f, -3);
                    cutsceneWorld.player.girl.rotateY(1.6f);
                    cutsceneWorld.player.girl.animate(0.0f,cutsceneWorld.player.girl.getAnimationSequence().getSequence("wake")); //same function to set up animation but without looping it after to get a static pose

                    camPosition.set(46.06f, -2.97f, -14.32f);
                    camLookAt.set(45.15f, -2.73f, -13.98f);
                    cutsceneWorld.dialogue1 = "";

                    // When skipping, the model is placed at its final position and the three scene
                    // props are hidden here. This matches what segment 4 does at the normal end,
                    // so segments 1 to 4 are skipped entirely.
                    if(!skipping){
                        segment=1;
                    }else{
                        cutsceneWorld.player.girl.clearRotation();
                        cutsceneWorld.player.girl.clearTranslation();
                        cutsceneWorld.player.girl.translate(-9, 24, -16);
                        //end cutscene by setting visibility of objects to false (so they dont play next time)
                        cutsceneWorld.world.getObjectByName("scientist").setVisibility(false);
                        cutsceneWorld.world.getObjectByName("projector").setVisibility(false);
                        cutsceneWorld.world.getObjectByName("computer_table").setVisibility(false);
                        cutsceneWorld.sMgr.unloadSound("cs3");

                        cutsceneAnimIndex =0;
                        currentCutscene=-1;
                    }
                }
            }else if (segment==1){
                // Moves from x 46.06 down to 23 at 2.28 per unit of delta, about 10.1 units of
                // summed delta. The look-at field is reassigned to the scientist object's
                // transformed centre on each update of this segment.
                if(camPosition.x>23){
                    camPosition.x-=delta*CINEMA_CAMERA_SPEED*1.9f;
                    camPosition.z-=delta*CINEMA_CAMERA_SPEED*1.7f;
                    camLookAt = cutsceneWorld.world.getObjectByName("scientist").getTransformedCenter();//move camera towards science board, follow it with look at
                }else{
                    // The exit sets both vectors to absolute values, so where the pan stopped has
                    // no effect on the next shot.
                    camPosition.set(4.84f, -10.71f, 23.40f);//fix pos
                    camLookAt.set(5.09f, -10.56f, 24.36f);//fix pos
                    segment=2;
                }
            }
            else if(segment ==2){
                // Rises from y -10.71 to -7 at 1.68 per unit of delta, about 2.2 units of summed
                // delta.
                if(camPosition.y<-7){
                    camLookAt.y+=(CINEMA_CAMERA_SPEED*1.4f)*delta;// move up through laser floor with look at and camera position
                    camPosition.y+=(CINEMA_CAMERA_SPEED*1.4f)*delta;

                }else{
                    camPosition.set(-22.91f, 12.5f, -10f);//set to detailed pose to display new object
                    camLookAt.set(-21.91f, 13f, -10f);
                    segment = 3;
                }
            }
            else if (segment ==3){
                // Moves along z from -10 to 9 at 1.74 per unit of delta, about 10.9 units of
                // summed delta.
                if(camPosition.z<9){
                    camLookAt.z+=(CINEMA_CAMERA_SPEED*1.45f)*delta;//approach cloning pod/tank
                    camPosition.z+=(CINEMA_CAMERA_SPEED*1.45f)*delta;
                }else{//reset to wake up anim
                    cutsceneWorld.player.girl.clearTranslation();
                    cutsceneWorld.player.girl.translate(-12, 18, -16);
                    Animator.PlayOnce(cutsceneWorld.player.girl, "wake", cutsceneWorld.objects);
                    camPosition.set(-11.43f, 3.00f, 16.16f);
                    camLookAt.set(-11.45f, 3.00f, 15.16f);
                    segment = 4;
                }
            }
            else if (segment==4){
                // Moves from z 16.16 to 20 at 0.6 per unit of delta while the wake animation
                // started at the end of segment 3 plays.
                if(camPosition.z<20){
                    camLookAt.z+=delta*CINEMA_CAMERA_SPEED*0.5f;
                    camPosition.z+=delta*CINEMA_CAMERA_SPEED*0.5f;
                }else{
                    cutsceneWorld.world.getObjectByName("scientist").setVisibility(false);//cleanup objects using visibility again
                    cutsceneWorld.world.getObjectByName("projector").setVisibility(false);
                    cutsceneWorld.world.getObjectByName("computer_table").setVisibility(false);
                    cutsceneWorld.sMgr.unloadSound("cs3");//unload scene sound
                    cutsceneAnimIndex =0;//reset anim index
                    currentCutscene=-1; //set cutscene to -1 to start cutscene return
                }

            }

        }

    }

    /**
     * Final story scene. It orbits the model, fades to black using a full-screen image, moves the
     * model to a new location and runs two fly-through shots. It then holds three timed text cards
     * and sets end, so the return goes to the menu.
     */
    public void cutSceneFour(float delta) {

        if (!cutsceneSetup) {
            Logger.log("Setup");

            cutsceneWorld.player.girl.clearRotation();//reset jade pose
            cutsceneWorld.player.girl.clearTranslation();
            cutsceneWorld.player.girl.translate(-17, 18, -18);
            Animator.Play(cutsceneWorld.player.girl, "stand", cutsceneWorld.objects);

            cutsceneWorld.dialogue1 = "I remember reading this file when I managed to";
            cutsceneWorld.dialogue2 = "escape the room... Procedure Delta....";

            cutsceneWorld.sMgr.loadSound("cs5a");
            cutsceneWorld.sMgr.loadSound("cs5b");
            cutsceneWorld.sMgr.loadSound("cs5c");
            dialogSound = false;
            dialogSwitched = false;
            // As in cutSceneThree, no look-at is set here because segment 0 copies it from the
            // player model on each update.
            camPosition.set(-29.62f, -6.13f, -28.58f);//hardcoded camera angle
            cutsceneSetup = true;

        }
        else {
            if(segment ==0){
                // Moves from x -29.62 to -17 at 0.72 per unit of delta, about 17.5 units of summed
                // delta. cs5a plays once x passes -28.5 and sets both flags.
                if(camPosition.x<-17.0f){
                    if(!dialogSound&&!dialogSwitched&&camPosition.x>-28.5f){
                        cutsceneWorld.sMgr.playSound("cs5a");
                        dialogSound = true;
                        dialogSwitched= true;
                    }
                    camPosition.x+=CINEMA_CAMERA_SPEED*delta*0.6f;//move camera around jade following her with look at position (set with jade offset)
                    camPosition.z-=CINEMA_CAMERA_SPEED*delta*0.5f;
                    camLookAt.x = cutsceneWorld.player.girl.getTranslation().x;
                    camLookAt.y = cutsceneWorld.player.girl.getTranslation().y-23;
                    camLookAt.z = cutsceneWorld.player.girl.getTranslation().z;

                    // Needs dialogSwitched still set by the cs5a branch, so cs5b can only follow
                    // cs5a. Clearing the flag here stops the block from repeating, and dialogSound
                    // stays true, which keeps cs5a from replaying.
                    if(camPosition.x>-24f&&dialogSwitched){
                        cutsceneWorld.dialogue1 = "That's complete memory erasure!... I can't";
                        cutsceneWorld.dialogue2 = "let them do it! I need to find a way out...";
                        cutsceneWorld.sMgr.playSound("cs5b");
                        dialogSwitched= false;
                    }
                }else{
                    Logger.log("Segment 1");
                    // The inventory image is resized to screenWidth by screenHeight at position
                    // 0,0 so it covers the view during the fade. The same image is reused for the
                    // black card in segments 5 to 8.
                    GUI.setImageTransparency("inv", -1, cutsceneWorld.images);//use inv hud element to cover whole screen and fade to black
                    GUI.setImagePosition("inv", false, 0,0, cutsceneWorld.images);
                    GUI.setImageSize("inv", false,cutsceneWorld.screenWidth,cutsceneWorld.screenHeight, cutsceneWorld.images);
                    GUI.switchImage("inv", true, cutsceneWorld.images);

                    cutsceneWorld.timer.start(); //timer used to set how long it takes to fade
                    cutsceneWorld.dialogue1 = "";
                    cutsceneWorld.dialogue2 = "";
                    dialogSound = false;
                    segment = 1;
                }
            }
            else if(segment==1){
                // Does nothing until the timer started at the end of segment 0 reaches 3. Only
                // then does the location change and the image get hidden.
                if(cutsceneWorld.timer.time >=3){
                    cutsceneWorld.timer.stop();
                    cutsceneWorld.room.transition(3); //standard transition to next location
                    cutsceneWorld.player.girl.clearRotation(); //pose adjust for next scene
                    cutsceneWorld.player.girl.clearTranslation();
                    cutsceneWorld.player.girl.translate(-14, 18, -24);
                    cutsceneWorld.player.girl.rotateY(-3f);

                    Animator.PlayOnce(cutsceneWorld.player.girl, "crouch", cutsceneWorld.objects);//hide in closet with such pose
                    camPosition.set(-12.61f, -1.36f, -8.58f); //hardcoded camera
                    camLookAt.set(-12.60f, -1.17f, -7.60f);

                    GUI.switchImage("inv", false, cutsceneWorld.images);//return from black

                    // Restarted here so that segment 2 measures the door delay from the moment the
                    // new shot appears.
                    cutsceneWorld.timer.start(); //timer used to time closing of door
                    segment = 2;
                }
            }
            else if (segment==2){
                // Moves from z -8.58 to -40 at 2.28 per unit of delta, 31.42 units in about 13.8
                // units of summed delta. The door animation and sound are tied to timer time above
                // 2.
                if(camPosition.z>-40){
                    camLookAt.z-=(CINEMA_CAMERA_SPEED*1.9f)*delta; //move into closet using same style
                    camPosition.z-=(CINEMA_CAMERA_SPEED*1.9f)*delta;

                    if(cutsceneWorld.timer.time > 2){//close door after a couple seconds with anim and other sound

                        Animator.PlayOnce(cutsceneWorld.world.getObjectByName("door"), "open", cutsceneWorld.objects);
                        cutsceneWorld.sMgr.playSound("closet");
                        cutsceneWorld.timer.stop();
                    }
                }else{
                    camPosition.set(-14.37f, 2.39f, -2.18f);//small closet coordinates for first person camera
                    camLookAt.set(-14.35f, 2.44f, -3.17f);
                    segment = 3;
                }
            }
            else if(segment ==3){
                // Rises from y 2.39 to 9.66 at 0.96 per unit of delta, about 7.6 units of summed
                // delta.
                if(camPosition.y<9.66f){
                    camLookAt.y+=(CINEMA_CAMERA_SPEED*0.8f)*delta;// move camera quickly up to show enemy
                    camPosition.y+=(CINEMA_CAMERA_SPEED*0.8f)*delta;
                }else{
                    // The soldier is shown and moved only at this exit, so it is in place before
                    // segment 4 moves the camera toward it.
                    cutsceneWorld.world.getObjectByName("soldier").setVisibility(true);//show soldier & set pos
                    cutsceneWorld.world.getObjectByName("soldier").clearTranslation();
                    cutsceneWorld.world.getObjectByName("soldier").translate(-16, 4, 32);
                    camPosition.set(13.60f, 9.95f, 13.97f);
                    camLookAt.set(12.60f, 9.95f, 13.97f);
                    segment = 4;
                }
            }
            else if (segment == 4){
                // Moves from z 13.97 to 23 at 1.92 per unit of delta, about 4.7 units of summed
                // delta.
                if(camPosition.z<23){
                    camLookAt.z+=(CINEMA_CAMERA_SPEED*1.6f)*delta;//move quickly toward the soldier
                    camPosition.z+=(CINEMA_CAMERA_SPEED*1.6f)*delta;
                }else{
                    cutsceneWorld.dialogue1 = "- Reporting from Level 7. Retrieving test";
                    cutsceneWorld.dialogue2 = "    subject 17 for Procedure Delta.";
                    camPosition.set(-9.33f, -4.02f, 5.75f);//quick slide to relevant part of scene
                    camLookAt.set(-9.45f, -3.89f, 6.74f);
                    dialogSound = false;
                    segment =5;
                }
            }
            else if (segment ==5) {
                // Slides from x -9.33 to -18 at 1.56 per unit of delta, about 5.6 units of summed
                // delta. skipCutscene can also jump here by setting x to exactly -18, which fails
                // the test at once.
                if(camPosition.x>-18f){
                   if(!dialogSound){
                       cutsceneWorld.sMgr.playSound("cs5c");
                       dialogSound = true;
                   }

                    camLookAt.x-=(CINEMA_CAMERA_SPEED*1.3f)*delta;//end of slide moving along the panels
                    camPosition.x-=(CINEMA_CAMERA_SPEED*1.3f)*delta;

                }else{
                    // The leading spaces in these lines offset the text horizontally wherever the
                    // dialogue is drawn.
                    cutsceneWorld.dialogue1 = "                TO BE CONTINUED...... ";
                    cutsceneWorld.dialogue2 ="";

                    GUI.switchImage("inv", true, cutsceneWorld.images);//fade to black over 5 secs where info displayed letting player know story continues
                    cutsceneWorld.timer.start();
                    dialogSound = false;
                    segment = 6;
                }
            }
            else if (segment ==6){
                // Segments 6 to 8 move nothing and depend only on the timer. The image shown in
                // segment 5 stays up throughout, and each wait ends when the timer passes its
                // threshold.
                if(cutsceneWorld.timer.time >5){
                    cutsceneWorld.dialogue1 = "Two months on and Jade is still prisoner at Dreadnaught Labs.";
                    cutsceneWorld.dialogue2 = "But how much does she remember about what's been happening to her?";
                    dialogSound = false;
                    cutsceneWorld.timer.stop();
                    segment = 7;
                }
            }
            else if (segment ==7){
                // In this segment dialogSound works as a "timer restarted" flag, so the wait is
                // counted from entry into segment 7 instead of from the stop in segment 6.
                if(!dialogSound){
                    cutsceneWorld.timer.start();
                    dialogSound = true;
                }
                if (cutsceneWorld.timer.time>8){
                    cutsceneWorld.dialogue1 = "                Watch the short film on:";
                    cutsceneWorld.dialogue2 ="                   Film.Example";
                    dialogSound = false;
                    cutsceneWorld.timer.start();
                    segment = 8;
                }
            }
            else if (segment ==8){
                if (cutsceneWorld.timer.time>=8){ //longer wait before leaving to the title sequence
                    cutsceneWorld.dialogue1 = "";
                    cutsceneWorld.dialogue2 ="";
                    cutsceneWorld.timer.stop();

                    // Points the camera at a fixed spot before the return; this is the last value
                    // the camera receives, because the next update's returnFromCutscene clears
                    // cutsceneSetup.
                    camPosition.set(0,-100,0);
                    camLookAt.set(0,-100,10);
                    GUI.switchImage("inv", false, cutsceneWorld.images);
                    Logger.log("About to leave");
                    cutsceneWorld.sMgr.unloadSound("cs5a");
                    cutsceneWorld.sMgr.unloadSound("cs5b");
                    cutsceneWorld.sMgr.unloadSound("cs5c");
                    // Setting end makes returnFromCutscene call rebootToMenu instead of
                    // startGameMode.
                    end = true;
                    cutsceneAnimIndex =0;
                    currentCutscene=-1;
                }
            }

        }

    }
    /**
     * Runs when an update finds currentCutscene at -1. It clears the scene id, segment and setup
     * flag, empties the text fields and room trigger, and puts the model back in the stand
     * animation with clamping mode 0. It then stops sound and either restarts game mode or, when
     * end is set, reboots to the menu. skipping is cleared on both paths.
     */
    public void returnFromCutscene(){
        cutsceneSetup = false;
        currentCutscene  = 0;
        segment  = 0;
        cutsceneWorld.description = "";
        cutsceneWorld.description2 = "";
        cutsceneWorld.spoken = "";
        dialogSwitched= false;
        cutsceneWorld.room.currentTrigger = "";
        cutsceneWorld.player.animation = 1;
        cutsceneWorld.player.girl.getAnimationSequence().setClampingMode(0);
        Animator.Play(cutsceneWorld.player.girl, "stand", cutsceneWorld.objects);
        cutsceneWorld.sMgr.stopSound();
        if(!end) {
            skipping = false;
               // The loading image raised by skipCutscene is hidden only on the game-mode path;
               // the reboot path leaves it to rebootToMenu.
               GUI.switchImage("loading", false, cutsceneWorld.images);
               cutsceneWorld.startGameMode();
        }else{ //special case if end has been reached
            Logger.log("About to reboot");
            skipping = false;

            cutsceneWorld.rebootToMenu();
        }
    }

    /**
     * Shows the loading image, sets skipping and clears the dialogue, then moves the current
     * scene's state so the next update reaches an exit. Trailer scenes, and ids without a branch
     * here, get only those first steps and keep playing.
     */
    public void skipCutscene() {



        GUI.switchImage("loading", true, cutsceneWorld.images);//loading image to prevent player accidently seeing room objects being manipulated during cutscene cancel
        skipping = true;
        cutsceneWorld.dialogue1 = "";
        cutsceneWorld.dialogue2 = "";
        // The opening scene is ended here directly: the model gets the pose from the end of
        // segment 1, the timer is stopped and the sounds are freed. The -1 id then makes the next
        // update return to the game.
        if(currentCutscene == STARTING_SCENE){
            cutsceneWorld.timer.stop();
            Logger.log("Returning");
            cutsceneWorld.player.girl.getAnimationSequence().setClampingMode(0);//get animation back to moving/dynamic
            cutsceneWorld.player.girl.clearRotation();//reset jade  rotation/translation
            cutsceneWorld.player.girl.clearTranslation();
            cutsceneWorld.player.girl.translate(-12, 18, -19);
            cutsceneWorld.sMgr.unloadSound("cs1a");//unload sounds for scene
            cutsceneWorld.sMgr.unloadSound("cs1b");
            cutsceneWorld.sMgr.unloadSound("cs1c");
            cutsceneWorld.sMgr.unloadSound("cs1d");
            cutsceneWorld.sMgr.unloadSound("cs1e");
            currentCutscene = -1;//return to actual game
        }else if(currentCutscene == TRANSITION_SCENE_ONE){
            // The look-at y of -12 is already below the segment 6 limit of -9.9. The next update
            // therefore takes segment 6's exit branch at once, and because skipping is true
            // segment 7 then ends the scene without its pan.
            if(segment < 6){//skip to segment 6 which is when player is pulled up
                segment = 6;
                camLookAt.set(3.49f, -12.00f, 12.67f);//fix camera to end of segment 6 pan
            }else{
                cutsceneWorld.sMgr.unloadSound("cs2a");
                cutsceneWorld.sMgr.unloadSound("cs2b");
                cutsceneWorld.sMgr.unloadSound("cs2c");
                cutsceneWorld.sMgr.unloadSound("cs2d");
                cutsceneWorld.sMgr.unloadSound("cs2e");
                cutsceneWorld.sMgr.unloadSound("cs2f");
                cutsceneWorld.sMgr.unloadSound("cs2g");
                cutsceneWorld.sMgr.unloadSound("cs2h");
                cutsceneWorld.room.startLevelTimer("transOneDialogue", 2);//need to make sure that timer is still running in room class so it knows to start repeating dialogue
                cutsceneAnimIndex =0;
                currentCutscene=-1;
            }
        }else if(currentCutscene == TRANSITION_SCENE_TWO){
            // x -8 is not greater than -8, so the next update takes segment 0's exit, where
            // skipping ends the scene. From any later segment the closing steps run here instead,
            // as in segment 4.
            if( segment == 0){
                camPosition.set(-8, -8, -30.87f);//set camera to segment end pose
            }else{
                cutsceneWorld.player.girl.getAnimationSequence().setClampingMode(0);//copy full end of cutscene
                cutsceneWorld.player.girl.clearRotation();
                cutsceneWorld.player.girl.clearTranslation();
                cutsceneWorld.player.girl.translate(-12, 18, -19);
                cutsceneWorld.world.getObjectByName("scientist").setVisibility(false);
                cutsceneWorld.world.getObjectByName("projector").setVisibility(false);
                cutsceneWorld.world.getObjectByName("computer_table").setVisibility(false);
                cutsceneWorld.sMgr.unloadSound("cs3");
                cutsceneAnimIndex =0;
                currentCutscene=-1;//return to actual game
            }
        }else if(currentCutscene == TRANSITION_SCENE_THREE){
            // Before the fade, this repeats segment 0's exit so that segment 1 waits for the
            // timer. From segments 1 to 5 it jumps to the end of the segment 5 slide. From segment
            // 6 onward nothing changes, so the timed cards still run to the end.
            if(segment<1){ //jump to fade
                GUI.setImageTransparency("inv", -1, cutsceneWorld.images);
                GUI.setImagePosition("inv", false, 0,0, cutsceneWorld.images);
                GUI.setImageSize("inv", false,cutsceneWorld.screenWidth,cutsceneWorld.screenHeight, cutsceneWorld.images);
                GUI.switchImage("inv", true, cutsceneWorld.images);
                cutsceneWorld.timer.start();
                segment = 1;
            }else if(segment < 6){
                camPosition.set(-18f, -4.02f, 5.75f);//set to segment 5 pose
                camLookAt.set(-18f, -3.89f, 6.74f);
                segment = 5;
            }
        }
    }
    /**
     * Short trailer shot under dimmer lighting. Setup hides four room objects and poses the model,
     * then one pan runs until camera x reaches 21 and the scene returns. The text is only shown,
     * no sound plays, and skipping changes nothing here.
     */
    public void cutSceneTrailerOne(float delta) {

        if (!cutsceneSetup) {
            Logger.log("Setup");

            cutsceneWorld.player.girl.clearRotation();//reset jade pose
            cutsceneWorld.player.girl.clearTranslation();
            cutsceneWorld.player.girl.translate(-5, 18, -6);
            cutsceneWorld.player.girl.rotateY(-1.5f);
            cutsceneWorld.player.girl.getAnimationSequence().setClampingMode(1);
            Animator.PlayOnce(cutsceneWorld.player.girl, "ache", cutsceneWorld.objects);//ache in corner with worse lighting
            Scene.findLight("PointLight1",cutsceneWorld.lights).setIntensity(72, 90, 84);
            camPosition.set(1.44f, -9.45f, -30.87f);
            cutsceneWorld.world.getObjectByName("closet").setVisibility(false);//stock objects setup
            cutsceneWorld.world.getObjectByName("closet_broken").setVisibility(false);
            cutsceneWorld.world.getObjectByName("panel").setVisibility(false);
            cutsceneWorld.world.getObjectByName("speaker").setVisibility(false);
            dialogSound = false;
            cutsceneSetup = true;

        }
        else {

            if(segment ==0){

                // Moves from x 1.44 to 21 at 1.32 per unit of delta, about 14.8 units of summed
                // delta. The starting x is already below 2, so the text is set on the first
                // update.
                if(camPosition.x<21){
                    if(!dialogSound&&camPosition.x<2){
                        cutsceneWorld.dialogue1 = "I think that if I try, if I could really concentrate";
                        cutsceneWorld.dialogue2 = "I can see things for what they really are....";
                        dialogSound = true;
                    }
                    camPosition.x+=delta*CINEMA_CAMERA_SPEED*1.1f;
                    camPosition.z+=delta*CINEMA_CAMERA_SPEED*1.4f;
                    camLookAt.x = cutsceneWorld.player.girl.getTranslation().x;
                    camLookAt.y = cutsceneWorld.player.girl.getTranslation().y-23;
                    camLookAt.z = cutsceneWorld.player.girl.getTranslation().z;
                }else{
                    cutsceneAnimIndex =0;
                    currentCutscene=-1;
                }


        }

    }

    }
    /**
     * Trailer shot without segments. Setup moves the ceiling and poses the model, then the camera
     * flies along z until it reaches 120, and the scene returns to the game.
     */
    public void cutSceneTrailerTwo(float delta) {

        if (!cutsceneSetup) {
            Logger.log("Setup");

            cutsceneWorld.player.girl.clearRotation();//reset jade pose
            cutsceneWorld.player.girl.clearTranslation();
            cutsceneWorld.player.girl.translate(-12, 18, -16);
            // clearTranslation before translate puts the ceiling at an absolute offset, so running
            // setup again cannot move it further.
            cutsceneWorld.world.getObjectByName("ceiling").clearTranslation();//move ceiling to give enough space
            cutsceneWorld.world.getObjectByName("ceiling").translate(0,-12,46);
            Animator.Play(cutsceneWorld.player.girl, "stand", cutsceneWorld.objects);
            camPosition.set(-11.43f, -1.85f, 16.16f);//fix pos
            camLookAt.set(-11.45f, -1.83f, 15.16f);
            Scene.findLight("PointLight1",cutsceneWorld.lights).setIntensity(72, 90, 84);
            dialogSound = false;
            cutsceneSetup = true;

        }
        else {

            // Moves from z 16.16 to 120 at 4.8 per unit of delta, about 21.6 units of summed
            // delta. The 4.0 literal makes the product a double, and the compound assignment
            // narrows it back to float.
            if(camPosition.z<120){
                camLookAt.z+=delta*CINEMA_CAMERA_SPEED*4.0;
                camPosition.z+=delta*CINEMA_CAMERA_SPEED*4.0;
                // Below z 40 the camera climbs at 1.2 per unit of delta, up to y 8. Past z 40 it
                // descends at 0.6. At exactly z 40 neither branch applies, so y holds for that
                // update.
                if(camPosition.z<40&&camPosition.y<8){
                    camLookAt.y+=delta*CINEMA_CAMERA_SPEED*1.0f;
                    camPosition.y+=delta*CINEMA_CAMERA_SPEED*1.0f;
                }else if (camPosition.z>40){
                    camLookAt.y-=delta*CINEMA_CAMERA_SPEED*0.5f;
                    camPosition.y-=delta*CINEMA_CAMERA_SPEED*0.5f;

                }
            }else{
                cutsceneAnimIndex =0;
                currentCutscene=-1;
            }


        }

    }

}
