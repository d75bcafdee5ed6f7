/*
 * Scripted launcher run as a JUnit test: it starts a Host, replays input actions from a file, then
 * keeps the app running until the total time from -Dseconds is used up. Every wait goes through
 * run, which steps the host in slices of up to 100 ms and prints new toasts, started activities
 * and the activity finishing in between. screen() builds the state line from GSPlay, the popup
 * classes and D, and at the end the saved preferences are printed sorted by key.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.KeyEvent;

import st.GSPlay;
import st.other.GameWorld;
import st.view.D;
import st.view.Guide;
import st.view.MainView;
import st.view.RMS;
import st.view.Tip;

/**
 * The start command: runs st.STA for -Dseconds (default 20) and feeds it the input file named by
 * -Dinput, one action a line: "tap x y", "drag x1 y1 x2 y2", "key back|menu|up|down|volume_up|
 * volume_down", "wait ms"; "#" starts a comment. The game's log goes to standard output, and after
 * each action and at the end a "screen:" line tells what the screen shows; toasts, started
 * activities and the app's end are printed as they come, and at the end the saved game.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private Host host;
	/**
	 * Number of toasts already printed, so each check prints only toasts that are new.
	 */
	private int toasts;
	/**
	 * Set once the activity is finishing, so the end is announced only once.
	 */
	private boolean ended;

	@Test
	public void start() throws Exception {
		// The deadline is taken before the activity starts, so startup and all actions count
		// against the seconds.
		long end = System.currentTimeMillis() + Long.getLong("seconds", 20) * 1000;
		host = new Host();
		String input = System.getProperty("input");
		if (input != null && !input.isEmpty()) {
			BufferedReader in = new BufferedReader(new FileReader(input));
			for (String line; (line = in.readLine()) != null;) {
				// Everything from # on is dropped before splitting; a blank or comment-only line
				// leaves one empty word and is skipped.
				String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
				if (w[0].isEmpty())
					continue;
				System.out.println("input: " + line.trim() + " (mode " + GSPlay.mode + ")");
				// Key names become Android constants, so back becomes KEYCODE_BACK; coordinates
				// are floats in the 800x480 screen.
				if (w[0].equals("tap"))
					host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				else if (w[0].equals("drag"))
					host.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				else if (w[0].equals("key"))
					host.key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase()));
				else if (w[0].equals("wait"))
					run(Long.parseLong(w[1]));
				else
					throw new IllegalArgumentException("unknown input: " + line);
				// run(0) still makes one host step and reports any events before the screen line
				// is printed.
				run(0);
				System.out.println(screen());
			}
			in.close();
		}
		// If the actions used up the time this is negative, and run still makes one pass.
		run(end - System.currentTimeMillis());
		System.out.println("end: mode " + GSPlay.mode + "\n" + screen());
		Map<String, ?> saved = RuntimeEnvironment.getApplication().getSharedPreferences(RMS.GameName, 0).getAll();
		// TreeMap sorts the keys so the output order is the same on every run.
		for (Map.Entry<String, ?> e : new TreeMap<>(saved).entrySet())
			System.out.println("saved: " + e.getKey() + " = " + e.getValue());
	}

	/** Runs the app for ms, printing each toast, started activity and the app's end as it comes. */
	private void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// Slices of at most 100 ms keep reports close to when things happened, and the max
			// keeps the last slice from going negative.
			host.run(Math.max(0, Math.min(100, end - System.currentTimeMillis())));
			// If several toasts show within one slice, only the latest one's text is printed, but
			// the count covers all of them.
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			// getNextStartedActivity removes each intent as it is read, so each is printed once.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
				System.out.println("activity started: " + i);
			// The assignment inside the condition flips ended on the first check that finds the
			// activity finishing.
			if (!ended && (ended = host.activity.isFinishing()))
				System.out.println("the app ends: the activity finishes (STA.Exit)");
		} while (System.currentTimeMillis() < end);
	}

	/** What the screen shows, read through the game's getters and fields. */
	static String screen() throws Exception {
		// A pending loadView takes precedence over the mode, and mode 15 is split into lobby and
		// title by MainView.isEntrance.
		String s = Host.get(GSPlay.class, "loadView") != null ? "loading" : GSPlay.mode == 2 ? "logo"
				: GSPlay.mode == 3 ? "game" : GSPlay.mode == 15 ? MainView.isEntrance() ? "lobby" : "title" : "mode " + GSPlay.mode;
		List<String> popups = new ArrayList<>();
		// Each named class in st.view is asked through its static isShow by reflection, so a
		// missing class or method throws.
		for (String c : new String[] { "DailyGift", "Help", "About", "ExchangeGold", "PayForDiamond", "PayForActive", "Pause" })
			if ((Boolean) Class.forName("st.view." + c).getMethod("isShow").invoke(null))
				popups.add(c);
		if (Tip.isShow())
			popups.add("Tip " + Tip.getTipID());
		if (Guide.isShow())
			popups.add("Guide step " + Host.get(Guide.class, "step"));
		// The world is read only in mode 3, and Finish counts as a popup when the play screen's
		// finish field is set.
		GameWorld world = GSPlay.mode == 3 ? (GameWorld) Host.get(GSPlay.players[3], "world") : null;
		if (world != null && Host.get(GSPlay.players[3], "finish") != null)
			popups.add("Finish");
		int[] stock = new int[D.getPropLength()];
		for (int i = 0; i < stock.length; i++)
			stock[i] = D.getPropNum(i);
		s += ", popups " + popups + ", gold " + D.getGold() + ", diamonds " + D.getDiamond() + ", level " + D.getLevel()
				+ ", exp " + D.getExp() + ", stock " + Arrays.toString(stock);
		// Score and shots are added only while a world exists; shots are read from its bulletNum
		// field.
		return "screen: " + s + (world == null ? "" : ", score " + world.getScore() + ", shots " + Host.get(world, "bulletNum"));
	}
}
