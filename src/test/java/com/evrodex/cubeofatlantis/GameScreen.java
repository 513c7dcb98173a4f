package com.evrodex.cubeofatlantis;

import android.hardware.Sensor;
import android.media.SoundPool;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;



import com.evrodex.cubeofatlantis.data.Edition;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.data.User;
import com.evrodex.cubeofatlantis.levels2.Level;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.ui.GameSurface;
import com.evrodex.cubeofatlantis.ui.MainGameActivity;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.host.Gpu;
import com.evrodex.movement.Movement;
import com.evrodex.sound.SoundPoolPlayer;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The game screen under Robolectric for the tests: a fresh user, MainGameActivity on the GPU
 * stand-in, and a player's taps, sensor readings and waits.
 */
public class GameScreen {
	public static final int WIDTH = 480, HEIGHT = 800;
	public final ActivityController<MainGameActivity> activityController;
	public final MainGameActivity activity;
	public final LevelController controller;
	public final GameSurface surface;
	public final Gpu gpu;

	private GameScreen() {
		activityController = Robolectric.buildActivity(MainGameActivity.class).setup();
		activity = activityController.get();
		// The device's sensors, so that the game registers for them on resume.
		ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE));
		for (int type : new int[] { Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD }) {
			sensors.addSensor(ShadowSensor.newInstance(type));
		}
		activityController.pause().resume();
		controller = activity.controller;
		surface = (GameSurface) activity.findViewById(R.id.game_surface);
		gpu = new Gpu(surface, WIDTH, HEIGHT);
	}

	/**
	 * Opens the game screen, in the free edition, for a new user who has seen the disclaimer.
	 */
	public static GameScreen start() {
		newUser("Tester").showDisclaimer = false;
		return open();
	}

	/**
	 * Opens the game screen for the current user.
	 */
	public static GameScreen open() {
		GameScreen screen = new GameScreen();
		screen.pump(100);
		return screen;
	}

	/**
	 * Makes a user with no progress the only and current one, in the free edition.
	 */
	public static User newUser(String name) {
		OptionsManager.setEdition(Edition.FREE, RuntimeEnvironment.getApplication());
		AppInitializer.ensureInitialized(RuntimeEnvironment.getApplication());
		User user = new User(name);
		OptionsManager.getUsers().clear();
		OptionsManager.getUsers().add(user);
		OptionsManager.setCurrentUser(user);
		return user;
	}

	public void fullEdition() {
		OptionsManager.setEdition(Edition.FULL, activity);
	}

	/**
	 * Loads a level as the game does and plays its title until input opens.
	 */
	public Level load(String name) {
		controller.loadLevel(name);
		View title = activity.findViewById(R.id.game_title);
		for (int i = 0; i < 400 && title.getVisibility() == View.VISIBLE; i++) {
			pump(16);
		}
		return level();
	}

	public Level level() {
		return controller.currentLevel;
	}

	public User user() {
		return OptionsManager.getCurrentUser();
	}

	public com.evrodex.cubeofatlantis.data.Level record(String level) {
		return user().findLevel(level);
	}

	/**
	 * Stops any spin and turns the given face of the cube to the camera.
	 */
	public void turn(int face) {
		controller.sequencer.setAngularSpeed(0);
		((PuzzleLevel) level()).puzzle.setRotation(Movement.presetOrientation(face, false));
	}

	/**
	 * Turns the face to the camera and taps it.
	 */
	public void tap(int face) {
		press(face);
		release();
	}

	/**
	 * Turns the face to the camera and puts a finger on it, a little off its centre (a ray along
	 * a diagonal of the face hits neither of its triangles).
	 */
	public void press(int face) {
		turn(face);
		touch(MotionEvent.ACTION_DOWN, WIDTH / 2 + 40, HEIGHT / 2 + 15);
	}

	public void release() {
		touch(MotionEvent.ACTION_UP, WIDTH / 2 + 40, HEIGHT / 2 + 15);
	}

	public void tapAt(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		surface.onTouchEvent(event);
		event.recycle();
	}

	public void orientation(float azimuth, float pitch, float roll) {
		sense(Sensor.TYPE_ORIENTATION, azimuth, pitch, roll);
	}

	public void accelerometer(float x, float y, float z) {
		sense(Sensor.TYPE_ACCELEROMETER, x, y, z);
	}

	public void magneticField(float x, float y, float z) {
		sense(Sensor.TYPE_MAGNETIC_FIELD, x, y, z);
	}

	private void sense(int type, float... values) {
		SensorManager manager = (SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = Shadows.shadowOf(manager);
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(type)).setValues(values).build());
	}

	/**
	 * The game's sound pool as the player hears it: each sound played, with its volume and pitch.
	 */
	public ShadowSoundPool speaker() throws ReflectiveOperationException {
		Field player = LevelController.class.getDeclaredField("soundPlayer");
		Field pool = SoundPoolPlayer.class.getDeclaredField("soundPool");
		player.setAccessible(true);
		pool.setAccessible(true);
		return Shadows.shadowOf((SoundPool) pool.get(player.get(controller)));
	}

	/**
	 * Draws frames and runs the main looper for the given time.
	 */
	public void pump(long millis) {
		gpu.run(millis);
	}

	/**
	 * Plays frames until the finishing movement is over and the game has moved on from the level.
	 */
	public void finish() {
		Level finished = level();
		for (int i = 0; i < 1000 && level() == finished && !activity.isFinishing()
				&& Shadows.shadowOf(activity).peekNextStartedActivity() == null; i++) {
			pump(16);
		}
		pump(100);
	}
}
