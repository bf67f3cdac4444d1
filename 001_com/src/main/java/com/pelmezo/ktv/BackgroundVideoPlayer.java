/*
 * Extends VideoPlayer so that a media source with a fallback URL also drives a second VideoPlayer,
 * bgPlayer, which loops background video. Surface, second-surface and frame-surface settings are
 * stored here and copied to bgPlayer both when it is set up and on every later change. Playback
 * calls go to the main player first and then to bgPlayer while hasBgVideo is set. Prepared
 * callbacks from both players set their flags under this object's lock, and the caller's listener
 * fires once both are prepared, or on the main player alone without background video. Completion
 * or error of the main player stops bgPlayer before the caller's listener runs.
 */
package com.pelmezo.ktv;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;
import com.pelmezo.ktv.thunderstream.MediaSource;

import java.util.List;

public class BackgroundVideoPlayer extends VideoPlayer {
    private String streamUrl = null;
    private boolean hasBgVideo = false;
    protected     VideoPlayer bgPlayer = null;
    protected boolean mainPrepared = false;
    protected boolean bgPrepared = false;

    /**
     * iThunderPlayer comes from the superclass and is cast to ThunderVideoPlayer to put it in
     * standby.
     */
    public BackgroundVideoPlayer() {
        ((ThunderVideoPlayer) iThunderPlayer).setStandby(true);
        hasBgVideo = false;
        mainPrepared = false;
        bgPrepared = false;
    }


    @Override
    public void clearFramesSurfaces() {
        this.mSurfaces = null;
        if (hasBgVideo) {
            bgPlayer.clearFramesSurfaces();
        }
    }

    /**
     * With background video, only the second of the two prepared callbacks finds both flags set
     * and fires the listener; without it, each call fires it.
     */
    public synchronized void doOnPrepared() {
        if (onPreparedListener == null) return;
        if (hasBgVideo) {
            if (mainPrepared && bgPrepared) {
                onPreparedListener.onPrepared(this);
            }
        } else {
            onPreparedListener.onPrepared(this);
        }
    }

    /**
     * Both players are paused; with background video the result is bgPlayer's and the main
     * player's is dropped.
     */
    @Override
    public boolean pause() {
        boolean result = super.pause();
        return hasBgVideo ? bgPlayer.pause() : result;
    }

    @Override
    public void prepareAsync() {
        super.prepareAsync();
        if (hasBgVideo) {
            bgPlayer.prepareAsync();
        }
    }

    /**
     * bgPlayer is kept for reuse by the next setDataSource; only the flags are cleared, after both
     * players are reset.
     */
    @Override
    public void reset() {
        super.reset();
        if (hasBgVideo) {
            bgPlayer.reset();
        }
        hasBgVideo = false;
        mainPrepared = false;
        bgPrepared = false;
    }

    @Override
    public void resume() {
        super.resume();
        if (hasBgVideo) {
            bgPlayer.resume();
        }
    }

    /**
     * Without a fallback URL this returns early and leaves hasBgVideo as it was, which reset sets
     * back to false.
     */
    @Override
    public void setDataSource(MediaSource url) {
        super.setDataSource(url);
        if (url.getFallbackUrl() == null) return;
        streamUrl = url.getFallbackUrl().getUrl();
        if (streamUrl == null) {
            hasBgVideo = false;
            return;
        }
        hasBgVideo = true;
        // bgPlayer is created once and then given each new source; current surfaces are copied so
        // it renders where the main player was told to.
        if (bgPlayer == null) {
            bgPlayer = new VideoPlayer();
        }
        bgPlayer.setDataSource(new MediaSource(streamUrl, 0));
        if (surface != null) {
            bgPlayer.setSurface(surface);
        }
        if (mSecondSurface != null) {
            bgPlayer.setSecondSurface(mSecondSurface, null);
        }

        Log.d("AudioPlayer", "setDataSource: ===" + mSurfaces);
        // An empty or missing list clears bgPlayer's frame surfaces so it does not keep those from
        // an earlier source.
        if (mSurfaces != null && mSurfaces.size() > 0) {
            bgPlayer.setFramesSurfaces(mSurfaces);

        } else {
            bgPlayer.clearFramesSurfaces();
        }

        // hasBgVideo was just set true, so these are always installed; bgPlayer's completion is
        // ignored and its errors go to the caller's stored error listener.
        if (hasBgVideo) {
            bgPlayer.setOnPreparedListener(bgPreparedListener);
            bgPlayer.setOnErrorListener(onErrorListener);
            bgPlayer.setOnCompletionListener(new CompletionListener() {
                @Override
                public void onCompletion(ThunderPlayerProxy player) {

                }
            });
        }
    }

    /**
     * Loop play is turned on before the prepared flag is set, so the background keeps repeating
     * while the main video plays.
     */
    public OnPreparedListener bgPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(ThunderPlayerProxy player) {
            bgPlayer.setLoopPlay(true);
            synchronized (BackgroundVideoPlayer.this) {
                bgPrepared = true;
                doOnPrepared();
            }
        }
    };

    @Override
    public void setFramesSurfaces(List<SurfaceFrameInfo> items) {
        mSurfaces = items;
        Log.d("autdioPlayer", "setFramesSurfaces: " + items + "...mHasBgVideo" + hasBgVideo);
        if (hasBgVideo) {
            bgPlayer.setFramesSurfaces(items);
        }
    }

    /**
     * The wrapper stops bgPlayer before passing the main player's completion to the caller.
     */
    @Override
    public void setOnCompletionListener(final CompletionListener listener) {
        onCompletionListener = listener;
        iThunderPlayer.setOnCompletionListener(new CompletionListener() {

            @Override
            public void onCompletion(ThunderPlayerProxy player) {
                if (hasBgVideo) {
                    bgPlayer.stop();
                }
                listener.onCompletion(player);
            }

        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        onErrorListener = listener;
        iThunderPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(ThunderPlayerProxy player, int what, int extra) {
                if (hasBgVideo) {
                    bgPlayer.stop();
                }
                return listener.onError(player, what, extra);
            }
        });
    }


    /**
     * Only the main player's prepared event reaches this wrapper; the caller's listener is fired
     * through doOnPrepared once the rules there allow it.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
        iThunderPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(ThunderPlayerProxy player) {
                synchronized (BackgroundVideoPlayer.this) {
                    mainPrepared = true;
                    doOnPrepared();
                }
            }
        });
    }

    @Override
    public void setSecondSurface(Surface surface, SurfaceHolder holder) {
        this.mSecondSurface = surface;
        if (hasBgVideo) {
            bgPlayer.setSecondSurface(surface, holder);
        }
    }

    /**
     * Stored even without background video so setDataSource can copy it to bgPlayer later.
     */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (hasBgVideo) {
            bgPlayer.setSurface(surface);
        }
    }

    @Override
    public void start() {
        super.start();
        if (hasBgVideo) {
            bgPlayer.start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (hasBgVideo) {
            bgPlayer.stop();
        }

    }
}
