/*
 * Runs the title menu of a jPCT game on a shared GameWorld. It builds hit rectangles from the
 * screen size, sizes and shows the GUI images, and routes touch releases by the world's gameMode
 * (menu, alert, controls, credits, loading). loadMenu must run first: it builds the rectangles
 * that processMenuUp reads, and on its first call it shows the voice alert. In controls mode,
 * processMenuMove drags two side-by-side help pages, processMenuUp marks the drag released, and
 * updateControlScreens eases the pages to a rest position each frame and loads the matching text.
 * Starting a game arms a one-second timer; updateControlScreens counts it down and then calls
 * menuTimerAction, which loads the world.
 */
package com.brisabex;

import android.graphics.Rect;

import com.bravirio.ae.GUI;
import com.threed.jpct.Logger;
import com.threed.jpct.TextureManager;

public class Menu {

	/**
	 * Shared world that supplies the screen size, image list and sound manager, plus the gameMode
	 * field that every handler here reads and writes.
	 */
	public GameWorld menuWorld;
	/**
	 * The hit rectangles are null until setUpMenuGui runs, so touch input must not reach
	 * processMenuUp before loadMenu.
	 */
	private Rect ENTIRE_SCREEN;
	private Rect MENU_BUTTONS;
	private Rect NEW_GAME_BUTTON;
	private Rect CONTROLS_BUTTON;
	private Rect CREDITS_BUTTON;
	private Rect EXIT_BUTTON;
	/**
	 * RETURN_BUTTON and ARROW_BUTTON are 60-pixel squares in the bottom-left and bottom-right
	 * corners.
	 */
	public Rect RETURN_BUTTON;
	public Rect ARROW_BUTTON;
	
	public int buttonsHeight;
	public int buttonsCornerX;
	public int buttonsCornerY;

	/**
	 * Horizontal pixel offsets of the two help pages. Page two is kept one screen width to the
	 * right of page one, so the rest states are (0, width), which shows page one, and (-width, 0),
	 * which shows page two.
	 */
	public int controlsOnePosition = 0;
	public int controlsTwoPosition = 0;
	/**
	 * Set by a drag in processMenuMove; on a release in CONTROLS_MODE it turns on touchReleased,
	 * which lets updateControlScreens snap the pages.
	 */
	public boolean positionModified = false;
	public boolean touchReleased = false;
	public float tempControlsPos = 0f;
	/**
	 * updateControlScreens moves pages MENU_MOVE_SPEED * 10 = 400 pixels per unit of dt.
	 */
	public static int MENU_MOVE_SPEED = 40;
	
	/**
	 * Text rows for the current page, filled by setControlLines. Page 1 writes rows 0 to 9; pages
	 * 2 and 3 write all 20.
	 */
	public String[] controlLines = new String[20];
	/**
	 * False while the pages slide; updateControlScreens refills the rows once page one comes to
	 * rest.
	 */
	public boolean displayLines = false;
	/**
	 * 0 while no page is at rest, 1 or 2 for the help pages, 3 for credits; the arrow button reads
	 * it to choose which page to jump to.
	 */
	public int activeControlPage = 0;	
	
	/**
	 * Text layout defaults, replaced by screen-derived values in setUpMenuGui.
	 */
	public int controlStartX = 50;
	public int controlStartXIncremented = 0;
	public int controlStartY = 20;
	public int controlYIncrement = 20;
	public int controlYHalfIncrement = 20;
	
	public int buttonWidth = 0;
	public int buttonHeight = 0;
	
	/**
	 * Makes loadMenu show the alert only on its first run.
	 */
	public boolean alertShown = false;
	/**
	 * Alert text lines, overwritten by voiceTestResult.
	 */
	public String alertMessage1 = "Alert Message";
	public String alertMessage2 = "Alert Message";
	public String alertMessage3 = "Alert Message";

	/**
	 * Countdown in dt units. -1 means idle, a positive value counts down, and reaching 0 fires
	 * menuTimerAction once before the value goes back to -1.
	 */
	public float menuTimer = -1f;

