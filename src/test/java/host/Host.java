/*
 * Test harness around a Robolectric-built STA activity. The constructor launches the activity and
 * a GpuThread that renders its frames, and every wait goes through step, which runs pending
 * main-thread messages, sleeps 5 ms and rethrows any crash the GL thread recorded. Input methods
 * send Android events to the GL view and wait for two drawn frames, toLobby walks the menus by
 * polling game state, gl runs code between frames, and get, set and field reach private state by
 * reflection. save must be called before a Host is built.
 */
package host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import st.GSPlay;
import st.STA;
import st.view.DailyGift;
import st.view.MainView;
import st.view.RMS;
import st.view.Upper;

/**
 * Starts st.STA as Android would, with the GL thread stand-in, and hands it touches and keys in
 * the 800x480 screen; the start command and the tests drive the game through it.
 */
public class Host {
	public final ActivityController<STA> controller;
	public final STA activity;
	/**
	 * Renders the frames; its frame count and its static failure are what frames and step watch.
	 */
	public final GpuThread gpu;

	public Host() {
		// Robolectric's log goes to standard output together with the game's prints.
		ShadowLog.stream = System.out;
		// Robolectric's media player plays what it is told of: each track here lasts 10 minutes (it
		// piles up two messages on each loop of a track).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// setup takes the activity through create, start and resume, so the game is running when
		// the constructor returns.
		controller = Robolectric.buildActivity(STA.class).setup();
		activity = controller.get();
		// The GL thread starts only after setup, once the graphics and its view exist.
		gpu = new GpuThread((AndroidGraphics) activity.getGraphics());
		gpu.start();
	}

	/**
	 * Before the start: the saved game (Preferences "tycppj_v1") as an earlier run left it, in
	 * pairs of key and Integer or Boolean.
	 */
	public static void save(Object... keysAndValues) {
		SharedPreferences.Editor save = RuntimeEnvironment.getApplication().getSharedPreferences(RMS.GameName, 0).edit();
		// Values come in key, value pairs. A value that is not a Boolean is cast to Integer, so
		// any other type throws ClassCastException, and an odd count throws on the missing value.
		for (int i = 0; i < keysAndValues.length; i += 2)
			if (keysAndValues[i + 1] instanceof Boolean)
				save.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
			else
				save.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
		// commit writes synchronously, so the values are in place when the activity reads them.
		save.commit();
	}

	/** Lets the app run for ms of real time, running the main thread's messages meanwhile. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		// A do-while, so run(0) still makes one step.
		do {
			step();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the app until the condition holds; fails after seconds. */
	public void until(String what, double seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		// The condition is checked before stepping, so a condition that is already true returns at
		// once; the timeout is checked only between steps.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			step();
		}
	}

	private void step() {
		// A crash on the GL thread surfaces here, on the test thread, and ends the test.
		if (GpuThread.failure != null)
			throw new AssertionError("the game crashed", GpuThread.failure);
		// Runs everything queued on the main looper so far; without it, main-thread messages would
		// never be handled.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until the game has drawn two more frames: the one that takes the input, and one after. */
	private void frames() {
		// For example, if 40 frames have been drawn, the wait ends at 42.
		long drawn = gpu.frames() + 2;
		until("a frame", 60, () -> gpu.frames() >= drawn);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now and meta state is 0, so each event is a fresh
		// single-pointer touch.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		// The event goes to the graphics view rather than the activity, as a real touch on the
		// surface would.
		view().dispatchTouchEvent(e);
		// recycle returns the event to Android's pool once it has been dispatched.
		e.recycle();
		frames();
	}

	private View view() {
		return ((AndroidGraphics) activity.getGraphics()).getView();
	}

	/** Press and release, each taken by a frame of its own, as a finger's tap is. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at (x1, y1), moves to (x2, y2) in ten steps and lets go there. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// For example, from (100, 200) to (300, 200) the moves go to x = 120, 140 ... 300: ten
		// events, each followed by two frames.
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int keyCode) {
		// Down and up each get their own frames, so the game sees them in separate frames.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames();
	}

	/** Leaves the app (the activity pauses), as pressing Home does. */
	public void pause() {
		controller.pause();
		// Runs the app 200 ms after pausing so queued lifecycle messages are handled.
		run(200);
	}

	/** Comes back to the app (the activity resumes). */
	public void resume() {
		controller.resume();
		run(200);
	}

	/**
	 * From the start to the lobby, as a player goes: takes the daily gift if it shows, waits for
	 * the title screen's start button and presses it; returns once the lobby has been drawn (its
	 * ranking takes touches only then).
	 */
	public void toLobby() {
		// Mode 15 with loadView null is taken as the title screen having finished loading.
		until("the title screen", 60, () -> GSPlay.mode == 15 && get(GSPlay.class, "loadView") == null);
		if (DailyGift.isShow()) {
			until("the daily gift drawn", 20, Upper::isShow); // Upper takes touches once it has drawn a popup
			// The tap at (400, 400) is what closes the daily gift popup.
			tap(400, 400);
			until("the daily gift to close", 20, () -> !Upper.isShow());
		}
		// Waits until the cover's bShowFm0 flag is false, then presses start at (400, 300).
		until("the start button", 30, () -> !(Boolean) get(get(GSPlay.players[15], "cover"), "bShowFm0"));
		tap(400, 300);
		until("the lobby", 30, MainView::isEntrance);
		// One more pair of frames after isEntrance, so the lobby has drawn and takes touches.
		frames();
	}

	/** Runs r on the GL thread, between the game's frames, and waits for it. */
	public void gl(Runnable r) {
		AtomicBoolean done = new AtomicBoolean();
		// Posted to the app, which runs it on the GL thread; waiting through until keeps stepping
		// the main looper and checking for crashes.
		Gdx.app.postRunnable(() -> {
			r.run();
			done.set(true);
		});
		until("the GL thread", 60, done::get);
	}

	/** A field of o (a static one when o is a class), private or inherited. */
	public static Object get(Object o, String name) {
		try {
			// A Class argument means a static field, which is read with a null receiver.
			return field(o, name).get(o instanceof Class ? null : o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o instanceof Class ? null : o, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object o, String name) {
		// Searches from the runtime class up through its superclasses; if a name is shadowed, the
		// nearest declaration wins.
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		// Reaching the top of the chain without a match fails the test.
		throw new AssertionError("no field " + name);
	}
}
