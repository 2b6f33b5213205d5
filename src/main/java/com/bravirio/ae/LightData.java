package com.bravirio.ae;

import com.threed.jpct.Light;
import com.threed.jpct.SimpleVector;

/**
 * A light from a "px" line: the values its ops give, and the jPCT Light that "dd" makes for them.
 */
public class LightData {

	private String name = "";
	private SimpleVector position = new SimpleVector(0, 0, 0);
	private float intensityR = 0;
	private float intensityG = 0;
	private float intensityB = 0;
	private float discardDistance = -1;
	private Light light = null;

	public LightData() {
	}

	public void setName(String n) {
		this.name = n;
	}

	public String getName() {
		return this.name;
	}

	public void setPositionX(float x) {
		this.position.x = x;
	}

	public void setPositionY(float y) {
		this.position.y = y;
	}

	public void setPositionZ(float z) {
		this.position.z = z;
	}

	public void setIntensityR(float r) {
		this.intensityR = r;
	}

	public void setIntensityG(float g) {
		this.intensityG = g;
	}

	public void setIntensityB(float b) {
		this.intensityB = b;
	}

	public void setDiscardDistance(float d) {
		this.discardDistance = d;
	}

	public void setLight(Light l) {
		this.light = l;
	}

	public Light getLight() {
		return this.light;
	}

	/** Gives the Light the stored position, intensity and discard distance. */
	public void setUpLight() {
		this.light.setPosition(this.position);
		this.light.setIntensity(this.intensityR, this.intensityG, this.intensityB);
		this.light.setDiscardDistance(this.discardDistance);
	}
}
