/*
 * Callbacks that Network.update invokes on the thread calling update.
 */
package com.dralatec.net;

public interface NetworkListener {
	public void connected(boolean succ);
	public void disconnected();
	public void recvPackage(byte[] data);
}
