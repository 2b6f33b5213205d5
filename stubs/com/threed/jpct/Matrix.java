// Stand-in for jPCT-AE's Matrix: a 3x3 rotation, the identity when new.
package com.threed.jpct;

public class Matrix {

	final float[][] m = {{1f, 0f, 0f}, {0f, 1f, 0f}, {0f, 0f, 1f}};

	public Matrix() {
	}

	public Matrix(Matrix src) {
		for (int r = 0; r < 3; r++) {
			System.arraycopy(src.m[r], 0, m[r], 0, 3);
		}
	}

	public float get(int row, int col) {
		return m[row][col];
	}

	/** Applies a rotation of angle radians about one axis (0 x, 1 y, 2 z) after this one. */
	void rotate(int axis, float angle) {
		int a = (axis + 1) % 3;
		int b = (axis + 2) % 3;
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		for (int r = 0; r < 3; r++) {
			float va = m[r][a];
			float vb = m[r][b];
			m[r][a] = va * c - vb * s;
			m[r][b] = va * s + vb * c;
		}
	}

	SimpleVector column(int col) {
		return new SimpleVector(m[0][col], m[1][col], m[2][col]);
	}

	void setColumn(int col, SimpleVector v) {
		m[0][col] = v.x;
		m[1][col] = v.y;
		m[2][col] = v.z;
	}
}
