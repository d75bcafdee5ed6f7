// Replacement for the LuaJava binding, written for this project over LuaJ.
package org.keplerproject.luajava;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;
import org.luaj.vm2.lib.jse.LuajavaLib;

/**
 * A Lua state with a value stack used the way the Lua C API uses it: positive indexes count from
 * the bottom of the current frame (1 is its first value), negative ones from the top (-1 is the
 * top), and LUA_GLOBALSINDEX names the globals table.
 */
public class LuaState {
	public static final Integer LUA_GLOBALSINDEX = Integer.valueOf(-10002);
	public static final Integer LUA_MULTRET = Integer.valueOf(-1);

	private static final int LUA_ERRRUN = 2;
	private static final int LUA_ERRSYNTAX = 3;
	private static final int LUA_ERRFILE = 6;

	/** Metatable of a pushed JavaFunction: calling the userdata runs its execute. */
	private static final LuaTable FUNCTION_META = new LuaTable();
	static {
		FUNCTION_META.set(LuaValue.CALL, new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				JavaFunction f = (JavaFunction)args.arg1().touserdata();
				return f.L.runJavaFunction(f, args);
			}
		});
	}

	private final ArrayList<LuaValue> stack = new ArrayList<LuaValue>();
	private Globals globals = new Globals();
	/** Stack position of index 1: 0 outside Java functions. */
	private int base = 0;

	LuaState() {
		LoadState.install(globals);
		LuaC.install(globals);
	}

	/**
	 * Opens no debug library, unlike C Lua's luaL_openlibs, which LuaJava's openLibs calls, and
	 * adds LuaJ's bit32 and luajava libraries.
	 */
	public void openLibs() {
		globals.load(new JseBaseLib());
		globals.load(new PackageLib());
		globals.load(new Bit32Lib());
		globals.load(new TableLib());
		globals.load(new StringLib());
		globals.load(new CoroutineLib());
		globals.load(new JseMathLib());
		globals.load(new JseIoLib());
		globals.load(new JseOsLib());
		globals.load(new LuajavaLib());
	}

	public void close() {
		stack.clear();
		globals = null;
	}

	// ---- stack ----

	private int position(int idx) {
		return idx > 0 ? base + idx - 1 : stack.size() + idx;
	}

	private LuaValue get(int idx) {
		// Only the globals pseudo-index is known here; C Lua's registry index (-10000) falls
		// through to position and reads as nil.
		if (idx == LUA_GLOBALSINDEX.intValue())
			return globals;
		int i = position(idx);
		return i >= base && i < stack.size() ? stack.get(i) : LuaValue.NIL;
	}

	private void push(LuaValue v) {
		stack.add(v);
	}

	private LuaValue pop() {
		return stack.remove(stack.size() - 1);
	}

	private void setTop(int size) {
		while (stack.size() > size)
			pop();
	}

	public void pop(int n) {
		setTop(stack.size() - n);
	}

	public void pushValue(int idx) {
		push(get(idx));
	}

	public void pushNumber(double n) {
		push(LuaValue.valueOf(n));
	}

	public void pushInteger(int n) {
		push(LuaValue.valueOf(n));
	}

	public void pushString(String s) {
		push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
	}

	public void pushJavaObject(Object obj) {
		// Plain userdata with no metatable, so Lua code cannot index it or call its methods as it
		// can with LuaJava's pushJavaObject.
		push(LuaValue.userdataOf(obj));
	}

	public void pushJavaFunction(JavaFunction f) throws LuaException {
		push(LuaValue.userdataOf(f, FUNCTION_META));
	}

	/** The string or number at idx as a string, else null. */
	public String toString(int idx) {
		LuaValue v = get(idx);
		// Leaves a number on the stack as it is, while C Lua's lua_tostring converts it to a
		// string in place.
		return v.isstring() ? v.tojstring() : null;
	}

	/** The number at idx, or a string converted to one, else 0. */
	public double toNumber(int idx) {
		LuaValue n = get(idx).tonumber();
		return n.isnil() ? 0 : n.todouble();
	}

	/** Userdata gives the Java object, a number a Double; tables and functions a LuaObject. */
	public Object toJavaObject(int idx) throws LuaException {
		LuaValue v = get(idx);
		switch (v.type()) {
			case LuaValue.TNIL:
				return null;
			case LuaValue.TBOOLEAN:
				return Boolean.valueOf(v.toboolean());
			case LuaValue.TNUMBER:
				return Double.valueOf(v.todouble());
			case LuaValue.TSTRING:
				return v.tojstring();
			case LuaValue.TUSERDATA:
				return v.touserdata();
			default:
				return new LuaObject(v);
		}
	}

	// ---- tables and globals ----

	public void getGlobal(String name) {
		push(globals.get(name));
	}

	public void setGlobal(String name) {
		globals.set(name, pop());
	}

	public void getField(int idx, String key) {
		push(get(idx).get(key));
	}

	/** Pops the value into t[key]; t is found before the pop. */
	public void setField(int idx, String key) {
		LuaValue t = get(idx);
		t.set(key, pop());
	}

	/** Pops the key and pushes t[key]; t is found before the pop. */
	public void getTable(int idx) {
		LuaValue t = get(idx);
		push(t.get(pop()));
	}

	/** Pops the value (top) and the key (below it) into t[key]; t is found before the pops. */
	public void setTable(int idx) {
		LuaValue t = get(idx);
		LuaValue v = pop();
		t.set(pop(), v);
	}

	public LuaObject getLuaObject(String name) {
		return new LuaObject(globals.get(name));
	}

	// ---- loading and calling ----

	/** Pushes the compiled chunk and returns 0, or pushes the error message. */
	public int LloadBuffer(byte[] buff, String name) {
		try {
			push(globals.load(new ByteArrayInputStream(buff), name, "bt", globals));
			return 0;
		} catch (LuaError e) {
			push(LuaValue.valueOf(e.getMessage()));
			return LUA_ERRSYNTAX;
		}
	}

	/** Loads the file (relative to the working folder) and runs it; its results stay pushed. */
	public int LdoFile(String fileName) {
		byte[] buff;
		try {
			buff = Files.readAllBytes(Paths.get(fileName));
		} catch (IOException e) {
			push(LuaValue.valueOf("cannot open " + fileName));
			return LUA_ERRFILE;
		}
		int err = LloadBuffer(buff, fileName);
		// Gives the failing step's own code (6, 3 or 2); luaL_dofile, which LuaJava calls, gives 1
		// for any failure.
		return err != 0 ? err : pcall(0, LUA_MULTRET.intValue(), 0);
	}

	/**
	 * Pops the function and its nargs arguments and pushes nresults results (all for LUA_MULTRET).
	 * Lua errors are thrown as LuaError.
	 */
	public void call(int nargs, int nresults) {
		int func = stack.size() - nargs - 1;
		LuaValue f = stack.get(func);
		LuaValue[] args = stack.subList(func + 1, stack.size()).toArray(new LuaValue[nargs]);
		setTop(func);
		Varargs r = f.invoke(LuaValue.varargsOf(args));
		int n = nresults == LUA_MULTRET.intValue() ? r.narg() : nresults;
		for (int i = 1; i <= n; i++)
			push(r.arg(i));
	}

	/** As call, but an error leaves only its message in place of the function; errfunc is ignored. */
	public int pcall(int nargs, int nresults, int errfunc) {
		int func = stack.size() - nargs - 1;
		try {
			call(nargs, nresults);
			return 0;
		} catch (LuaError e) {
			setTop(func);
			LuaValue msg = e.getMessageObject();
			push(msg != null ? msg : LuaValue.valueOf(String.valueOf(e.getMessage())));
			return LUA_ERRRUN;
		}
	}

	/** Runs f on a frame holding the called userdata and the arguments; its results are popped. */
	private Varargs runJavaFunction(JavaFunction f, Varargs args) {
		int oldBase = base;
		base = stack.size();
		try {
			for (int i = 1; i <= args.narg(); i++)
				push(args.arg(i));
			int n = f.execute();
			LuaValue[] results = stack.subList(stack.size() - n, stack.size()).toArray(new LuaValue[n]);
			return LuaValue.varargsOf(results);
		} catch (LuaError e) {
			throw e;
		} catch (LuaException e) {
			throw new LuaError(e.getMessage());
		} catch (RuntimeException e) {
			throw new LuaError(e);
		} finally {
			setTop(base);
			base = oldBase;
		}
	}
}
