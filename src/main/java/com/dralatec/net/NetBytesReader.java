/*
 * Decodes values in order from a byte array using a cursor: big-endian 16- and 32-bit integers,
 * and strings prefixed by a 4-byte length. A read that would run past the end prints a message,
 * leaves the cursor where it is, and returns 0 or an empty string.
 */
package com.dralatec.net;

public class NetBytesReader {
	private int m_pos = 0;
	private byte[] m_data = null;

	public NetBytesReader(byte[] buf) {
		m_data = buf;
	}

	public int readInt16() {
		int value = 0;
		if (m_pos + 2 <= m_data.length) {
			value = NetUtil.getNetBytesInt16(m_data, m_pos);
			m_pos += 2;
		} else
			System.out.println("Read int16 error. not enough bytes.");
		return value;
	}

	public int readInt32() {
		int value = 0;
		if (m_pos + 4 <= m_data.length) {
			value = NetUtil.getNetBytesInt32(m_data, m_pos);
			m_pos += 4;
		} else
			System.out.println("Read int32 error. not enough bytes.");
		return value;
	}

	public String readString() {
		String str = "";
		if (m_pos + 4 <= m_data.length) {
			int len = NetUtil.getNetBytesInt32(m_data, m_pos);
			m_pos += 4;
			// A negative or oversized length is rejected, but the cursor has already moved past
			// the 4 length bytes.
			if (len >= 0 && len <= m_data.length - m_pos) {
				byte[] strbytes = new byte[len];
				NetUtil.moveBytes(m_data, m_pos, len, strbytes, 0);
				str = new String(strbytes);
				m_pos += len;
			} else
				System.out.println("Read string error. bad length:" + len);
		} else
			System.out.println("Read string error. not enough bytes.");
		return str;
	}
}
