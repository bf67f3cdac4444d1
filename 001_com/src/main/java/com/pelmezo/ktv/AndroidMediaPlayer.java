/*
 * Adapts an android.media.MediaPlayer to the ThunderPlayerProxy interface. Surface, tone, volume,
 * track and channel calls go through a PlayerHelper that is chosen once per instance by ArchHelper
 * checks. Most calls take stateLock and return early (0, false or nothing) once runOver is set,
 * because stop, reset, finalize and the error callback release the MediaPlayer and leave it null.
 * The expected order is: set the listeners, then setDataSource, then prepareAsync, then start
 * after the prepared callback. Callbacks from MediaPlayer are filtered through runOver, errored
 * and stopRequested before they reach the proxy's listeners.
 */
package com.pelmezo.ktv;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelmezo.android.stb.util.arch.ArchHelper;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;
import com.pelmezo.ktv.thunderstream.MediaSource;
import com.pelmezo.player.playerjni.thunderapi.MediaConfig;

import java.io.IOException;
import java.util.List;

public class AndroidMediaPlayer extends ThunderPlayerProxy {
    /**
     * Shared by all instances. Each constructor copies it into playerId before incrementing it, so
     * the first instance gets id 0 and the second gets 1.
     */
    private static int instanceCount;
    /**
     * Guards only releasePlayer. It is always taken while stateLock is already held, so the lock
     * order is stateLock, then releaseLock.
     */
    private Object releaseLock = new Object();
    /**
     * Set by stop and by the error callback. The only other write, in start, runs only while it is
     * already false, so once true it stays true and the instance is finished.
     */
    private boolean runOver;
    private MediaPlayer mediaPlayer;
    /**
     * Serializes the public calls with the prepared and error callbacks, so none of them uses
     * mediaPlayer while another one is releasing it.
     */
    private Object stateLock = new Object();
    /**
     * Chosen once in the constructor from the ArchHelper checks. Surface, tone, volume, track and
     * channel calls go through it rather than to mediaPlayer directly.
     */
    private PlayerHelper audioControl;
    /**
     * Set only in the prepared callback; until then getDuration returns 0.
     */
    private boolean prepared = false;
    /**
     * Set by the error callback; it stops later completion callbacks from reaching the listener.
     */
    private boolean errored = false;
    /**
     * Set by stop before it releases the player; it makes the error callback skip the error
     * listener.
     */
    private boolean stopRequested = false;
    private int playerId = 0;
    /**
     * Source description taken from the media URL for the bridge-backed paths of setDataSource.
     */
    private MediaDataSource2 currentSourceInfo;
    /**
     * Handed to MediaPlayer cast to MediaDataSource, and closed and cleared in releasePlayer
     * together with the player.
     */
    private DataSourceBridge mediaDataSource;
    /**
     * True between a successful pause and the next resume or start; while it is set, isPlaying
     * reports true.
     */
    private boolean paused = false;

    public AndroidMediaPlayer() {
        mediaDataSource = new DefaultDataSourceBridge();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        playerId = instanceCount;
        // The first matching chip check wins, and later audio and surface calls depend on which
        // helper this picks.
        if (ArchHelper.isRK3568()){
            audioControl = new Rk3568AudioControl(mediaPlayer,playerId);
        }else if(ArchHelper.isQuanZhiA40()){
            audioControl = new A40AudioControl(mediaPlayer,playerId);
        }else {
            audioControl = new MediaPlayerHelper(mediaPlayer,playerId);
        }
        instanceCount++;
        errored = false;
        stopRequested = false;
        Logger.debug("create AndroidMediaPlayer mId = " + playerId);
    }

