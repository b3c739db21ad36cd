/*
 * Chooses the EGL configuration for a GLSurfaceView. It asks EGL for every config with at least 4
 * bits per colour channel and ES 2 rendering, then scans them in the order EGL returns them,
 * checking each against the minimums given to the constructor. The first config whose red, green,
 * blue and alpha sizes equal the requested ones is returned at once. If none matches exactly, the
 * first config that only meets the minimums is used. If no config qualifies,
 * IllegalArgumentException is thrown.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an OpenGL ES 2.0 EGL config with at least the given channel, depth and stencil sizes,
 * preferring one whose colour sizes match exactly.
 */
class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * EGL10 has no constant for the OpenGL ES 2 renderable-type bit, so its standard value is
     * defined here.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final int redSize;
    private final int greenSize;
    private final int blueSize;
    private final int alphaSize;
    private final int depthSize;
    private final int stencilSize;

    EglConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attribs = {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };
        int[] count = new int[1];
        // The first call passes no array and only counts matches, so the second call can size
        // configs exactly.
        egl.eglChooseConfig(display, attribs, null, 0, count);
        if (count[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, attribs, configs, count[0], count);

        EGLConfig fallback = null;
        for (EGLConfig config : configs) {
            int d = attrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
            int s = attrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
            int r = attrib(egl, display, config, EGL10.EGL_RED_SIZE);
            int g = attrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
            int b = attrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
            int a = attrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);
            if (d < depthSize || s < stencilSize || r < redSize || g < greenSize || b < blueSize || a < alphaSize) {
                continue;
            }
            // Example: for a request of 8, 8, 8, 0 with depth 16, a config with 8 alpha bits and
            // depth 24 passes the minimums but can only become the fallback.
            if (r == redSize && g == greenSize && b == blueSize && a == alphaSize) {
                return config;
            }
            if (fallback == null) {
                fallback = config;
            }
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return fallback;
    }

    private static int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        // A failed attribute query counts as 0, which fails any positive minimum.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
