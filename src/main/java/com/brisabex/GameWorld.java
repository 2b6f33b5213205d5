/*
 * Central controller for an Android 3D game built on jPCT. It owns the World, camera, fonts, HUD
 * hit rectangles and the current gameMode. Touch input goes through inputDown, inputUp and
 * inputMove, and each frame goes through update and drawWorld; all of them branch on gameMode and
 * hand work to the Level, Inventory, Menu or CutsceneMgr objects or to local handlers. setUpScreen
 * must run before setUpGui and loadWorld, because every size is scaled by screenType and the
 * bounds need screenWidth, screenHeight and the frame buffer. Recognised speech arrives through
 * setSpokenText and is matched by substring against hint names, inventory items or puzzle phrases,
 * with a random character line when nothing matches.
 */
package com.brisabex;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.bravirio.ae.Animator;
import com.bravirio.ae.EditorObject;
import com.bravirio.ae.GUI;
import com.bravirio.ae.ImageData;
import com.bravirio.ae.LightData;
import com.bravirio.ae.Scene;
import com.bravirio.ae.Trigger;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import glfont.GLFont;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

/**
 * Level, Inventory, Menu and CutsceneMgr all receive this instance, and most state here is public
 * and mutable, so a field changed in one place is visible to every holder of the instance.
 */
public class GameWorld {
	
	//~~~~~~~~~~~DEVICE SPECIFIC~~~~~~~~~~~~~~~~~~~~~
	
	//Game phases
	public static int GAME_MODE = 1;
	/**
	 * Mode ids are compared against gameMode with ==. gameMode starts at 0, which matches none of
	 * them, so until a mode is set the input and draw chains take no branch.
	 */
	public static int HINT_MODE = 2;
	public static int PUZZLE_MODE = 3;
	public static int INVENTORY_MODE = 4;
	public static int ITEM_MODE = 5;
	public static int DOCUMENT_MODE = 6;
	public static int CINEMA_MODE = 7;
	public static int MENU_MODE = 8;
	public static int CONTROLS_MODE = 9;
	public static int CREDITS_MODE = 10;
	public static int LOADING_MODE = 11;
	public static int PAUSE_MODE = 12;
	public static int RESUME_MODE = 13;
	public static int REBOOT_MODE = 14;
	public static int ALERT_MODE = 15;
	
	/**
	 * Scale factors that multiply pixel sizes and offsets. setScreenType picks one from the screen
	 * width; for example, SCREEN_XLAR turns a 50-pixel button into (int)(50*2.5) = 125.
	 */
	public static float SCREEN_SMALL = 1f;
	public static float SCREEN_MED = 1.3f;
	public static float SCREEN_LARGE = 1.7f;
	public static float SCREEN_XLAR = 2.5f;
	
	public float screenType = SCREEN_SMALL;
	
	public InputStream iStream = null;
	
	/**
	 * When false, the voice button rectangle is ignored in game and puzzle input, and
	 * setUpGuiIcons never turns the voice icon on.
	 */
	public boolean recognizerPresent = false;
	
	public boolean exit = false; //Tells the main view to exit
	
	/**
	 * Set by onMinimise and cleared by onResume, but only when a room exists.
	 */
	public boolean minimised = false;
	
	public boolean speechActivity = false;
	
	public boolean debugMode = false;
	
	//Display coordinates
	public int screenWidth;
	public int screenHeight;
	
	/**
	 * Set in setUpScreen and replaced on every drawWorld. Picking and texture pre-warming and
	 * unloading use this reference, so they need one to be set first.
	 */
	public FrameBuffer frameBuffer = null;
	public World world = null;
	
	public int fps = 0;
	
	public Paint paint; //Used to create Bitmaps for font textures
	//Fonts
	private GLFont glFont; //Used for in-game text
	private GLFont buttonFont; //Used for button graphics
	private GLFont menuFont; //Used for menu screen text
	private GLFont documentFont; //Used for reading document text
	private GLFont descFont; //Player description font
	
	/**
	 * Hit rectangles filled by setUpGui. Index 0 is voice; 1 toggles hints; 14 opens the
	 * inventory; 15 cycles the camera; 17 runs the debug test; 16 is the movement pad in game mode
	 * and the return area in item and document modes; 2 to 13 are pad direction cells; 18 is the
	 * lower-right arrow; 19 is the pause panel, with 20 and 21 as its exit and resume halves.
	 * Slots stay null until setUpGui runs.
	 */
	public Rect[] BUTTON_BOUNDS = new Rect[22];
	/**
	 * These start as empty (0,0,0,0) rectangles, and an empty Android Rect contains no point. Hint
	 * taps therefore do nothing until drawHints sizes the boxes around the drawn hint text.
	 */
	public Rect[] HINTS_BOUNDS = new Rect[3];
	
	public int documentStartX = 0;
	public int documentStartY = 0;
	
	public int descriptionStartX = 120; //Used to set a start X position for the description display strings
	public int descriptionStartY = 0;
	
	//~~~~~~~~~~~LEVEL~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	//Various game modifiers
	public Inventory inventory;
	public Level room;
	public Player player;
	public Menu gameMenu;
	
	public Vector<EditorObject> objects;
	public Vector<LightData> lights;
	public Vector<Trigger> triggers;
	
	private boolean displayHints = false;
	/**
	 * Latches once drawHints has copied the current thoughts into the captioner. It is cleared
	 * when hint mode is left or a hint is chosen, so the next hint screen reloads them.
	 */
	private boolean hintsSet = false;
	
	private Captioner captioner;
	/**
	 * Holds the literal text "null" until seeObjects first runs. checkSpeech matches spoken text
	 * against these entries.
	 */
	private String[] visibleObjects = {"null", "null", "null"}; //Stores objects in the room that have been successfully picked
	/**
	 * Matched with String.contains, so case matters and a word inside a longer one counts; for
	 * example, "get" is found inside "forget".
	 */
	private String[] actionWords = {"open", "check", "look",
			"try", "inspect", "see", "examine", "pick", "take",
			"grab", "get", "go", "collect", "show"};
	/**
	 * Matched the same substring way, but by checkUsageSpeech, against inventory item names.
	 */
	private String[] usageWords = {"use", "apply", "utilize", 
			"insert", "swipe", "enter", "place", "put"};
	
	//Auxiliary variables for picking
	public SimpleVector pickDirection = new SimpleVector(0,0,0); //Direction in 3D space
	private Object[] pickResults = null; //Used to record pick data
	public String pickedItemName = null; //Name of picked 3D object
	
	private float dt = 0;
	
	public Camera cam;
	
	public AssetManager assetManager;
	
	/**
	 * Touch-down position, or -1 while no finger is down. inputMove measures deltas from here, not
	 * from the previous move event.
	 */
	private float xpos = -1;
	private float ypos = -1;
	
	public float accelShake;
	public float accelYTilt;
	
	public boolean cinema_mode = false;
	
	
	
	public boolean touched = false;
	
	public boolean documentOn = false; //Used for document reading view
	
	public boolean puzzleView = false; //Used for general player puzzle view
	
	/**
	 * Current camera preset, from 1 to 3. cameraSwitch(true) advances it and wraps 3 back to 1.
	 */
	public int cameraView = 1;
	
	/**
	 * Last recognised speech text. It is drawn in game and puzzle modes and searched by the speech
	 * checks.
	 */
	public String spoken = "";
	public String description = "description"; //Player description
	public String description2 = "";
	public String frameRate = "";
	
	/**
	 * Set by the voice button, read through getSpeechFlag and cleared with resetSpeechFlag.
	 */
	public boolean launchSpeech = false;
	
	public String dialogue1 = "";
	public String dialogue2 = "";
	
	private String voiceTarget = null; //Auxiliary variables for voice functionality
	
	public CutsceneMgr cMgr;
	public SoundMgr sMgr;
	
	/**
	 * Last doPicking result; null after a miss or an engine exception.
	 */
	private Object3D pickedItem;
	
	/**
	 * loadMainMenu gives this a fresh vector before it loads, while loadWorld passes on the same
	 * vector without clearing it. GUI calls look up images by name in it.
	 */
	public Vector<ImageData> images = new Vector<ImageData>();

	/**
	 * True only between loadWorld and rebootToMenu. setSpokenText ignores recognised speech while
	 * it is false.
	 */
	public boolean sceneLoaded = false;
	
	/**
	 * Current mode id, taken from the constants above. Every input, update, draw and icon method
	 * branches on it.
	 */
	public int gameMode = 0;
	
	/**
	 * When true, update also asks the level to process accelerometer input each frame.
	 */
	public boolean registerAccel = false;
	
	public Timer timer;
	
	private Random randomGenerator;
	
	/**
	 * Set when a spoken command fully matches in checkSpeech or checkUsageSpeech. Only the
	 * constructor sets it back to false.
	 */
	public boolean hasVoiceBeenUsed;
	
	
	
////////////////////////////METHODS/////////////////////////////////  	
	
	public GameWorld(AssetManager am)
	{
		// Order matters. world must exist before the camera is taken from it. Menu and CutsceneMgr
		// receive this instance mid-construction, so any field they read that is assigned later
		// here, such as timer, is still at its default.
		this.assetManager = am;
		
		captioner = new Captioner();
		//Load the 3D engine
		 world = new World();
		 
		 gameMenu = new Menu(this);
		 
		 sceneLoaded = false;
		 
		 this.cam = world.getCamera();
		 // This is the starting camera position until cameraSwitch or setCamera moves the camera.
		 this.cam.setPosition(0, -100, 0);
		 
		 cMgr = new CutsceneMgr(this); //Load the Cutscene Manager
		 sMgr = new SoundMgr(assetManager);
		 
		 timer = new Timer();
		 randomGenerator = new Random();
		 
		 hasVoiceBeenUsed = false;
	}
	
