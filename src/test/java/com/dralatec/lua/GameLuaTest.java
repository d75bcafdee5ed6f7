/*
 * Starts the app and builds an expansion pack from the app's lua/API.lua, a logo picture and the
 * test's gamelua scripts. It then drives GameLua through its whole life cycle on the GL thread
 * with standard output captured, and checks the scripts' output lines: init, deleted, update,
 * down, up, release, an error line, and a text line with two positive numbers.
 */
package com.dralatec.lua;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.dralatec.bin.Bin;

import host.Host;
import st.C;
import st.Config;
import st.GSPlay;

/**
 * A caller's scripts (test resources gamelua/) run through GameLua in the started app. The app's
 * assets can't take them, so they go with lua/API.lua and a picture into the expansion pack that
 * Config.useExternal switches to while GameLua runs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLuaTest {
	@Test
	public void callerScriptsGetEventsAndImages() throws Exception {
		Host host = new Host();
		// Waits until the app reaches the logo, so the app's own start is done before the pack is
		// written.
		host.until("the logo", 30, () -> GSPlay.mode == C.MODE_LOGO);
		FileHandle pack = Gdx.files.external(Bin.externalFolder);
		// API.lua and the picture keep their asset paths inside the pack, while the three scripts
		// go under lua/.
		for (String f : new String[] { "lua/API.lua", "img/logores/0.png" })
			Gdx.files.internal(f).copyTo(pack.child(f));
		for (String f : new String[] { "Config", "Init", "Main" })
			Gdx.files.classpath("gamelua/" + f + ".lua").copyTo(pack.child("lua/" + f + ".lua"));

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		GameLua lua = new GameLua(new GameMain());
		try {
			// On the GL thread, between the game's frames, which read the app's assets again after it.
			host.gl(() -> {
				// The flag is cleared again inside the same runnable, so the game's next frame
				// reads its own assets.
				Config.useExternal = true;
				lua.init();
				lua.update();
				lua.touchDown(10, 20);
				lua.touchMove(30, 40);
				lua.touchUp(50, 60);
				lua.release();
				Config.useExternal = false;
			});
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString("UTF-8");
		// touchMove's output is not checked; the error line is required like the others.
		for (String line : new String[] { "init\t800\t480\t400\t200", "deleted\t0\t0", "update", "down\t10\t20",
				"up\t50\t60", "release", "lua error:attempt to call nil" })
			assertTrue(line + " in\n" + printed, printed.contains(line));
		// (?s) lets .* span lines. The line needs two tab-separated numbers without a leading
		// zero, for example text, 42, 18.
		assertTrue(printed, printed.matches("(?s).*\ntext\t[1-9]\\d*\t[1-9]\\d*\n.*"));
	}
}
