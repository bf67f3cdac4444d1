/*
 * Wraps the EGL10 lifecycle for one GLES 2 context. init chooses an RGBA8888 config for a window
 * or pbuffer surface, creates the context, optionally sharing objects with another, creates the
 * surface and makes both current on the calling thread. swapBuffers presents the frame, and
 * release unbinds, destroys and resets the handles, so a second release does nothing.
 */
package com.pelmezo.ktv;

import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * One EGL (GLES 2) context bound to the calling thread: drawing into a window surface, or, without
 * one, into a 1x1 pbuffer. A shared context lets render threads draw the update thread's texture.
 */
public class EglHelper {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private EGL10 egl;
    private EGLDisplay display = EGL10.EGL_NO_DISPLAY;
    private EGLContext context = EGL10.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;

    public void init(Surface surface, EGLContext sharedContext) {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The array receives the EGL major and minor version.
        egl.eglInitialize(display, new int[2]);
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, surface == null ? EGL10.EGL_PBUFFER_BIT : EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for one matching config; a count of zero means none fits.
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
            throw new IllegalStateException("no EGL config");
        }
        context = egl.eglCreateContext(display, configs[0],
                sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext,
                new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        if (surface == null) {
            // A 1x1 pbuffer is enough to make the context current for work that never presents.
            eglSurface = egl.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
        } else {
            eglSurface = egl.eglCreateWindowSurface(display, configs[0], surface, null);
        }
        if (!egl.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            throw new IllegalStateException("eglMakeCurrent failed: " + egl.eglGetError());
        }
    }

    public EGLContext getContext() {
        return context;
    }

    public void swapBuffers() {
        egl.eglSwapBuffers(display, eglSurface);
    }

    public void release() {
        if (egl == null || display == EGL10.EGL_NO_DISPLAY) {
            return;
        }
        // Unbinds first so the surface and context are not current when they are destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        if (eglSurface != EGL10.EGL_NO_SURFACE) {
            egl.eglDestroySurface(display, eglSurface);
        }
        if (context != EGL10.EGL_NO_CONTEXT) {
            egl.eglDestroyContext(display, context);
        }
        eglSurface = EGL10.EGL_NO_SURFACE;
        context = EGL10.EGL_NO_CONTEXT;
        display = EGL10.EGL_NO_DISPLAY;
    }
}
