/*
 * Creates the EGL contexts for the GL views so they can share GL objects such as textures. The
 * first context a factory instance creates becomes the share root, and every later one is created
 * against it. getFactory keeps one instance per group: true starts a new group, false joins the
 * current one or starts a group if none exists.
 */
package com.player.sc.mulitwindow.widget;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ShareGLContextFactory implements GLSurfaceView.EGLContextFactory {
    static ShareGLContextFactory shareGLContextFactory = null;

    private ShareGLContextFactory(Boolean isRest) {

    }

    public synchronized static ShareGLContextFactory getFactory(Boolean isRest) {
        // Resetting forgets the old instance's share root, so contexts created through the new
        // instance do not share with it.
        if (isRest)
            shareGLContextFactory = null;
        if (null == shareGLContextFactory) {
            shareGLContextFactory = new ShareGLContextFactory(isRest);
        }
        return shareGLContextFactory;
    }

    /**
     * 0x3098 is EGL_CONTEXT_CLIENT_VERSION; together with the value 2 it requests an OpenGL ES 2.0
     * context.
     */
    private int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private EGLContext mShareContext = null;

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE};
        // With no root yet, this context is created unshared and remembered as the root; for
        // example the first view of a group becomes the root and every later view shares its
        // textures.
        if (null == mShareContext) {
            mShareContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
            return mShareContext;
        } else {
            return egl.eglCreateContext(display, config, mShareContext, attrib_list);
        }
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // When the root itself is destroyed it is forgotten, so the next context created becomes
        // the new root.
        if (context == mShareContext) {
            mShareContext = null;
        }
        if (!egl.eglDestroyContext(display, context)) {
            Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
        }
    }


}