	public Menu(GameWorld gw) {

		menuWorld = gw;

	}

	/**
	 * Derives every rectangle and text offset from the screen size, so it must rerun if the screen
	 * size changes.
	 */
	public void setUpMenuGui() {

		// Setup The GUI

		buttonsCornerX = menuWorld.screenWidth / 2;
		// The four menu buttons share the lower-right quadrant, from 5 pixels below the middle to
		// 5 pixels above the bottom. Example: an 800x480 screen gives the corner (400,245), an
		// area 230 high and rows of 57, so New Game spans y 245–302, Controls 302–359, Credits
		// 359–416 and Exit 416–473.
		buttonsCornerY = (menuWorld.screenHeight / 2) + 5;

		ENTIRE_SCREEN = new Rect(0, 0, menuWorld.screenWidth, menuWorld.screenHeight);

		MENU_BUTTONS = new Rect(buttonsCornerX, buttonsCornerY,
				menuWorld.screenWidth, menuWorld.screenHeight - 5);
		
		// Integer division drops the remainder, so the Exit row can end a few pixels above
		// MENU_BUTTONS' bottom.
		buttonsHeight = MENU_BUTTONS.height()/4;

		NEW_GAME_BUTTON = new Rect(buttonsCornerX, buttonsCornerY,
				menuWorld.screenWidth, buttonsCornerY + buttonsHeight);

		CONTROLS_BUTTON = new Rect(buttonsCornerX, buttonsCornerY
				+ buttonsHeight, menuWorld.screenWidth, buttonsCornerY
				+ (buttonsHeight * 2));

		CREDITS_BUTTON = new Rect(buttonsCornerX, buttonsCornerY
				+ (buttonsHeight * 2), menuWorld.screenWidth, buttonsCornerY
				+ (buttonsHeight * 3));

		EXIT_BUTTON = new Rect(buttonsCornerX, buttonsCornerY
				+ (buttonsHeight * 3), menuWorld.screenWidth, buttonsCornerY
				+ (buttonsHeight * 4));

		RETURN_BUTTON = new Rect(0, menuWorld.screenHeight - 60, 60,
				menuWorld.screenHeight);

		ARROW_BUTTON = new Rect(menuWorld.screenWidth - 60, menuWorld.screenHeight - 60,
				menuWorld.screenWidth, menuWorld.screenHeight);
		
		buttonWidth = menuWorld.screenWidth/2;
		buttonHeight = buttonsHeight;

		// On 800x480 this gives a text start x of 152 (800/5.25 truncated), a start y of
		// 240+10=250, a row step of 240/6=40 and a half step of 20.
		controlStartX = (int) (menuWorld.screenWidth/5.25);
		controlStartY = (menuWorld.screenHeight/2) + (menuWorld.screenHeight/48);
		controlStartXIncremented = (int) (menuWorld.screenWidth/3.75);
		controlYIncrement = (menuWorld.screenHeight/2)/6;
		controlYHalfIncrement = controlYIncrement/2;
		activeControlPage = 0;
		
		

	}

