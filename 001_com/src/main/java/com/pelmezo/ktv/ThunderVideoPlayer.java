/*
 * Wraps a replaceable inner player behind the ThunderPlayerProxy interface. Setters store
 * listeners, surfaces, volume and the media source on the proxy. prepareAsync stops and discards
 * the previous inner player, builds either an AndroidMediaPlayer or a SoftwarePlayer from the
 * class-wide settings, wires listeners and surfaces into it, then prepares it. With a VideoGLView
 * controller, app surfaces go to the controller and the inner player renders into the surface the
 * controller reports through its callback; otherwise the app surface goes to the inner player
 * directly. stop drops the inner player, so prepareAsync must run again before playback.
 */
package com.pelmezo.ktv;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelmezo.android.stb.util.arch.ArchHelper;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;
import com.pelmezo.ktv.thunderstream.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class ThunderVideoPlayer extends ThunderPlayerProxy {

    /**
     * These static settings are shared by every instance and read at each prepareAsync, so changes
     * apply from the next prepare onward.
     */
    private static boolean useHardwareDecode;
    private static boolean lowLatency;
    /**
     * These values are passed unchanged to the SoftwarePlayer constructor; setPlaybackOffsets
     * replaces all three together.
     */
    private static int startOffset = -6;
    private static int endOffset = -40;
    private static float gainScale = 0.34F;
    private static boolean useNativePlayer;
    protected boolean useSurfaceController;
    private VideoGLView surfaceController = null;
    private boolean standby = false;
    private ArrayList<SurfaceHolder> holders = new ArrayList<>();
    private ArrayList<SurfaceFrameInfo> frameSurfaces = new ArrayList<>();
    /**
     * Kept so each newly built inner player gets the current volume and start can reapply it.
     */
    private int volume = 0;
    /**
     * Saved so getDuration still answers after stop sets iThunderPlayer to null.
     */
    private long cachedDuration = 0;
    /**
     * The surface the inner player draws into: supplied by the controller's callback, or the app
     * surface when no controller is used.
     */
    Surface renderSurface = null;
    /**
     * The primary and second app surfaces currently registered with the controller, kept so they
     * can be removed when replaced.
     */
    Surface controllerSurface = null;
    Surface controllerSecondSurface = null;

    public ThunderVideoPlayer(boolean useGlView, boolean useSurfaceController) {
        this.useSurfaceController = useSurfaceController;
        // A controller is created only when both flags are true; with useSurfaceController alone,
        // setSurface only records the surface.
        if (useGlView && useSurfaceController) {
            surfaceController = new VideoGLView();
            surfaceController.setSurfaceCallback(new OnSurfaceCreatedListener() {
                @Override
                public void onSurfaceCreate(Surface mSurface) {
                    // prepareAsync passes this to the next inner player, so it takes effect only
                    // if it arrives before prepare.
                    renderSurface = mSurface;
                    Logger.debug("IjkThunderPlayer", "VideoGLView onSurfaceCreate mSurface:" + renderSurface + ", player:" + iThunderPlayer);
                }
            });
            surfaceController.start();
        }
    }

    public static void setPlaybackOffsets(int startOffset, int endOffset, float gainScale) {
        ThunderVideoPlayer.startOffset = startOffset;
        ThunderVideoPlayer.endOffset = endOffset;
        ThunderVideoPlayer.gainScale = gainScale;
    }

    public static void setLowLatency(boolean lowLatency) {
        ThunderVideoPlayer.lowLatency = lowLatency;
    }

    public static void setUseNativePlayer(boolean useNativePlayer) {
        ThunderVideoPlayer.useNativePlayer = useNativePlayer;
    }

    public static void setUseHardwareDecode(boolean useHardwareDecode) {
        ThunderVideoPlayer.useHardwareDecode = useHardwareDecode;
    }

    /**
     * Called for each new inner player. The error, prepared, completion and info wrappers read the
     * proxy's listener fields when they fire, so listeners set later still receive events.
     * Seek-complete and buffering listeners are passed as they are at attach time.
     */
    private void attachPlayerListeners() {
        iThunderPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(ThunderPlayerProxy iMediaPlayer, int code, int msg) {
                // The controller stops drawing once playback fails or ends.
                if (surfaceController != null) {
                    surfaceController.setRenderPaused(true);
                }
                if( onErrorListener != null ) {
                    onErrorListener.onError(iMediaPlayer, code, msg);
                }
                return true;
            }
        });

        iThunderPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(ThunderPlayerProxy iMediaPlayer) {
                Logger.d("setSurface: +" + renderSurface);
                if( onPreparedListener != null ) {
                    onPreparedListener.onPrepared(iMediaPlayer);
                }
            }
        });

        iThunderPlayer.setOnCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion(ThunderPlayerProxy iMediaPlayer) {
                if (surfaceController != null) {
                    surfaceController.setRenderPaused(true);
                }
                if( onCompletionListener != null ) {
                    onCompletionListener.onCompletion(iMediaPlayer);
                }
            }
        });

        iThunderPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        iThunderPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        iThunderPlayer.setOnInfoListener(mInfoListener);

        iThunderPlayer.setOnInfoListener(new OnInfoListener() {
            @Override
            public void onInfo(ThunderPlayerProxy iMediaPlayer, int code, int msg) {
                if (mInfoListener != null) {
                    mInfoListener.onInfo(iMediaPlayer, code, msg);
                }
                // On info code 3 the inner player's duration is saved for getDuration to use after
                // stop.
                if (code == 3) {
                    if (iThunderPlayer != null) {
                        cachedDuration = iThunderPlayer.getDuration();
                    }
                }

            }
        });

        iThunderPlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(ThunderPlayerProxy mp, int width, int height, int sar_num, int sar_den) {
                ThunderPlayerProxy player = iThunderPlayer;
            }
        });
    }

    @Override
    public void clearFramesSurfaces() {
        // Logs and clears only when there is something to clear.
        if (frameSurfaces != null && frameSurfaces.size() > 0) {
            Logger.info("IjkThunderPlayer", "clearFramesSurfaces:5......" + this.hashCode() + ".." + mSurfaces);
            frameSurfaces.clear();
        }
    }

    @Override
    public long getDuration() {
        if (iThunderPlayer != null) {
            return iThunderPlayer.getDuration();
        }
        return cachedDuration;
    }

    @Override
    public String getName() {
        return "IjkThunderPlayer";
    }

    public void setStandby(boolean standby) {
        this.standby = standby;
        // Standby discards the controller for good; later prepares build a SoftwarePlayer and give
        // it no render surface.
        if (standby && surfaceController != null) {
            surfaceController.stop();
            surfaceController = null;
        }
    }

    @Override
    public boolean pause() {

        boolean pause = super.pause();
        if (surfaceController != null) {
            // Frame notification is turned on only when the pause succeeded; resume turns it off.
            surfaceController.setFrameNotifyEnabled(pause);
        }

        return pause;
    }

    @Override
    public synchronized void prepareAsync() {
        try {

            // Without a media source no new inner player is built, and the current one is
            // configured and prepared as is.
            if (mediaSource != null) {
                // Stops first so the previous inner player is stopped and dropped before a new one
                // replaces it.
                stop();
                // The platform player is used only when native playback is requested and not in
                // standby; every other case gets a SoftwarePlayer.
                if (useNativePlayer && !standby) {
                    if (surfaceController != null) {
                        surfaceController.setRenderEnabled(isClearWhenStop);
                        surfaceController.setDefaultBufferSize(bufWidth, bufHeight);
                    }

                    iThunderPlayer = new AndroidMediaPlayer();
                } else {
                    // Low latency is a static setting on SoftwarePlayer, set before the
                    // constructor runs.
                    SoftwarePlayer.setLowLatency(lowLatency);
                    iThunderPlayer = new SoftwarePlayer(standby, useNativePlayer, useHardwareDecode, startOffset, endOffset, gainScale);
                    iThunderPlayer.setVideoDelayTime(videoDelayTime);
                    Logger.debug("setVideoDelayTime " + videoDelayTime);
                    if (surfaceController != null) {
                        surfaceController.setRenderEnabled(isClearWhenStop);
                        surfaceController.setDefaultBufferSize(bufWidth, bufHeight);
                    }
                    iThunderPlayer.setAudioRemoteSampleRate(audioRemoteSampleRate);
                    iThunderPlayer.setTinyAlsaOpen(isTinyAlsaOpen);
                }

                attachPlayerListeners();
                iThunderPlayer.setDataSource(mediaSource);
                iThunderPlayer.setVolume(volume);

                Logger.debug("IjkThunderPlayer", "mediaSource  " + mediaSource + ", player:" + iThunderPlayer);

                // In controller mode the platform player gets only the controller's surface.
                // Otherwise it also gets the second surface and, when ArchHelper.isRK3568() holds,
                // the frame surfaces.
                if (iThunderPlayer instanceof AndroidMediaPlayer) {
                    if (surfaceController != null) {
                        if (renderSurface != null)
                            iThunderPlayer.setSurface(renderSurface);
                    } else {
                        if (renderSurface != null)
                            iThunderPlayer.setSurface(renderSurface);

                        if (mSecondSurface != null)
                            iThunderPlayer.setSecondSurface(mSecondSurface,null);

                        if (ArchHelper.isRK3568() && frameSurfaces.size() > 0) {
                            Logger.d("setFramesSurfaces: " + frameSurfaces.size() + ".." + this.hashCode());
                            iThunderPlayer.setFramesSurfaces(frameSurfaces);
                        }
                    }

                } else if (!standby) {
                    // The software player draws only to renderSurface, and gets no surface at all
                    // in standby.
                    Logger.debug("setSurface:" + renderSurface + ", player:" + iThunderPlayer);
                    if (renderSurface != null)
                        iThunderPlayer.setSurface(renderSurface);

                }

            }

            // Integer.MIN_VALUE marks the stream type as unset, so it is applied only when set.
            int stream = this.audioStreamType;
            if (stream != Integer.MIN_VALUE) iThunderPlayer.setAudioStreamType(stream);
            iThunderPlayer.setVideoDelayTime(videoDelayTime);

            super.prepareAsync();

        } catch (Exception e) {
            // Any failure while building or preparing stops the proxy and is reported as
            // MEDIA_ERROR_UNKNOWN with extra 0.
            e.printStackTrace();
            stop();
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void reset() {
        // Reset is the same as stop: the inner player is dropped and must be rebuilt by
        // prepareAsync.
        stop();
    }

    @Override
    public void resume() {
        super.resume();
        if (surfaceController != null) {
            surfaceController.setFrameNotifyEnabled(false);
        }
    }

    @Override
    public void setClearWhenStop(boolean clearWhenStop) {
        this.isClearWhenStop = clearWhenStop;
        if (surfaceController != null) {
            surfaceController.setRenderEnabled(clearWhenStop);
        }
    }

    @Override
    public void setDataSource(MediaSource mediaSource) {
        // The source is only stored; nothing is opened until prepareAsync.
        this.mediaSource = mediaSource;
    }

    @Override
    public void setFramesSurfaces(List<SurfaceFrameInfo> surfaceInfo) {
        // Replaces the stored list rather than appending to it; a null or empty argument just
        // clears it.
        clearFramesSurfaces();
        if (surfaceInfo != null && surfaceInfo.size() > 0) {
            Logger.info("IjkThunderPlayer", "setFramesSurfaces:2 ...." + surfaceInfo + ".." + this.hashCode());
            frameSurfaces.addAll(surfaceInfo);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // The listener setters only store; the inner player gets them at the next prepareAsync,
        // directly or through wrappers.
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setSecondSurface(Surface secondSurface, SurfaceHolder secondHolder) {
        Log.d("IjkThunderPlayer", "setSecondSurface: " + secondSurface);
        this.mSecondSurface = secondSurface;
        // On RK3568 the holder is kept in holders; on other boards it is ignored.
        if (ArchHelper.isRK3568()) {
            if (secondHolder != null) {
                Logger.info("IjkThunderPlayer", "setSecondSurface...: " + secondHolder.getSurface() + "...");
                holders.add(secondHolder);
            }

        }

        if (useSurfaceController) {
            if (surfaceController == null) return;

            // A different second surface replaces the old one, which is removed from the
            // controller first; passing the same one calls addSurface again.
            if (controllerSecondSurface != null && controllerSecondSurface != secondSurface) {
                surfaceController.removeSurface(controllerSecondSurface);
                controllerSecondSurface = null;
            }

            // A null argument only removes the old second surface.
            if (secondSurface == null) return;
            controllerSecondSurface = secondSurface;
            surfaceController.addSurface(secondSurface, false);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (useSurfaceController) {
            // The old surface is removed before this.surface is overwritten, since that field is
            // the only reference to it.
            if (this.surface != null && this.surface != surface && surfaceController != null) {
                surfaceController.removeSurface(this.surface);
            }

            this.surface = surface;
            if (surfaceController == null) return;

            // A null argument clears the controller's primary surface.
            if (surface == null) {
                surfaceController.removeSurface(controllerSurface);
                controllerSurface = null;
                return;
            }

            controllerSurface = surface;
            // true marks this as the primary surface; the second surface is added with false.
            surfaceController.addSurface(surface, true);
        } else {
            renderSurface = surface;
            // Without a controller, the surface is stored for the next prepare and also handed to
            // a current inner player if it is valid.
            if (iThunderPlayer != null && surface != null && surface.isValid()) {
                iThunderPlayer.setSurface(surface);
            }
        }
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
        super.setVolume(volume);
    }

    @Override
    public void start() {
        // Rendering resumes before the inner player starts.
        if (surfaceController != null) {
            surfaceController.setRenderPaused(false);
        }
        super.start();
        // The stored volume is applied again after starting.
        setVolume(volume);
    }

    @Override
    public synchronized void stop() {
        // iThunderPlayer is cleared after super.stop, so the next prepareAsync builds a fresh
        // inner player and getDuration falls back to the cached value.
        super.stop();
        iThunderPlayer = null;
        if (surfaceController != null) {
            surfaceController.setRenderPaused(true);
        }
    }
}
