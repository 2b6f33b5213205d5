// Stand-in for jPCT-AE's RGBColor: a colour of three 0-255 parts.
package com.threed.jpct;

public class RGBColor {

	public static final RGBColor WHITE = new RGBColor(255, 255, 255);

	private final int red;
	private final int green;
	private final int blue;

	public RGBColor(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
