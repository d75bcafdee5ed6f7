// Replacement for the LuaJava binding, written for this project over LuaJ.
package org.keplerproject.luajava;

/**
 * A Java function callable from Lua. During execute the stack of L holds the function at index 1
 * and the Lua arguments above it, the last one at -1; execute pushes its results and returns how
 * many.
 */
public abstract class JavaFunction {
	protected LuaState L;

	public JavaFunction(LuaState L) {
		this.L = L;
	}

	/**
	 * Lacks LuaJava's getParam and register helpers.
	 */
	public abstract int execute() throws LuaException;
}
