/*
 * Holds package bodies in first-in, first-out order and is shared between threads: both methods
 * lock the list, putPackage stores a copy of the array, and getPackage removes the oldest body or
 * returns null when the queue is empty.
 */
package com.dralatec.net;

import java.util.ArrayList;

public class PackageQueue {
	private ArrayList<byte[]> m_packages = null;

	public PackageQueue() {
		m_packages = new ArrayList<byte[]>();
	}

	public void putPackage(byte[] buf) {
		synchronized (m_packages) {
			byte[] data = new byte[buf.length];
			NetUtil.moveBytes(buf, 0, buf.length, data, 0);
			m_packages.add(data);
		}
	}

	public byte[] getPackage() {
		synchronized (m_packages) {
			byte[] pkg;
			if (m_packages.size() > 0) {
				pkg = m_packages.get(0);
				m_packages.remove(0);
			} else
				pkg = null;
			return pkg;
		}
	}
}
