/*
 * Reads a frame header in place at an offset in a byte array, or builds a fresh one for sending.
 * Network checks the mark with isLegalPackage, then the version and the length, before it takes a
 * body.
 */
package com.dralatec.net;

public class PackageHeader {
	public final static int PACKAGEHEADER_SIZE = 12;
	public final static int PACKAGE_VER = 1;
	private final static byte PACKAGE_SPECIAL = (byte) 0x89;
	private final static byte PACKAGE_MARK_S = 'S';
	private final static byte PACKAGE_MARK_O = 'O';
	private final static byte PACKAGE_MARK_C = 'C';
	private final static byte PACKAGE_MARK_K = 'K';

	private byte[] m_data = null;
	private int m_off = 0;

	/**
	 * Reads go straight to the given array, so values change if that array is shifted or refilled.
	 */
	public PackageHeader(byte[] data, int off) {
		m_data = data;
		m_off = off;
	}

	public static PackageHeader getLegalHeader(int len) {
		// layout: 5-byte mark, 2-byte version, 1 reserved byte, 4-byte body length
		byte[] data = new byte[PACKAGEHEADER_SIZE];
		PackageHeader header = new PackageHeader(data, 0);
		data[0] = PACKAGE_SPECIAL;
		data[1] = PACKAGE_MARK_S;
		data[2] = PACKAGE_MARK_O;
		data[3] = PACKAGE_MARK_C;
		data[4] = PACKAGE_MARK_K;
		data[5] = 0x00;
		// Only the low version byte is set; getVersion reads bytes 5 and 6 as one big-endian
		// value, which gives 1.
		data[6] = PACKAGE_VER;
		data[7] = 0x00;
		NetUtil.moveBytes(NetUtil.getInt32NetBytes(len), 0, 4, data, 8);
		return header;
	}

	public byte[] getData() {
		return m_data;
	}

	public int getOff() {
		return m_off;
	}

	public int getVersion() {
		return ((m_data[m_off + 5] << 8) & 0x0000FF00) | (m_data[m_off + 6] & 0x000000FF);
	}

	public int getLength() {
		return NetUtil.getNetBytesInt32(m_data, m_off + 8);
	}

	/**
	 * Only the five mark bytes are checked here; the caller checks the version and the length.
	 */
	public boolean isLegalPackage() {
		if (m_data[m_off] != PACKAGE_SPECIAL)
			return false;
		if (m_data[m_off + 1] != PACKAGE_MARK_S)
			return false;
		if (m_data[m_off + 2] != PACKAGE_MARK_O)
			return false;
		if (m_data[m_off + 3] != PACKAGE_MARK_C)
			return false;
		if (m_data[m_off + 4] != PACKAGE_MARK_K)
			return false;
		return true;
	}
}
