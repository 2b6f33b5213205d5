package com.bravirio.ae;

import com.threed.jpct.FrameBuffer;

import java.util.Vector;

/**
 * Shows and places the GUI images of a level. Each call names the image list it works on, and
 * displayGUI draws the list of the latest call.
 */
public class GUI {

	private static Vector<ImageData> currentImages = null;

	/**
	 * Blits, in list order, each showing image that has a texture: its origin area of the texture
	 * to its position, at its display size.
	 */
	public static void displayGUI(FrameBuffer fb) {
		if (currentImages == null) {
			return;
		}
		for (int i = 0; i < currentImages.size(); i++) {
			ImageData im = currentImages.get(i);
			if (im.getImage() && im.getTexture() != null) {
				fb.blit(im.getTexture(), im.getOriginPositionX(), im.getOriginPositionY(),
						im.getImagePositionX(), im.getImagePositionY(), im.getOriginSizeX(), im.getOriginSizeY(),
						im.getDisplaySizeX(), im.getDisplaySizeY(), im.getTransparency(), false);
			}
		}
	}

	public static void switchImage(String name, boolean visible, Vector<ImageData> images) {
		ImageData im = findImage(name, images);
		if (im != null) {
			im.setImage(visible);
		}
	}

	public static void setImagePosition(String name, boolean visible, int x, int y, Vector<ImageData> images) {
		ImageData im = findImage(name, images);
		if (im != null) {
			im.setImagePositionX(x);
			im.setImagePositionY(y);
			im.setImage(visible);
		}
	}

	public static void setImageSize(String name, boolean visible, int w, int h, Vector<ImageData> images) {
		ImageData im = findImage(name, images);
		if (im != null) {
			im.setDisplaySizeX(w);
			im.setDisplaySizeY(h);
			im.setImage(visible);
		}
	}

	public static void setImageTransparency(String name, int transparency, Vector<ImageData> images) {
		ImageData im = findImage(name, images);
		if (im != null) {
			im.setTransparency(transparency);
		}
	}

	/** The first image of that name, or null; the list becomes the one displayGUI draws. */
	private static ImageData findImage(String name, Vector<ImageData> images) {
		currentImages = images;
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).getName().equals(name)) {
				return images.get(i);
			}
		}
		return null;
	}
}
