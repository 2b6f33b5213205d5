package com.brisabex;

import android.graphics.Rect;

import com.bravirio.ae.GUI;
import com.bravirio.ae.ImageData;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Vector;

public class Inventory {

	/*
	 * 	THIS CLASS DOES NOT IMPLEMENT OpenGLRenderListener
	 * 	Inventory is called making use of inventoryWorld.inventory*
	 */
	
	private static final int INVENTORY_SIZE = 5;
	
	private Rect INVENTORY_BUTTON;
	private Rect RETURN_BUTTON;
	private Rect TEST_BUTTON;
	
	public Object3D focusItem;				// the current Object being viewed
	
	public int screenWidth;					// set in constructor
	public int screenHeight = 0;			// set in constructor
	
	public String inventoryDesc1 = "INVENTORY";
	public String inventoryDesc2 = "Inv";
	
	public GameWorld inventoryWorld;		// a reference to the GameWorld class
	public InventoryItem[] inventory = new InventoryItem[INVENTORY_SIZE];
	
	// slot used by the last added item
	private int inventoryIndex = 0;
	
	// screen areas of the inventory slots
	Rect r0 = new Rect(70, 80, 140, 150);
	Rect r1 = new Rect(160, 80, 230, 150);
	Rect r2 = new Rect(250, 80, 320, 150);
	Rect r3 = new Rect(160, 170, 230, 240);
	Rect r4 = new Rect(250, 170, 320, 240);
	
	// Position object sits in inventory
	public static final SimpleVector objInvPos = new SimpleVector(-11, 10, -61);
	
	// camera position and look-at point used when inspecting an item
	public static final SimpleVector camInvPos = new SimpleVector(-10.58f, 0.75f, -57.2f);
	public static final SimpleVector camInvLook = new SimpleVector(-10.61f, 1.26f, -58.04f);
	
	// the inventory slots
	private static final Rect[] INVENTORY_SLOTS = new Rect[INVENTORY_SIZE];
	
	private Vector<ImageData> imageData;

	// constructor, takes a GameWorld as a parameter so that inventory has reference to public inventory members
	public Inventory(GameWorld gw, int width, int height) {
		
		// set screen size
		screenWidth = width;
		screenHeight = height;
		inventoryWorld = gw;
		imageData = inventoryWorld.images;
		
		// assign the slot areas
		INVENTORY_SLOTS[0] = r0;
		INVENTORY_SLOTS[1] = r1;
		INVENTORY_SLOTS[2] = r2;
		INVENTORY_SLOTS[3] = r3;
		INVENTORY_SLOTS[4] = r4;
	}
	
	// add the rects of the inventory GUI icons, and set their graphics
	public void setUpGui(Rect inventoryButton, Rect testButton, Rect returnButton) {		
		
		INVENTORY_BUTTON = inventoryButton;
		TEST_BUTTON = testButton;
		RETURN_BUTTON = returnButton;
		
		// position and size the inventory background
		GUI.setImagePosition("inv", false, 0, 0, inventoryWorld.images);
		GUI.setImageSize("inv", false, inventoryWorld.screenWidth, inventoryWorld.screenHeight, inventoryWorld.images);
		
	}
	
	/**
	 * Wraps the world object and its sprite name so that both can be found again by slot index.
	 */
	public void addItem(Object3D obj, String imageName) {
		InventoryItem item = new InventoryItem(obj, imageName);
		
		for (int i = 0; i < inventory.length; i++) {
			if (inventory[i] == null) {
				inventoryIndex = i;
				break;
			}
		}
		// Stores the item in the lowest-numbered empty slot, so slots freed by removeItem are
		// filled again before later ones.
		inventory[inventoryIndex] = item;
		
	}
	
	public void removeItem(String name) {
		for (int i = 0; i < inventory.length; i++) {
			// Matches on the Object3D name, not on the sprite name, and clears only the first
			// matching slot.
			if (inventory[i] != null && inventory[i].object.getName().equals(name)) {
				// The sprite is switched off before the slot is cleared, because the image name is
				// no longer reachable once the slot is null.
				GUI.switchImage(inventory[i].image, false, imageData);
				inventory[i] = null;
				break;
			}
		}
	}
	
