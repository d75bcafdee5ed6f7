// Replacement for the LuaJava binding, written for this project over LuaJ.
package org.keplerproject.luajava;

public final class LuaStateFactory {
	private LuaStateFactory() {
	}

	/** A new state with no libraries opened; call openLibs for them. */
	public static LuaState newLuaState() {
		return new LuaState();
	}
}
