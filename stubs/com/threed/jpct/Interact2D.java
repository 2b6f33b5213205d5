// Stand-in for jPCT-AE's Interact2D: one pinhole model of the camera, with a fixed field of view of
// 90 degrees across the FrameBuffer's width.
package com.threed.jpct;

public class Interact2D {

	/** The screen position of world point v, written into toFill (or a new vector) and returned; null behind the camera. */
	public static SimpleVector project3D2D(Camera cam, FrameBuffer fb, SimpleVector v, SimpleVector toFill) {
		SimpleVector[] axes = cam.axes();
		SimpleVector rel = v.calcSub(cam.getPosition());
		float depth = rel.calcDot(axes[2]);
		if (depth <= 0f) {
			return null;
		}
		float focal = fb.getWidth() / 2f;
		SimpleVector result = toFill != null ? toFill : new SimpleVector();
		result.set(fb.getWidth() / 2f + focal * rel.calcDot(axes[0]) / depth,
				fb.getHeight() / 2f + focal * rel.calcDot(axes[1]) / depth, depth);
		return result;
	}

	/** The world-space direction of the ray from the camera through pixel (x, y). */
	public static SimpleVector reproject2D3DWS(Camera cam, FrameBuffer fb, int x, int y) {
		SimpleVector[] axes = cam.axes();
		float focal = fb.getWidth() / 2f;
		float right = (x - fb.getWidth() / 2f) / focal;
		float down = (y - fb.getHeight() / 2f) / focal;
		return new SimpleVector(axes[0].x * right + axes[1].x * down + axes[2].x,
				axes[0].y * right + axes[1].y * down + axes[2].y,
				axes[0].z * right + axes[1].z * down + axes[2].z);
	}
}
