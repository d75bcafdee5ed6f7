/*
 * Runs a LuaJava check: it opens a Lua state with the standard libraries and runs a script. It
 * then registers a Java function and calls the script's global getRandom(1, 10), storing the
 * single result as global a and printing it.
 */
package Mtest;

import com.badlogic.gdx.math.MathUtils;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public class TestLua {
	LuaState luaState;

	public static void main(String[] args) {
		new TestLua();
	}

	public TestLua() {
		init();
	}

	public void init() {
		luaState = LuaStateFactory.newLuaState();
		luaState.openLibs();
		System.out.println("..1");
		// The script must run first so that getRandom exists when it is looked up below.
		luaState.LdoFile("assets/lua/guanka.lua");

		RegisterFunction(luaState, "javaRandom", new RandomFunctions(luaState));
		System.out.println("..2");
		luaState.getField(LuaState.LUA_GLOBALSINDEX, "getRandom");
		luaState.pushInteger(1);
		luaState.pushInteger(10);
		// Two integer arguments in, one result left on the stack, which setField then pops into
		// global a.
		luaState.call(2, 1);

		luaState.setField(LuaState.LUA_GLOBALSINDEX, "a");

		LuaObject l = luaState.getLuaObject("a");
		System.out.println("l=" + l.toString());
	}

	class RandomFunctions extends JavaFunction {
		public RandomFunctions(LuaState arg0) {
			super(arg0);
		}

		public int random(int n, int m) {
			return MathUtils.random(n, m);
		}

		@Override
		public int execute() throws LuaException {
			return 0;
		}
	}

	public static void RegisterFunction(LuaState L, String name, JavaFunction function) {
		L.getGlobal(name);
		L.pushString(name);
		try {
			L.pushJavaFunction(function);
		} catch (LuaException e) {
			e.printStackTrace();
		}

		// setTable(-3) pops the key and the function into the value that getGlobal pushed, so a
		// table must already be bound to that global name. pop(1) then removes that table.
		L.setTable(-3);

		L.pop(1);
	}
}
