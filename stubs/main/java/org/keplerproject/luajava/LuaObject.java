// Replacement for the LuaJava binding, written for this project over LuaJ.
package org.keplerproject.luajava;

import org.luaj.vm2.LuaValue;

/** A Lua value held on the Java side. */
public class LuaObject {
	private final LuaValue value;

	LuaObject(LuaValue value) {
		this.value = value;
	}

	/** The value as Lua's tostring shows it; an integral number prints without a fraction ("7"). */
	@Override
	public String toString() {
		return value.tojstring();
	}
}