	//Sets up bounds for GUI elements
	public void setUpScreen(int w, int h, FrameBuffer fb){
		// Must run before setUpGui and loadWorld. It stores the screen size and frame buffer,
		// picks screenType, derives the document and description text positions, and builds the
		// five fonts at sizes scaled by screenType.
		screenWidth = w;
		screenHeight = h;
		
		frameBuffer = fb;
		
		// screenType has to be set before any scaled size below is computed.
		setScreenType(screenWidth);
		
		//Set rectangle positioning
		if(screenWidth <=480) //Should refer to screen specs rather than values
		{
			//Set document positioning
			documentStartX = screenWidth/18;
			// Small screens place the document text from fixed margins. For 480x320,
			// documentStartX = 480/18 = 26 and documentStartY = (320-100-120)-10 = 90.
			documentStartY = (screenHeight-100-120) - 10;
			
		}
		else
		{
			// Larger screens place the text block relative to the centre. For 1920x1080 at 2.5, X
			// = 960-350 = 610 and Y = 540-150 = 390.
			documentStartX = screenWidth/2 - (int)(140f*screenType); //140 is a positioning fudge to for larger screens
			documentStartY = screenHeight/2 - (int)(60f*screenType); //60 is a positioning fudge to for larger screens
		}
		
		// At 2.5 this is 300. Puzzle and item modes use it as the x of the description lines; game
		// mode draws at fixed x positions instead.
		descriptionStartX = (int)(120f*screenType);
		
		// Each GLFont below is created right after the Paint is set to the size and typeface it
		// should use. The same Paint is then changed for the next font, so the order of these
		// calls decides each font's style. At 2.5 the sizes come out as 40, 125, 27, 37 and 40.
		paint = new Paint();
		 paint.setAntiAlias(true);
		 paint.setTypeface(Typeface.create((String)null, Typeface.NORMAL));
		 paint.setTextSize((int)(16*screenType));
		 
		 glFont = new GLFont(paint);
		 
		 paint.setTextSize((int)(50*screenType));
		 // Built with the extra string "+-TIC"; drawText uses this font only to draw "T" in debug
		 // mode.
		 buttonFont = new GLFont(paint, "+-TIC");
		 
		 paint.setTextSize((int)(11*screenType));
		 menuFont = new GLFont(paint);
		 
		 paint.setTypeface(Typeface.create((String)null, Typeface.BOLD_ITALIC));
		 paint.setTextSize((int)(15*screenType));
		 descFont = new GLFont(paint);
		 
		 paint.setTypeface(Typeface.SERIF);
		 paint.setTextSize((int)(16*screenType));
		 documentFont = new GLFont(paint);
		
		// Gives the captioner the same scale for placing hints.
		captioner.screenType = screenType;
	}
	
	/**
	 * Fills BUTTON_BOUNDS from screenWidth, screenHeight and screenType, so setUpScreen must have
	 * run first. For 1920x1080 at 2.5, [0] is the 125-pixel square at the top left. The top-right
	 * row runs [1] 1795-1920, [14] 1670-1795, [15] 1545-1670 and [17] 1420-1545, each 125 high.
	 */
	public void setUpGui(){
		BUTTON_BOUNDS[0] = new Rect(0,0,(int)(screenType*50f),(int)(screenType*50f)); //Implement a top HUD
		
		//Set up HUD button voice mode+ action boundaries
		BUTTON_BOUNDS[1] = new Rect(screenWidth-(int)(screenType*50f),0,screenWidth, (int)(screenType*50f)); //Implement a side HUD
		
		BUTTON_BOUNDS[14] = new Rect(screenWidth-(int)(screenType*100f),0,screenWidth-(int)(screenType*50f), (int)(screenType*50f)); //Implement a top HUD
		BUTTON_BOUNDS[15] = new Rect(screenWidth-(int)(150f*screenType),0,screenWidth-(int)(screenType*100f), (int)(screenType*50f)); //Implement a side HUD
		
		BUTTON_BOUNDS[17] = new Rect(screenWidth-(int)(200f*screenType),0,screenWidth-(int)(150f*screenType), (int)(screenType*50f)); //Implement a side HUD
				
		// [16] is the bottom-left square, (0,830)-(250,1080) at 2.5. The thumb-pad cells below all
		// lie inside it, so a press on a cell also counts as a press on the pad.
		BUTTON_BOUNDS[16] = new Rect(0,screenHeight-(int)(screenType*100f),(int)(screenType*100f),screenHeight); //Implement a side HUD
		// [18] at 1920x1080 and 2.5 is (1720,880)-(1845,1005), inset 75 pixels from the
		// bottom-right corner.
		BUTTON_BOUNDS[18] = new Rect(screenWidth-(int)(80f*screenType),screenHeight-(int)(80f*screenType),screenWidth-(int)(30f*screenType),screenHeight-(int)(30f*screenType));//Implement a side HUD
		
		//Pause rectangles
		BUTTON_BOUNDS[19] = new Rect(screenWidth/4,screenHeight/3,screenWidth/4 + screenWidth/2, screenHeight/3*2);
		// [19] is the centred panel from (w/4, h/3) to (3w/4, 2h/3). [20] and [21] split its lower
		// half into left and right buttons; at 1920x1080, [20] spans x 480-960 and [21] spans x
		// 960-1440, both from y 540 to 720. h/3*2 uses integer division first.
		BUTTON_BOUNDS[20] = new Rect(screenWidth/4,screenHeight/2,screenWidth/2, screenHeight/3*2);
		BUTTON_BOUNDS[21] = new Rect(screenWidth/2,screenHeight/2,screenWidth/4 + screenWidth/2, screenHeight/3*2);
			
		//Movement thumb pad direction boundaries
		BUTTON_BOUNDS[2] = new Rect((int)(80f*screenType),screenHeight-(int)(screenType*40f),(int)(screenType*100f), screenHeight);
		// The pad is a grid of 20-unit columns over the 100-unit [16] square. The bottom band
		// (last 40 units) holds [6],[5],[4],[3],[2] from left to right, and the top band (100 to
		// 60 units up) holds [13],[12],[11],[10],[9]. The middle band has only [8] across the
		// first two columns and [7] across the last two, so its centre cell has no direction. Each
		// index is later passed to orientPlayer as the direction code.
		BUTTON_BOUNDS[3] = new Rect((int)(screenType*60f),screenHeight-(int)(screenType*40f),(int)(80f*screenType), screenHeight);
		BUTTON_BOUNDS[4] = new Rect((int)(screenType*40f),screenHeight-(int)(screenType*40f),(int)(screenType*60f), screenHeight);
		BUTTON_BOUNDS[5] = new Rect((int)(20f*screenType),screenHeight-(int)(screenType*40f),(int)(screenType*40f), screenHeight);
		BUTTON_BOUNDS[6] = new Rect(0,screenHeight-(int)(screenType*40f),(int)(20f*screenType), screenHeight);
		BUTTON_BOUNDS[7] = new Rect((int)(screenType*60f),screenHeight-(int)(screenType*60f), (int)(screenType*100f), screenHeight-(int)(screenType*40f));
		BUTTON_BOUNDS[8] = new Rect(0,screenHeight-(int)(screenType*60f),(int)(screenType*40f), screenHeight-(int)(screenType*40f));
		BUTTON_BOUNDS[9] = new Rect((int)(80f*screenType),screenHeight-(int)(screenType*100f),(int)(screenType*100f), screenHeight-(int)(screenType*60f));
		BUTTON_BOUNDS[10] = new Rect((int)(screenType*60f),screenHeight-(int)(screenType*100f),(int)(80f*screenType), screenHeight-(int)(screenType*60f));
		BUTTON_BOUNDS[11] = new Rect((int)(screenType*40f),screenHeight-(int)(screenType*100f),(int)(screenType*60f), screenHeight-(int)(screenType*60f));
		BUTTON_BOUNDS[12] = new Rect((int)(20f*screenType),screenHeight-(int)(screenType*100f),(int)(screenType*40f), screenHeight-(int)(screenType*60f));
		BUTTON_BOUNDS[13] = new Rect(0,screenHeight-(int)(screenType*100f),(int)(20f*screenType), screenHeight-(int)(screenType*60f));
		
		//HINTS GUI
		HINTS_BOUNDS[0]= new Rect(0,0,0,0);
		// Each setUpGui call resets the hint boxes to empty; drawHints resizes them while hints
		// are shown.
		HINTS_BOUNDS[1] = new Rect(0,0,0,0);
		HINTS_BOUNDS[2] = new Rect(0,0,0,0);
	}
	  
////////////////////////////////	
//	Input methods
////////////////////////////////	 
	  
