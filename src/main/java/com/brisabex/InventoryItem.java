package com.brisabex;

import com.threed.jpct.Object3D;

/**
 * Pairs a world object with the name of the GUI image that shows it in a slot.
 */
public class InventoryItem {
	
	// hold references to the sprite images and the world objects
	public Object3D object = null;
	public String image = null;
	
	public InventoryItem(Object3D ob, String im) {
		object = ob;
		image = im;
	}

}
