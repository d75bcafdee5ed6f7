/*
 * Listener with one method for each answer a confirm box can give.
 */
package com.dralatec.pub.os;

/**
 * Called with the confirm box's answer.
 */
public interface IConfirmBox {
	public void confirm();

	public void cancel();
}