	public void inputDown(float xp, float yp){
		  
		// Stores the touch-down point for inputMove deltas before dispatching by mode. Modes
		// without a branch only record the point.
		xpos = xp;
		ypos = yp;
		  
		if (gameMode == GAME_MODE)
		{
			processInputDown((int)xp, (int)yp);
		}
		else if (gameMode == PUZZLE_MODE)
		{
			room.levelInputDown((int)xp, (int)yp);
		}
		else if (gameMode == ITEM_MODE)
		{
			
			// In item mode, a press inside [16] is forwarded as itemInputUp and any other press as
			// itemInputDown. inputUp does nothing in item mode, so both actions happen on press.
			if(BUTTON_BOUNDS[16].contains((int)xp, (int)yp))
			{
				inventory.itemInputUp((int)xp, (int)yp); 
			}
			else
			{
				inventory.itemInputDown((int)xp, (int)yp); //Pass to inventory switch
			}
		}
	  }
	  
	  public void inputUp(float xp, float yp){
		  
		  // Clears the touch-down point to -1 before dispatching the release by mode.
		  xpos = -1;
		  ypos = -1;
		  
		  if (gameMode == GAME_MODE)
		  {
			  processInputUp((int)xp, (int)yp);
		  }
		  else if (gameMode == HINT_MODE)
		  {
			  hintInputUp((int)xp, (int)yp);
		  }
		  else if (gameMode == ITEM_MODE)
		  {
			  //Item input is handled on input down
		  }
		  else if (gameMode == PUZZLE_MODE)
		  {
			  // In puzzle view, the voice button counts only when a recognizer exists. Any other
			  // release first picks the 3D object under the finger into room.focusItem (null on a
			  // miss) and then lets the level handle the release, so the level already sees the
			  // new focus.
			  if(BUTTON_BOUNDS[0].contains((int)xp, (int)yp) && recognizerPresent)
			  {
				  launchSpeech = true;
				  speechActivity = true;
			  }
			  else
			  {
				  room.focusItem = doPicking((int)xp, (int)yp);
				  room.levelInputUp((int)xp, (int)yp);
				  
			  }
		  }
		  else if (gameMode == DOCUMENT_MODE)
		  {
			  room.levelInputUp((int)xp, (int)yp);
		  }
		  else if (gameMode == INVENTORY_MODE)
		  {
			  inventory.inventoryInputUp((int)xp, (int)yp);// pass to inventory switch
		  }
		  else if (gameMode == MENU_MODE)
		  {
			  // The menu, controls, credits and alert screens all send releases to
			  // Menu.processMenuUp.
			  gameMenu.processMenuUp((int)xp, (int)yp); // pass to Menu switch
		  }
		  else if (gameMode == CONTROLS_MODE)
		  {
			  gameMenu.processMenuUp((int)xp, (int)yp); // pass to Menu switch
		  }
		  else if (gameMode == CREDITS_MODE)
		  {
			  gameMenu.processMenuUp((int)xp, (int)yp);// pass to Menu switch
		  }
		  else if (gameMode == PAUSE_MODE)
		  {
			  pauseInputUp((int)xp, (int)yp); // Process the pause screen buttons
		  }
		  else if (gameMode == ALERT_MODE)
		  {
			  gameMenu.processMenuUp((int)xp, (int)yp);// pass to Menu switch
		  }
	  }
	  
	  public void inputMove(float xp, float yp){
		  
		  // Deltas are measured from the touch-down point, not from the last move. A press at
		  // (100,200) followed by moves to (130,190) and (140,190) gives (30,-10) and then
		  // (40,-10). With no finger down, xpos is -1, so xd becomes xp+1.
		  float xd = xp - xpos; // Delta x and y for rotations of things
		  float yd = yp - ypos;
		  
		  if(gameMode == PUZZLE_MODE)
		  {
			  room.levelInputMove((int)xd, (int)yd);
		  }
		  else if (gameMode == ITEM_MODE) //This is to prevent the user rotating the image when they touch the return button
		  {
			  if(!BUTTON_BOUNDS[16].contains((int)xp, (int)yp))
			  {
				  inventory.itemInputMove((int)xd, (int)yd);
			  }
		  }
		  else if (gameMode == CONTROLS_MODE)
		  {
			  //This is to stop the menu moving when the return buttons are pressed and dragged.
			  if(!gameMenu.RETURN_BUTTON.contains((int)xp, (int)yp) && !gameMenu.ARROW_BUTTON.contains((int)xp, (int)yp))
			  {
				  gameMenu.processMenuMove((int)xd, (int)yd);
			  }
		  }
		  else if (gameMode == DOCUMENT_MODE)
		  {
			  // Drags that are inside the return area [16] or the arrow [18] do not scroll the
			  // document.
			  if(!BUTTON_BOUNDS[16].contains((int)xp, (int)yp) && !BUTTON_BOUNDS[18].contains((int)xp, (int)yp))
			  {
				  room.levelDocumentMove((int)xd, (int)yd);
			  }
		  }
	  }
	  
////////////////////////////////	
//	Update and draw methods
////////////////////////////////	  
	  
	  
	  //Updates all 3D and Timer aspects of the game
	  public void update(float d) 
	  {
		  // Per-frame step that passes the elapsed d unchanged to the cutscene, menu, player and
		  // level updates. The final else covers every other mode, including 0 before any mode is
		  // set. It uses player and room from loadWorld unless the mode is RESUME_MODE with no
		  // room.
		  if(gameMode == CINEMA_MODE)
		  	{
			  cMgr.update(d);	
		  	}
		  else if(gameMode == MENU_MODE || gameMode == CONTROLS_MODE || gameMode == CREDITS_MODE || gameMode == LOADING_MODE)
		  {
			  gameMenu.updateControlScreens(d);
		  }
		  else if (gameMode == REBOOT_MODE)
		  {
			  //Do nothing, we only want to clear all resources and not load any new ones.
		  }
		  else if(gameMode == ALERT_MODE)
		  {
			  //Do nothing as we're only showing the alert screen
		  }
		  else
		  {
			  if(gameMode == RESUME_MODE && room == null) //This is to check if there is any recovery required from the Android OS
			  {
				  
			  }
			  else
			  {
				player.movePlayer(d);
			    room.update(d); //This does 3D object trigger checking, animations and player status
				
				//Process accelerometer input
				if(registerAccel)
				{
					room.processAcceleration();
				}
			  }
		  }
		  
		  // After the mode step, gameplay, cutscene and puzzle modes re-enable the Animator
		  // whenever the player's animation code is above 0. The input handlers set 1 with "stand"
		  // and 2 with "walk".
		  if(gameMode == GAME_MODE || gameMode == CINEMA_MODE || gameMode == PUZZLE_MODE)
		  {
			  if(player.animation > 0)
			  {
				  Animator.EnableAnimations();
			  }
		  }
	  }
	  
	  //Draws 3d objects and GUI overlays 
	  public void drawWorld(FrameBuffer fb)
	  {
		  // Draw order sets the layering: the 3D scene first, then GUI images, then text, so text
		  // lands on top of HUD images.
		  this.frameBuffer = fb;
		  //Draw the 3D objects
		  world.renderScene(fb);
		  world.draw(fb);
		  
		  //Draw the GUI overlays
		  GUI.displayGUI(fb);
		  
		  drawText(fb);
	  }
	  
