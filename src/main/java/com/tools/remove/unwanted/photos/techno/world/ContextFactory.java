/*
 * Gives a GLSurfaceView an OpenGL ES 2.0 rendering context when it needs one and destroys that
 * context when the view releases it.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import com.tools.remove.unwanted.photos.techno.world.photos.MediaUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class ContextFactory implements GLSurfaceView.EGLContextFactory {
    ContextFactory() {
    }

    /**
     * Creates the EGL context with client version 2, matching the OpenGL ES 2.0 log line. Errors
     * are checked before and after the call through logEglErrors.
     */
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        int[] attrib_list;
        MediaUtils.logWarning(Techno_TouchRetouch2.GL_LOG_TAG, "creating OpenGL ES 2.0 context");
        Techno_TouchRetouch2.logEglErrors("Before eglCreateContext", egl);
        // EGL attribute lists are key/value pairs ended by EGL_NONE, so this asks for client
        // version 2. EGL_NO_CONTEXT in the next call means the new context shares no objects with
        // another context.
        attrib_list = new int[]{contextClientVersion, 2, EGL10.EGL_NONE};
        EGLContext eglCreateContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        Techno_TouchRetouch2.logEglErrors("After eglCreateContext", egl);
        return eglCreateContext;
    }

    private static int contextClientVersion;
    static {
        // EGL10 has no name for the client-version attribute, so the key comes from EGL14, whose
        // constant uses the same EGL value.
        contextClientVersion = EGL14.EGL_CONTEXT_CLIENT_VERSION;
    }
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