	/**
	 * Hides every held sprite and then frees all five slots.
	 */
	public void emptyInventory() {
		for (int i = 0; i < inventory.length; i++) {
			if (inventory[i]!= null) {
				GUI.switchImage(inventory[i].image, false, imageData);
				inventory[i] = null;
			}
		}
	}
	
	
	// on inventory entry, display the images
	public void displayInventory() {
		for (int i = 0; i < inventory.length; i++) {
			// Slot i is drawn at the top-left corner of INVENTORY_SLOTS[i], so the slot a touch
			// hits in inventoryInputUp is the same one shown here.
			if (inventory[i] != null) GUI.setImagePosition(inventory[i].image, true, INVENTORY_SLOTS[i].left, INVENTORY_SLOTS[i].top, imageData);
		}
		inventoryWorld.sMgr.playSound("inventory");
				
		// step 1: enable background, return button
		GUI.switchImage("inv", true, inventoryWorld.images);
		GUI.switchImage("thumb", false, inventoryWorld.images);
		GUI.switchImage("return", true, inventoryWorld.images);
		
		// step 2: disable voice bar, finger button
		GUI.switchImage("finger", false, inventoryWorld.images);
		GUI.switchImage("camera", false, inventoryWorld.images);
		GUI.switchImage("box", false, inventoryWorld.images);
			
		GUI.switchImage("hand", false, inventoryWorld.images);
		GUI.switchImage("voice", false, inventoryWorld.images);
			
		// step 3: set the descriptions accordingly
		if (!inventoryWorld.puzzleView) {
			inventoryDesc1 = "  INVENTORY - GAME MODE";
			inventoryDesc2 = "Touch an item to inspect it.";
		} 	

		else {
			inventoryDesc1 = "   INVENTORY - PUZZLE MODE";
			inventoryDesc2 = "Touch an item to make use of it.";
		}
	}
	
	// on inventory exit, unmount the assets so that they don't show
	public void hideInventory(int modeToReturnTo) {
		
		Logger.log("Turning off inventory");
		for (int i = 0; i < inventory.length; i++) {
			if (inventory[i] != null) GUI.switchImage(inventory[i].image, false, imageData);
		}	
		
		// on return step 1: set correct mode
		inventoryWorld.gameMode = modeToReturnTo;
		
		// on return step 2: set correct buttons
		inventoryWorld.setUpGuiIcons();
		
		// on return step 3: disable inventory
		GUI.switchImage("inv", false, inventoryWorld.images);
						
	}
	
	// handles a touch release while the inventory is shown
	public void inventoryInputUp(int ix, int iy) {
	
		// zoom in on image
		Object3D touchedItem = null;
		Logger.log("INVENTORY UP");
		
		// Only one slot is taken per touch. The first slot whose rect contains the point and holds
		// an item wins.
		if (INVENTORY_SLOTS[0].contains(ix, iy) && inventory[0] != null) touchedItem = inventory[0].object;
		else if	(INVENTORY_SLOTS[1].contains(ix, iy) && inventory[1] != null) touchedItem = inventory[1].object;
		else if	(INVENTORY_SLOTS[2].contains(ix, iy) && inventory[2] != null) touchedItem = inventory[2].object;
		else if	(INVENTORY_SLOTS[3].contains(ix, iy) && inventory[3] != null) touchedItem = inventory[3].object;
		else if	(INVENTORY_SLOTS[4].contains(ix, iy) && inventory[4] != null) touchedItem = inventory[4].object;
		
		// zoomOnItem may already leave the inventory. The button check below still runs on the
		// same coordinates.
		if (touchedItem != null) zoomOnItem(touchedItem);
			
		// transition from inventory view back to the previous view
		if (INVENTORY_BUTTON.contains(ix, iy) || RETURN_BUTTON.contains(ix, iy)) { 
			
			// so the return button from the inventory works all the time
			if (inventoryWorld.puzzleView) hideInventory(inventoryWorld.PUZZLE_MODE);
			else hideInventory(inventoryWorld.GAME_MODE);
		}
		
	}
	
	// handles a touch release while an item is inspected
	public void itemInputUp(int ix, int iy) {
		
		// Only the return button is handled while an item is inspected. Other touches are ignored.
		if (RETURN_BUTTON.contains(ix, iy)) {
			
			Logger.log("ITEM UP MOVE");
			// Hides the inspected object again and hands the camera back before the mode changes.
			focusItem.setVisibility(false);
			inventoryWorld.cameraSwitch(false);
			
			inventoryWorld.gameMode = inventoryWorld.GAME_MODE;
			
			// on return step 1: set correct buttons
			inventoryWorld.setUpGuiIcons();
			
			// on return step 2: clear descriptions
			inventoryWorld.description = "";
			inventoryWorld.description2 = "";
			
		}
		
	}
	
