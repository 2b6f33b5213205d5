package com.bravirio.ae;

import java.util.Vector;

/**
 * One named animation sequence of a level object: its speed and the model files of its frames.
 */
public class SequenceData {

	private String name;
	private float speed = 0.1f;
	private Vector<String> frameNames = new Vector<String>();

	public SequenceData(String n) {
		this.name = n;
	}

	public String getName() {
		return this.name;
	}

	public void setSpeed(float s) {
		this.speed = s;
	}

	public float getSpeed() {
		return this.speed;
	}

	public void addFrameName(String frame) {
		this.frameNames.add(frame);
	}

	public String[] getFrameNames() {
		return this.frameNames.toArray(new String[0]);
	}
}
