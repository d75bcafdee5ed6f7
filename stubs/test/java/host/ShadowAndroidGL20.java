/*
 * Stand-in for the phone's GPU and GL driver: a Robolectric shadow of libGDX's AndroidGL20. Under
 * instrumentation its native calls do nothing and answer 0; these few answer what the game's GL
 * use checks, so that shaders compile and link, objects get ids and frame buffers are complete.
 */
package host;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.GL20;

@Implements(value = AndroidGL20.class, isInAndroidSdk = false)
public class ShadowAndroidGL20 {
	private static int lastId = 0;

	@Implementation
	protected int glCreateShader(int type) {
		return ++lastId;
	}

	@Implementation
	protected int glCreateProgram() {
		return ++lastId;
	}

	@Implementation
	protected void glGetShaderiv(int shader, int pname, IntBuffer params) {
		// Every other parameter reads 0, so counts a driver reports, such as active uniforms, come
		// out as none.
		params.put(0, pname == GL20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected int glCheckFramebufferStatus(int target) {
		return GL20.GL_FRAMEBUFFER_COMPLETE;
	}
}
