/*
 * A static clock that reports seconds since init(), excluding paused spans. Each pause() must be
 * followed by resume() before the time is read again.
 */
package st.other;

public class GameTime {

	private static long pause;
	private static long start;

	public static void init() {
		start = System.currentTimeMillis();
	}

	public static void pause() {
		pause = System.currentTimeMillis();
	}

	public static void resume() {
		// Shifts the start forward by the paused span. For example, pausing at 5000 ms and
		// resuming at 7000 ms moves start 2000 ms later.
		start = start + (System.currentTimeMillis() - pause);
	}

	public static float getTime() {
		return (System.currentTimeMillis() - start) / 1000f;
	}

}
