/*
 * Plays one source through two background audio players, each fed from its own byte queue. The
 * queues are filled by alternating 1024-byte reads from a shared lyric source. When a fallback URL
 * exists, a third video player shows it muted and looping. prepareAsync runs opening and preparing
 * on a single-thread executor. A token that later prepare or stop calls bump makes an older task
 * drop out. The prepared listener fires only after every needed inner player has reported, and
 * volume is routed to one of the two audio streams by the audio channel.
 */
package com.pelmezo.ktv;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;
import com.pelmezo.ktv.thunderstream.MediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

public class LsPlayer extends ThunderPlayerProxy {

    protected VideoPlayer videoPlayer = null;

    protected BackgroundVideoPlayer leftPlayer = null;

    protected BackgroundVideoPlayer rightPlayer = null;

    protected boolean videoPrepared = false;
    protected boolean leftPrepared = false;
    protected boolean rightPrepared = false;
    protected boolean hasSecondaryStream;

    protected LyricSource lyricSource;

    /**
     * Chunks waiting to be read by the left and right players; fillBuffer and fillQueues work on
     * them under this player's lock.
     */
    protected List<byte[]> leftQueue = new LinkedList<byte[]>();
    protected List<byte[]> rightQueue = new LinkedList<byte[]>();

    /**
     * A single thread, so prepare tasks run one after another and stop can wait on the latest one.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future prepareFuture = null;

    protected boolean stopPreparing = false;

    /**
     * Bumped by every prepareAsync and stop. A prepare task compares it with its own copy before
     * it starts the inner players.
     */
    private final AtomicLong prepareToken = new AtomicLong(0);

    protected int audioChannel = 0;
    protected int volume = 50;

    boolean loopPlay = false;

    public LsPlayer(boolean useTextureView) {
        leftQueue = new LinkedList<byte[]>();
        rightQueue = new LinkedList<byte[]>();
        leftPlayer = new BackgroundVideoPlayer();
        rightPlayer = new BackgroundVideoPlayer();
        videoPlayer = new VideoPlayer(true, useTextureView);
    }

