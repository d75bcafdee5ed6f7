package st.view;

import java.lang.reflect.Field;

import st.GSPlay;

/** Reads the game's private state behind what the screen shows. */
class Peek {
	/** A field of o, or a static one when o is a class. */
	static Object field(Object o, String name) {
		try {
			Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The title screen's start button, drawn once the intro animation has ended. */
	static boolean startShown() {
		Object cover = GSPlay.players[15] == null ? null : field(GSPlay.players[15], "cover");
		return cover != null && !(Boolean) field(cover, "bShowFm0");
	}
}
