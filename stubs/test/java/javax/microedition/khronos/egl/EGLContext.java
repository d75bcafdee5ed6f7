/*
 * Stand-in for the phone's GPU and GL driver (EGL): this class shadows Android's EGLContext on the
 * test class path, so that getEGL() answers without the native EGL library. It offers one display
 * and one config; everything else answers with defaults.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGLDisplay DISPLAY = new EGLDisplay() {
	};
	private static final EGLConfig CONFIG = new EGLConfig() {
	};
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					String name = m.getName();
					if (name.equals("eglGetDisplay") || name.equals("eglGetCurrentDisplay"))
						return DISPLAY;
					if (name.equals("eglChooseConfig")) {
						EGLConfig[] configs = (EGLConfig[]) args[2];
						if (configs != null && configs.length > 0)
							configs[0] = CONFIG;
						((int[]) args[4])[0] = 1;
						return true;
					}
					if (name.equals("eglGetConfigAttrib")) {
						((int[]) args[3])[0] = 8;
						return true;
					}
					if (name.equals("eglGetError"))
						return EGL10.EGL_SUCCESS;
					Class<?> r = m.getReturnType();
					if (r == boolean.class)
						return true;
					if (r == int.class)
						return 0;
					return null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
