/*
 * Renders MV frames from a JSON source into a translucent OpenGL ES 2 surface drawn over other
 * content. Rendering is on demand: a background HandlerThread turns message 1 into requestRender,
 * and each frame uses showState to decide whether to clear, initialise the native VideoGLSurface,
 * or draw. While the view is shown, each frame schedules the next, about 55 ms later, until
 * setShowView(false) ends the chain. setSource must come before setShowView(true), because
 * initialisation reads the stored source and offsets.
 */
package com.pelmezo.ktv.player.mediaplayer.multiwindows;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.thunderjni.glvideo.VideoGLSurface;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoSurfaceView extends GLSurfaceView {

    private String dataSource = null;
    //显示状态：0 空闲，1 隐藏，2 待显示，3 显示中
    private int showState=1;

    private VideoGLSurface videoGLSurface=new VideoGLSurface();

    private VideoRenderer renderer;
    private Handler handler;

    private int offsetX = 0;
    private int offsetY = 0;

    public VideoSurfaceView(Context context) {
        super(context);
        initView();
    }

    //绘制当前帧
    private void releaseSurface(){
            videoGLSurface.renderFrame();
    }

    private void initView(){
        configureGl();
        HandlerThread videoRendererHandlerThread = new HandlerThread("VideoRendererHandler");
        videoRendererHandlerThread.start();
        // requestRender only marks the surface dirty, so onDrawFrame runs later on the GL thread,
        // not on this handler thread.
        handler = new Handler(videoRendererHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
               if (msg.what==1)
                    requestRender();
            }
        };
    }

    /**
     * {@code GLSurfaceView} configuration
     */
    private void configureGl() {

        // Uses 8 bits per RGBA channel, a 16-bit depth buffer and no stencil. The alpha channel,
        // TRANSLUCENT format and on-top Z order let a transparent clear show what lies beneath.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setZOrderMediaOverlay(true);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
         renderer=new VideoRenderer();
        // GLSurfaceView requires the config chooser and context version before setRenderer, and
        // the render mode after it.
        setEGLContextClientVersion(2);


        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);


    }
    private void renderVideo(){
        videoGLSurface.initSurface(dataSource,offsetX,offsetY);
    }



    /**
     * Check for a GL error and throw an exception if one is found.
     */
    public void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + "[" + error + "]: " + GLU.gluErrorString(error);
            Logger.error(msg);
            throw new RuntimeException(msg);
        }
    }

    public void setSource(String dataSource,int roomIndex, int screenType, int paramOffsetX, int paramOffsetY) {
        this.dataSource = dataSource;
        offsetX = paramOffsetX;
        offsetY = paramOffsetY;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }



    /**
     * 是否显示画面
     *
     */
    public void setShowView(boolean showView) {
        // Holds the renderer's monitor, the same one as the synchronized updateShowState, so the
        // state cannot change while that method runs.
        synchronized (renderer){
            if(!showView){
                    showState = 1;
                handler.sendEmptyMessage(1);
            }else {
                showState = 2;
                handler.sendEmptyMessage(1);
            }
        }
    }




    class VideoRenderer implements  Renderer {

        AtomicBoolean drawing;

        {
            drawing=new AtomicBoolean(false);
        }


        /**
         * State 1, or any unknown value, clears to transparent once and drops to 0. State 2
         * initialises the native surface and moves to 3. States 0 and 3 change nothing.
         */
        private synchronized void updateShowState() {
            switch (showState) {
                case 0:
                    Logger.debug("show type is idle");
                    break;
                case 1:
                    Logger.debug("show type not show");
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    showState=0;
                    Logger.debug("show type idle");
                    break;
                case 2:
                    renderVideo();
                    showState=3;
                    Logger.debug("show type to show");
                    break;
                case 3:
                    break;
                default:
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    showState=0;
                    Logger.debug("show type idle");
                    break;
            }
        }


        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            updateShowState();
            // Only state 3 draws. No other state schedules a follow-up render, so after hiding,
            // the clear is the last frame.
            if (showState != 3)
                return;
            // If a draw is flagged as running, the frame retries in 41 ms. Otherwise it drops any
            // pending render message and schedules one for 55 ms, so each drawn frame leaves at
            // most one request waiting.
            if(drawing.get()){
                handler.sendEmptyMessageDelayed(1,41);
                return;
            }else{
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,55);
            }
            try {
                     drawing.set(true);
                    releaseSurface();
                    checkGlError("error draw");
                    drawing.set(false);

            }catch (Exception e){
                drawing.set(false);
                e.printStackTrace();
            }

        }
    }

}
