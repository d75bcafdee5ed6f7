/*
 * Builds picture packs in memory in the masked layout and loads them into BinPicNormal. It checks
 * that the data bytes come back unmasked, and that empty entries and a pack without entries give
 * null images and dispose without error.
 */
package com.dralatec.bin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** Picture packs as Bin.getBin reads them after the type byte; no image is decoded, so no app runs. */
public class BinPicNormalTest {
	@Test
	public void readsAllDataFromAStreamThatHandsOutLittleAtATime() throws Exception {
		BinPicNormal bin = new BinPicNormal();
		// Offsets 0, 2 and 5 make two entries of 2 and 3 bytes over five data bytes. Because the
		// stream reads one byte at a time, load must loop until it has them all.
		bin.load(pack(new int[] { 0, 2, 5 }, new byte[] { 1, 2, 3, 4, 5 }), -1);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, bin.getByteData());
	}

	@Test
	public void emptyEntriesAndPacksGiveNoImageAndAreReleased() throws Exception {
		BinPicNormal bin = new BinPicNormal();
		// Entry 0 runs from offset 0 to offset 0, so it is empty.
		bin.load(pack(new int[] { 0, 0, 5 }, new byte[5]), -1);
		assertNull(bin.loadRawTemp(0, true));
		assertNull(bin.loadPureTemp(0, 0xffffff));
		assertNull(bin.loadColorTemp(0, 1));
		bin.disposeColor(0, 1);

		// A single offset: no pictures and no caches.
		BinPicNormal none = new BinPicNormal();
		none.load(pack(new int[] { 0 }, new byte[0]), -1);
		none.disposeTexture();
		none.reload();
		none.dispose(true);
	}

	/** Mask byte 3, the offsets and the data, masked; the stream hands out one byte a read. */
	static DataInputStream pack(int[] offsets, byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(3);
		out.writeShort(offsets.length + 3);
		for (int n = 0; n < offsets.length; n++)
			out.writeInt(offsets[n] + n * 3);
		for (byte b : data)
			out.writeByte(b + 3);
		// Overriding read(byte[], int, int) limits every bulk read to one byte, so readers that
		// expect a full read in one call would fail.
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 1));
			}
		});
	}
}
