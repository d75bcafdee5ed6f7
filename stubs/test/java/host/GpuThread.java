/*
 * Stand-in for the phone's GPU and GL driver: the GL thread. Under Robolectric no surface ever
 * comes, so this thread calls the renderer callbacks of libGDX's AndroidGraphics itself: surface
 * created, surface changed to 800x480, then one frame after another. It keeps drawing frames while
 * the activity pauses or finishes, as AndroidApplication waits for a frame then. Before each frame
 * it moves Robolectric's clock on by the real time that has passed, so libGDX's frame time follows
 * the clock the game's own code reads.
 */
package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowSystemClock;

import com.badlogic.gdx.backends.android.AndroidGraphics;

public class GpuThread extends Thread {
	/** What a frame threw; the game would have crashed there. */
	public static volatile Throwable failure;

	private final AndroidGraphics graphics;
	private volatile boolean running = true;
	private volatile long frames;

	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GpuThread.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					if (m.getName().equals("glGetString"))
						return "OpenGL ES 2.0";
					Class<?> r = m.getReturnType();
					return r == int.class ? (Object) 0 : r == boolean.class ? (Object) false : null;
				}
			});

	public GpuThread(AndroidGraphics graphics) {
		super("GpuThread");
		this.graphics = graphics;
		setDaemon(true);
	}

	public long frames() {
		return frames;
	}

	public void finish() {
		running = false;
	}

	@Override
	public void run() {
		try {
			// Passes a null EGLConfig, where GLSurfaceView's GL thread passes the config it chose.
			graphics.onSurfaceCreated(GL, null);
			graphics.onSurfaceChanged(GL, 800, 480);
			long last = System.nanoTime();
			while (running) {
				long now = System.nanoTime();
				ShadowSystemClock.advanceBy(Duration.ofNanos(now - last));
				last = now;
				graphics.onDrawFrame(GL);
				frames++;
				Thread.sleep(2);
			}
		} catch (Throwable t) {
			failure = t;
			t.printStackTrace();
		}
	}
}