	/**
	 * Builds the layout and sizes the full-screen pictures, then places and toggles them so that
	 * only the menu background and the buttons strip are passed true.
	 */
	public void loadMenu() {

		setUpMenuGui();

		GUI.setImageSize("menu", false, menuWorld.screenWidth, menuWorld.screenHeight,
				menuWorld.images);
		GUI.setImageSize("controls1", false, menuWorld.screenWidth, menuWorld.screenHeight,
				menuWorld.images);
		GUI.setImageSize("controls2", false, menuWorld.screenWidth, menuWorld.screenHeight,
				menuWorld.images);
		GUI.setImageSize("credits", false, menuWorld.screenWidth, menuWorld.screenHeight,
				menuWorld.images);
		GUI.setImageSize("loading", false, menuWorld.screenWidth, menuWorld.screenHeight,
				menuWorld.images);
		GUI.setImageSize("alert", false, menuWorld.screenWidth, menuWorld.screenHeight,
				menuWorld.images);
		
		GUI.setImageSize("buttons", false, menuWorld.screenWidth/2, (menuWorld.screenHeight/2) - 10,
				menuWorld.images);
		GUI.setImageSize("menuReturn", false, 50, 50,
				menuWorld.images);

		GUI.setImagePosition("menu", true, 0, 0, menuWorld.images);
		GUI.setImagePosition("controls1", false, controlsOnePosition, 0,
				menuWorld.images);
		GUI.setImagePosition("controls2", false, controlsTwoPosition, 0,
				menuWorld.images);
		GUI.setImagePosition("credits", false, controlsTwoPosition, 0,
				menuWorld.images);
		GUI.setImagePosition("loading", false, 0, 0, menuWorld.images);
		GUI.setImagePosition("alert", false, 0, 0, menuWorld.images);
		GUI.setImagePosition("buttons", true, buttonsCornerX, buttonsCornerY,
				menuWorld.images);
		GUI.setImagePosition("menuReturn", false, 0, menuWorld.screenHeight - 50,
				menuWorld.images);

		GUI.switchImage("buttons", true, menuWorld.images);
		GUI.switchImage("menuReturn", false, menuWorld.images);
		GUI.switchImage("loading", false, menuWorld.images);

		menuWorld.sMgr.loadSound("menu");

		// The mode is set to MENU_MODE here, but on the first load showAlert switches it at once
		// to ALERT_MODE, so the first tap only dismisses the alert.
		menuWorld.gameMode = GameWorld.MENU_MODE;
		menuWorld.sceneLoaded = true;

		if (!alertShown)
			showAlert();

	}

	/**
	 * Handles a touch release. Branch order matters: RETURN_BUTTON is tested in any mode but
	 * ALERT_MODE, where any tap hides the alert, while the menu buttons act only in MENU_MODE.
	 * Because EXIT requires MENU_MODE, a tap in the overlapping bottom-right corner reaches
	 * ARROW_BUTTON only in CONTROLS_MODE.
	 */
	public void processMenuUp(int mx, int my) {

		Logger.log("MENU INPUT");

		// If the Controls Button is pressed.
		if (CONTROLS_BUTTON.contains(mx, my)
				&& menuWorld.gameMode == GameWorld.MENU_MODE) {
			menuWorld.sMgr.playSound("menu");
			displayControls();

			// If the Credits Button is pressed.
		} else if (CREDITS_BUTTON.contains(mx, my)
				&& menuWorld.gameMode == GameWorld.MENU_MODE) {
			// Credits view: hides the menu and help pages, shows the credits picture and the
			// return icon, and loads page 3 text.
			GUI.setImagePosition("menu", false, 0, 0,
					menuWorld.images);
			GUI.setImagePosition("controls1", false, controlsOnePosition, 0,
					menuWorld.images);
			GUI.setImagePosition("controls2", false, controlsTwoPosition,
					menuWorld.screenWidth, menuWorld.images);
			GUI.setImagePosition("credits", true, 0, 0, menuWorld.images);
			GUI.switchImage("menuReturn", true, menuWorld.images);
			GUI.switchImage("buttons", false, menuWorld.images);

			
			setControlLines(3);
			displayLines = true;

			menuWorld.sMgr.playSound("menu");
			menuWorld.gameMode = GameWorld.CREDITS_MODE;
			Logger.log("CREDITS PRESSED");

		} else if (RETURN_BUTTON.contains(mx, my) && menuWorld.gameMode != GameWorld.ALERT_MODE) {
			// menuReturn chooses its own action from the mode; in MENU_MODE or LOADING_MODE it
			// matches none of its cases, so the tap does nothing.
			menuReturn();
		} else if (NEW_GAME_BUTTON.contains(mx, my)
				&& menuWorld.gameMode == GameWorld.MENU_MODE) {
			menuWorld.sMgr.playSound("menu");
			startGame();
			Logger.log("NEW GAME PRESSED");

		} else if (EXIT_BUTTON.contains(mx, my)
				&& menuWorld.gameMode == GameWorld.MENU_MODE) {
			menuWorld.sMgr.playSound("menu");
			Logger.log("EXIT PRESSED");
			// Only raises the world's exit flag; nothing here stops the loop or frees resources.
			menuWorld.exit = true;
		} else if (ARROW_BUTTON.contains(mx, my) && menuWorld.gameMode == GameWorld.CONTROLS_MODE) {
			Logger.log("ARROW PRESSED");
			// The arrow jumps straight between rest states: from page 1 to (-width, 0), and from
			// page 2 back to (0, width). While a drag leaves activeControlPage at 0, the tap is
			// ignored.
			if (activeControlPage == 1) {
				
					controlsOnePosition = -menuWorld.screenWidth;
					controlsTwoPosition = 0;
					
					// setControlLines also updates activeControlPage, so the next arrow tap goes
					// back the other way.
					setControlLines(2);

					GUI.setImagePosition("controls1", true, controlsOnePosition, 0,
							menuWorld.images);
					GUI.setImagePosition("controls2", true, controlsTwoPosition, 0,
							menuWorld.images);

					menuWorld.sMgr.playSound("menu");

			} else if (activeControlPage == 2) {
				
				controlsOnePosition = 0;
				controlsTwoPosition = menuWorld.screenWidth;
				
				setControlLines(1);

				GUI.setImagePosition("controls1", true, controlsOnePosition, 0,
						menuWorld.images);
				GUI.setImagePosition("controls2", true, controlsTwoPosition, 0,
						menuWorld.images);

				menuWorld.sMgr.playSound("menu");

			}
		} else if (ENTIRE_SCREEN.contains(mx, my) && menuWorld.gameMode == GameWorld.ALERT_MODE) {

			hideAlert();

		}

		// Runs after whichever branch fired, so any release in controls mode after a drag starts
		// the snap in updateControlScreens.
		if (menuWorld.gameMode == GameWorld.CONTROLS_MODE && positionModified == true)
			touchReleased = true;

	}

