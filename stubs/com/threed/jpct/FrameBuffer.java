// Stand-in for jPCT-AE's FrameBuffer: draws nothing. Each frame (from clear to display) records
// what it was given, the images that were blitted and the text that was written, so that a run
// can see the screen.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {

	/** One thing drawn: an image (by texture name) or a line of text, at a screen position. */
	public static class Drawn {
		public final boolean text;
		public final String what;
		public final int x;
		public final int y;
		public final int width;
		public final int height;

		Drawn(boolean text, String what, int x, int y, int width, int height) {
			this.text = text;
			this.what = what;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		public String toString() {
			return text ? "text \"" + what + "\" at " + x + "," + y
					: "image " + what + " at " + x + "," + y + " size " + width + "x" + height;
		}
	}

	private final int width;
	private final int height;
	private List<Drawn> frame = new ArrayList<Drawn>();
	private List<Drawn> shown = new ArrayList<Drawn>();

	public FrameBuffer(GL10 gl, int w, int h) {
		width = w;
		height = h;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Starts a new frame. */
	public void clear(RGBColor color) {
		frame = new ArrayList<Drawn>();
	}

	public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight,
			int destWidth, int destHeight, int transValue, boolean additive) {
		frame.add(new Drawn(false, src.name, destX, destY, destWidth, destHeight));
	}

	/** Records a line of text written on this frame (what GLFont draws). */
	public void blitText(String s, int x, int y) {
		frame.add(new Drawn(true, s, x, y, 0, 0));
	}

	/** Ends the frame: it becomes what the screen shows. */
	public void display() {
		shown = frame;
	}

	/** What the last displayed frame showed, in drawing order. */
	public List<Drawn> getShown() {
		return new ArrayList<Drawn>(shown);
	}

	public void freeMemory() {
	}

	public void dispose() {
	}
}
