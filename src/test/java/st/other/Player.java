package st.other;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.OrderedMap;

import host.Host;
import st.GSPlay;
import st.view.MainView;

/**
 * The play tests' player: starts the app on a saved game (today's gift taken, the fur guides seen,
 * plus the given keys of Preferences "tycppj_v1"), walks to the lobby and reads the board.
 */
public class Player {
	public final Host host;

	public Player(Object... keyValues) {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("tycppj_v1", 0).edit()
				.putInt("lastDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).putBoolean("bFirstFur0", false).putBoolean("bFirstFur1", false).putBoolean("bFirstFur2", false);
		for (int i = 0; i < keyValues.length; i += 2)
			if (keyValues[i + 1] instanceof Boolean)
				e.putBoolean((String) keyValues[i], (Boolean) keyValues[i + 1]);
			else
				e.putInt((String) keyValues[i], (Integer) keyValues[i + 1]);
		e.commit();
		host = new Host();
		// Tracks that loop every 2 s pile up Robolectric's playback events (each loop schedules
		// two), until the main looper never idles: let a track last an hour instead.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		host.until("the title screen", 60, () -> GSPlay.mode == 15 && get(GSPlay.class, "loadView") == null);
		host.until("the lobby", 30, () -> {
			press(400, 300);
			host.run(1500);
			return MainView.isEntrance();
		});
		host.run(1500);
	}

	/**
	 * A tap held for a quarter second: a button acts only after a frame has drawn it pressed, and
	 * a slow frame can swallow a shorter tap.
	 */
	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		host.run(250);
		touch(MotionEvent.ACTION_UP, x, y);
		host.run(250);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		((AndroidGraphics) host.activity.getGraphics()).getView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses the lobby's start button and waits for the game to take shots. */
	public GameWorld startGame() {
		press(400, 440);
		host.until("the game", 30, () -> GSPlay.mode == 3 && get(GSPlay.players[3], "world") != null);
		GameWorld w = (GameWorld) get(GSPlay.players[3], "world");
		host.until("the first shot", 30, () -> {
			try {
				return w.canShoot();
			} catch (NullPointerException stillStarting) {
				return false;
			}
		});
		return w;
	}

	/** Aims from the cannon at (x, y) and lets go there, then waits for the shot to settle. */
	public void shoot(GameWorld w, float x, float y) {
		host.until("a shot to take", 30, () -> w.canShoot());
		int n = shots(w);
		host.drag(400, 300, x, y);
		host.until("the shot", 10, () -> shots(w) < n);
		host.until("the shot to settle", 30, () -> w.shootBody == null && w.fallArray.size == 0 && !(Boolean) get(get(w, "eliminate"), "isRunning"));
		host.run(300);
	}

	/** Runs r on the game's thread and waits for it (what r throws stops the game, as Host reports). */
	public static void gl(Runnable r) {
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				r.run();
			} finally {
				done.countDown();
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static OrderedMap<GameWorld.MapCell, Body> board(GameWorld w) {
		return (OrderedMap<GameWorld.MapCell, Body>) get(w, "BallTopList");
	}

	/** The ball at row r, column c, or null. */
	public static GameWorld.BallData ball(GameWorld w, int r, int c) {
		Body b = board(w).get(w.new MapCell(r, c));
		return b == null ? null : (GameWorld.BallData) b.getUserData();
	}

	public static int shots(GameWorld w) {
		return (Integer) get(w, "bulletNum");
	}

	/** Furs standing or falling in. */
	public static int furs(GameWorld w) {
		int n = 0;
		for (GameWorld.Fur f : w.furArray)
			if (f != null && f.state <= f.furtype_stand)
				n++;
		return n;
	}

	/** A field of o (or a static one of class o), private or not. */
	public static Object get(Object o, String name) {
		try {
			return field(o, name).get(o instanceof Class ? null : o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o instanceof Class ? null : o, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Object o, String name) {
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		throw new IllegalArgumentException(name);
	}
}
