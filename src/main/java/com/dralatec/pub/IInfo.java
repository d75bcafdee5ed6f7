/*
 * Listener that an Info implementation notifies per confirmed message and at the end of a
 * sequence.
 */
package com.dralatec.pub;

/**
 * Callbacks from Info: the OK key on a message, and the end of a run of messages.
 */
public interface IInfo {
	public void keyOK();

	public void endMultiInfo();
}