	  //Draws all in-game text
	  public void drawText(FrameBuffer fb)
	  {
		  // Text y positions count up from the bottom using fb.getHeight(). At height 1080 and
		  // 2.5, the spoken line sits at 955 and the two description lines at 1005 and 1055. Modes
		  // without a branch draw no text.
		  if(gameMode == GAME_MODE)
		  {
			  // Game mode uses the fixed x positions 110 and 120, whereas puzzle mode scales its x
			  // positions by screenType.
			  glFont.blitString(fb, spoken, 110, fb.getHeight() - (int)(50f*screenType), 10, RGBColor.WHITE);
			  descFont.blitString(fb, description, 120, fb.getHeight() - (int)(30f*screenType), 10, RGBColor.WHITE);
			  descFont.blitString(fb, description2, 120, fb.getHeight() - (int)(10f*screenType), 10, RGBColor.WHITE);
			  
			  if(debugMode)
			  {
				  //Display logswitch button
				  //Display frame count
				  buttonFont.blitString(fb, "T", fb.getWidth() - 210, 40, 10, RGBColor.WHITE);
				  glFont.blitString(fb, "FPS: "+fps, fb.getWidth() - 100, 80, 10, RGBColor.WHITE);
			  }
		  }
		  else if(gameMode == PUZZLE_MODE)
		  {
			  glFont.blitString(fb, spoken, (int)(100f*screenType), fb.getHeight() - (int)(50f*screenType), 10, RGBColor.WHITE);
			  descFont.blitString(fb, description, descriptionStartX, fb.getHeight() - (int)(30f*screenType), 10, RGBColor.WHITE);
			  descFont.blitString(fb, description2, descriptionStartX, fb.getHeight() - (int)(10f*screenType), 10, RGBColor.WHITE);
			  
			  if(debugMode)
			  {
				  glFont.blitString(fb, "FPS: "+fps, fb.getWidth() - 100, 80, 10, RGBColor.WHITE);
			  }
		  }
		  else if(gameMode == DOCUMENT_MODE)
		  {
			  // Needs room.documentLines to hold at least six entries. The lines are 20*screenType
			  // apart, starting at documentStartY.
			  documentFont.blitString(fb, room.documentLines[0], documentStartX, documentStartY, 10, RGBColor.WHITE);
			  documentFont.blitString(fb, room.documentLines[1], documentStartX, documentStartY + (int)(20f*screenType), 10, RGBColor.WHITE);
			  documentFont.blitString(fb, room.documentLines[2], documentStartX, documentStartY + (int)(40f*screenType), 10, RGBColor.WHITE);
			  documentFont.blitString(fb, room.documentLines[3], documentStartX, documentStartY + (int)(60f*screenType), 10, RGBColor.WHITE);
			  documentFont.blitString(fb, room.documentLines[4], documentStartX, documentStartY + (int)(80f*screenType), 10, RGBColor.WHITE);
			  documentFont.blitString(fb, room.documentLines[5], documentStartX, documentStartY + (int)(100f*screenType), 10, RGBColor.WHITE);
		  }
		  else if(gameMode == HINT_MODE)
		  {
			  drawHints(fb);
		  }
		  else if(gameMode == ITEM_MODE)//INSPECTION ITEM MODE
		  {
			  descFont.blitString(fb, description, descriptionStartX, fb.getHeight() - (int)(35f*screenType), 10, RGBColor.WHITE);
			  descFont.blitString(fb, description2, descriptionStartX, fb.getHeight() - (int)(20f*screenType), 10, RGBColor.WHITE);
		  }
		  else if(gameMode == CINEMA_MODE)
		  {
			  
			  glFont.blitString(fb, dialogue1, 5, fb.getHeight() - (int)(35f*screenType), 30, RGBColor.WHITE);
			  glFont.blitString(fb, dialogue2, 5, fb.getHeight() - (int)(20f*screenType), 30, RGBColor.WHITE);
			  
			  if(debugMode)
			  {
				  glFont.blitString(fb, "FPS: "+fps, fb.getWidth() - 100, 80, 10, RGBColor.WHITE);
			  }
		  	}
		  else if(gameMode == CONTROLS_MODE)
		  {
			  // Page 1 draws controlLines 4 to 9, one controlYIncrement apart. x alternates
			  // between controlStartX and controlStartXIncremented, and every line is shifted down
			  // by controlYHalfIncrement.
			  if (gameMenu.displayLines && gameMenu.activeControlPage ==1)
			  {
				  
				  menuFont.blitString(fb, gameMenu.controlLines[4], gameMenu.controlStartX, gameMenu.controlStartY + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[5], gameMenu.controlStartXIncremented, gameMenu.controlStartY + gameMenu.controlYIncrement + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[6], gameMenu.controlStartX, gameMenu.controlStartY + gameMenu.controlYIncrement*2+ gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[7], gameMenu.controlStartXIncremented, gameMenu.controlStartY + gameMenu.controlYIncrement*3+ gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[8], gameMenu.controlStartX, gameMenu.controlStartY + gameMenu.controlYIncrement*4+ gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[9], gameMenu.controlStartXIncremented, gameMenu.controlStartY + gameMenu.controlYIncrement*5+ gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
			  }
			  else if (gameMenu.displayLines && gameMenu.activeControlPage ==2)
			  {
				  menuFont.blitString(fb, gameMenu.controlLines[0], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*5 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[1], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*4, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[2], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*4 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[3], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*3, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[4], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*3 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[5], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*2, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[6], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*2 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[7], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[8], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[9], gameMenu.controlStartXIncremented, gameMenu.controlStartY, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[10], gameMenu.controlStartXIncremented, gameMenu.controlStartY + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[11], gameMenu.controlStartXIncremented, gameMenu.controlStartY+ gameMenu.controlYIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[12], gameMenu.controlStartXIncremented, gameMenu.controlStartY+ gameMenu.controlYIncrement + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[13], gameMenu.controlStartXIncremented, gameMenu.controlStartY + gameMenu.controlYIncrement*2, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[14], gameMenu.controlStartXIncremented, gameMenu.controlStartY+ gameMenu.controlYIncrement*2 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[15], gameMenu.controlStartXIncremented, gameMenu.controlStartY + gameMenu.controlYIncrement*3, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[16], gameMenu.controlStartXIncremented, gameMenu.controlStartY+ gameMenu.controlYIncrement*3 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[17], gameMenu.controlStartXIncremented, gameMenu.controlStartY + gameMenu.controlYIncrement*4, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[18], gameMenu.controlStartXIncremented, gameMenu.controlStartY+ gameMenu.controlYIncrement*4 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
				  menuFont.blitString(fb, gameMenu.controlLines[19], gameMenu.controlStartXIncremented, gameMenu.controlStartY + gameMenu.controlYIncrement*5, 10, RGBColor.WHITE);
				  
			  }
		  }
		  else if(gameMode == CREDITS_MODE)
		  {
			  menuFont.blitString(fb, gameMenu.controlLines[0], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*5, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[1], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*5 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[2], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*4, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[3], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*4 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[4], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*3, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[5], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*3 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[6], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*2, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[7], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement*2 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[8], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[9], gameMenu.controlStartXIncremented, gameMenu.controlStartY - gameMenu.controlYIncrement + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[10], gameMenu.controlStartXIncremented, gameMenu.controlStartY, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[11], gameMenu.controlStartXIncremented, gameMenu.controlStartY + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[12], gameMenu.controlStartXIncremented, gameMenu.controlStartY+ gameMenu.controlYIncrement, 10, RGBColor.WHITE);
			  menuFont.blitString(fb, gameMenu.controlLines[13], gameMenu.controlStartXIncremented, gameMenu.controlStartY+ gameMenu.controlYIncrement + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
		  }
		  else if (gameMode == LOADING_MODE || gameMode == REBOOT_MODE)
		  {
			  
		  }
		  else if (gameMode == ALERT_MODE)
		  {
			  // The three alert lines start 140*screenType left of the horizontal centre,
			  // 15*screenType apart downward from mid-height.
			  descFont.blitString(fb, gameMenu.alertMessage1, (int)(screenWidth/2 - 140f*screenType), fb.getHeight()/2 , 10, RGBColor.WHITE);
			  descFont.blitString(fb, gameMenu.alertMessage2, (int)(screenWidth/2 - 140f*screenType), fb.getHeight()/2 + (int)(15f*screenType), 10, RGBColor.WHITE);
			  descFont.blitString(fb, gameMenu.alertMessage3, (int)(screenWidth/2 - 140f*screenType), fb.getHeight()/2 + (int)(30f*screenType), 10, RGBColor.WHITE);
		  }
		  else if (gameMode == INVENTORY_MODE)
		  {
			  // screenWidth/10*3 is integer arithmetic: 1920 gives 576 and 1000 gives 300.
			  descFont.blitString(fb, inventory.inventoryDesc1, screenWidth/10*3, gameMenu.controlStartY - gameMenu.controlYIncrement*5, 10, RGBColor.WHITE);
			  descFont.blitString(fb, inventory.inventoryDesc2, screenWidth/10*3, gameMenu.controlStartY - gameMenu.controlYIncrement*5 + gameMenu.controlYHalfIncrement, 10, RGBColor.WHITE);
		  }

	  }
	  
	  /**
	   * Stores recognised speech for display. Once a room scene is loaded, it also checks the
	   * text: game mode matches against hint names; puzzle mode matches against the level's key
	   * phrases when the puzzle is a voice puzzle, otherwise against inventory items. Other modes
	   * only keep the text.
	   */
	  public void setSpokenText(String s)
	  {
		  spoken = s;
		  
		  if (sceneLoaded)
		  {
			  if(gameMode == GAME_MODE)
			  {
				checkSpeech();
			  }
			  else if(gameMode == PUZZLE_MODE)
			  {
				  if(room != null && room.voicePuzzle)
				  {
					  checkPuzzleSpeech();
				  }
				  else
				  {
					  checkUsageSpeech();
				  }
			  }
		  }
	  }

	  public void resetSpeechFlag()
	  {
		  launchSpeech = false;
	  }
	  public boolean getSpeechFlag(){
		  return launchSpeech;
	  }
	  
	  /**
	   * Builds the menu scene and is also the last step of rebootToMenu. It sets the texture
	   * default, pre-warms the texture manager against frameBuffer (so setUpScreen must have
	   * supplied one) and creates fresh light, trigger and image vectors. It then loads the
	   * serialized scene into world before the Menu sets itself up.
	   */
	  public void loadMainMenu()
	  {
		  //////// Textures //////////
		  
		  Texture.defaultTo4bpp(true);
		  TextureManager.getInstance().preWarm(frameBuffer);
		  
		
		  Logger.log("About to read Menu text file");
		  
		  lights = new Vector<LightData>();
		  triggers = new Vector<Trigger>();
		  images = new Vector<ImageData>();
		  // objects is passed in and replaced by the loader's return value; the other vectors are
		  // the new ones created just above.
		  objects = Scene.loadSerializedLevel("aMenu.txt", objects, lights, triggers, images, world, assetManager);
		  
		  gameMenu.loadMenu();
		  
		  MemoryHelper.compact();
	  }
	  
	  //Instantiate the room level environment
	  public void loadWorld()
	  {
		  // Order matters. HUD rectangles come first, because Inventory.setUpGui below reads
		  // BUTTON_BOUNDS 14, 17 and 16. The scene must load before Player looks up the "girl"
		  // object, and Level and Inventory exist before room.loadLevel runs.
		  setUpGui();
		  
		  Texture.defaultTo4bpp(true);
		  TextureManager.getInstance().preWarm(frameBuffer);
		  
		  Logger.log("About to reade scene text file");
		  
		  lights = new Vector<LightData>();
		  triggers = new Vector<Trigger>();
		  objects = Scene.loadSerializedLevel("aRoomRedux6.txt", objects, lights, triggers, images, world, assetManager);
		  
		  player = new Player(world.getObjectByName("girl"));
		  
		  room = new Level(this, player);
		  
		  inventory = new Inventory(this, screenWidth, screenHeight);
		  inventory.setUpGui(BUTTON_BOUNDS[14], BUTTON_BOUNDS[17], BUTTON_BOUNDS[16]);
		  
		  room.loadLevel();
		  
		  world.setAmbientLight(175, 165, 155);
		  
			//Flag for a level loaded
			  
		  sceneLoaded = true;
		  
		  MemoryHelper.compact();
		  
		  // Hides the loading overlay after the room, player and inventory are in place.
		  GUI.switchImage("loading", false, images);
		  
	  }
	  
	  /**
	   * Moves the HUD from its loading layout into play. It places and sizes the pad, return and
	   * finger images in the lower left, matches the top-row icon images to their BUTTON_BOUNDS
	   * rectangles, then switches to GAME_MODE before setUpGuiIcons, which reads gameMode. It
	   * needs setUpGui and loadWorld to have run, since it reads the bounds and room.
	   */
	  public void startGameMode(){
		  
		  GUI.setImagePosition("thumb", false, (int)(10f*screenType), screenHeight-(int)(90f*screenType), images);
		  GUI.setImagePosition("return", false, (int)(0f*screenType), screenHeight-(int)(100f*screenType), images);
		  GUI.setImagePosition("finger", false, (int)(30f*screenType), screenHeight-(int)(170f*screenType), images);
		  
		  GUI.setImageSize("thumb", false, (int)(80f*screenType), (int)(80f*screenType), images);
		  GUI.setImageSize("return", false, (int)(100f*screenType), (int)(100f*screenType), images);
		  GUI.setImageSize("finger", false, (int)(70f*screenType), (int)(70f*screenType), images);
		  
		  
		  
		  GUI.setImagePosition("camera", false, BUTTON_BOUNDS[15].left, 0, images);
		  GUI.setImagePosition("voice", false, BUTTON_BOUNDS[0].left, 0, images);
		  GUI.setImagePosition("box", false, BUTTON_BOUNDS[14].left, 0, images);
		  GUI.setImagePosition("hand", false, BUTTON_BOUNDS[1].left, 0, images);
		  
		  GUI.setImageSize("camera", false, BUTTON_BOUNDS[15].width(), BUTTON_BOUNDS[15].height(), images);
		  GUI.setImageSize("voice", false, BUTTON_BOUNDS[0].width(), BUTTON_BOUNDS[0].height(), images);
		  GUI.setImageSize("box", false, BUTTON_BOUNDS[14].width(), BUTTON_BOUNDS[14].height(), images);
		  GUI.setImageSize("hand", false, BUTTON_BOUNDS[1].width(), BUTTON_BOUNDS[1].height(), images);
		  
		  GUI.setImagePosition("arrow", false, BUTTON_BOUNDS[18].left, 0, images);
		  GUI.setImageSize("arrow", false, BUTTON_BOUNDS[18].width(), BUTTON_BOUNDS[1].height(), images);
		  
		  gameMode = GAME_MODE;
		  
		  setUpGuiIcons();
		  
		  room.voicePuzzle = false;
		  
		  // false reapplies the current camera preset without advancing it.
		  cameraSwitch(false);
		  
		  spoken = "";
		  description = "";
		  description2 = "";
		  dialogue1 = "";
		  dialogue2 = "";
	  }
	  
	
	
	  
	  /**
	   * Checks the HUD buttons in a fixed order and acts on the first one that contains the
	   * release point: voice, hint toggle, movement pad, camera, debug test, inventory. inputUp
	   * calls it in GAME_MODE.
	   */
	  public void processInputUp(int x, int y)
		{
			//Process input up coordinates versus icons for GUI
			if(BUTTON_BOUNDS[0].contains(x, y) && recognizerPresent) //Active speech button 
			{
				launchSpeech = true;
				
			}
			else if(BUTTON_BOUNDS[1].contains(x, y))
			{
				if (gameMode != HINT_MODE)
				{
					gameMode = HINT_MODE;
					// Entering hints stops walking. The direction is zeroed, the loop sound is
					// stopped, and "stand" is played unless the player is already on code 1.
					player.directionVector.set(0, 0, 0);
					sMgr.stopLoopSound();
					if(player.animation != 1)
					{
						player.animation = 1;
						Animator.Play(world.getObjectByName("girl"), "stand",objects); 
					}
					setUpGuiIcons();
				}
				else
				{
					gameMode = GAME_MODE;
					hintsSet = false; //Reset the hints display
					if(player.animation != 1)
					{
						player.animation = 1;
						Animator.Play(world.getObjectByName("girl"), "stand",objects); 
					}
					setUpGuiIcons();
				}
			}
			else if(BUTTON_BOUNDS[16].contains(x, y))
			{
				// Releasing on the pad stops movement the same way and puts the thumb image back
				// at the rest position that startGameMode uses.
				player.directionVector.set(0, 0, 0);
				sMgr.stopLoopSound();
				if(player.animation != 1)
				{
					player.animation = 1;
					Animator.Play(world.getObjectByName("girl"), "stand",objects); 
				}
				GUI.setImagePosition("thumb", true, (int)(10f*screenType), screenHeight-(int)(90f*screenType), images);
			}
			else if(BUTTON_BOUNDS[15].contains(x, y))
			{
				cameraSwitch(true);
			}
			else if(BUTTON_BOUNDS[17].contains(x, y))
			{
				// Runs only in debug mode; otherwise the tap is ignored.
				if(this.debugMode)
				{
					testFunction();
				}
			}
			else if(BUTTON_BOUNDS[14].contains(x, y))
			{
				// The inventory opens only from game mode; it is shown before the mode switch.
				if(gameMode == GAME_MODE)
				{
					inventory.displayInventory();
					gameMode = INVENTORY_MODE;
					Logger.log("Game Mode: "+gameMode);
				}
			}
		}
	  
	  /**
	   * inputDown calls this in game mode. The pad check and the direction check are separate ifs.
	   * A press on a direction cell both starts walking and orients the player, while a press on
	   * the middle band's centre cell starts walking without reorienting.
	   */
	  public void processInputDown(int dx, int dy)
		{	
			if(gameMode == GAME_MODE)
			{
				if(BUTTON_BOUNDS[16].contains(dx, dy)) //Movement thumb pad
				{
		    		touched = true;
		    		// The check for code 2 keeps repeated presses from restarting the walk
		    		// animation and its loop sound.
		    		if(player.animation != 2)
		    		{
		    			player.animation = 2;
		    			
		    			Animator.Play(world.getObjectByName("girl"), "walk",objects); 
		    			sMgr.playLoopSound("walk"); 
					}
				}
				
				if(BUTTON_BOUNDS[2].contains(dx, dy))
				{
					// The cell index is passed with cameraView as the direction, and the thumb
					// image is nudged toward the pressed cell; the other cells follow the same
					// pattern.
					player.orientPlayer(cameraView, 2);
	    			GUI.setImagePosition("thumb", true, (int)(20f*screenType), screenHeight-(int)(80f*screenType), images);
				}
				else if(BUTTON_BOUNDS[3].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 3);
	    			GUI.setImagePosition("thumb", true, (int)(20f*screenType), screenHeight-(int)(80f*screenType), images);
				}
				else if(BUTTON_BOUNDS[4].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 4);
	    			GUI.setImagePosition("thumb", true, (int)(10f*screenType), screenHeight-(int)(80f*screenType), images);
				}
				else if(BUTTON_BOUNDS[5].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 5);
	    			GUI.setImagePosition("thumb", true, 0, screenHeight-(int)(80f*screenType), images);
				}
				else if(BUTTON_BOUNDS[6].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 6);
	    			GUI.setImagePosition("thumb", true, 0, screenHeight-(int)(80f*screenType), images);
				}
				else if(BUTTON_BOUNDS[7].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 7);
	    			GUI.setImagePosition("thumb", true, (int)(20f*screenType), screenHeight-(int)(90f*screenType), images);
				}
				else if(BUTTON_BOUNDS[8].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 8);
	    			GUI.setImagePosition("thumb", true, 0, screenHeight-(int)(90f*screenType), images);
				}
				else if(BUTTON_BOUNDS[9].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 9);
	    			GUI.setImagePosition("thumb", true, (int)(20f*screenType), screenHeight-(int)(100f*screenType), images);
				}
				else if(BUTTON_BOUNDS[10].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 10);
	    			GUI.setImagePosition("thumb", true, (int)(20f*screenType), screenHeight-(int)(100f*screenType), images);
				}
				else if(BUTTON_BOUNDS[11].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 11);
	    			GUI.setImagePosition("thumb", true, (int)(10f*screenType), screenHeight-(int)(100f*screenType), images);
				}
				else if(BUTTON_BOUNDS[12].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 12);
	    			GUI.setImagePosition("thumb", true, 0, screenHeight-(int)(100f*screenType), images);
				}
				else if(BUTTON_BOUNDS[13].contains(dx, dy))
				{
					player.orientPlayer(cameraView, 13);
	    			GUI.setImagePosition("thumb", true, 0, screenHeight-(int)(100f*screenType), images);
				}
			}
		}
		
		//Returns to game mode
		public void hintInputUp(int dx, int dy)
		{
			// The hint-toggle button leaves hint mode. Otherwise, a tap inside one of the three
			// hint boxes hands that hint's text to room.setUpView, and its result decides whether
			// hintsSet is cleared for a refresh. Every path leaves the player on the standing
			// animation, and the guard skips replaying it when the player is already standing.
			boolean contained = false;
			if(BUTTON_BOUNDS[1].contains(dx, dy))
			{
				gameMode = GAME_MODE;
				hintsSet = false;
				player.animation = 1;
				Animator.Play(world.getObjectByName("girl"), "stand",objects);
				setUpGuiIcons();
			}
			else if(HINTS_BOUNDS[0].contains(dx, dy))
			{
				contained = room.setUpView(captioner.hint1);
			}
			else if(HINTS_BOUNDS[1].contains(dx, dy))
			{
				contained = room.setUpView(captioner.hint2);
			}
			else if(HINTS_BOUNDS[2].contains(dx, dy))
			{
				contained = room.setUpView(captioner.hint3);
			}
			
			
			if (contained)
			{
				hintsSet = false;
				
				if(player.animation != 1)
				{
					player.animation = 1;
					Animator.Play(world.getObjectByName("girl"), "stand",objects); 
				}
			}
			else
			{
				if(player.animation != 1)
				{
					player.animation = 1;
					Animator.Play(world.getObjectByName("girl"), "stand",objects); 
				}
			}
		}
		
		/**
		 * The left half of the pause panel ([20]) sets exit for the main view. The right half
		 * ([21]) hides the pause image and restores game mode, the icons and the current camera
		 * preset. Taps elsewhere are ignored.
		 */
		public void pauseInputUp(int px, int py)
		{
		  if(BUTTON_BOUNDS[20].contains(px, py))
		  {
			  Logger.log("EXIT NOW");
			  //Exit the activity methods  
			  exit = true;   
		  }
		  else if(BUTTON_BOUNDS[21].contains(px, py))
		  {
			  Logger.log("RETURN TO GAME");
			  gameMode = GAME_MODE; // return to game mode
			  GUI.switchImage("pause", false, images);
			  setUpGuiIcons();
			  cameraSwitch(false);
		  }
		}
	  
		/**
		 * With increment true, the preset cycles 1→2→3→1 before it is applied; with false, the
		 * current preset is only reapplied. In level phase 3 the "window" object is hidden in view
		 * 1 and shown in view 2, and view 3 leaves its visibility as it was.
		 */
		public void cameraSwitch(boolean increment)
		{	
			if(increment)
			{
				if(cameraView < 3)
				{
					cameraView++;
				}
				else
				{
					cameraView = 1;
				}
			}
			
			if(cameraView == 1)
			{
				cam.setPosition(Level.camPos1);
				cam.lookAt(Level.camLook1);
				
				if(room != null && room.levelPhase == 3)
				{
					world.getObjectByName("window").setVisibility(false);
				}
			}
			else if(cameraView == 2)
			{
				cam.setPosition(Level.camPos2);
				cam.lookAt(Level.camLook2);
				
				if(room != null && room.levelPhase == 3)
				{
					world.getObjectByName("window").setVisibility(true);
				}
			}
			else if(cameraView == 3)
			{
				cam.setPosition(Level.camPos3);
				cam.lookAt(Level.camLook3);	
			}
		}
		
		/**
		 * Casts a world-space ray from the camera through screen pixel (x, y) and returns the
		 * nearest Object3D within 10000 units. A null first element in the result is treated as a
		 * miss, and any exception from the engine also yields null. The direction, raw results and
		 * hit are all kept in fields.
		 */
		public Object3D doPicking(int x, int y)
		{	
			try {
				pickDirection = Interact2D.reproject2D3DWS(cam, frameBuffer, x, y).normalize();
				pickResults =  world.calcMinDistanceAndObject3D(cam.getPosition(), pickDirection, 10000);
				if (pickResults[0] != null)
				{
					pickedItem = (Object3D) pickResults[1];
				}
				else
				{
					pickedItem = null;
				}
			} catch (Exception e) 
			{
				Logger.log("Picking exception");
				pickedItem = null;
			}

			return pickedItem;
			 
		}
		
		/**
		 * Copies the level's thoughts into visibleObjects, which has room for three, and passes
		 * them with the thought position to the captioner. This is the only place visibleObjects
		 * changes, so checkSpeech matches against the names from the last hint screen.
		 */
		protected void seeObjects()
		{//Using the available thoughts list populate the visibleObjects array
			
			for(int i =0; i<room.thoughts.length; i++)
			{
				visibleObjects[i] = room.thoughts[i];
			}
			
			captioner.setHints(visibleObjects[0], visibleObjects[1], visibleObjects[2], (int)room.getThoughtPosition().x, (int)room.getThoughtPosition().y);
		}
		
		/**
		 * Loads hints once per visit, using hintsSet, and then on every frame lets the captioner
		 * place them, draws the three strings and rebuilds HINTS_BOUNDS around them. Each box
		 * spans from 40*screenType above to 20*screenType below the text y and is 90*screenType
		 * wide. At 1.0, a hint at (300,200) gets the box (300,160)-(390,220).
		 */
		protected void drawHints(FrameBuffer fb)
		{
			if(!hintsSet) //Get all available hints from the Level class
			{
				seeObjects();
				
				hintsSet = true;
			}
			
			captioner.placeHintX();
			captioner.placeHintY();
			
			descFont.blitString(fb, captioner.hint1, (int)captioner.positions[0].x, (int)captioner.positions[0].y, 10, RGBColor.WHITE);
			descFont.blitString(fb, captioner.hint2, (int)captioner.positions[1].x, (int)captioner.positions[1].y, 10, RGBColor.WHITE);
			descFont.blitString(fb, captioner.hint3, (int)captioner.positions[2].x, (int)captioner.positions[2].y, 10, RGBColor.WHITE);
			
			HINTS_BOUNDS[0].set((int)captioner.positions[0].x, (int)captioner.positions[0].y - (int)(40f*screenType), (int)captioner.positions[0].x + (int)(90f*screenType), (int)captioner.positions[0].y + (int)(20f*screenType));
			HINTS_BOUNDS[1].set((int)captioner.positions[1].x, (int)captioner.positions[1].y - (int)(40f*screenType), (int)captioner.positions[1].x + (int)(90f*screenType), (int)captioner.positions[1].y + (int)(20f*screenType));
			HINTS_BOUNDS[2].set((int)captioner.positions[2].x, (int)captioner.positions[2].y - (int)(40f*screenType), (int)captioner.positions[2].x + (int)(90f*screenType), (int)captioner.positions[2].y + (int)(20f*screenType));
		}
		
		public void setCamera(SimpleVector pos, SimpleVector look)
		{
			cam.setPosition(pos);
			cam.lookAt(look);
		}
		
		/**
		 * Moves the camera to preset 1 but leaves cameraView unchanged, so a later
		 * cameraSwitch(false) restores whatever preset cameraView names.
		 */
		public void resetCamera()
		{
			cam.setPosition(Level.camPos1);
			cam.lookAt(Level.camLook1);
		}
		
		/**
		 * Uses case-sensitive substring matching. The first visibleObjects entry found in spoken
		 * becomes the target, and action words are searched only when a target exists. For
		 * example, "open the drawer" with "drawer" visible gives target "drawer" and action
		 * "open", so the level sets up that view and starts its "match" timer with 4. A target
		 * alone gets a reply naming it; no target gets a generic reply.
		 */
		public void checkSpeech()
		{
			boolean targetFound = false;
			boolean actionFound = false;
			String possibleTarget = null;
			
			for(String hint : visibleObjects)
			{
				if(spoken.contains(hint))
				{
					targetFound = true;
					
					possibleTarget = hint;
					Logger.log("Contains target: "+possibleTarget);
					break;
					
				}
					
			}
			Logger.log("Pass 1");
			if(targetFound)
			{
				for(String action : actionWords)
				{
					if(spoken.contains(action))
					{
						actionFound = true;
						Logger.log("Contains action: "+action);
						break;
					}
				}
			}
			Logger.log("Pass 2");
			
			if(actionFound && targetFound)
			{
				//Run token checking with visible objects
				room.setUpView(possibleTarget);
				room.startLevelTimer("match", 4);
				spoken = spoken + "";
				hasVoiceBeenUsed = true;
			}
			else if(targetFound)
			{
				spoken = spoken + "";
				characterNegativeResponseWithTarget(possibleTarget);
			}
			else
			{
				spoken = spoken + "";
				characterNegativeResponse(); //Or prompt for more specific instructions
			}
		}
		
		/**
		 * Performs the same two-step match, taking targets from the image names of non-null
		 * inventory slots and verbs from usageWords. A full match calls room.performAction with
		 * the item name. Null slots are skipped, so an inventory with only null slots always ends
		 * in the usage reply.
		 */
		public void checkUsageSpeech()
		{
			boolean targetFound = false;
			boolean actionFound = false;
			String possibleTarget = null;
			
			for(int i = 0; i < inventory.inventory.length; i++)
			{
				if(inventory.inventory[i] != null)
				{
					if(spoken.contains(inventory.inventory[i].image))
					{
						targetFound = true;
						possibleTarget = inventory.inventory[i].image;
						Logger.log("Contains target: "+possibleTarget);
						break;
					}
				}
			}
			
			if(targetFound)
			{
				for(String action : usageWords)
				{
					Logger.log(action);
					if(spoken.contains(action))
					{
						actionFound = true;
						Logger.log("Contains action: "+action);
						break;
					}
				}
			}
			
			if(actionFound && targetFound)
			{
				//Run token checking with visible objects
				room.performAction(possibleTarget);
				room.startLevelTimer("match", 4);
				spoken = spoken + "";
				hasVoiceBeenUsed = true;
			}
			else if(targetFound)
			{
				spoken = spoken + "";
				characterNegativeResponseWithTarget(possibleTarget);
			}
			else
			{
				spoken = spoken + "";
				Logger.log("HERE!!!!!!!");
				characterNegativeUsageResponse();
			}
		}
		
		/**
		 * A match starts the level's "keyphrase" timer with 2; a miss only logs and leaves the
		 * character's lines unchanged.
		 */
		public void checkPuzzleSpeech()
		{
			//The puzzle is solved when any of the key phrases was spoken

			if(spoken.contains(room.voiceKeyPhrase1) || spoken.contains(room.voiceKeyPhrase2) || spoken.contains(room.voiceKeyPhrase3))
			{
				Logger.log("Voice PUZZLE Succesful");
				room.startLevelTimer("keyphrase", 2);
			}
			else
			{
				Logger.log("Voice PUZZLE NOT Succesful");
			}
			
		}
		
		/**
		 * nextInt(3) yields 0 to 2, and each value maps to one line. description is therefore
		 * always replaced and description2 cleared before the "response" timer starts with 4.
		 */
		public void characterNegativeResponseWithTarget(String target)
		{
			//Select a sentence randomly, with the target included 
			
			int pick = randomGenerator.nextInt(3);
			
			if(pick == 0)
			{
				description = "What about the "+target+"?";
				description2 = "";
			}
			else if(pick == 1)
			{
				description = "The "+target+"? What should I do with that?";
				description2 = "";
			}
			else if(pick == 2)
			{
				description = "I didn't get it. Something about the "+target+"?";
				description2 = "";
			}
			
			room.startLevelTimer("response", 4);
		}
		
		/**
		 * nextInt(5) picks one of five lines; only pick 3 fills the second line.
		 */
		public void characterNegativeUsageResponse()
		{
			int pick = randomGenerator.nextInt(5);
			
			if(pick == 0)
			{
				description = "I can't use that here...";
				description2 = "";
			}
			else if(pick == 1)
			{
				description = "That won't work like that... ";
				description2 = "";
			}
			else if(pick == 2)
			{
				description = "I dont't think that's a good idea...";
				description2 = "";
			}
			else if(pick == 3)
			{
				description = "I thought about that... But i don't.";
				description2 = "think it would work.";
			}
			else if(pick == 4)
			{
				description = "No... How would I use that here?";
				description2 = "";
			}
			
			room.startLevelTimer("response", 4);
		}
		/*Generic negative response to speech usage*/
		public void characterNegativeResponse()
		{
			// nextInt(7) yields 0 to 6, and every value has a line, so the reply always changes.
			int pick = randomGenerator.nextInt(7);
			
			if(pick == 0)
			{
				description = "I... I don't understand...";
				description2 = "";
			}
			else if(pick == 1)
			{
				description = "I don't think that's a good idea.";
				description2 = "";
			}
			else if(pick == 2)
			{
				description = "What was that?";
				description2 = "";
			}
			else if(pick == 3)
			{
				description = "Ehm, maybe not....";
				description2 = "";
			}
			else if(pick == 4)
			{
				description = "Huh? Say again?";
				description2 = "";
			}
			else if(pick == 5)
			{
				description = "That doesn't make sense...";
				description2 = "";
			}
			else if(pick == 6)
			{
				description = "What do you mean by that?";
				description2 = "";
			}
			
			room.startLevelTimer("response", 4);
		}
		
		
		/**
		 * nextInt(4) picks one of four lines; pick 2 sets description2 to a single space rather
		 * than clearing it.
		 */
		public void characterNegativeHintResponse()
		{
			int pick = randomGenerator.nextInt(4);
			
			if(pick == 0)
			{
				description = "Mmm.. No, nothing worth noticing there.";
				description2 = "";
			}
			else if(pick == 1)
			{
				description = "I can't think of anything to do there";
				description2 = "";
			}
			else if(pick == 2)
			{
				description = "Nothing. I should look somewhere else.";
				description2 = " ";
			}
			else if(pick == 3)
			{
				description = "Nothing interesting there.";
				description2 = "";
			}
			
			room.startLevelTimer("response", 4);
		}
		
		/**
		 * Level phase 3 uses pick = nextInt(6)+8, giving 8 to 13, and every other phase uses
		 * nextInt(8), giving 0 to 7, so the two prompt pools never overlap. Every possible pick
		 * maps to a string, so the "..." default is never returned. room must be set.
		 */
		public String getSpeechPrompt()
		{
			String prompt = "...";
			
			int pick;
			
			if(room.levelPhase == 3)
			{
				pick = randomGenerator.nextInt(6);
				pick += 8;
			}
			else
			{
				pick = randomGenerator.nextInt(8);
			}
			
			if(pick == 0) 
			{
				prompt ="  What should I do?  ";
			}
			else if(pick == 1) 
			{
				prompt ="  Tell me.  ";
			}
			else if(pick == 2) 
			{
				prompt ="  It's like... I hear voices... Are you there?  ";
			}
			else if(pick == 3) 
			{
				prompt ="  Is this... real?... I... I'm listening.  ";
			}
			else if(pick == 4) 
			{
				prompt ="  Yes, what should I do now?  ";
			}
			else if(pick == 5) 
			{
				prompt ="  Who are you?... Please help me.  ";
			}
			else if(pick == 6) 
			{
				prompt ="  How is it that I can hear you? You want me to do something?  ";
			}
			else if(pick == 7) 
			{
				prompt ="  I hear something... Is anyone there?  ";
			}
			else if(pick == 8) //Only for level phase 3
			{
				prompt ="  I can't tell what's real and what's not...  ";
			}
			else if(pick == 9) 
			{
				prompt ="  Why am I hearing this voice?  ";
			}
			else if(pick == 10) 
			{
				prompt ="  Are you on this other side of that window?  ";
			}
			else if(pick == 11) 
			{
				prompt ="  You're one of them, aren't you?  ";
			}
			else if(pick == 12) 
			{
				prompt ="  Please let me out of here.  ";
			}
			else if(pick == 13) 
			{
				prompt ="  MY HEAD! Please make it stop!  ";
			}
			
			return prompt;
		}
		
		//Test a function of the application
		public void testFunction()
		{
			// Debug action chosen by the level's current trigger name; room.currentTrigger must
			// not be null, because equals is called on it. At "sinkSide" the cutscene depends on
			// level phase 1 to 3, and any other phase does nothing.
			if(room.currentTrigger.equals("bedSide")){
				cMgr.startCutscene(CutsceneMgr.TRAILER_SCENE_ONE); 
			}
			else if(room.currentTrigger.equals("sinkSide"))
			{
				if(room.levelPhase == 1)
				{
					cMgr.startCutscene(CutsceneMgr.TRANSITION_SCENE_ONE); //Starts the sink cutscene
				}
				else if(room.levelPhase == 2)
				{
					cMgr.startCutscene(CutsceneMgr.TRANSITION_SCENE_TWO);
				}
				else if (room.levelPhase == 3)
				{
					cMgr.startCutscene(CutsceneMgr.TRANSITION_SCENE_THREE);
				}
			}
			else if(room.currentTrigger.equals("phoneSide"))
			{
				room.setUpView("phone");
			}
		} 
		
		/**
		 * Clears the player model's transform, places it at a fixed pose, plays the "sit" sequence
		 * once and sets it to the start of that sequence.
		 */
		public void testFunction2()
		{
			player.girl.clearTranslation();
			player.girl.clearRotation();
			player.girl.translate(-22f, 18, -19);
			player.girl.rotateY(-1.6000003f);
			player.girl.rotateZ(-0.2f);
			
			Animator.PlayOnce(player.girl, "sit",objects); 
			player.girl.animate(0f, player.girl.getAnimationSequence().getSequence("sit"));
		}
		
		/**
		 * Removes all world objects, flushes every texture from the manager and clears the sound
		 * map. Unlike rebootToMenu, it leaves the mode, room and flags as they are.
		 */
		public void cleanUp()
		{
			world.removeAll();
			
			TextureManager.getInstance().flush();
			
			sMgr.clearMap();
		}
		
		/**
		 * Places the pause image over BUTTON_BOUNDS[19], whose lower halves are the [20] and [21]
		 * buttons that pauseInputUp checks. It enters PAUSE_MODE before setUpGuiIcons so that the
		 * HUD icons are hidden.
		 */
		public void onPause()
		{
			//Shift HUD button anchorpoints according to pause screen graphic buttons
			GUI.setImagePosition("pause", true, BUTTON_BOUNDS[19].left, BUTTON_BOUNDS[19].top, images);
			GUI.setImageSize("pause", true, BUTTON_BOUNDS[19].width(), BUTTON_BOUNDS[19].height(), images);
			
			//Set the buttons to display in pause
			gameMode = PAUSE_MODE;
			setUpGuiIcons();
		}
		
		/**
		 * Skips a running cutscene first. When a room is loaded, it resets the level view and
		 * every animation in objects.
		 */
		public void onMinimise()
		{	
			minimised = true;
			if(gameMode == CINEMA_MODE)
			{
				cMgr.skipCutscene(); //Play the end still sound and skip to GAMEMODE
			}
			if(room != null)
			{
				room.resetView();
				Animator.ResetAll(objects);
			}
			Logger.log("ON MINIMISE");	
		}
		
		/**
		 * Acts only when a room exists: RESUME_MODE shows the full-screen loading image, the
		 * level's "reset" timer starts with 2, and minimised is cleared. Without a room, the mode
		 * and minimised stay as they were.
		 */
		public void onResume()
		{
			//Set the buttons to display in resume,
			if (room != null)
			{			
				//Invoke resume mode
				gameMode = RESUME_MODE;
				setUpGuiIcons();
				room.startLevelTimer("reset", 2); //Start the timer for resetting back to game mode
				minimised = false;
			}
			
			Logger.log("ON RESUME");
		}
		
		
		//Sets up the images to display on GUI based on the current game mode
		public void setUpGuiIcons()
		{
			// Shows and hides named GUI images for the current gameMode, so callers set gameMode
			// first. Game mode also reads room.currentDocumentImage, hiding that image when it is
			// not empty, and shows the voice icon only when a recognizer exists. CONTROLS_MODE and
			// modes without a branch change nothing.
			if(gameMode == GAME_MODE)
			{
				GUI.switchImage("thumb", true, images);
				GUI.switchImage("return", false, images);
				GUI.switchImage("finger", false, images);
				GUI.switchImage("arrowRight", false, images);
				GUI.switchImage("arrowLeft", false, images);
				GUI.switchImage("inv", false, images);
				GUI.switchImage("box", true, images);
				GUI.switchImage("camera", true, images);
				GUI.switchImage("hand", true, images);
				GUI.switchImage("loading", false, images);
				
				world.getObjectByName("girl").setVisibility(true);
				world.getObjectByName("barrier").setVisibility(true); 
				
				if(!room.currentDocumentImage.equals(""))
				{
					GUI.switchImage(room.currentDocumentImage, false, images);
				}
				
				if(recognizerPresent)
				{
					GUI.switchImage("voice", true, images);
				}
			}
			else if(gameMode == PUZZLE_MODE)
			{
				GUI.switchImage("inv", false, images);
				GUI.switchImage("arrowRight", false, images);
				GUI.switchImage("arrowLeft", false, images);
				GUI.switchImage("thumb", false, images);
				GUI.switchImage("return", true, images);
				GUI.switchImage("box", true, images);
				GUI.switchImage("camera", false, images);
				GUI.switchImage("hand", false, images);
				
				if(recognizerPresent)
				{
					GUI.switchImage("voice", true, images);
				}
			}
			else if(gameMode == DOCUMENT_MODE)
			{
				GUI.switchImage("voice", false, images);
				GUI.switchImage("box", false, images);
				GUI.switchImage("camera", false, images);
				GUI.switchImage("hand", false, images);
				GUI.switchImage("return", true, images);
				GUI.switchImage("thumb", false, images);
				GUI.switchImage("finger", false, images);
			}
			else if(gameMode == INVENTORY_MODE)
			{
				GUI.switchImage("inv", true, images);
				GUI.switchImage("thumb", false, images);
				GUI.switchImage("return", true, images);
				GUI.switchImage("finger", false, images);

				GUI.switchImage("camera", false, images);
				GUI.switchImage("box", false, images);
				GUI.switchImage("hand", false, images);	
				GUI.switchImage("voice", false, images);	
			}
			else if(gameMode == ITEM_MODE)
			{
				GUI.switchImage("thumb", false, images);
				GUI.switchImage("return", true, images);
				GUI.switchImage("inv", false, images);
				
			}
			else if(gameMode == CONTROLS_MODE)
			{
				
			}
			else if(gameMode == HINT_MODE)
			{
				GUI.switchImage("inv", true, images);
				GUI.switchImage("voice", false, images);
				GUI.switchImage("box", false, images);
				GUI.switchImage("camera", false, images);
				GUI.switchImage("thumb", false, images);
				GUI.switchImage("hand", true, images);
			}
			else if(gameMode == PAUSE_MODE)
			{
			  GUI.switchImage("inv", false, images);
			  GUI.switchImage("thumb", false, images);
			  GUI.switchImage("voice", false, images);
			  GUI.switchImage("camera", false, images);
			  GUI.switchImage("hand", false, images);
			  GUI.switchImage("box", false, images);
			}
			else if(gameMode == RESUME_MODE)
			{
				GUI.switchImage("thumb", false, images);
				GUI.switchImage("voice", false, images);
				GUI.switchImage("camera", false, images);
				GUI.switchImage("hand", false, images);
				GUI.switchImage("box", false, images);
				GUI.switchImage("document", false, images);
				GUI.switchImage("letter", false, images);
				GUI.switchImage("radio", false, images);
				GUI.switchImage("inv", false, images);
				
				GUI.switchImage("pause", false, images);
				
				if(room != null)
				{
					GUI.setImagePosition("loading", true, 0, 0, images);
					GUI.setImageSize("loading", true, screenWidth, screenHeight, images);
					
					GUI.switchImage("loading", true, images);
					
				}
				
			}
			else if(gameMode == REBOOT_MODE)
			{
				GUI.switchImage("pause", false, images);
				GUI.switchImage("thumb", false, images);
				GUI.switchImage("voice", false, images);
				GUI.switchImage("camera", false, images);
				GUI.switchImage("hand", false, images);
				GUI.switchImage("box", false, images);
				GUI.switchImage("return", false, images);
				GUI.switchImage("loading", true, images);

			}
			else if(gameMode == CINEMA_MODE)
			{
				GUI.switchImage("thumb", false, images);
				GUI.switchImage("return", false, images);
				GUI.switchImage("finger", false, images);
				GUI.switchImage("voice", false, images);
				GUI.switchImage("box", false, images);
				GUI.switchImage("camera", false, images);
				GUI.switchImage("hand", false, images);
				GUI.switchImage("arrowRight", false, images);
				GUI.switchImage("arrowLeft", false, images);
				
				world.getObjectByName("girl").setVisibility(true);
			}
			
		}
		
		/**
		 * Hides the HUD and document images, shows the loading image and starts the level's
		 * "returnToMenu" timer with 1. gameMode is not changed here, and room must be set.
		 */
		public void returnToMenu()
		{
			GUI.switchImage("pause", false, images);
			GUI.switchImage("thumb", false, images);
			GUI.switchImage("voice", false, images);
			GUI.switchImage("camera", false, images);
			GUI.switchImage("hand", false, images);
			GUI.switchImage("box", false, images);
			GUI.switchImage("return", false, images);
			GUI.switchImage("document", false, images);
			GUI.switchImage("letter", false, images);
			GUI.switchImage("radio", false, images);
			GUI.switchImage("loading", true, images);
			room.startLevelTimer("returnToMenu", 1);
		}
		
		/**
		 * Setting REBOOT_MODE first makes update and drawText do nothing while resources are
		 * removed. A failure inside the try is logged and the rest of the try is skipped, but room
		 * and sceneLoaded are still cleared, which stops speech dispatch, before loadMainMenu
		 * rebuilds the menu scene.
		 */
		public void rebootToMenu()
		{
			//Set to Reboot Mode, display loading image, transition to menu main loading state and switch into menu mode
			
			gameMode = REBOOT_MODE;
			
			//Unload all resources of the game so far
			try 
			{
			   
			    world.removeAllLights();
			    world.removeAll();
			    
			    TextureManager.getInstance().unloadTexture(frameBuffer, TextureManager.getInstance().getTexture("room1"));
			    TextureManager.getInstance().unloadTexture(frameBuffer, TextureManager.getInstance().getTexture("access1"));
			    TextureManager.getInstance().unloadTexture(frameBuffer, TextureManager.getInstance().getTexture("outfit"));
			   
			    TextureManager.getInstance().unloadTexture(frameBuffer, TextureManager.getInstance().getTexture("util5"));
			    TextureManager.getInstance().unloadTexture(frameBuffer, TextureManager.getInstance().getTexture("items3"));
			    TextureManager.getInstance().flush();
			    
			    sMgr.clearMap();
			    
			    sMgr = new SoundMgr(assetManager);
			} 
			catch (Exception e) {
				Logger.log("Cleaning exception");
				pickedItem = null;
			}
			 
			 room = null;
			 sceneLoaded = false;
			
			//Load the Main Menu
			loadMainMenu();
		}
		
		/**
		 * Maps the width to a scale. Above 1280 gives SCREEN_XLAR (2.5), 1025 to 1280 gives
		 * SCREEN_LARGE (1.7), 481 to 1024 gives SCREEN_MED (1.3), and 480 or less gives
		 * SCREEN_SMALL (1.0). For example, 1280 gives 1.7 and 1920 gives 2.5.
		 */
		private void setScreenType(int ScreenWidth) {
			
			Logger.log("SCREEN SIZE:"+ScreenWidth);
		   if(ScreenWidth > 1280)
		   { 
		           screenType = SCREEN_XLAR;
		   }
		   else if (ScreenWidth <= 1280 && ScreenWidth > 1024)
		   {
		           screenType = SCREEN_LARGE;
		   }
		   else if (ScreenWidth <= 1024 && ScreenWidth > 480)
		   {
		           screenType = SCREEN_MED;
		   }
		   else if (ScreenWidth <= 480)
		   {
		           screenType = SCREEN_SMALL;
		   }  
		   else
		   {
		           screenType = SCREEN_SMALL;
		   }  
		   
		}

}