	public void processMenuDown(int mx, int my) {
		


	}

	/**
	 * xd is the horizontal drag delta. It is applied to both pages only while page one is within
	 * [-width, 0], then clamped. Example at width 800: page one at -100 with xd -750 goes to -850
	 * and is clamped to -800, and page two goes from 700 to -50 and is clamped to 0.
	 */
	public void processMenuMove(int xd, int yd) {

		if (xd != 0) {

			tempControlsPos = xd * 0.00001f;

			if (controlsOnePosition >= -menuWorld.screenWidth
					&& controlsOnePosition <= 0) {

				controlsOnePosition += xd;
				controlsTwoPosition += xd;

				if (controlsOnePosition > 0) {
					controlsOnePosition = 0;

				}
				if (controlsTwoPosition < 0) {
					controlsTwoPosition = 0;
				}

				if (controlsOnePosition < -menuWorld.screenWidth) {
					controlsOnePosition = -menuWorld.screenWidth;
				}
				if (controlsTwoPosition > menuWorld.screenWidth) {
					controlsTwoPosition = menuWorld.screenWidth;
				}

				if (controlsTwoPosition < 0) {
					controlsTwoPosition = 0;
				}

				positionModified = true;
			}
		}

		// The images are repositioned on every call, even when xd is 0.
		GUI.setImagePosition("controls1", true, controlsOnePosition, 0,
				menuWorld.images);
		GUI.setImagePosition("controls2", true, controlsTwoPosition, 0,
				menuWorld.images);

	}

