/*
 * Checks layout helpers without an app: Tools.readZoom on a stored ratio, Tools.readString on a
 * stream that returns one byte per read, and percent sizing of a root DCWindow and DCTable against
 * the 800x480 screen.
 */
package com.dralatec.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;

import org.junit.Test;

import com.dralatec.pub.E;
import com.dralatec.ui.tools.Tools;

/**
 * What a .ui layout file's values come to (the lobby's ranking is one): zooms, strings and the
 * size of a root widget. Plain logic, no app.
 */
public class LayoutTest {
	@Test
	public void readsZoomsAndStrings() throws Exception {
		// a zoom stored as the ratio 2/1
		assertArrayEquals(new float[] {2f, 2f}, Tools.readZoom(2f, 1f, 800f, 480f, 800f, 480f), 0f);

		// a stream that hands over one byte a read, as a compressed asset may: length 5, "abcde", then 7
		byte[] file = {0, 5, 'a', 'b', 'c', 'd', 'e', 0, 7};
		DataInputStream dis = new DataInputStream(new FilterInputStream(new ByteArrayInputStream(file)) {
			@Override
			public int read(byte[] b, int off, int len) throws java.io.IOException {
				return super.read(b, off, Math.min(len, 1));
			}
		});
		// readString must loop over the one-byte reads to collect all five characters.
		assertEquals("abcde", Tools.readString(dis));
		// Reading 7 next shows that exactly the 2-byte length and five characters were consumed.
		assertEquals(7, dis.readUnsignedShort());
	}

	@Test
	public void rootPercentSizeIsOfTheScreen() {
		// half of the 800x480 area, for a root window and a root table
		DCWindow window = new DCWindow(null, null);
		DCTable table = new DCTable(null, null);
		for (DCWidget w : new DCWidget[] {window, table}) {
			w.width = 50;
			w.widthvt = E.ValueType.Percent;
			w.height = 50;
			w.heightvt = E.ValueType.Percent;
			// 50 percent of 800 by 480 gives 400 by 240 for both widget kinds.
			w.updateSize();
			assertEquals(400, w.S_Width);
			assertEquals(240, w.S_Height);
		}
	}
}
