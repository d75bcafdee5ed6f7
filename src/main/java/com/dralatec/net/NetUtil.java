/*
 * Provides static helpers for big-endian (network order) encoding. They turn 16- and 32-bit ints
 * into bytes and back, build length-prefixed strings, copy byte ranges, and print bytes as hex for
 * logging.
 */
package com.dralatec.net;

public class NetUtil {
	public static void moveBytes(byte[] src, int soff, int len, byte[] dst,
			int doff) {
		// copy through a temporary buffer so overlapping ranges are safe
		byte[] tmp = new byte[len];
		for (int i = 0; i < len; i++) {
			tmp[i] = src[soff + i];
		}
		for (int i = 0; i < len; i++) {
			dst[doff + i] = tmp[i];
		}
	}

	public static byte[] getInt16NetBytes(int value) {
		byte[] bytes = new byte[2];
		// Only the low 16 bits are kept; for example, 0x12345 becomes {0x23, 0x45}.
		bytes[1] = (byte) (value & 0x000000FF);
		bytes[0] = (byte) ((value >> 8) & 0x000000FF);
		return bytes;
	}

	public static byte[] getInt32NetBytes(int value) {
		byte[] bytes = new byte[4];
		bytes[3] = (byte) (value & 0x000000FF);
		bytes[2] = (byte) ((value >> 8) & 0x000000FF);
		bytes[1] = (byte) ((value >> 16) & 0x000000FF);
		// An unsigned shift leaves only the top byte, so no mask is needed.
		bytes[0] = (byte) (value >>> 24);
		return bytes;
	}

	public static byte[] getStringNetBytes(String str) {
		// The prefix counts encoded bytes in the platform default charset, not characters.
		byte[] strbytes = str.getBytes();
		byte[] ret = new byte[strbytes.length + 4];
		moveBytes(getInt32NetBytes(strbytes.length), 0, 4, ret, 0);
		moveBytes(strbytes, 0, strbytes.length, ret, 4);
		return ret;
	}

	public static int getNetBytesInt16(byte[] bytes, int off) {
		// Masking after each shift removes the sign extension of Java's signed bytes; for example,
		// {0xFF, 0x01} gives 0xFF01 = 65281.
		return ((bytes[off] << 8) & 0x0000FF00)
				| (bytes[off + 1] & 0x000000FF);
	}

	public static int getNetBytesInt32(byte[] bytes, int off) {
		// A leading byte of 0x80 or above gives a negative int, which matches the two's-complement
		// bytes the writer produces.
		return ((bytes[off] << 24) & 0xFF000000)
				| ((bytes[off + 1] << 16) & 0x00FF0000)
				| ((bytes[off + 2] << 8) & 0x0000FF00)
				| (bytes[off + 3] & 0x000000FF);
	}

	public static void printBytes(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			// Bytes print as 0 to ff, and values below 0x10 have no leading zero.
			int num = bytes[i] & 0xFF;
			System.out.print(Integer.toHexString(num) + " ");
		}
		System.out.println();
	}

	public static void printBytes(byte[] bytes, int off, int len) {
		for (int i = 0; i < len; i++) {
			int num = bytes[off + i] & 0xFF;
			System.out.print(Integer.toHexString(num) + " ");
		}
		System.out.println();
	}
}
