package host;

import com.threed.jpct.FrameBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start under Robolectric, its host here (README's start command runs this class by
 * name): GameController starts, Host drives its renderer as the GL thread would, and each screen
 * is printed as the FrameBuffer recorded it: the start-up alert, then, after one tap, the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void play() {
		Host h = new Host();
		for (int i = 0; i < 3; i++) {
			h.frame(40);
		}
		print("Start-up", h);
		h.tap(Host.WIDTH / 2, Host.HEIGHT / 4);
		for (int i = 0; i < 3; i++) {
			h.frame(40);
		}
		print("After one tap", h);
	}

	private static void print(String title, Host h) {
		System.out.println("== " + title + " (" + Host.WIDTH + "x" + Host.HEIGHT + "):");
		for (FrameBuffer.Drawn d : h.shown()) {
			System.out.println("   " + d);
		}
	}
}
