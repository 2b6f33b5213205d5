// Stand-in for jPCT-AE's TextureManager: the textures by name. Nothing is uploaded to a GPU, so
// unloading and pre-warming do nothing.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {

	private static final TextureManager INSTANCE = new TextureManager();

	private final Map<String, Texture> textures = new HashMap<String, Texture>();

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	public Texture getTexture(String name) {
		return textures.get(name);
	}

	public void addTexture(String name, Texture tex) {
		replaceTexture(name, tex);
	}

	public void replaceTexture(String name, Texture tex) {
		tex.name = name;
		textures.put(name, tex);
	}

	public void unloadTexture(FrameBuffer fb, Texture tex) {
	}

	public void preWarm(FrameBuffer fb) {
	}

	public void flush() {
		textures.clear();
	}
}