    /**
     * Has its own lock, taken inside the stateLock that its callers hold. The null check makes
     * repeated calls no-ops, so stop, onError and a late onPrepared can all call it.
     * Afterwards mediaPlayer is null, which is why other methods check runOver first.
     */
    private void releasePlayer(){
        synchronized ( releaseLock) {
            if(mediaPlayer!=null) {
                Logger.debug("releasePlayer mediaplayer resource mId = " + playerId);
                if( mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();

                try {
                    mediaDataSource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaDataSource = null;
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.debug( "release mediaplayer resource mId = " + playerId);
        // Goes through stop, so a collected instance releases its player. If stop already ran, the
        // null check in releasePlayer makes this a no-op.
        reset();
    }

    @Override
    public int getAudioStreamCount() {
        synchronized (stateLock) {
            if(runOver){
                Logger.debug("is runOver return;");
                return 0;
            }
            MediaPlayer.TrackInfo[] trackInfos;
            // getTrackInfo throws IllegalStateException in player states where tracks are not
            // available, and that case is reported as zero tracks.
            try {
                trackInfos = mediaPlayer.getTrackInfo();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return 0;
            }
            int count = 0;
            for (int i=0; i < trackInfos.length; i++) {
               // Only audio tracks are counted; for example, tracks [video, audio, audio] give 2.
               if (MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO == trackInfos[i].getTrackType())
               {
                   count++;
               }
            }
            return count;
        }
    }

    @Override
    public long getCurrentPosition() {
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return 0;
            }
            // The int millisecond position is widened to long.
            return mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    public long getDuration() {
        Logger.debug( "mediaplayer getDuration mId = " + playerId);
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return 0;
            }
            // Before the prepared callback the duration is reported as 0 instead of being asked of
            // the player.
            if (prepared) {
                return mediaPlayer.getDuration();
            }
        }
        return 0;
    }

    @Override
    public String getName() {
        return "AndroidMediaPlayer";
    }

    @Override
    public boolean isLoopPlay() {
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return false;
            }
            return mediaPlayer.isLooping();
        }
    }

    @Override
    public boolean isPlaying() {
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return false;
            }

            // A paused session still counts as playing, so callers see true between pause and
            // resume.
            if (paused) {
                return true;
            }