    /**
     * Wires the prepared and error callbacks of each inner player. A prepared callback sets its
     * flag and checks again whether all needed players are ready. Any error stops everything and
     * is then forwarded to this player's error listener. Called on every prepareAsync.
     */
    private void attachListeners() {
        leftPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(ThunderPlayerProxy tMediaPlayer) {
                // All three prepared callbacks lock the same interned string literal, so flag
                // updates and the readiness check do not interleave.
                synchronized ("LSPlayer") {
                    leftPrepared = true;
                    doOnPrepared();
                }
            }
        });

        leftPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(ThunderPlayerProxy mediaPlayer, int what, int extra) {
                stop();
                OnErrorListener listener = onErrorListener;
                if (listener != null) {
                    listener.onError(mediaPlayer, what, extra);
                }
                return false;
            }
        });

        rightPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(ThunderPlayerProxy tMediaPlayer) {
                synchronized ("LSPlayer") {
                    rightPrepared = true;
                    doOnPrepared();
                }
            }
        });

        rightPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(ThunderPlayerProxy mediaPlayer, int what, int extra) {
                stop();
                OnErrorListener listener = onErrorListener;
                if (listener != null) {
                    listener.onError(mediaPlayer, what, extra);
                }
                return false;
            }
        });

        videoPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(ThunderPlayerProxy tMediaPlayer) {
                synchronized ("LSPlayer") {
                    videoPrepared = true;
                    // The video stream loops on its own; seeking and completion follow the audio
                    // players only.
                    videoPlayer.setLoopPlay(true);
                    doOnPrepared();
                }
            }
        });

        videoPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(ThunderPlayerProxy mediaPlayer, int what, int extra) {
                stop();
                OnErrorListener listener = onErrorListener;
                if (listener != null) {
                    listener.onError(mediaPlayer, what, extra);
                }
                return false;
            }
        });
    }

    /**
     * Serves one read for a player's stream. An empty queue is refilled once, then, when looping,
     * refilled again after rewinding the lyric source. A queue that stays empty returns -1, which
     * ends the stream. It also returns -1 when the requested length is larger than the buffer. At
     * most one chunk is returned per call.
     */
    protected synchronized int fillBuffer(List<byte[]> Queue, byte[] data, int offset, int length) {
        try {
            if (Queue.size() == 0) {
                fillQueues();
            }
            if (Queue.size() == 0) {
                if (loopPlay) {
                    lyricSource.rewind();
                    fillQueues();
                } else {
                    return -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        if (Queue.size() == 0) {
            return -1;
        }

        if (length > data.length) {
            return -1;
        }

        // With a 1024-byte chunk and length 600, 600 bytes are copied and a 424-byte remainder
        // goes back at the head. The next call with length 600 copies those 424 bytes and returns
        // 424.
        byte[] src = Queue.remove(0);
        if (length >= src.length) {
            System.arraycopy(src, 0, data, offset, src.length);
            length = src.length;
        } else {
            System.arraycopy(src, 0, data, offset, length);
            byte[] newSrc = new byte[src.length - length];
            System.arraycopy(src, length, newSrc, 0, newSrc.length);
            Queue.add(0, newSrc);
        }

        return length;
    }

    /**
     * Both audio players get the media URL but read through InputStream wrappers over their own
     * queue. The video player is configured only when a fallback URL exists, and that same check
     * sets hasSecondaryStream, which the other methods use.
     */
    protected void configureDataSources() {
        leftPlayer.setDataSource(new MediaSource(mediaSource.getMediaUrl().getUrl(), 2,
                new InputStream() {
                    @Override
                    public int read() {
                        return 0;
                    }

                    @Override
                    public int read(byte[] data, int offset, int length) {
                        return fillBuffer(leftQueue, data, offset, length);
                    }
                }));
        rightPlayer.setDataSource(new MediaSource(mediaSource.getMediaUrl().getUrl(), 2,
                new InputStream() {
                    @Override
                    public int read() {
                        return 0;
                    }

                    @Override
                    public int read(byte[] data, int offset, int length) {
                        return fillBuffer(rightQueue, data, offset, length);
                    }
                }));

        hasSecondaryStream = mediaSource.getFallbackUrl() != null;

        if (hasSecondaryStream) {
            videoPlayer.setDataSource(new MediaSource(this.mediaSource.getFallbackUrl().getUrl(), 0));
        }

    }


    /**
     * Polled by the prepare task between its steps.
     */
    protected boolean isStopPreparing() {
        if (stopPreparing) {
            Logger.debug("LSPlayer", "isStopPrepare: " + stopPreparing);
        }
        return stopPreparing;
    }

    @Override
    public void clearFramesSurfaces() {
        mSurfaces = null;
        videoPlayer.clearFramesSurfaces();
    }

    /**
     * Refreshes the URL when it has no data source yet, then opens it. An IOException becomes -1,
     * which prepareAsync reports as an error.
     */
    protected int openSource() {
        try {
            if (mediaSource.getMediaUrl().getDataSource() == null) {
                mediaSource.refreshMediaUrl();
            }
            return mediaSource.getMediaUrl().getDataSource().open(mediaSource.getMediaUrl().getUrl());
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Fires the prepared listener once the last needed player reports: three players with a
     * fallback stream, otherwise the two audio players.
     */
    protected void doOnPrepared() {
        if (hasSecondaryStream) {
            if (videoPrepared && leftPrepared && rightPrepared) {
                if (null == onPreparedListener) {
                    return;
                }

                onPreparedListener.onPrepared(this);
            }
        } else {
            if (leftPrepared && rightPrepared) {
                if (null == onPreparedListener) {
                    return;
                }

                onPreparedListener.onPrepared(this);
            }
        }
    }

    /**
     * Splits the lyric source into alternating blocks, for example bytes 0–1023 to the left queue
     * and 1024–2047 to the right. A read that returns zero or less adds nothing, and a null source
     * leaves both queues unchanged.
     */
    protected synchronized void fillQueues() throws IOException {
        byte[] data = new byte[1024];

        if (lyricSource == null) return;

        if (lyricSource.read(data, 0, data.length) > 0) {
            leftQueue.add(data);
        }
        byte[] data1 = new byte[1024];
        if (lyricSource.read(data1, 0, data1.length) > 0) {
            rightQueue.add(data1);
        }
    }


    /**
     * The video is always muted. Channel 0 sends sound to the left player only; any other value
     * sends it to the right player only.
     */
    protected void applyVolume() {
        if (hasSecondaryStream) {
            videoPlayer.setVolume(0);
        }

        int vol = (int) (volume + 0.5);
        if (audioChannel == 0) {
            rightPlayer.setVolume(0);
            leftPlayer.setVolume(vol);
        } else {
            rightPlayer.setVolume(vol);
            leftPlayer.setVolume(0);
        }
    }

    @Override
    public int getAudioChannelStatus() {
        return audioChannel;
    }

    @Override
    public int getAudioStreamCount() {
        return 2;
    }

    /**
     * Position and duration both come from the left audio player.
     */
    @Override
    public long getCurrentPosition() {
        return leftPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return leftPlayer.getDuration();
    }

    public byte[] getLyricBytes() {
        return lyricSource.getLyricBytes();
    }

    public String getLyrics() {
        return lyricSource.getLyrics();
    }

    @Override
    public String getName() {
        return "LSPlayer";
    }

    @Override
    public boolean isLoopPlay() {
        return loopPlay;
    }

    @Override
    public boolean isPlaying() {
        Logger.debug("LSPlayer", "resetVolume: audioPlayer_R " + rightPlayer.isPlaying());
        Logger.debug("LSPlayer", "resetVolume: audioPlayer_L " + leftPlayer.isPlaying());

        // True only when both audio players are playing; the video is not checked.
        return rightPlayer.isPlaying() && leftPlayer.isPlaying();
    }

    /**
     * The result comes from the video player when it is present, else from the right player; the
     * left player's result is ignored.
     */
    @Override
    public boolean pause() {
        boolean result = true;

        if (hasSecondaryStream) {
            result = videoPlayer.pause();
            rightPlayer.pause();
        } else {
            result = rightPlayer.pause();
        }
        leftPlayer.pause();

        return result;
    }

    @Override
    public void prepareAsync() {
        // Identifies this prepare. A later prepare or stop bumps the counter, and the task then
        // drops out at the locked check.
        final long token = prepareToken.incrementAndGet();
        configureDataSources();

        attachListeners();
        prepareFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                if (mediaSource == null) {
                    return;
                }

                // An open failure is reported as MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO,
                // without preparing any inner player.
                if (openSource() < 0) {
                    Logger.debug("LSPlayer", "prepareAsync: openSource error");
                    OnErrorListener listener = onErrorListener;
                    if (listener != null) {
                        listener.onError(LsPlayer.this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                    return;
                }

                if (isStopPreparing()) {
                    return;
                }

                lyricSource.prepare();
                if (isStopPreparing()) {
                    return;
                }

                // stop() takes the same lock after bumping the token. The inner prepareAsync calls
                // are therefore either all issued before stop proceeds or skipped as stale.
                synchronized (prepareToken) {
                    if (token != prepareToken.get()) {
                        return;
                    }

                    if (hasSecondaryStream) {
                        videoPlayer.prepareAsync();
                    }
                    rightPlayer.prepareAsync();
                    leftPlayer.prepareAsync();
                }
            }
        });
    }

    /**
     * Stops playback, resets the inner players and clears the flags and queues. The prepared
     * listener is cleared too, so it must be set again before the next prepare.
     */
    @Override
    public void reset() {
        if (lyricSource != null) {
            lyricSource.close();
        }

        stop();
        stopPreparing = false;
        lyricSource = null;

        if (hasSecondaryStream) {
            videoPlayer.reset();
        }

        leftPlayer.reset();
        rightPlayer.reset();

        leftPrepared = false;
        rightPrepared = false;
        videoPrepared = false;
        leftQueue.clear();
        rightQueue.clear();

        onPreparedListener = null;
    }

    @Override
    public void resume() {
        if (hasSecondaryStream) {
            videoPlayer.resume();
        }
        rightPlayer.resume();
        leftPlayer.resume();
    }

    @Override
    public void seek(long msec) {
        rightPlayer.seek(msec);
        leftPlayer.seek(msec);
    }

    @Override
    public boolean selectAudioStream(int index) {
        // The index is 1-based: 1 or lower gives channel 0, 2 gives 1, 3 gives 2 and anything
        // above 3 gives 1. applyVolume sends sound to the right stream for any nonzero channel.
        --index;
        if (index <= 0) {
            audioChannel = 0;
        } else if (index > 2) {
            audioChannel = 1;
        } else {
            audioChannel = index;
        }

        applyVolume();
        return true;
    }

    @Override
    public int setAudioChannel(int audioChannel) {
        // Stored as given; applyVolume treats 0 as left and anything else as right.
        this.audioChannel = audioChannel;
        applyVolume();
        return this.audioChannel;
    }

    @Override
    public boolean setAudioChannelMode(int mode) {
        return false;
    }

    @Override
    public void setDataSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;

        stopPreparing = false;

        // With URLs missing, no lyric source is created, so fillQueues returns without data until
        // a later call creates one.
        if (mediaSource.hasMissingUrl()) {
            Logger.debug("mediaSource needCheck urls, delay setDataSource");
            return;
        }

        lyricSource = new LyricSource(mediaSource.getMediaUrl().getDataSource());
    }

    @Override
    public void setFramesSurfaces(List<SurfaceFrameInfo> surface) {
        mSurfaces = surface;
        videoPlayer.setFramesSurfaces(surface);
    }

    @Override
    public void setLoopPlay(boolean loop) {
        loopPlay = loop;
    }

    /**
     * Only the left player's completion is forwarded, after all players are stopped. The given
     * listener is called without a null check when it fires.
     */
    @Override
    public void setOnCompletionListener(final CompletionListener listener) {
        leftPlayer.setOnCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion(ThunderPlayerProxy media) {
                stop();
                listener.onCompletion(media);
            }
        });
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    @Override
    public void setSecondSurface(Surface second, SurfaceHolder secondHolder) {
        Logger.debug("LSPlayer", "setSecondSurface: " + second);
        videoPlayer.setSecondSurface(second, secondHolder);
    }

    @Override
    public void setSurface(Surface surface) {
        Logger.debug("LSPlayer", "setSurface: " + surface);
        videoPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(int vol) {
        volume = vol;
        applyVolume();
    }

    @Override
    public void start() {
        // The video starts first when present, then both audio players; volume is routed only
        // after they have started.
        if (hasSecondaryStream) videoPlayer.start();

        rightPlayer.start();
        leftPlayer.start();
        applyVolume();
    }


    @Override
    public void stop() {
        // Bumping the token and setting the flag make a running prepare task return at its next
        // check.
        prepareToken.incrementAndGet();
        stopPreparing = true;

        if (lyricSource != null) {
            lyricSource.close();
            lyricSource = null;
        }
        if (prepareFuture != null) {
            try {
                // Blocks the caller until the prepare task returns; exceptions from it are only
                // printed.
                prepareFuture.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        // Under the token lock, so a prepare task cannot start the inner players while they are
        // being stopped and the queues and flags cleared.
        synchronized (prepareToken) {
            if (hasSecondaryStream) {
                videoPlayer.stop();
            }
            rightPlayer.stop();
            leftPlayer.stop();
            leftQueue.clear();
            rightQueue.clear();
            videoPrepared = false;
            leftPrepared = false;
            rightPrepared = false;
        }
    }
}
