/*
 * Runs the game as an Android Activity and forwards work to a GameWorld. It sets up a
 * GLSurfaceView whose renderer paces the world updates and draws each frame. It passes touch
 * events and throttled accelerometer readings to the world, and it launches speech recognition
 * when the world asks for it. The first instance is kept in a static field, and any later instance
 * copies its fields by reflection so that the loaded world is reused. The lifecycle callbacks take
 * and release the wake lock and the sensor listener, and they minimise or resume the world.
 */
package com.brisabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Logger;
import com.threed.jpct.RGBColor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/*
 * The Master Controller class handling the concerns of the Android Activity. Invokes the Game class for all
 * Game-related functions. The GameController handles all global Android functions and utilities.
 */

public class GameController extends Activity implements SensorEventListener {

	private static final int MENU_RETURN_ITEM = Menu.FIRST;
	private static final int MENU_CONTROLS_ITEM = Menu.FIRST + 1;

	/**
	 * Shake speed units come from the formula in onSensorChanged; a reading must exceed 800 to
	 * count as a shake.
	 */
	private static final int SHAKE_THRESHOLD = 800;

	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234; 
	
	private MyRenderer renderer = null;
	private GLSurfaceView mGLView;
	private FrameBuffer fb = null;
	private GameWorld gWorld;
	private RGBColor back = new RGBColor(0, 0, 0);

	private long lastTime;
	private long newTime;
	
	/**
	 * Set only after the first surface has been set up; a non-null value means the world already
	 * exists.
	 */
	private static GameController master = null;

	private SensorManager sensorMgr;
	private WakeLock wakeLock;

	public String testDir = "no dir";

	private ArrayList<String> matches;


	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		Logger.log("onCreate");

		// A recreated Activity takes every declared field from the first one, the world included,
		// so GameWorld is not rebuilt below.
		if (master != null) {
			copy(master);
		}

