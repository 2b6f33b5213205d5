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
		byte[] buf = new byte[4096];
		try {
			while (is.read(buf) != -1) {
				// no geometry to keep
			}
			is.close();
		} catch (IOException e) {
			Logger.log("Model read error: " + e.getMessage());
		}
		return new Object3D(0);
	}
}
