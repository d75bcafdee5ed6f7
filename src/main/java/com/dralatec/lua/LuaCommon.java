/*
 * Static helpers for Lua states: creating one with the standard libraries, running a script file
 * read through Bin, and reading values from tables on the stack.
 */
package com.dralatec.lua;

import com.dralatec.bin.Bin;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public final class LuaCommon {
	public static LuaState newLuaState(){
		LuaState ls = LuaStateFactory.newLuaState();
		ls.openLibs();
		return ls;
	}
	public static String GetArrayString(LuaState L, int tb, int index){
		L.pushNumber(index);
		// A negative index moves one lower to allow for the key just pushed, so tb -2 becomes -3.
		// A positive index is absolute and stays the same.
		L.getTable(tb < 0 ? tb - 1 : tb);
		String str = L.toString(-1);
		L.pop(1);
		return str;
	}
	public static void RunLuaFile(LuaState L, String file){
		byte[] filebyte = 
			Bin.getFileHandle(file).readBytes();
		if(L.LloadBuffer(filebyte, file) != 0)
			System.out.println("Load file error!\n" + 
				L.toString(-1));
		// With LUA_MULTRET, any values the script returns stay on the stack. On error, the message
		// stays instead.
		if(L.pcall(0, LuaState.LUA_MULTRET.intValue(), 0) != 0)
			System.out.println("Run file error!\n" + 
						L.toString(-1));
	}
	public static Object getJavaObject(LuaState L, int i) {
		Object obj = null;
		try {
			obj = L.toJavaObject(i);
		} catch (LuaException e) {
			e.printStackTrace();
		}
		return obj;
	}
	public static int getTableLength(LuaState L, int i) {
		L.getGlobal("table");
		L.pushString("getn");
		L.getTable(-2);
		// An index at or below zero shifts by two because the table library and getn sit above the
		// target, so -1 becomes -3. pop(2) removes the count and the library.
		L.pushValue(i <= 0 ? i - 2: i);
		L.pcall(1, 1, 0);
		int n = (int)L.toNumber(-1);
		L.pop(2);
		return n;
	}
	public static double getArrayNumber(LuaState L, int tb, int i) {
		L.pushNumber(i);
		L.getTable(tb <= 0 ? tb - 1: tb);
		double number = L.toNumber(-1);
		L.pop(1);
		return number;
	}
	public static double getRecordNumber(LuaState L, int tb, String key) {
		L.pushString(key);
		L.getTable(tb <= 0 ? tb - 1: tb);
		double number = L.toNumber(-1);
		L.pop(1);
		return number;
	}
}
