package st.view;

import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.SharedPreferences;

import host.Host;
import st.GSPlay;

/** Starts the app as a returning player whose save (today's gift taken) holds the given keys and values. */
final class Returning {
	static Host lobby(Object... keysAndValues) {
		SharedPreferences.Editor save = RuntimeEnvironment.getApplication().getSharedPreferences(RMS.GameName, 0).edit()
				.putInt("lastDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] instanceof Boolean)
				save.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
			else
				save.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
		}
		save.commit();
		Host host = new Host();
		// Tracks an hour long, set before loading makes them: Robolectric's media player posts a
		// looping track's events twice at each loop, so a 2 s track swamps the main looper within a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		host.until("the title screen", 60, () -> GSPlay.mode == 15);
		press(host, 400, 300, "the lobby", MainView::isEntrance);
		return host;
	}

	/**
	 * Taps a button until what it does shows. A button acts once its bounce, drawn frame by frame,
	 * ends: a tap whose press and release reach the game in one frame is lost.
	 */
	static void press(Host host, int x, int y, String what, BooleanSupplier done) {
		for (int i = 0; i < 15; i++) {
			host.tap(x, y);
			long end = System.currentTimeMillis() + 2000;
			while (System.currentTimeMillis() < end)
				if (done.getAsBoolean())
					return;
				else
					host.run(50);
		}
		fail("timed out waiting for " + what);
	}
}
