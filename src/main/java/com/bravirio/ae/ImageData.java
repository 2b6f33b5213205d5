/*
 * Holds one GUI image's drawing state as plain fields that GUI reads and writes. GUI.displayGUI
 * copies the originSize area at originPosition of the texture to imagePosition at displaySize,
 * with the stored transparency. The position, size and visibility setters are driven by GUI's
 * lookups by name, and those lookups call getName().equals, so a null name would fail there. A new
 * image starts shown, at zero position and sizes, with transparency -1 and no texture.
 */
package com.bravirio.ae;

import com.threed.jpct.Texture;

/**
 * A GUI image from a "bn" line: the area of its texture to draw, where and how large to draw it,
 * and whether it shows.
 */
public class ImageData {

	private String name = "";
	private String fileName = "";
	/**
	 * Stays null until set, and displayGUI skips any image whose texture is null, even when it is
	 * shown.
	 */
	private Texture texture = null;
	private int imagePositionX = 0;
	private int imagePositionY = 0;
	private int originSizeX = 0;
	private int originSizeY = 0;
	private int displaySizeX = 0;
	private int displaySizeY = 0;
	private int originPositionX = 0;
	private int originPositionY = 0;
	/**
	 * Passed to FrameBuffer.blit unchanged; -1 is only the starting value.
	 */
	private int transparency = -1;
	/**
	 * Starts true, so an image shows as soon as it has a texture. GUI.switchImage and the position
	 * and size setters overwrite it with their visible argument each time they find the image.
	 */
	private boolean image = true;

	public ImageData() {
	}

	public void setName(String n) {
		this.name = n;
	}

	public String getName() {
		return this.name;
	}

	public void setFileName(String f) {
		this.fileName = f;
	}

	public void setTexture(Texture t) {
		this.texture = t;
	}

	public Texture getTexture() {
		return this.texture;
	}

	public void setImagePositionX(int x) {
		this.imagePositionX = x;
	}

	public int getImagePositionX() {
		return this.imagePositionX;
	}

	public void setImagePositionY(int y) {
		this.imagePositionY = y;
	}

	public int getImagePositionY() {
		return this.imagePositionY;
	}

	public void setOriginSizeX(int x) {
		this.originSizeX = x;
	}

	public int getOriginSizeX() {
		return this.originSizeX;
	}

	public void setOriginSizeY(int y) {
		this.originSizeY = y;
	}

	public int getOriginSizeY() {
		return this.originSizeY;
	}

	public void setDisplaySizeX(int x) {
		this.displaySizeX = x;
	}

	public int getDisplaySizeX() {
		return this.displaySizeX;
	}

	public void setDisplaySizeY(int y) {
		this.displaySizeY = y;
	}

	public int getDisplaySizeY() {
		return this.displaySizeY;
	}

	public void setOriginPositionX(int x) {
		this.originPositionX = x;
	}

	public int getOriginPositionX() {
		return this.originPositionX;
	}

	public void setOriginPositionY(int y) {
		this.originPositionY = y;
	}

	public int getOriginPositionY() {
		return this.originPositionY;
	}

	public void setTransparency(int t) {
		this.transparency = t;
	}

	public int getTransparency() {
		return this.transparency;
	}

	/** Whether the image shows. */
	public void setImage(boolean shown) {
		this.image = shown;
	}

	/**
	 * displayGUI reads this first; false skips the image whatever else it holds.
	 */
	public boolean getImage() {
		return this.image;
	}
}