	// handles a touch press while an item is inspected
	public void itemInputDown(int ix, int iy) {
	
	}
	
	// rotates the inspected item when the screen is dragged
	public void itemInputMove(int dx, int dy) {
		Logger.log("INVENTORY MOVE " + focusItem.getName());
		// Drag deltas are scaled by 0.001 rad per unit. For example, a 100-pixel horizontal drag
		// turns the item by 0.1 rad about Y.
		focusItem.rotateY(dx * 0.001f);
		focusItem.rotateX(dy * 0.001f);
	}
	
	/**
	 * Performs the same steps as a return-button release in itemInputUp.
	 */
	public void returnFromZoom() {
		focusItem.setVisibility(false);
		inventoryWorld.cameraSwitch(false);
		
		
		// on return step 1: set correct buttons
		inventoryWorld.gameMode = inventoryWorld.GAME_MODE;
		inventoryWorld.setUpGuiIcons();
		
		// on return step 2: clear descriptions
		inventoryWorld.description = "";
		inventoryWorld.description2 = "";
		
	}
	
	// handles a drag while the inventory is shown
	public void inventoryInputMove(int dx, int dy) {
		
	}
	
	// in game view, inspect the item; in puzzle view, use it on the room
	public void zoomOnItem(Object3D obj) {
		
		// In game view the item is shown in front of the inspection camera. In puzzle view its
		// name is passed to the room as an action.
		if (!inventoryWorld.puzzleView) {
			
			// show selected item in the zoom in box
			hideInventory(inventoryWorld.INVENTORY_MODE);
			
			obj.setVisibility(true);
			// The old translation is cleared before moving, so the object always ends at objInvPos
			// whatever its earlier position was.
			obj.clearTranslation();
			obj.translate(objInvPos);
			
			focusItem = obj;
			// The camera looks at the transformed center, which is only valid after the translate
			// above.
			inventoryWorld.setCamera(camInvPos, focusItem.getTransformedCenter());
			
			// ITEM_MODE is set before setUpGuiIcons so that the inspection buttons are built.
			inventoryWorld.gameMode = inventoryWorld.ITEM_MODE;
			
			// set the description of the item
			setUpDescription(obj.getName());
	
			inventoryWorld.setUpGuiIcons();
		}
		
		else {
			hideInventory(inventoryWorld.PUZZLE_MODE);
			// The action is keyed by the object name, and the mode is then set back to
			// PUZZLE_MODE.
			inventoryWorld.room.performAction(obj.getName());
			inventoryWorld.gameMode = inventoryWorld.PUZZLE_MODE;
			inventoryWorld.setUpGuiIcons();
		}
	}
	
	/**
	 * Sets the two description lines from the object name. An unknown name clears only the first
	 * line, and "card" leaves the second line unchanged.
	 */
	public void setUpDescription(String target) {
		
		if (target.equals("key")) {
			inventoryWorld.description = "KEY: A small brass key.";
			inventoryWorld.description2 = "it must fit a small lock...";
		}
		
		else if (target.equals("shard")) {
			inventoryWorld.description = "SHARD: A piece of an old, scratched mirror.";
			inventoryWorld.description2 = "It still reflects well...";
		}
		
		else if (target.equals("battery")) {
			inventoryWorld.description = "BATTERY: A standard battery for small";
			inventoryWorld.description2 = "portable devices";
		}
		
		else if (target.equals("paperOne")) {
			inventoryWorld.description = "PAPER: One fragment of a sheet of paper torn";
			inventoryWorld.description2 = "in two. There's something written on one side...";
		}
		
		else if (target.equals("paperTwo")) {
			inventoryWorld.description = "PAPER: One fragment of a sheet of paper torn";
			inventoryWorld.description2 = "in two. There's something written on one side...";
		}
		
		else if (target.equals("card")) {
			inventoryWorld.description = "CARD: A magnetic card.";
		}
		
		else inventoryWorld.description = "";
		
	}
	
}
