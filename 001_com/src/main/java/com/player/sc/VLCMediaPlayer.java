/*
 * Adapts a LibVLC MediaPlayer to the AbstractMediaPlayer contract by forwarding calls to one
 * internal player and turning its events into the base class's notify callbacks. A data source is
 * wrapped in a Media, given options by VLCOptions, and handed to the internal player; prepare only
 * reports readiness, and start begins playback. Video output goes through the player's IVLCVout:
 * the display setters detach the views, set a new surface, and reattach with this object as layout
 * listener, so layout changes reach onNewVideoLayout. A wake lock and a SurfaceHolder
 * keep-screen-on flag follow start, pause, stop, completion and error. mInitLock and mIsReleased
 * keep the output setters from touching a released player.
 */
package com.player.sc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaDataSource;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.player.sc.interfaces.IMediaDataSource;
import com.player.sc.interfaces.IMediaPlayer;
import com.player.sc.interfaces.IMediaTrackInfo;
import com.player.sc.interfaces.ITrackInfo;
import com.player.sc.misc.LogCallBack;
import com.player.sc.misc.ScException;
import com.player.sc.misc.Utils;
import com.player.sc.misc.VLCMediaTrackInfo;
import com.player.sc.misc.VLCTrackInfo;
import com.player.sc.mulitwindow.MulitDisplay;
import com.player.sc.mulitwindow.widget.MasterGlSurfaceView;
import com.player.sc.vlc.Equalizer;
import com.player.sc.vlc.LibVLCInstance;
import com.player.sc.vlc.VLCOptions;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

public class VLCMediaPlayer extends AbstractMediaPlayer implements IVLCVout.OnNewVideoLayoutListener {

    /**
     * Created once in the constructor from the shared LibVLC instance; every other method forwards
     * to it.
     */
    private MediaPlayer mInternalMediaPlayer;
    /**
     * Last Media built by a setDataSource overload; nothing here clears it, so setNoAudio and
     * setNoVideo keep warning after the first source is set.
     */
    private Media mCurrentMedia;
    /**
     * Held while creating the internal player and while changing its views, so view changes do not
     * overlap each other.
     */
    private final Object mInitLock = new Object();
    /**
     * Set only by setDataSource(String); Uri and FileDescriptor sources leave it unchanged.
     */
    private String mDataSource;
    private LogCallBack mLogCallBack;
    /**
     * Holder whose keep-screen-on flag updateSurfaceScreenOn drives; cleared by reset and release.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Set by release and checked under mInitLock by the display and surface setters, which then do
     * nothing.
     */
    private boolean mIsReleased;
    private boolean mIsSaveMsg = false;
    private boolean mIsPrintMsg = false;
    /**
     * Surface that setMulitDisplay builds over the master view's SurfaceTexture; released before a
     * new one replaces it.
     */
    private Surface surface;

    /**
     * Set by setScreenOnWhilePlaying; the screen is kept on only while this and mStayAwake are
     * both true.
     */
    private boolean mScreenOnWhilePlaying = false;
    /**
     * True between start and the next pause, stop, reset, release, error or end of media.
     */
    private boolean mStayAwake;

    /**
     * Exists only while screen-on-while-playing is set; null means stayAwake skips the lock and
     * only updates the surface flag.
     */
    private PowerManager.WakeLock mWakeLock = null;

    private static String TAG = "VLCMediaPlayer";
    private Application mApplication;
    private boolean noAudio = false;
    private boolean noVideo = false;
    private MediaDataSource mMediaDataSource;

    /**
     * The LibVLC instance is a per-application singleton, so every player built here shares it;
     * listeners are attached before any source is set so no early event is missed.
     */
    public VLCMediaPlayer(Application application) {
        Utils.log(mLogCallBack, true, false);
        synchronized (mInitLock) {
            mInternalMediaPlayer = new MediaPlayer(LibVLCInstance.getSingleton(application));
        }
        mApplication = application;
        attachInternalListeners();
    }

