/*
 * Supplies OpenGL ES 2.0 contexts to a GLSurfaceView. createContext logs, checks for pending EGL
 * errors, asks EGL for a version-2 context, then checks again so a failure can be told apart from
 * an error left over from earlier calls. destroyContext just hands the context back to EGL.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import com.tools.remove.unwanted.photos.techno.world.photos.MediaUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class GlContextFactory2 implements GLSurfaceView.EGLContextFactory {
    /**
     * The EGL14 client-version attribute key, used with the EGL10 API because the attribute list
     * is a plain int array.
     */
    private static int contextVersionAttrib = EGL14.EGL_CONTEXT_CLIENT_VERSION;

    @Override
    public EGLContext createContext(EGL10 egl10, EGLDisplay eGLDisplay, EGLConfig eGLConfig) {

        MediaUtils.logWarning(Techno_TouchRetouch1.LOG_TAG, "creating OpenGL ES 2.0 context");
        Techno_TouchRetouch1.checkEglErrors("Before eglCreateContext", egl10);
        // Key/value pairs ending in EGL_NONE: client version 2. Without this attribute EGL would
        // create a version-1 context.
        int[] attrib_list = {contextVersionAttrib, 2, EGL10.EGL_NONE};
        // EGL_NO_CONTEXT as the share context means this context shares no textures or buffers
        // with another context.
        EGLContext context = egl10.eglCreateContext(eGLDisplay, eGLConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        Techno_TouchRetouch1.checkEglErrors("After eglCreateContext", egl10);
        return context;
    }

    @Override
    public void destroyContext(EGL10 egl10, EGLDisplay eGLDisplay, EGLContext eGLContext) {
        egl10.eglDestroyContext(eGLDisplay, eGLContext);
    }
}
