/*
 * Captures standard output while TestLua.main runs, then checks for an l= line holding an integer
 * from 1 to 10.
 */
package Mtest;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Runs TestLua from the project root, where it reads assets/lua/guanka.lua, and checks the random
 * number it prints.
 */
public class TestLuaTest {
	@Test
	public void printsRandomNumberFromOneToTen() throws Exception {
		// System.out is swapped for a UTF-8 buffer and restored in finally, so a failing main does
		// not leave later output going into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			TestLua.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString("UTF-8");
		// An integral Lua number prints without a fraction, e.g. "l=7".
		Matcher m = Pattern.compile("(?m)^l=(\\d+)$").matcher(printed);
		assertTrue(printed, m.find());
		int n = Integer.parseInt(m.group(1));
		assertTrue(printed, n >= 1 && n <= 10);
	}
}
