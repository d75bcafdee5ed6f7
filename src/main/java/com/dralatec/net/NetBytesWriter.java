/*
 * Encodes values in order into a byte array supplied by the caller, in the same format the reader
 * decodes. A value that does not fit is skipped whole, with a message, and later writes still go
 * on.
 */
package com.dralatec.net;

public class NetBytesWriter {
	private int m_pos = 0;
	private byte[] m_data = null;

	public NetBytesWriter(byte[] buf) {
		m_data = buf;
	}

	public byte[] getData() {
		return m_data;
	}

	/**
	 * The array may be longer than what was written, so send only getSize bytes of getData.
	 */
	public int getSize() {
		return m_pos;
	}

	public void writeInt16(int value) {
		if (m_pos + 2 <= m_data.length) {
			NetUtil.moveBytes(NetUtil.getInt16NetBytes(value), 0, 2, m_data,
					m_pos);
			m_pos += 2;
		} else
			System.out.println("Write int16 error. not enough bytes.");
	}

	public void writeInt32(int value) {
		if (m_pos + 4 <= m_data.length) {
			NetUtil.moveBytes(NetUtil.getInt32NetBytes(value), 0, 4, m_data,
					m_pos);
			m_pos += 4;
		} else
			System.out.println("Write int32 error. not enough bytes.");
	}

	public void writeString(String str) {
		byte[] strbytes = NetUtil.getStringNetBytes(str);
		if (m_pos + strbytes.length <= m_data.length) {
			NetUtil.moveBytes(strbytes, 0, strbytes.length, m_data, m_pos);
			m_pos += strbytes.length;
		} else
			System.out.println("Write string error. not enough bytes.");
	}
}