                boolean isPlaying = mediaPlayer.isPlaying();
                Logger.debug("isPlaying = " + isPlaying + " mId = " + playerId);
                return isPlaying;
        }
    }

    @Override
    public boolean pause() {
        Logger.debug( "mediaplayer pause begin mId = " + playerId);
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return false;
            }
            // paused is set only if MediaPlayer.pause succeeds. An IllegalStateException leaves it
            // unchanged and the method returns false.
            try {
                mediaPlayer.pause();
                paused = true;
                return true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public void prepareAsync() {
        Logger.debug( "mediaplayer prepareAsync begin mId = " + playerId);
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            // Returns at once; the result arrives on the prepared listener, which sets prepared.
            mediaPlayer.prepareAsync();
        }
        Logger.debug("mediaplayer prepareAsync end mId = " + playerId);
    }

    @Override
    public void reset() {
        Logger.debug( "mediaplayer reset begin mId = " + playerId);
        // Same as stop: the player is released and the instance cannot be reused.
        stop();
    }

    @Override
    public void resume() {
        Logger.debug( "mediaplayer resume mId = " + playerId);
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            // Unlike pause, an IllegalStateException from start is not caught here and reaches the
            // caller.
            mediaPlayer.start();
            paused = false;
        }
    }

    @Override
    public void seek(long mSec) {
        Logger.debug( "mediaplayer seek begin mId = " + playerId);
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            // Narrowed to int milliseconds, so values above Integer.MAX_VALUE (about 24.8 days)
            // wrap around.
            mediaPlayer.seekTo((int) mSec);
        }
    }

    /**
     * Records at most the first two audio tracks by their index in the full track list. With two
     * or more, mode 1 or 2 selects that track and a higher mode the second; with fewer, mode goes
     * to setAudioChannel. Example: tracks [video, audio, audio] give track {1, 2}, so mode 2
     * selects index 2.
     */
    @Override
    public boolean selectAudioStream(int mode) {
        // -1 marks a slot with no audio track; the slots are read only when both are filled.
        int[] track = new int[2];
        track[0] = -1;
        track[1] = -1;
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return false;
            }
            MediaPlayer.TrackInfo[] trackInfos;
            try {
                trackInfos = mediaPlayer.getTrackInfo();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
            int i;
            int count = 0;
            for (i = 0; i < trackInfos.length; i++) {
                if (MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO == trackInfos[i].getTrackType() && count < 2 ) {
                    track[count] = i;
                    count++;
                }
            }

            // Modes below 1 become 1. For example, mode 0 selects the first of two audio tracks,
            // or is passed on as channel 1.
            if( mode < 1 )
            {
                Logger.error( "index error is " + 1 + ", reset to 1");
                mode = 1;
            }

            // Example: mode 3 with two audio tracks gives Math.min(3, 2) - 1 = 1, which is the
            // second track.
            if (count > 1) {
                audioControl.selectTrack(track[Math.min(mode, 2) - 1]);
            } else {
                audioControl.setAudioChannel(mode);
            }
        }
        // Returns true after any selection attempt; only runOver or a failed track lookup return
        // false.
        return true;
    }

    @Override
    public boolean setAudioChannelMode(int mode) {
        // Channel mode and stream selection share one path, so the same mode picks a track when
        // there are two audio tracks and a channel otherwise.
        return selectAudioStream(mode);
    }

    @Override
    public void setDataSource(MediaSource mediaSource) {
        // A null source is ignored without touching any state.
        if(mediaSource == null)return;
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            // Stored in the inherited field before the missing-URL check, so the source is kept
            // even when the player gets none yet.
            this.mediaSource = mediaSource;
            if (mediaSource.hasMissingUrl()) {
                Logger.debug("mediaSource needCheck urls, delay setDataSource mId = " + playerId);
                return;
            }
            Logger.info("mediaSource type = " + mediaSource.type+ " mId = " + playerId);
            Logger.debug("mediaSource == " + mediaSource.getMediaUrl().getUrl() + " mId = " + playerId);

            try {
                // Types 1, 2 and 6 always use the data source bridge, type 4 always passes the URL
                // string, and types 0 and 3 choose per ArchHelper check. Any other type sets no
                // source but still gets the config call below.
                switch (mediaSource.type) {
                    case 0:
                    case 3:
                        if (ArchHelper.isRK3568()) {
                            currentSourceInfo = mediaSource.getMediaUrl().getDataSource();
                            mediaDataSource.setSource(currentSourceInfo,mediaSource);
                            mediaPlayer.setDataSource((MediaDataSource) mediaDataSource);
                        }else if(ArchHelper.isQuanZhiA40()){
                            mediaPlayer.setDataSource(mediaSource.getMediaUrl().getUrl());
                        }else {
                            currentSourceInfo = mediaSource.getMediaUrl().getDataSource();
                            mediaDataSource.setSource(currentSourceInfo, mediaSource);
                            mediaPlayer.setDataSource((MediaDataSource) mediaDataSource);
                        }
                        break;
                    case 4:
                        mediaPlayer.setDataSource(mediaSource.getMediaUrl().getUrl());
                        break;
                    case 1:
                    case 2:
                    case 6:
                        currentSourceInfo = mediaSource.getMediaUrl().getDataSource();
                        mediaDataSource.setSource(currentSourceInfo,mediaSource);
                        mediaPlayer.setDataSource((MediaDataSource) mediaDataSource);
                        Logger.debug("url " + mediaSource.getMediaUrl().getUrl() + " mId = " + playerId);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Applied after the switch whatever it did; any exception from it is printed and
                // ignored.
                MediaConfig.nativeMediaConfig(mediaPlayer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.debug( "setDataSource end mId = " + playerId);
    }

    @Override
    public void setFramesSurfaces(List< SurfaceFrameInfo> frames) {
        // Null or empty lists return before the lock is taken.
        if(frames==null || frames.size()==0)return;
        Logger.debug( "mediaplayer_setFramesSurfaces ");
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            audioControl.setFramesSurfaces(frames);
        }
    }

    @Override
    public void setLoopPlay(boolean loopPlay) {
        Logger.debug( "mediaplayer setLoopPlay loopPlay = " + loopPlay + " mId = " + playerId);
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            mediaPlayer.setLooping(loopPlay);
        }
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        Logger.debug( "mediaplayer setOnCompletionListener to mediaPlayer..... mId = " + playerId);
        onCompletionListener = listener;
        // Unlike the proxy calls, the listener setters use mediaPlayer without a runOver check, so
        // they need a live player and must come before stop or an error.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.debug( "mediaplayer useMediaPlayer onCompletion   runOver = " + runOver + "mId = " + playerId);
                // The wrapper checks the listener passed in, not the stored field. Completion is
                // dropped after an error or once the instance is finished.
                if (listener != null && !errored && !runOver) {
                    listener.onCompletion(AndroidMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
        // Under stateLock it marks the instance dead and releases the player before
        // notifying anyone. After a requested stop, errors are swallowed, and returning true also
        // suppresses the completion callback. Only unrequested errors reach the listener.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.error( "ijkstate onError:" + what + " " + extra + " mId = " + playerId);
                synchronized (stateLock) {
                    runOver = true;
                    releasePlayer();
                    errored = true;
                }
                // stopRequested is read after the lock is released. stop sets it while holding the
                // lock, so any error handled after stop has run is swallowed.
                if (stopRequested) {
                    return true;
                }
                // The field is read at callback time, so the listener from the latest
                // setOnErrorListener call is the one notified.
                if (onErrorListener != null) {
                    onErrorListener.onError(AndroidMediaPlayer.this, what, extra);
                }
                return false;
            }
        });
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        mInfoListener = l;
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Logger.info( "mediaPlayer onInfo:" + what + " " + extra + " mId = " + playerId);
                if( mInfoListener != null )
                {
                    mInfoListener.onInfo(AndroidMediaPlayer.this, what, extra);
                }
                // Every info event is forwarded, and returning false reports it as not handled.
                return false;
            }
        });
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
        Logger.debug( "mediaplayer setOnPreparedListener to mediaplayer.... mId = " + playerId);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                synchronized (stateLock) {
                    Logger.debug( "mediaplayer mediaPlayer onPrepared begin  mId = " + playerId);
                    // If stop or an error finished the instance during preparation, releasePlayer
                    // runs again (a no-op when the player is already released) and the listener is
                    // skipped.
                    if (runOver) {
                        releasePlayer();
                        Logger.debug( "mediaplayer runOver mediaPlayer onPrepared end mId = " + playerId);
                        return;
                    }
                    prepared = true;
                    Logger.debug( "mediaplayer mediaPlayer onPrepared end mId = " + playerId);
                }
                // Checked again outside the lock, because stop may have run between releasing
                // stateLock and this point.
                if (runOver) {
                    return;
                }
                if (listener != null) {
                    listener.onPrepared(AndroidMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                Logger.info( "mediaPlayer onSeekComplete: mId = " + playerId);
                // The field is read at callback time, as with the error listener.
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(AndroidMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void setSecondSurface(Surface surface, SurfaceHolder holder) {
        // When both are null there is nothing to attach.
        if (surface == null && holder == null) {
            return;
        }
        if (holder == null) {
            // A bare Surface is wrapped in a minimal SurfaceHolder. Callbacks, sizing and format
            // calls do nothing, and the canvas and frame queries return null, so only getSurface
            // carries information.
            holder = new SurfaceHolder() {
                @Override
                public Surface getSurface() {
                    return surface;
                }

                @Override
                public boolean isCreating() {
                    return false;
                }

                @Override
                public void addCallback(Callback callback) {

                }

                @Override
                public void removeCallback(Callback callback) {

                }

                @Override
                public void setFixedSize(int width, int height) {

                }

                @Override
                public void setSizeFromLayout() {

                }

                @Override
                public void setFormat(int format) {

                }

                @Override
                public void setType(int type) {

                }

                @Override
                public void setKeepScreenOn(boolean screenOn) {

                }

                @Override
                public Canvas lockCanvas() {
                    return null;
                }

                @Override
                public Canvas lockCanvas(Rect rect) {
                    return null;
                }

                @Override
                public void unlockCanvasAndPost(Canvas canvas) {

                }

                @Override
                public Rect getSurfaceFrame() {
                    return null;
                }
            };
        }
        Logger.debug("mediaplayer_setAuxiliaryDisplay " + holder.getSurface() + "mId = " + playerId + ">." + instanceCount);
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            // Passed to the helper chosen in the constructor rather than to mediaPlayer.
            audioControl.setSurfaceHolder(holder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            Logger.debug( "mediaplayer setSurface mId = " + playerId + "...surface=" + surface);
            audioControl.setSurface( surface);
        }
    }

    @Override
    public int setTone(int tone) {
        // Clamped to the range -12 to 12, and the clamped value is returned; for example, 15
        // becomes 12 and -20 becomes -12.
        if (tone < -12) {
            tone = -12;
        } else if (tone > 12) {
            tone = 12;
        }
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                // A finished instance returns 0, the same value as a tone of 0.
                return 0;
            }
            audioControl.setTone(tone);
        }
        return tone;
    }

    @Override
    public void setVolume(int vol) {
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            audioControl.setVolume( vol);
        }
    }

    @Override
    public void start() {
        synchronized (stateLock) {
            if (runOver) {
                Logger.debug("is runOver return;");
                return;
            }
            mediaPlayer.start();
            Logger.debug("mediaplayer start end mId = " + playerId);
            // This line is reached only when runOver is already false, so start never revives a
            // stopped instance.
            runOver = false;

            paused = false;
        }
    }

    @Override
    public void stop() {
        Logger.debug( "mediaplayer stop begin mId = " + playerId);
        synchronized (stateLock) {
            // Set first, so any error callback handled after this point is not passed to the error
            // listener.
            stopRequested = true;
            releasePlayer();
            // Set after the release. A method waiting on stateLock therefore sees the null player
            // only together with runOver being true.
            runOver = true;
        }
        Logger.debug( "mediaplayer stop end = " + playerId);
    }
}
