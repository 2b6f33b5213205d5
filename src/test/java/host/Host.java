package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brisabex.GameController;
import com.brisabex.GameWorld;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.SimpleVector;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Plays the part of the host that Robolectric leaves out: the GL thread (the Activity's renderer
 * driven with a GL10 that does nothing), the clock between frames, touches, and a process exit.
 */
public class Host {

	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;

	/** Thrown in place of the process exit that GameController.onDestroy asks for. */
	public static class Exit extends SecurityException {
		Exit() {
			super("System.exit");
		}
	}

	public final ActivityController<GameController> controller;
	public final GameController activity;
	private final GLSurfaceView.Renderer renderer;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> null);

	public Host() {
		this(false);
	}

	/**
	 * Starts GameController on a device with an accelerometer, and with a speech recognizer if
	 * asked, and gives it its first surface.
	 */
	public Host(boolean recognizer) {
		set(GameController.class, null, "master", null);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		if (recognizer) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = "speech.recognizer";
			info.activityInfo.name = "speech.recognizer.Listen";
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), info);
		}
		controller = Robolectric.buildActivity(GameController.class).setup();
		activity = controller.get();
		renderer = (GLSurfaceView.Renderer) get(activity, "renderer");
		renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** Draws the first frame and dismisses the start-up alert with a tap. */
	public void toMenu() {
		frame(40);
		tap(300, 100);
	}

	/** Dismisses the start-up alert, starts a new game and skips its opening cutscene. */
	public GameWorld newGame() {
		toMenu();
		tap(600, 270);
		frames(10, 400, GameWorld.CINEMA_MODE);
		frame(40);
		back();
		frames(10, 100, GameWorld.GAME_MODE);
		return world();
	}

	public GameWorld world() {
		return (GameWorld) get(activity, "gWorld");
	}

	/** Moves the clock on by ms and draws one frame. */
	public void frame(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		renderer.onDrawFrame(gl);
	}

	/** Draws frames of ms each until the game reaches mode, at most max of them. */
	public boolean frames(int max, long ms, int mode) {
		for (int i = 0; i < max && world().gameMode != mode; i++) {
			frame(ms);
		}
		return world().gameMode == mode;
	}

	public void touch(int action, float x, float y) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(150));
		MotionEvent me = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.dispatchTouchEvent(me);
		me.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at (x, y), moves by (dx, dy) in steps, and releases there. */
	public void drag(float x, float y, float dx, float dy, int steps) {
		drag(x, y, dx, dy, steps, 0);
	}

	/** The same drag, holding the finger still for some frames of 100 ms before the release. */
	public void drag(float x, float y, float dx, float dy, int steps, int held) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
		}
		for (int i = 0; i < held; i++) {
			frame(100);
		}
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Taps the middle of one of the game's HUD buttons (GameWorld.BUTTON_BOUNDS). */
	public void button(int index) {
		Rect r = world().BUTTON_BOUNDS[index];
		tap(r.exactCenterX(), r.exactCenterY());
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Moves the clock on and gives the accelerometer's listeners a reading. */
	public void accelerometer(float x, float y, float z) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(150));
		SensorManager sm = activity.getSystemService(SensorManager.class);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, z})
				.setTimestamp(1).build());
	}

	/**
	 * Waits for the speech recognizer that the game starts from its GL thread, answers it with
	 * words, and gives back the prompt it was started with.
	 */
	public String speak(String words) {
		frame(20);
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		for (int i = 0; i < 500 && asked == null; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			asked = shadowOf(activity).getNextStartedActivityForResult();
		}
		Intent answer = new Intent();
		answer.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(words)));
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
		return asked.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT);
	}

	/** Where the named object's centre shows on screen through the game's camera. */
	public float[] pixel(String name) {
		GameWorld w = world();
		SimpleVector s = Interact2D.project3D2D(w.cam, w.frameBuffer,
				w.world.getObjectByName(name).getTransformedCenter(), null);
		return new float[] {s.x, s.y};
	}

	/** Taps the named object where it shows. */
	public void tap(String name) {
		float[] p = pixel(name);
		tap(p[0], p[1]);
	}

	/** What the last frame showed: images by texture name and lines of text. */
	public List<FrameBuffer.Drawn> shown() {
		return world().frameBuffer.getShown();
	}

	/** The last frame's record as one line of text. */
	public String screen() {
		return shown().toString();
	}

	public List<String> shownNames() {
		List<String> names = new ArrayList<String>();
		for (FrameBuffer.Drawn d : shown()) {
			names.add(d.what);
		}
		return names;
	}

	/** Runs r and reports whether it ended the process, which is caught here. */
	@SuppressWarnings("removal")
	public static boolean exits(Runnable r) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new Exit();
			}
		});
		try {
			r.run();
			return false;
		} catch (Exit e) {
			return true;
		} finally {
			System.setSecurityManager(old);
		}
	}

	public static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void set(Class<?> c, Object o, String name, Object value) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
