// Stand-in for jPCT-AE's SimpleVector (no registry serves jPCT-AE): a plain value of three floats.
package com.threed.jpct;

public class SimpleVector {

	public static final SimpleVector ORIGIN = new SimpleVector(0f, 0f, 0f);

	public float x;
	public float y;
	public float z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		set(x, y, z);
	}

	public SimpleVector(double x, double y, double z) {
		set((float) x, (float) y, (float) z);
	}

	public SimpleVector(SimpleVector s) {
		set(s);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector s) {
		set(s.x, s.y, s.z);
	}

	public void add(SimpleVector s) {
		set(x + s.x, y + s.y, z + s.z);
	}

	public SimpleVector calcSub(SimpleVector s) {
		return new SimpleVector(x - s.x, y - s.y, z - s.z);
	}

	public float calcDot(SimpleVector s) {
		return x * s.x + y * s.y + z * s.z;
	}

	public SimpleVector calcCross(SimpleVector s) {
		return new SimpleVector(y * s.z - z * s.y, z * s.x - x * s.z, x * s.y - y * s.x);
	}

	public float length() {
		return (float) Math.sqrt(calcDot(this));
	}

	/** A new vector of length 1 in the same direction; the zero vector stays zero. */
	public SimpleVector normalize() {
		float l = length();
		return l == 0f ? new SimpleVector(this) : new SimpleVector(x / l, y / l, z / l);
	}

	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
