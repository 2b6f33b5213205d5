// Stand-in for jPCT-AE's Loader: reads a model stream and gives a new object for it. The game's
// placeholder models carry no geometry, so the objects have none.
package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;

public class Loader {

	public static void setVertexOptimization(boolean enabled) {
	}

	public static void clearCache() {
	}

	public static Object3D[] load3DS(InputStream is, float scale) {
		return new Object3D[] {load(is, scale)};
	}

	public static Object3D[] loadOBJ(InputStream obj, InputStream mtl, float scale) {
		return new Object3D[] {load(obj, scale)};
	}

	public static Object3D loadMD2(InputStream is, float scale) {
		return load(is, scale);
	}

	public static Object3D loadSerializedObject(InputStream is) {
		return load(is, 1f);
	}

	private static Object3D load(InputStream is, float scale) {
		byte[] buf = new byte[4096];
		try {
			while (is.read(buf) != -1) {
				// no geometry to keep
			}
			is.close();
		} catch (IOException e) {
			Logger.log("Model read error: " + e.getMessage());
		}
		Object3D obj = new Object3D(0);
		obj.setScale(scale);
		return obj;
	}
}
