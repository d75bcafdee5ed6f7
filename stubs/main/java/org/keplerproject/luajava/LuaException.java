// Replacement for the LuaJava binding, written for this project over LuaJ.
package org.keplerproject.luajava;

/** Checked exception of the binding; a Java function throwing it raises a Lua error. */
public class LuaException extends Exception {
	private static final long serialVersionUID = 1L;

	public LuaException(String message) {
		super(message);
	}
}
