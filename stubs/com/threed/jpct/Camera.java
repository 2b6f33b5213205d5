// Stand-in for jPCT-AE's Camera: its position and the direction that lookAt gives it.
package com.threed.jpct;

public class Camera {

	private final SimpleVector position = new SimpleVector(0f, 0f, 0f);
	private SimpleVector direction = new SimpleVector(0f, 0f, 1f);

	public void setPosition(float x, float y, float z) {
		position.set(x, y, z);
	}

	public void setPosition(SimpleVector pos) {
		position.set(pos);
	}

	public SimpleVector getPosition() {
		return new SimpleVector(position);
	}

	public void lookAt(SimpleVector target) {
		SimpleVector dir = target.calcSub(position);
		if (dir.length() > 0f) {
			direction = dir.normalize();
		}
	}

	/** The camera's right, down and forward axes (jPCT's x, y and z) in world space. */
	SimpleVector[] axes() {
		SimpleVector down = new SimpleVector(0f, 1f, 0f);
		SimpleVector forward = direction;
		float along = down.calcDot(forward);
		down = new SimpleVector(down.x - along * forward.x, down.y - along * forward.y, down.z - along * forward.z).normalize();
		return new SimpleVector[] {down.calcCross(forward), down, forward};
	}
}