    private void attachInternalListeners() {
        // Runs for every LibVLC player event; event types not listed in the switch are ignored.
        mInternalMediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event rawEvent) {
                switch (rawEvent.type) {
                    // Playing is reported as start-of-play; the track info read here is reported
                    // nowhere else by this branch.
                    case MediaPlayer.Event.Playing:
                        notifyOnStartPlay();
                        IMediaTrackInfo[] mediaInfo = getMediaInfo();
                        if (mediaInfo != null) {
                            for (IMediaTrackInfo trackInfo : mediaInfo) {
                                if (trackInfo.type == 0) {
                                    if (trackInfo.codec.equals("DTS Audio")) {

                                    }
                                }

                            }
                        }
                        break;
                    // The error carries no codes from LibVLC, so -1 is passed for both what and
                    // extra; the wake lock is dropped because playback has stopped.
                    case MediaPlayer.Event.EncounteredError:
                        stayAwake(false);
                        notifyOnError(-1, -1);
                        break;
                    case MediaPlayer.Event.EndReached:
                        stayAwake(false);
                        notifyOnCompletion();
                        break;
                    // The player's time is narrowed to int before being passed on.
                    case MediaPlayer.Event.TimeChanged:
                        notifyTimeChange((int) rawEvent.getTimeChanged());
                        break;
                    case MediaPlayer.Event.Buffering:
                        notifyOnBufferingUpdate((int) rawEvent.getBuffering());
                        break;
                }
            }
        });


    }

    /**
     * Closes and forgets the stored MediaDataSource; a close failure is only printed, and the
     * field is cleared anyway, so a second call does nothing.
     */
    private void releaseMediaDataSource() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        if (mMediaDataSource != null) {
            try {
                mMediaDataSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mMediaDataSource = null;
        }

    }


    @SuppressLint("InvalidWakeLockTag")
    private void setWakeMode(Context context, int mode) {
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, android.media.MediaPlayer.class.getName());
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
    }

    /**
     * Acquires or releases the wake lock only when its held state differs from the request, then
     * records the request and updates the surface flag. With no lock, only the flag and surface
     * change.
     */
    private void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * Keeps the screen on only when screen-on-while-playing is set and playback wants to stay
     * awake; with no holder there is nothing to update.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }


    @Override
    public boolean AddSlave(int type, String uri, boolean select) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return mInternalMediaPlayer.addSlave(type, uri, select);
    }

    /**
     * Applies a scale and aspect ratio to the internal player for the chosen scale type; a
     * released player is skipped. For the two surface-sized modes, nothing changes until a video
     * track exists and the VLCVout window size is known (neither side -1).
     */
    public void changeMediaPlayerLayout(MediaPlayer.ScaleType type) {
        if (mInternalMediaPlayer.isReleased())
            return;
        switch (type) {
            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL: {
                IMedia.VideoTrack vtrack = getCurrentVideoTrack();
                if (vtrack == null) {
                    return;
                }
                final int sw = mInternalMediaPlayer.getVLCVout().getWindowWidth();
                final int sh = mInternalMediaPlayer.getVLCVout().getWindowHeight();
                if (sh == -1 || sw == -1) {
                    return;
                }

                // orientations 5 and 6 are quarter turns, so width and height swap
                boolean mIsRotated = (vtrack.orientation == 5 || vtrack.orientation == 6);

                // dw holds the window height and dh the window width, so the non-rotated aspect
                // string below reads width:height of the window.
                double dw = sh, dh = sw;

                // Scale is set so the video covers the window. Example: window 1920x1080 (ratio
                // 1.78), video 640x480 with square samples: 1.78 >= 640/480 = 1.33, so scale =
                // 1920/640 = 3.0; the width fills and the height overflows.
                if (type == MediaPlayer.ScaleType.SURFACE_FIT_SCREEN) {
                    int videoWidth = vtrack.width;
                    int videoHeight = vtrack.height;

                    if (mIsRotated) {
                        videoWidth = vtrack.height;
                        videoHeight = vtrack.width;

                    }

                    // video width corrected by the sample aspect ratio
                    float displayWidth = vtrack.sarNum != vtrack.sarDen
                            ? videoWidth * vtrack.sarNum / vtrack.sarDen : videoWidth;
                    // Ratio of window width to height; compared with the video's display ratio to
                    // pick which side sets the scale.
                    float screenAspectRatio = sw / (float) sh;

                    float scale = screenAspectRatio >= displayWidth / videoHeight
                            ? sw / displayWidth : sh / (float) videoHeight;
                    // Aspect ratio is cleared so the scale alone sets the size.
                    mInternalMediaPlayer.setScale(scale);
                    mInternalMediaPlayer.setAspectRatio(null);
                    break;
                }

                // Fill mode: scale 0 lets LibVLC fit the video, and the aspect ratio is forced to
                // the window's. Example: window 1920x1080, not rotated, gives "1920:1080"; a
                // rotated track gives "1080:1920".
                mInternalMediaPlayer.setScale(0);
                mInternalMediaPlayer.setAspectRatio(!mIsRotated ? "" + (int) dh + ":" + (int) dw : "" + (int) dw + ":" + (int) dh);
                break;

            }
            // The fixed ratios set scale 0 so LibVLC fits the forced aspect inside the window.
            case SURFACE_16_9:
                mInternalMediaPlayer.setAspectRatio("16:9");
                mInternalMediaPlayer.setScale(0);
                break;
            // Scale 1 shows the video at its own pixel size with no forced aspect ratio.
            case SURFACE_ORIGINAL:
                mInternalMediaPlayer.setAspectRatio(null);
                mInternalMediaPlayer.setScale(1);
                break;
            // No forced aspect and scale 0: LibVLC fits the video inside the window.
            case SURFACE_BEST_FIT:
                mInternalMediaPlayer.setAspectRatio(null);
                mInternalMediaPlayer.setScale(0);
                break;
            case SURFACE_4_3:
                mInternalMediaPlayer.setAspectRatio("4:3");
                mInternalMediaPlayer.setScale(0);
                break;
            default:
                break;
        }
    }

    @Override
    public long getAudioDelay() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return mInternalMediaPlayer.getAudioDelay();
    }

    @Override
    public int getAudioSessionId() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return 0;
    }

    @Override
    public int getAudioTrack() {
        return mInternalMediaPlayer.getAudioTrack();
    }

    @Override
    public int getCurrentAudioChannel() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return mInternalMediaPlayer.getChannel();
    }

    @Override
    public IMedia.AudioTrack getCurrentAudioTrack() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        IMedia.AudioTrack currentAudioTrack = null;
        // Maps the selected track id to its position among the TrackDescriptions, then to the n-th
        // Audio entry of the media's track list. The disable entry (id -1) is not counted. An id
        // that is not listed leaves index equal to the count of the other descriptions.
        int id = mInternalMediaPlayer.getAudioTrack();
        // -1 means audio is disabled or no track is selected.
        if (id == -1) {
            return null;
        }
        MediaPlayer.TrackDescription[] audioTracks = mInternalMediaPlayer.getAudioTracks();
        int index = 0;
        // Example: descriptions [-1, 1, 2] with id 2 skip the -1 entry, count id 1, and stop at id
        // 2, so index is 1, the second Audio track in the media's list.
        for (MediaPlayer.TrackDescription description : audioTracks) {
            if (description.id == -1) {
                continue;
            }
            if (id == description.id) {
                break;
            }
            index++;
        }
        // Without a media the track list cannot be read, so no track is returned.
        if (mInternalMediaPlayer.getMedia() == null) {
            return null;
        }
        int trackCount = mInternalMediaPlayer.getMedia().getTrackCount();
        int tmpindex = index;
        // Walks the media tracks in order, counting only Audio entries, and returns the one whose
        // position matches index.
        for (int n = 0; n < trackCount; n++) {
            IMedia.Track track = mInternalMediaPlayer.getMedia().getTrack(n);
            if (track.type != IMedia.Track.Type.Audio) {
                continue;
            }

            if (index == 0) {
                return (IMedia.AudioTrack) track;
            }
            index--;
        }
        // tmpindex > index only when at least one Audio track was passed without reaching the
        // target; if the media has no Audio tracks, null is returned instead of a fallback.
        if (tmpindex > index) {
            // selected track not among the media tracks, fall back to the first audio track
            for (int n = 0; n < trackCount; n++) {
                IMedia.Track track = mInternalMediaPlayer.getMedia().getTrack(n);
                if (track.type != IMedia.Track.Type.Audio) {
                    continue;
                }
                currentAudioTrack = (IMedia.AudioTrack) track;
                break;
            }

        }


        return currentAudioTrack;
    }


    @Override
    public long getCurrentPosition() {
        try {
            return mInternalMediaPlayer.getTime();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public IMedia.SubtitleTrack getCurrentSpuTrack() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        IMedia.SubtitleTrack currentSpuTrack = null;
        int id = mInternalMediaPlayer.getSpuTrack();
        if (id == -1) {
            return null;
        }

        // Example: descriptions [-1, 3, 5] with selected id 5 give index 1, the second Text track.
        MediaPlayer.TrackDescription[] spuTracks = mInternalMediaPlayer.getSpuTracks();
        int index = 0;
        for (MediaPlayer.TrackDescription description : spuTracks) {
            if (description.id == -1) {
                continue;
            }
            if (id == description.id) {
                break;
            }
            index++;
        }
        if (mInternalMediaPlayer.getMedia() == null) {
            return null;
        }
        int trackCount = mInternalMediaPlayer.getMedia().getTrackCount();
        int tmpindex = index;

        for (int n = 0; n < trackCount; n++) {
            IMedia.Track track = mInternalMediaPlayer.getMedia().getTrack(n);
            if (track.type != IMedia.Track.Type.Text) {
                continue;
            }

            if (index == 0) {
                return (IMedia.SubtitleTrack) track;
            }
            index--;
        }

        // Falls back to the first Text track only when the target index was not reached after
        // seeing at least one Text track; otherwise the result stays null.
        if (tmpindex > index) {
            // selected track not among the media tracks, fall back to the first subtitle track
            for (int n = 0; n < trackCount; n++) {
                IMedia.Track track = mInternalMediaPlayer.getMedia().getTrack(n);
                if (track.type != IMedia.Track.Type.Text) {
                    continue;
                }
                currentSpuTrack = (IMedia.SubtitleTrack) track;
                break;
            }

        }
        return currentSpuTrack;
    }

    @Override
    public IMedia.VideoTrack getCurrentVideoTrack() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return mInternalMediaPlayer.getCurrentVideoTrack();
    }

    @Override
    public String getDataSource() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return mDataSource;
    }

    @Override
    public long getDuration() {
        try {
            return mInternalMediaPlayer.getLength();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Exposes the internal LibVLC player, so callers can change it without this wrapper's
     * wake-lock and view bookkeeping.
     */
    public MediaPlayer getInternalMediaPlayer() {
        return mInternalMediaPlayer;
    }


    @Override
    public IMediaTrackInfo[] getMediaInfo() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        if (mInternalMediaPlayer.getMedia() == null)
            return null;
        if (mInternalMediaPlayer.getMedia() == null) {
            return null;
        }

        return VLCMediaTrackInfo.getVLCMediaTrackInfo(mInternalMediaPlayer.getMedia());
    }

    /**
     * Returns the flag stored by setNoAudio.
     */
    public Boolean getNoAudio() {
        return noAudio;
    }

    public Boolean getNoVideo() {
        return noVideo;
    }

    @Override
    public int getSpuTrack() {
        return mInternalMediaPlayer.getSpuTrack();
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return VLCTrackInfo.fromVLCPlayer(mInternalMediaPlayer);
    }

    @Override
    public int getVideoHeight() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        throw new ScException("Vlc player method not Provide");
    }

    @Override
    public int getVideoWidth() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        throw new ScException("Vlc player method not Provide");
    }

    @Override
    public boolean isLooping() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return false;
    }

    @Override
    public boolean isPlaying() {
        try {
            return mInternalMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        Log.e(TAG, "onNewVideoLayout: " + width + "----" + height + "----" + visibleWidth + "--" + visibleHeight);
        notifyOnVideoSizeChanged(visibleWidth, visibleHeight, sarNum, sarDen);
    }


    @Override
    public void pause() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        stayAwake(false);
        mInternalMediaPlayer.pause();
    }

    @Override
    public void prepare() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        notifyOnPrepared();
    }

    @Override
    public void prepareAsync() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        notifyOnPrepared();
    }


    @Override
    public void release() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mIsReleased = true;
        mInternalMediaPlayer.release();
        if (mInternalMediaPlayer.getVLCVout().areViewsAttached()) {
            mInternalMediaPlayer.getVLCVout().detachViews();
        }
        stayAwake(false);
        updateSurfaceScreenOn();
        mSurfaceHolder = null;
        releaseMediaDataSource();
        resetListeners();
    }

    @Override
    public void reset() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mScreenOnWhilePlaying = false;
        stayAwake(false);
        updateSurfaceScreenOn();
        mSurfaceHolder = null;
        if (mInternalMediaPlayer != null) {
            if (mInternalMediaPlayer.isPlaying()) {
                mInternalMediaPlayer.pause();
                mInternalMediaPlayer.stop();
            }
        }
        noVideo = false;
        noAudio = false;
    }

    @Override
    public void seekTo(long timeMillSeconds) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mInternalMediaPlayer.setTime(timeMillSeconds);

    }

    @Override
    public void selectTrack(ITrackInfo trackInfo) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        if (trackInfo instanceof VLCTrackInfo) {
            if (trackInfo.getTrackType() == 2) { // audio
                mInternalMediaPlayer.setAudioTrack(trackInfo.getTrackIndex());
            } else if (trackInfo.getTrackType() == 1) { // video
                mInternalMediaPlayer.setVideoTrack(trackInfo.getTrackIndex());
            } else if (trackInfo.getTrackType() == 4) { // subtitle
                // The video track is enabled before the subtitle is chosen, since subtitles are
                // drawn with the video.
                mInternalMediaPlayer.setVideoTrackEnabled(true);
                mInternalMediaPlayer.setSpuTrack(trackInfo.getTrackIndex());
            }

        } else {
            Log.e(TAG, "type err");
            throw new IllegalArgumentException();
        }


    }

    @Override
    public boolean setAudioChannel(IMediaPlayer.AudioOutputChannelType channel) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return mInternalMediaPlayer.setChannel(channel.value) == 0;
    }

    @Override
    public void setAudioDelay(long delay) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mInternalMediaPlayer.setAudioDelay(delay);
    }

    @Override
    public void setAudioDigitalOutputEnabled(boolean enabled, boolean autoDetect) {


        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        if (autoDetect) {
            if (enabled) {
                mInternalMediaPlayer.setAudioOutputDevice("encoded:16864");
            } else {
                mInternalMediaPlayer.setAudioOutputDevice("pcm");
            }
        } else {
            mInternalMediaPlayer.setAudioDigitalOutputEnabled(enabled);
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mCurrentMedia = new Media(LibVLCInstance.getSingleton(mApplication), uri);

        VLCOptions.getSingleton().setMediaOptions(mCurrentMedia, mApplication, this);
        mInternalMediaPlayer.setMedia(mCurrentMedia);
        // This reference is released once the player has the media; mCurrentMedia still points at
        // the object, but only as a marker that a source was set.
        mCurrentMedia.release();
    }

    @Override
    public void setDataSource(IMediaDataSource dataSource) {
        Utils.log(mLogCallBack, "IMediaDataSource:" + dataSource.toString(), mIsPrintMsg, mIsSaveMsg);
        throw new ScException("Vlc player method not Provide");
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        Utils.log(mLogCallBack, "FileDescriptor:" + fd.toString(), mIsPrintMsg, mIsSaveMsg);
        mCurrentMedia = new Media(LibVLCInstance.getSingleton(mApplication), fd);

        VLCOptions.getSingleton().setMediaOptions(mCurrentMedia, mApplication, this);
        mInternalMediaPlayer.setMedia(mCurrentMedia);
        mCurrentMedia.release();
    }

    @Override
    public void setDataSource(String path) {
        Utils.log(mLogCallBack, "Path:" + path, mIsPrintMsg, mIsSaveMsg);
        mDataSource = path;

        mCurrentMedia = new Media(LibVLCInstance.getSingleton(mApplication), path);


        VLCOptions.getSingleton().setMediaOptions(mCurrentMedia, mApplication, this);
        mInternalMediaPlayer.setMedia(mCurrentMedia);
        mCurrentMedia.release();
    }

    @Override
    public void setDecryptKey(byte keys[]) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mInternalMediaPlayer.nativeSetPassWord(keys);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        synchronized (mInitLock) {
            if (!mIsReleased) {
                mInternalMediaPlayer.getVLCVout().detachViews();
                mSurfaceHolder = sh;
                updateSurfaceScreenOn();
                mInternalMediaPlayer.getVLCVout().setVideoSurface(sh.getSurface(), sh);
                mInternalMediaPlayer.getVLCVout().attachViews(this);
            }
        }

    }

    @Override
    public void setDisplayWithSubtile(SurfaceView view, SurfaceView subview) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        synchronized (mInitLock) {
            if (!mIsReleased) {
                mInternalMediaPlayer.getVLCVout().detachViews();
                mSurfaceHolder = view.getHolder();
                updateSurfaceScreenOn();
                mInternalMediaPlayer.getVLCVout().setVideoView(view);

                mInternalMediaPlayer.getVLCVout().setSubtitlesView(subview);
                mInternalMediaPlayer.getVLCVout().attachViews(this);
            }
        }

    }

    @Override
    public boolean setEqualizer(Equalizer equalizer) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return mInternalMediaPlayer.setEqualizer(equalizer.getInnerEq());
    }

    @Override
    public void setLog(LogCallBack callBack, Boolean isprintMsg, Boolean isSaveMsg) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mLogCallBack = callBack;
        mIsPrintMsg = isprintMsg;
        mIsSaveMsg = isSaveMsg;
    }

    @Override
    public void setLooping(boolean looping) {

        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
    }


    @Override
    public void setMulitDisplay(MulitDisplay multiDisplay) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        MasterGlSurfaceView masterDisplay = multiDisplay.getMasterDisplay();
        if (masterDisplay == null)
            return;
        SurfaceTexture masterSurFace = masterDisplay.getSurfaceTexture();
        if (masterSurFace == null) {
            Log.e(TAG, "setMulitDisplay: MasterGlsurface Not init Display");
            return;
        }
        // Keep-screen-on is applied to the master view's holder.
        mSurfaceHolder = masterDisplay.getHolder();
        updateSurfaceScreenOn();
        if (surface != null) {
            if (surface.isValid())
                surface.release();
        }
        surface = new Surface(masterSurFace);
        setSurface(surface);

    }

    @Override
    public void setNoAudio(boolean noAudio) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        this.noAudio = noAudio;
        if (mCurrentMedia != null) {
            Log.e("SC Player", "you must invok it before setDataSource");
        }

    }


    @Override
    public void setNoVideo(boolean noVideo) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        this.noVideo = noVideo;
        if (mCurrentMedia != null) {
            Log.e("SC Player", "you must invok it before setDataSource");
        }

    }

    @Override
    public int setPitchShift(float speed) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        return mInternalMediaPlayer.setPitchShift(speed);
    }


    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mScreenOnWhilePlaying = screenOn;
        // A full wake lock is created only when screenOn is set; otherwise any existing one is dropped.
        if (screenOn) {
            setWakeMode(mApplication, PowerManager.FULL_WAKE_LOCK);
        } else if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
    }

    @Override
    public void setSubtitleDisplay(SurfaceHolder sh) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        synchronized (mInitLock) {
            if (!mIsReleased) {

                mInternalMediaPlayer.getVLCVout().setSubtitlesSurface(sh.getSurface(), sh);

            }
        }
    }


    @Override
    public void setSurface(Surface surface) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        synchronized (mInitLock) {
            if (!mIsReleased) {
                mInternalMediaPlayer.getVLCVout().detachViews();
                mInternalMediaPlayer.getVLCVout().setVideoSurface(surface, null);
                mInternalMediaPlayer.getVLCVout().attachViews(this);
            }
        }
    }

    @Override
    public void setVideoScale(MediaPlayer.ScaleType scaleType) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mInternalMediaPlayer.setVideoScale(scaleType);
        changeMediaPlayerLayout(scaleType);
    }

    @Override
    public void setVideoSize(int width, int height) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mInternalMediaPlayer.getVLCVout().setWindowSize(width, height);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        mInternalMediaPlayer.setVolume((int) (100 * (leftVolume + rightVolume) / 2));
    }

    @Override
    public void start() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        stayAwake(true);
        mInternalMediaPlayer.play();

    }

    @Override
    public void stop() {
        Utils.log(mLogCallBack, mIsPrintMsg, mIsSaveMsg);
        stayAwake(false);
        mInternalMediaPlayer.stop();
    }
}
