/*
 * Stand-in for the phone's GPU and GL driver (EGL): Android's EGLContextImpl without the native
 * GLImpl, so that EGL10's constants can be read on the test class path.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// Gives null; Android's EGLContextImpl gives its GLImpl.
		return null;
	}
}
