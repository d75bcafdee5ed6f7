/*
 * Declares an integer id getter and calls that reset and clear event state.
 */
package com.dralatec.ui.tools;

public interface Eventable {
	public int getid();
	public void resetEvent();
	public void clearEvent();
}
