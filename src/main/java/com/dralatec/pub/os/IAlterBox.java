/*
 * Single-method listener, usable as a lambda, for an alert box's button.
 */
package com.dralatec.pub.os;

/**
 * Called when the alert box's button is pressed.
 */
public interface IAlterBox {
	public void alter();
}
