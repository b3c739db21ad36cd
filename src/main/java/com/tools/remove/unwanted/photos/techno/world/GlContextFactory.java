/*
 * Supplies the GLSurfaceView with a rendering context created through EGL10 and logs a warning
 * each time one is made. The matching destroy call releases that context on the same display.
 * Error checks run around the create call, so a failure shows up with a "Before" or "After" label.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import com.tools.remove.unwanted.photos.techno.world.photos.MediaUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

// Creates an OpenGL ES 2.0 context for the GLSurfaceView.
class GlContextFactory implements GLSurfaceView.EGLContextFactory {
    private static int contextClientVersion = EGL14.EGL_CONTEXT_CLIENT_VERSION;

    @Override
    public EGLContext createContext(
            EGL10 egl,
            EGLDisplay display,
            EGLConfig config) {
        MediaUtils.logWarning(Techno_TouchRetouch.m_logTag, "creating OpenGL ES 2.0 context");

        Techno_TouchRetouch.checkEglError("Before eglCreateContext", egl);
        // The attribute list holds key-value pairs ended by EGL_NONE; the single pair sets the
        // client version to 2.
        int[] attrib_list = {contextClientVersion, 2, EGL10.EGL_NONE};
        // Passing EGL_NO_CONTEXT means the new context shares no objects with any other context.
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
        Techno_TouchRetouch.checkEglError("After eglCreateContext", egl);

        return context;

    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display,
            EGLContext context) {
        egl.eglDestroyContext(display, context);
    }

}
