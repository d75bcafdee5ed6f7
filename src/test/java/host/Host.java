package host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import st.STA;

/**
 * Starts st.STA as Android would, with the GL thread stand-in, and hands it touches and keys in
 * the 800x480 screen; the start command and the tests drive the game through it.
 */
public class Host {
	public final ActivityController<STA> controller;
	public final STA activity;
	public final GpuThread gpu;

	public Host() {
		ShadowLog.stream = System.out;
		// Robolectric's media player plays what it is told of: each track here lasts 10 minutes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(STA.class).setup();
		activity = controller.get();
		gpu = new GpuThread((AndroidGraphics) activity.getGraphics());
		gpu.start();
	}

	/** Lets the app run for ms of real time, running the main thread's messages meanwhile. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			step();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the app until the condition holds; fails after seconds. */
	public void until(String what, double seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			step();
		}
	}

	private void step() {
		if (GpuThread.failure != null)
			throw new AssertionError("the game crashed", GpuThread.failure);
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
		run(60);
	}

	private View view() {
		return ((AndroidGraphics) activity.getGraphics()).getView();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at (x1, y1), moves to (x2, y2) in ten steps and lets go there. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		run(60);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(60);
	}

	/**
	 * A tap held until the game has drawn two frames: its buttons act only when a frame is drawn
	 * while they are pressed, and a frame can take longer than tap's 60 ms (a popup's first one).
	 */
	public void press(float x, float y) {
		long drawn = gpu.frames() + 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		until("a frame", 30, () -> gpu.frames() >= drawn);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Leaves the app (the activity pauses), as pressing Home does. */
	public void pause() {
		controller.pause();
		run(200);
	}

	/** Comes back to the app (the activity resumes). */
	public void resume() {
		controller.resume();
		run(200);
	}
}
