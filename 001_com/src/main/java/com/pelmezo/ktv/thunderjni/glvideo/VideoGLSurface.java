/*
 * Wraps a native GL renderer: initSurface creates the native handle only while it is still 0, then
 * initializes GL with the APK path and size, and renderFrame draws through that same handle.
 */
package com.pelmezo.ktv.thunderjni.glvideo;

public class VideoGLSurface {


    private int nativeHandle=0;
    public static native  void native_init();


    private native int create();
    private native int initGL(int nativeHandle,String apkPath, int w, int h);
    private native void render(int nativeHandle);

    public void renderFrame() {
        render(nativeHandle);
    }

    public void initSurface(String apkPath, int w, int h) {
        if(nativeHandle==0)
        nativeHandle= create();
        initGL(nativeHandle, apkPath,w,h);
    }

}