		super.onCreate(savedInstanceState);
		mGLView = new GLSurfaceView(getApplication());
		mGLView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
				// Asks for a 16-bit depth buffer and takes the first matching config that EGL
				// returns.
				int[] attributes = new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
				EGLConfig[] configs = new EGLConfig[1];
				int[] result = new int[1];
				egl.eglChooseConfig(display, attributes, configs, 1, result);
				return configs[0];
			}      
		});
		renderer = new MyRenderer();
		mGLView.setRenderer(renderer);
		setContentView(mGLView);

		AssetManager assetManager = getAssets();

		if (master == null) {
			gWorld = new GameWorld(assetManager);
		}

		// This must run after gWorld is set, because it reports the result to gWorld's menu.
		loadRecognizer();


		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Jumpy3D");

		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}


	private float sensorX, sensorY, sensorZ;
	private float last_sensorX, last_sensorY, last_sensorZ;
	private long lastSensorUpdate = -1;

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		if (gWorld.registerAccel) { 
			Sensor mySensor = event.sensor;

			if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {

				long curTime = System.currentTimeMillis();
				// Readings are taken at most once every 100 ms. lastSensorUpdate starts at -1, so
				// the first event always passes this check.
				if ((curTime - lastSensorUpdate) > 100) {
					long diffTime = (curTime - lastSensorUpdate);
					lastSensorUpdate = curTime;

					sensorX = event.values[0];
					sensorY = event.values[1]; 
					sensorZ = event.values[2];

					// Tilt is only passed on when its magnitude is above 1, which ignores small
					// movements near level.
					if (sensorY > 1 || sensorY < -1) {
						gWorld.accelYTilt = sensorY;
					}

					// This is the change in the summed axes divided by the elapsed milliseconds,
					// then scaled by 10000. For example, a change of 10 over 120 ms gives
					// 10/120*10000 ≈ 833, which is above 800 and so is recorded as a shake.
					float speed = Math.abs(sensorX + sensorY + sensorZ - last_sensorX - last_sensorY - last_sensorZ) / diffTime * 10000;
					if (speed > SHAKE_THRESHOLD ) {
						gWorld.accelShake = speed;
					}

					last_sensorX = sensorX;
					last_sensorY = sensorY;
					last_sensorZ = sensorZ;
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean created = false;
		// Returning false while in menu mode suppresses the options menu.
		if (gWorld.gameMode != gWorld.MENU_MODE) {
			menu.add(Menu.NONE, MENU_RETURN_ITEM, Menu.NONE, "Return to Menu");
			menu.add(Menu.NONE, MENU_CONTROLS_ITEM, Menu.NONE, "Help / Controls");
			created = true;
		}

		return created;
	}

	@Override   
	public boolean onPrepareOptionsMenu(Menu menu) {

		boolean prepared = false;
		if (gWorld.gameMode != gWorld.MENU_MODE) {
			menu.setGroupVisible(Menu.NONE, true);
			prepared = true;
		}

		return prepared;
	}

	@Override  
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;
		switch (item.getItemId()) {
		case MENU_RETURN_ITEM:
			handled = true;
			Logger.log("Button 1 pressed!");
			gWorld.returnToMenu();
			break;
		case MENU_CONTROLS_ITEM:
			handled = true;
			Logger.log("Button 2 pressed!");
			gWorld.gameMenu.displayControls();
			break;
		}
		return handled;
	}


	@Override
	protected void onPause() {
		Logger.log("onPause");
		super.onPause();
		if (wakeLock.isHeld()) wakeLock.release();
		sensorMgr.unregisterListener(this);
		// While the speech recognizer covers the game, speechActivity stays true, so the world is
		// not minimised and GL rendering is not paused.
		if (gWorld.speechActivity == false && gWorld.sceneLoaded) {
			gWorld.onMinimise();
			mGLView.onPause();
		}
	}

	@Override
	protected void onResume() {
		Logger.log("onResume");
		super.onResume();
		if (gWorld.minimised && gWorld.sceneLoaded) {
			gWorld.onResume();
			mGLView.onResume();
		}
		// Resetting the time base keeps the paused interval out of the next frame's dt.
		lastTime = System.currentTimeMillis();
		if (!wakeLock.isHeld()) wakeLock.acquire();
		sensorMgr.registerListener(this, sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onBackPressed() {

		// In menu, controls or alert mode the back key shuts down the app, in play modes it pauses
		// the world, and in a cutscene it skips the cutscene.
		if (gWorld.gameMode == gWorld.MENU_MODE || gWorld.gameMode == gWorld.CONTROLS_MODE || gWorld.gameMode == gWorld.ALERT_MODE) {
			onDestroy();
		}

		else if (gWorld.gameMode == gWorld.GAME_MODE || gWorld.gameMode == gWorld.PUZZLE_MODE || gWorld.gameMode == gWorld.ITEM_MODE) {
			gWorld.onPause();
		}

		else if (gWorld.gameMode == gWorld.CINEMA_MODE) { 
			gWorld.cMgr.skipCutscene(); 
		}

	}

	@Override
	protected void onStop() {
		Logger.log("onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.log("onDestroy");
		if (sensorMgr != null) {
			sensorMgr.unregisterListener(this);
			sensorMgr = null;
		}
		gWorld.cleanUp();
		renderer = null;
		if (fb != null) {
			fb.freeMemory();
			fb.dispose();
		}

		super.onDestroy();
		// This ends the process outright after cleanup, so the static master does not survive.
		System.exit(0);
	}

	private void copy(Object src) {
		try {
			Logger.log("Copying data from master Activity!");
			// Static fields are included in getDeclaredFields, so master is copied as well. Any
			// failure is rethrown unchecked.
			Field[] fs = src.getClass().getDeclaredFields();
			for (Field f : fs) {
				f.setAccessible(true);
				f.set(this, f.get(src));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private long lastTouchTime;

	public boolean onTouchEvent(MotionEvent me) {

		long now = System.currentTimeMillis();

		// lastTouchTime is only refreshed in the final else branch, so the 100 ms gate only holds
		// back events that follow an action other than down, up, move or cancel.
		if (now - lastTouchTime > 100) {

			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				gWorld.inputDown(me.getX(), me.getY());
			}

			else if (me.getAction() == MotionEvent.ACTION_UP) {
				gWorld.inputUp(me.getX(), me.getY());
			}

			else if (me.getAction() == MotionEvent.ACTION_MOVE) {
				gWorld.inputMove(me.getX(), me.getY());
			} 

			else if (me.getAction() == MotionEvent.ACTION_CANCEL) {
				gWorld.inputUp(me.getX(), me.getY());
			}

			else {

				lastTouchTime = now;

				// Just in case it's busy elsewhere
				try {
					Thread.sleep(20);
				}
				catch (Exception e) { }
			}
		}

		return true;
	}


	protected boolean isFullscreenOpaque() {
		return true;
	}


	class MyRenderer implements GLSurfaceView.Renderer {
		private long dt = 0;
		private float tickTime = 0.0f;
		private int fps = 0;
		private int lfps = 0;
		private long fpsTime = System.currentTimeMillis();

		// Intended reference frame rate

		private static final float DESIRED_FRAMERATE  = 30.0f;

		public MyRenderer() {
		}

		public void onSurfaceChanged(GL10 gl, int w, int h) {
			if (fb != null) {
				fb.dispose();
			}
			// A new FrameBuffer is made on every size change. Screen setup and the main-menu load
			// happen only for the first instance, which is then recorded as master.
			fb = new FrameBuffer(gl, w, h);

			if (master == null) {
				gWorld.setUpScreen(w, h, fb);
				gWorld.loadMainMenu();
				if (master == null) {
					Logger.log("Saving master Activity!");
					master = GameController.this;
				}
			}
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}


		public void onDrawFrame(GL10 gl) {

			if (gWorld.launchSpeech) {

				// The recognizer launch is queued on the GL thread, and speechActivity is set
				// before it starts so that onPause keeps the world running.
				mGLView.queueEvent(new Runnable () {

					public void run () {
						gWorld.speechActivity = true;
						fireRecognizer();
					}
				});

				gWorld.minimised = false; 
				gWorld.launchSpeech = false;
			}

			if (gWorld.exit) onDestroy();

			if (gWorld.sceneLoaded) {

				newTime = System.currentTimeMillis();

				dt = newTime - lastTime;

				// tickTime gathers elapsed seconds, and the world updates once it reaches 1/30 s.
				// For example, two frames of 20 ms give 0.04, so update(0.04) runs and then
				// tickTime resets. The timer, by contrast, advances every frame by that frame's
				// own dt.
				tickTime += 0.001f * dt;
				
				if (gWorld.timer != null) {
					gWorld.timer.updateTimer(0.001f * dt); 
				}

				if (tickTime >= 1.0f / DESIRED_FRAMERATE)  {
					gWorld.update(tickTime);
					tickTime = 0.0f;

					// Pending object removal during cutscenes is done here, on the GL thread
					if (gWorld.gameMode == gWorld.CINEMA_MODE) {
						if (gWorld.room.objectsToRemove != 0) {
							gWorld.room.clearObjects();
						}
					}

				}
				fb.clear(back);
				gWorld.drawWorld(fb);
				fb.display();
				lastTime = newTime;
			}
			if (System.currentTimeMillis() - fpsTime >= 1000) {
				// Each second's frame count is averaged with the previous figure. For example, 30
				// frames against a previous figure of 20 gives (30+20)>>1 = 25.
				lfps = (fps+lfps)>>1;
				fps = 0;
				fpsTime = System.currentTimeMillis();
			}
			gWorld.fps = lfps;
			fps++;
		}
	}


	private void loadRecognizer() {

		PackageManager pk = getPackageManager();
		List<ResolveInfo> activities = pk.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		// Speech support counts as present if any activity handles the recognize-speech intent.
		if (activities.size() != 0) { 
			Logger.log("Recognizer OK!");
			gWorld.gameMenu.voiceTestResult(true);
		}
		else {
			Logger.log("Recognizer not present!");
			gWorld.gameMenu.voiceTestResult(false);
		}
	}


	private void fireRecognizer() {
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// The request is for a single free-form US English result, with the world's prompt
			// shown when a world exists.
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, gWorld != null ? gWorld.getSpeechPrompt() : "");
			startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE); 
		} 
		catch(Exception e) { Logger.log("Recognizer error!"); }
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		try {
			if (requestCode == VOICE_RECOGNITION_REQUEST_CODE) {  
				if (resultCode == RESULT_OK) { 
					matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS); 
					String listString = "";
					// The matches are joined with a trailing tab after each one before they go to
					// the world.
					for (String s : matches) {
						listString += s + "\t";
					}

					gWorld.setSpokenText(listString);
					Logger.log(listString);
				} 
			}

			// speechActivity is cleared for every result, whatever the request code or result
			// code.
			gWorld.speechActivity = false;
			super.onActivityResult(requestCode, resultCode, data);
		}
		catch (Exception e) { Logger.log("Recognizer error!"); }
	}


}
