package com.bravirio.ae;

import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;

/**
 * A level object as Scene builds it from one "fp" line: the jPCT object and the settings the
 * line gave it.
 */
public class EditorObject {

	public int addRed = 0;
	public int addGreen = 0;
	public int addBlue = 0;

	private int type;
	private Object3D object = null;
	private int transparency = -1;
	private boolean specularLighting = false;
	private String parent = "";
	private int stripped = 0;
	private boolean displayed = true;
	private AnimationData animation = null;

	public EditorObject() {
	}

	public void setType(int t) {
		this.type = t;
	}

	public void setObject(Object3D obj) {
		this.object = obj;
	}

	public Object3D getObject() {
		return this.object;
	}

	/** Gives the object addRed, addGreen and addBlue as its additional colour. */
	public void AESetColor() {
		this.object.setAdditionalColor(new RGBColor(addRed, addGreen, addBlue));
	}

	public void setTransparency(int t) {
		this.transparency = t;
	}

	public void setSpecularLighting(boolean s) {
		this.specularLighting = s;
	}

	public void setParent(String p) {
		this.parent = p;
	}

	public void setStripped(int s) {
		this.stripped = s;
	}

	public void displayObject(boolean d) {
		this.displayed = d;
	}

	public void setAnimation(AnimationData ad) {
		this.animation = ad;
	}

	public AnimationData getAnimation() {
		return this.animation;
	}
}
