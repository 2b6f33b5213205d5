// Stand-in for AGLFont's GLFont (no registry serves it): writes text onto the FrameBuffer's
// record instead of drawing glyphs.
package glfont;

import android.graphics.Paint;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

public class GLFont {

	private final String alphabet;

	public GLFont(Paint paint) {
		this(paint, null);
	}

	/** A font that has glyphs only for the characters of alphabet. */
	public GLFont(Paint paint, String alphabet) {
		this.alphabet = alphabet;
	}

	public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor color) {
		StringBuilder drawn = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (alphabet == null || alphabet.indexOf(c) >= 0) {
				drawn.append(c);
			}
		}
		if (drawn.toString().trim().length() > 0) {
			fb.blitText(drawn.toString(), x, y);
		}
	}
}
