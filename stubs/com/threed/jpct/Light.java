// Stand-in for jPCT-AE's Light: a light made on a World, with its position, intensity and discard
// distance.
package com.threed.jpct;

public class Light {

	private final SimpleVector position = new SimpleVector(0f, 0f, 0f);
	private final SimpleVector intensity = new SimpleVector(0f, 0f, 0f);
	private float discardDistance = -1f;

	public Light(World world) {
		world.addLight(this);
	}

	public void setPosition(SimpleVector pos) {
		position.set(pos);
	}

	public SimpleVector getPosition() {
		return new SimpleVector(position);
	}

	public void setIntensity(float r, float g, float b) {
		intensity.set(r, g, b);
	}

	public SimpleVector getIntensity() {
		return new SimpleVector(intensity);
	}

	public void setDiscardDistance(float d) {
		discardDistance = d;
	}

	public float getDiscardDistance() {
		return discardDistance;
	}
}
