// Stand-in for jPCT-AE's Texture: reads its image stream and keeps the name that the
// TextureManager knows it by.
package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;

public class Texture {

	String name = "";
	public Texture(InputStream is) {
		byte[] buf = new byte[4096];
		try {
			while (is.read(buf) != -1) {
				// placeholder art: the pixels are not kept
			}
		} catch (IOException e) {
			Logger.log("Texture read error: " + e.getMessage());
		}
	}

	/** Textures keep no pixels here, so there is no depth to choose. */
	public static void defaultTo4bpp(boolean b) {
	}

	public String getName() {
		return name;
	}
}