	/**
	 * Called each frame. After a release, page one moves right toward 0 if it sits at -width/2 or
	 * above, and left toward -width otherwise. Overshoot is clamped on the next frame, and page
	 * two is realigned one width to the right. Example: width 800 and dt 0.05 give 20-pixel steps,
	 * so from -300 it goes -280, -260 … 0.
	 */
	public void updateControlScreens(float dt) {

		// if touch has been released
		if (touchReleased) {
			if (controlsOnePosition > 0) {
				controlsOnePosition = 0;
				controlsTwoPosition = controlsOnePosition + menuWorld.screenWidth;

			} else if (controlsOnePosition >= -menuWorld.screenWidth / 2
					&& controlsOnePosition < 0) {
				controlsOnePosition += MENU_MOVE_SPEED * 10 * dt;
				controlsTwoPosition = controlsOnePosition + menuWorld.screenWidth;
				Logger.log("Move  RIGHT");
			} else if (controlsOnePosition < -menuWorld.screenWidth / 2
					&& controlsOnePosition > -menuWorld.screenWidth) {
				controlsOnePosition -= MENU_MOVE_SPEED * 10 * dt;
				controlsTwoPosition = controlsOnePosition + menuWorld.screenWidth;
				Logger.log("Move  LEFT");
			} else if (controlsOnePosition < -menuWorld.screenWidth) {
				controlsOnePosition = -menuWorld.screenWidth;
				controlsTwoPosition = controlsOnePosition + menuWorld.screenWidth;
				Logger.log("Move  LEFT");
			} else {
				// Reached only when page one rests exactly at 0 or -width, which ends the snap.
				touchReleased = false;
			}

			GUI.setImagePosition("controls1", true, controlsOnePosition, 0,
					menuWorld.images);
			GUI.setImagePosition("controls2", true, controlsTwoPosition, 0,
					menuWorld.images);
		}

		// Text is loaded only at an exact rest offset. Any other offset clears displayLines and
		// resets activeControlPage, so the arrow button is ignored mid-slide.
		if (controlsOnePosition == 0) {
			if (!displayLines) {
				setControlLines(1);
				displayLines = true;
			}
		} else if (controlsOnePosition == -menuWorld.screenWidth) {
			if (!displayLines) {
				setControlLines(2);
				displayLines = true;
			}
		} else {
			displayLines = false;
			activeControlPage = 0;
		}

		// Update Menu Timer if present
		if (menuTimer > 0)
			menuTimer = Math.max(menuTimer - dt, 0);
		else if (menuTimer <= -1f) {

		} else if (menuTimer <= 0) {

			// Example: starting at 1 with dt 0.4 the timer goes 0.6, 0.2, then 0 (held by
			// Math.max), and fires on the following frame; any value between -1 and 0 fires as
			// well.
			menuTimerAction();
			menuTimer = -1f;

		}

	}

	
	
	/**
	 * Loads rows for page 1 (controls help, first four rows blank), page 2 (playing guidelines) or
	 * page 3 (credits) and records the page in activeControlPage; any other value changes nothing.
	 */
	public void setControlLines(int page) {
		
		if (page == 1) {


			controlLines[0] = "";
			controlLines[1] = "";
			
			controlLines[2] = "";
			controlLines[3] = "";
			
			controlLines[4] = "Display items that can be interacted with";

			controlLines[5] = "Move the character in relation to camera";

			controlLines[6] = "Open/Show Inventory Items";

			controlLines[7] = "When shown, touch gestures can be performed";

			controlLines[8] = "Alternate bewtween available camera angles";

			controlLines[9] = "Launch voice input to speak to character";

			activeControlPage = 1;

		} else if (page == 2) {

			
			controlLines[0] = "Playing guidelines:";
			controlLines[1] = "";
			
			controlLines[2] = "Use the thumbstick and the camera icons to navigate";
			controlLines[3] = "and explore the environment. Press the hand icon";
			controlLines[4] = "to display the elements in the scene that can be";

			controlLines[5] = "interacted with. You can inspect these items by ";

			controlLines[6] = "either pressing on their names as they float or";

			controlLines[7] = "by launching the speech input and calling them out.";
			
			controlLines[8] = "";
			controlLines[9] = "When speaking to the character, use words like";
			controlLines[10] = "'check', 'look', 'open' or 'use' together with the ";
			controlLines[11] = "element you want to interact with. For example:";
			controlLines[12] = "'Have a look under the bed' or 'use the key'.";
			
			controlLines[13] = "";
			controlLines[14] = "When the view is focused on a puzzle item, you";

			controlLines[15] = "can interact with elements by touching them,";

			controlLines[16] = "dragging them or occasionally by shaking or";
			
			controlLines[17] = "tilting the device. Pay attention to the character's";
			controlLines[18] = "suggestion as most times a hint will be provided as ";
			controlLines[19] = "to how to solve a puzzle!";

			activeControlPage = 2;

		
		} else if (page == 3) {
			
			// The credits page fills all 20 rows, blanking those after its text so no help text
			// from another page remains.
			controlLines[0] = "Credits:";
			controlLines[1] = "Game written, programmed, designed and";
			controlLines[2] = "modelled by Sam Rivers.";
			
			controlLines[3] = "";
			controlLines[4] = "Powered by JPCT, braviRio, AGLFont and Google Voice.";
			controlLines[5] = "";
			
			controlLines[6] = "Main character's voice: Dana Brooks. ";
			controlLines[7] = "";
			
			controlLines[8] = "Please support the game by leaving a comment ";
			controlLines[9] = "on its Android Market page.";
			
			controlLines[10] = "";
			controlLines[11] = "Contact me for any comments: dev@studio.example.";
			controlLines[12] = "";
			controlLines[13] = "";
			
			controlLines[14] = "";
			controlLines[15] = "";
			controlLines[16] = "";
			controlLines[17] = "";
			controlLines[18] = "";
			controlLines[19] = "";
			
			activeControlPage = 3;
			
		}


	}

