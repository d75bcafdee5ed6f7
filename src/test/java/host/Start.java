package host;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import st.GSPlay;

/**
 * The start command: runs st.STA for -Dseconds (default 20) and feeds it the input file named by
 * -Dinput, one action a line: "tap x y", "drag x1 y1 x2 y2", "key back|menu|up|down|volume_up|
 * volume_down", "wait ms"; "#" starts a comment. The game's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		long end = System.currentTimeMillis() + Long.getLong("seconds", 20) * 1000;
		Host host = new Host();
		String input = System.getProperty("input");
		if (input != null && !input.isEmpty()) {
			BufferedReader in = new BufferedReader(new FileReader(input));
			for (String line; (line = in.readLine()) != null;) {
				String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
				if (w[0].isEmpty())
					continue;
				System.out.println("input: " + line.trim() + " (mode " + GSPlay.mode + ")");
				if (w[0].equals("tap"))
					host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				else if (w[0].equals("drag"))
					host.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				else if (w[0].equals("key"))
					host.key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase()));
				else if (w[0].equals("wait"))
					host.run(Long.parseLong(w[1]));
				else
					throw new IllegalArgumentException("unknown input: " + line);
			}
			in.close();
		}
		host.run(Math.max(0, end - System.currentTimeMillis()));
		System.out.println("end: mode " + GSPlay.mode);
	}
}
