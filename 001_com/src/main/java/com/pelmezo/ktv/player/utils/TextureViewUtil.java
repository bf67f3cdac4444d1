/*
 * Hosts a TextureView inside a caller-supplied ViewGroup and turns its SurfaceTexture into a
 * Surface that a Callback receives. attachViewToParent removes any earlier view, builds a new one,
 * re-installs a retained SurfaceTexture if there is one, and registers the listener. The listener
 * fills mSurfaceTexture and mSurface the first time a texture appears. Texture and surface survive
 * detach and reattach, so a consumer can keep rendering into the same Surface until releaseSurface
 * is called. Set the callback before the view becomes available, or onSurfaceCreate is not
 * delivered for that texture.
 */
package com.pelmezo.ktv.player.utils;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class TextureViewUtil {
    protected SurfaceTexture mSurfaceTexture;
    protected Surface mSurface;
    protected Callback callback;

    protected TextureView mTextureView = null;
    /**
     * Held weakly, so this object does not keep the parent layout reachable; detach skips removal
     * if the parent has been collected.
     */
    protected WeakReference<ViewGroup> mGroup;

    public TextureViewUtil(){

        mSurfaceTexture=null;
        mGroup=null;
        callback=null;
    }

    private void setListener() {
        mTextureView.setSurfaceTextureListener(surfaceTextureListener);
    }

    public TextureView attachViewToParent(final ViewGroup group) {
        // An index of -1 makes addView append the view after the existing children.
        return attachViewToParent(group, -1);
    }

    public TextureView attachViewToParent(final ViewGroup group, final int index) {
        detachViewFromParent();
        mTextureView = new TextureView(group.getContext());

        // Reusing the retained texture lets the new view show the same stream without creating a
        // new Surface.
        if (mSurfaceTexture != null) {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }

        mGroup = new WeakReference<>(group);

        setListener();

        group.addView(mTextureView, index);

        return mTextureView;
    }

    public void detachViewFromParent() {
        if (mTextureView != null && mGroup != null) {
            ViewGroup group = mGroup.get();

            if (group != null) {
                group.removeView(mTextureView);
            }

            // The view is dropped even when the parent is gone; mGroup is left as is and replaced
            // on the next attach.
            mTextureView = null;
        }

    }

    public Surface getSurface() {
        return mSurface;
    }

    /**
     * Afterwards the next available texture is treated as new and triggers onSurfaceCreate again.
     */
    public void releaseSurface(){
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if(mSurface!=null){
            mSurface.release();
            mSurface=null;
        }
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                              int width, int height) {
            // Only the first texture is kept; while one is retained, later calls do nothing and
            // the callback is not repeated.
            if (mSurfaceTexture == null) {
                mSurfaceTexture = surface;
                mSurface = new Surface(surface);
                if (null != callback) {
                    callback.onSurfaceCreate(mSurface);
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                int width, int height) {
            if (null != callback) {
                callback.onSurfaceChanged(mSurface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

            // Returning false tells the TextureView not to release the texture itself, leaving
            // that to releaseSurface.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

        void onSurfaceCreate(Surface surface);
        void onSurfaceChanged(Surface sufrace, int width, int height);

    }
}