	/**
	 * Hides every menu picture, shows the loading picture and enters LOADING_MODE. The one-second
	 * timer defers loadWorld to menuTimerAction, so the loading picture can be shown before the
	 * world loads.
	 */
	public void startGame() {

		GUI.switchImage("menu", false, menuWorld.images);
		GUI.switchImage("buttons", false, menuWorld.images);
		GUI.switchImage("credits", false, menuWorld.images);
		GUI.switchImage("menuReturn", false, menuWorld.images);
		GUI.switchImage("controls1", false, menuWorld.images);
		GUI.switchImage("controls2", false, menuWorld.images);
		GUI.switchImage("loading", true, menuWorld.images);

		menuWorld.description = "Loading Level.....";

		menuTimer = 1f;

		menuWorld.gameMode = GameWorld.LOADING_MODE;

	}

	/**
	 * Frees the menu texture from the frame buffer before handing control to the world loader; it
	 * is reached through the menu timer in updateControlScreens.
	 */
	public void menuTimerAction() {

		TextureManager.getInstance().unloadTexture(menuWorld.frameBuffer,
				TextureManager.getInstance().getTexture("menu"));

		menuWorld.loadWorld();

	}

	/**
	 * Opens the help pages at rest on page one. It is also used after a room exists, and in that
	 * case it hides the in-game controls pictures too.
	 */
	public void displayControls() {

		menuWorld.gameMode = GameWorld.CONTROLS_MODE;
		Logger.log("HERE 1!!!!!!!!");
		controlsOnePosition = 0;
		controlsTwoPosition = menuWorld.screenWidth;

		GUI.setImagePosition("menu", false, 0, 0, menuWorld.images);
		GUI.setImagePosition("credits", false, 0, 0, menuWorld.images);

		GUI.setImagePosition("controls1", true, controlsOnePosition, 0,
				menuWorld.images);
		GUI.setImagePosition("controls2", true, controlsTwoPosition,
				menuWorld.screenWidth, menuWorld.images);
		GUI.switchImage("menuReturn", true, menuWorld.images);

		GUI.switchImage("buttons", false, menuWorld.images);
		GUI.switchImage("menu", false, menuWorld.images);
		
		setControlLines(1);
		displayLines = true;
		
		if (menuWorld.room != null) {

			// Hide the in-game GUI images
			GUI.switchImage("thumb", false,menuWorld.images);
			GUI.switchImage("voice", false,menuWorld.images);
			GUI.switchImage("camera", false,menuWorld.images);
			GUI.switchImage("hand", false,menuWorld.images);
			GUI.switchImage("box", false,menuWorld.images);

		} 

	}

