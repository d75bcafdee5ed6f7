/*
 * Feeds TextUtil.load a 40000-character text through a stream that returns short reads, and checks
 * that all 200 lines come back intact.
 */
package com.dralatec.text;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.SequenceInputStream;

import org.junit.Test;

public class TextUtilTest {
	@Test
	public void loadsALongTextThatArrivesInTwoParts() throws Exception {
		// 200 lines of 200 chars: 40000 chars in all
		String[] lines = new String[200];
		for (int i = 0; i < lines.length; i++)
			lines[i] = String.format("%-200d", i);
		// the text file: line count, each line's length, byte count, the lines' UTF-8 text
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.writeShort(lines.length);
		for (String line : lines)
			out.writeByte(line.length());
		byte[] text = String.join("", lines).getBytes("UTF-8");
		out.writeInt(text.length);
		out.write(text);
		byte[] data = file.toByteArray();
		// a stream whose read stops at the end of its first part, half way through the text
		SequenceInputStream parts = new SequenceInputStream(new ByteArrayInputStream(data, 0, 20000),
				new ByteArrayInputStream(data, 20000, data.length - 20000));
		assertArrayEquals(lines, TextUtil.load(new DataInputStream(parts)));
	}
}
