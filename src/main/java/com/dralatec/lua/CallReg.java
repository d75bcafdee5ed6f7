/*
 * Pairs a name with a Java function, and installs a list of such pairs as fields of an existing
 * Lua global table.
 */
package com.dralatec.lua;

import java.util.ArrayList;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public class CallReg {
	private String m_fname = "";
	private JavaFunction m_fun = null;
	
	public CallReg(String fname, JavaFunction fun){
		m_fname = fname;
		m_fun = fun;
	}

	public String getFunName() {
		return m_fname;
	}
	public JavaFunction getFunction() {
		return m_fun;
	}
	
	public static void registerFunction(LuaState L, 
			ArrayList<CallReg> lib, String name){
		// The global named by name must already be a table. setTable(-3) stores each name and
		// function in it, and the final pop removes it from the stack.
		L.getGlobal(name);
		for(CallReg reg : lib){
			try {
				L.pushString(reg.getFunName());
				L.pushJavaFunction(reg.getFunction());
				L.setTable(-3);
			} catch (LuaException e) {
				e.printStackTrace();
			}
		}
		L.pop(1);
	}
}
