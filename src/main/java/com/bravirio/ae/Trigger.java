/*
 * Holds the state of a box-shaped trigger attached to a jPCT Object3D: an active flag, a position
 * vector, integer width, height and depth, a name and the object's ID. The constructors set all of
 * these at once, and the setters then change them one at a time. Scale is read from and written to
 * the attached object rather than the stored field.
 */
package com.bravirio.ae;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class Trigger {

	private boolean isActive;
	private SimpleVector position;
	private int depth;
	private int height;
	private int width;
	private Object3D object;
	private int id;
	private String name;
	private float scale;
	
	// Constructors	
	//-------------------------------------------------------------------------
	protected Trigger() {		
		// A trigger built with no arguments starts inactive, has no object, measures 10 on each
		// side and takes -100 as its ID in place of an object ID.
		isActive = false;
		position = new SimpleVector(0,0,0);
		depth = 10;
		height = 10;
		width = 10;
		object = null;
		id = -100;
		name = "";
		scale = 1.0f;
	}
	
	// Uniform size
	protected Trigger(int ind, Object3D obj, int side) {
		isActive = true;
		position = new SimpleVector(0,0,0);
		depth = side;
		height = side;
		width = side;
		object = obj;
		// The ID is read from the object, so obj must be non-null; the name comes from the index,
		// so ind 3 gives "Trigger3".
		id = obj.getID();
		name = "Trigger" + ind;
		scale = 1.0f;
	}	
	
	// Custom size
	protected Trigger(int ind, Object3D obj, SimpleVector size) {
		isActive = true;
		position = new SimpleVector(0,0,0);
		// Size components are cast to int, which truncates them, so 2.9 becomes a width of 2.
		width = (int)size.x;
		height =  (int)size.y;
		depth = (int)size.z;
		object = obj;
		id = obj.getID();
		name = "Trigger" + ind;
		scale = 1.0f;
	}	
	
	// Getters and Setters	
	//-------------------------------------------------------------------------	
	protected boolean IsActive() {
		return this.isActive;
	}
	
	protected Object3D getObject() {
		return this.object;
	}
	
	protected void setObject(Object3D obj) {
		this.object = obj;
	}
	
	protected void setActive(boolean b) {
		this.isActive = b;
	}
	
	protected void setPosition(SimpleVector pos) {
		// The caller's vector is stored as given, so the per-axis setters below write into that
		// same vector.
		this.position = pos;
	}
	
	protected void setPositionX(float posX) {
		this.position.x = posX;
	}
	
	protected void setPositionY(float posY) {
		this.position.y = posY;
	}
	
	protected void setPositionZ(float posZ) {
		this.position.z = posZ;
	}
	
	protected SimpleVector getPosition() {
		return this.position;
	}
	
	protected void setName(String n) {
		this.name = n;
	}
	
	protected String getName() {
		return this.name;
	}
	
	protected void setSize(int w, int h, int d) {
		this.width = w;
		this.height = h;
		this.depth = d;
	}
	
	protected void setWidth(int w) {
		this.width = w;
	}
	
	protected void setHeight(int h) {
		this.height = h;
	}
	
	protected void setDepth(int d) {
		this.depth = d;
	}
	
	protected int getWidth() {
		return this.width;
	}
	
	protected int getHeight() {
		return this.height;
	}
	
	protected int getDepth() {
		return this.depth;
	}
	
	protected void setScale(float s) {
		// Scaling acts on the attached object and needs one to be set; the scale field is left as
		// it is.
		this.object.scale(s);
	}
	
	protected float getScale() {	
		return this.object.getScale();
	}
}
