// Stand-in for jPCT-AE's Loader: reads a model stream and gives a new object for it. The game's
// placeholder models carry no geometry, so the objects have none and the load scale (which jPCT
// applies to the geometry) changes nothing.
package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;

public class Loader {

	public static void setVertexOptimization(boolean enabled) {
	}

	public static void clearCache() {
	}

	public static Object3D[] load3DS(InputStream is, float scale) {
		return new Object3D[] {load(is)};
	}

	public static Object3D[] loadOBJ(InputStream obj, InputStream mtl, float scale) {
		return new Object3D[] {load(obj)};
	}

	public static Object3D loadMD2(InputStream is, float scale) {
		return load(is);
	}

	public static Object3D loadSerializedObject(InputStream is) {
		return load(is);
	}

	private static Object3D load(InputStream is) {
		read(is);
		return new Object3D(0);
	}

	/** Reads a stream to its end and closes it; what it holds is not kept. */
	static void read(InputStream is) {
		byte[] buf = new byte[4096];
		try {
			while (is.read(buf) != -1) {
				// nothing to keep
			}
			is.close();
		} catch (IOException e) {
			Logger.log("Read error: " + e.getMessage());
		}
	}
}