	/**
	 * Credits, and controls with no room loaded, lead back to the main menu with the buttons
	 * shown. Controls with a room loaded hide every menu picture, including pause, and resume play
	 * through startGameMode. Other modes change nothing.
	 */
	public void menuReturn() {
		// If a return button is pressed.
		 if (menuWorld.gameMode == GameWorld.CREDITS_MODE) {

			GUI.setImagePosition("menu", true, 0, 0, menuWorld.images);
			Logger.log("HERE 2!!!!!!!!");
			
			controlsOnePosition = 0;
			controlsTwoPosition = menuWorld.screenWidth;

			GUI.switchImage("controls1", false, menuWorld.images);
			GUI.switchImage("controls2", false, menuWorld.images);

			GUI.switchImage("credits", false, menuWorld.images);

			GUI.switchImage("buttons", true, menuWorld.images);
			GUI.switchImage("menuReturn", false, menuWorld.images);

			GUI.switchImage("menu", true, menuWorld.images);

			activeControlPage = 0;

			menuWorld.sMgr.playSound("menu");
			menuWorld.gameMode = GameWorld.MENU_MODE;
		} else if (menuWorld.gameMode == GameWorld.CONTROLS_MODE && menuWorld.room == null) {

			GUI.setImagePosition("menu", true, 0, 0, menuWorld.images);
			Logger.log("HERE 2!!!!!!!!");
			
			controlsOnePosition = 0;
			controlsTwoPosition = menuWorld.screenWidth;

			GUI.switchImage("controls1", false, menuWorld.images);
			GUI.switchImage("controls2", false, menuWorld.images);

			GUI.switchImage("credits", false, menuWorld.images);

			GUI.switchImage("buttons", true, menuWorld.images);
			GUI.switchImage("menuReturn", false, menuWorld.images);

			GUI.switchImage("menu", true, menuWorld.images);

			activeControlPage = 0;

			menuWorld.sMgr.playSound("menu");
			menuWorld.gameMode = GameWorld.MENU_MODE;
		} else if (menuWorld.gameMode == GameWorld.CONTROLS_MODE && menuWorld.room != null) {

			controlsOnePosition = 0;
			controlsTwoPosition = menuWorld.screenWidth;

			GUI.switchImage("controls1", false, menuWorld.images);
			GUI.switchImage("controls2", false, menuWorld.images);

			GUI.switchImage("credits", false, menuWorld.images);
			GUI.switchImage("buttons", false, menuWorld.images);
			GUI.switchImage("menuReturn", false, menuWorld.images);
			GUI.switchImage("menu", false, menuWorld.images);
			GUI.switchImage("pause", false, menuWorld.images);

			activeControlPage = 0;

			menuWorld.sMgr.playSound("menu");
			menuWorld.startGameMode();
		}

	}

	/**
	 * While in ALERT_MODE, processMenuUp ignores every button and only a tap inside the screen
	 * hides the alert.
	 */
	public void showAlert() {

		GUI.switchImage("alert", true, menuWorld.images);
		menuWorld.gameMode = GameWorld.ALERT_MODE;
		alertShown = true;

	}

	/**
	 * Always returns to MENU_MODE, whatever the mode was before the alert.
	 */
	public void hideAlert() {

		menuWorld.sMgr.playSound("menu");
		GUI.switchImage("alert", false, menuWorld.images);
		menuWorld.gameMode = GameWorld.MENU_MODE;

	}
	
	/**
	 * Only sets the alert text and the world's recognizer flag; it does not show the alert.
	 */
	public void voiceTestResult(boolean recognizer) {
		if (recognizer) {
			alertMessage1 = "             Voice Recognizer present. ";
			alertMessage2 = "           Voice Input Actions Available.";
			alertMessage3 = "";
			menuWorld.recognizerPresent = true;
		} else {
			alertMessage1 = "  Voice Recognizer not present. In order to play ";
			alertMessage2 = "   the game with speech inputs, please download";
			alertMessage3 = "   the Voice Search app from the Android Market";
			menuWorld.recognizerPresent = false;
		}
	}

}
