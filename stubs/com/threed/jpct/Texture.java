// Stand-in for jPCT-AE's Texture: reads its image stream and keeps the name that the
// TextureManager knows it by.
package com.threed.jpct;

import java.io.InputStream;

public class Texture {

	String name = "";

	/** Reads the image; placeholder art's pixels are not kept. */
	public Texture(InputStream is) {
		Loader.read(is);
	}

	/** Textures keep no pixels here, so there is no depth to choose. */
	public static void defaultTo4bpp(boolean b) {
	}
}
