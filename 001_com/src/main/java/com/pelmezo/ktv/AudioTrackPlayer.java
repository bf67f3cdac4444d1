/*
 * Wraps a KtvPlayer behind a swappable state object: start, pause, stop, reset, volume and time
 * queries are forwarded to the current AudioTrackState, and changeState replaces it, hands it the
 * player and calls its onEnter. All states are built once at construction with a reference back to
 * this object, and the first state is idle. Listener callbacks never run on the caller's thread:
 * requestStart, requestComplete, requestReset, requestStop and postProgress post message codes 1
 * to 5 to a Handler on a dedicated HandlerThread, and handleMessage hands each one to the matching
 * listener. Volume, mute flag and selected track index are kept here so unmuting and track
 * selection can apply the stored volume again.
 */
package com.pelmezo.ktv;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.thunderjni.media.KtvPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioTrackPlayer implements Handler.Callback {

    public String getLyricString() {
        if (player == null) return null;
        return player.getLyricString();
    }

    public interface ProgressListener {
        boolean onProgress(AudioTrackPlayer player, int position, int mediaMsec);
    }

    public interface CompletionListener {
        void onComplete(AudioTrackPlayer player);
    }

    public interface StartListener {
        void onStart(AudioTrackPlayer player);
    }

    public interface ResetListener {
        void onReset(AudioTrackPlayer player);
    }

    public interface StopListener {
        void onStop(AudioTrackPlayer player);
    }

    /**
     * Shared by all instances so each handler thread gets its own name suffix, starting at 1.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger();
    public String tag = AudioTrackPlayer.class.getSimpleName();

    private AudioTrackState state = null;
    private IdleState idleState = null;
    private PausedState pausedState = null;
    private PlayingState playingState = null;
    private SeekingState seekingState = null;
    private EndingState endingState = null;
    private MixingState mixingState = null;
    private FadingState fadingState = null;
    /**
     * Fixed two-entry list of fresh TrackInfo objects built by createTrackList.
     */
    private List<TrackInfo> primaryTracks;
    /**
     * Synchronized list that starts empty; its size decides what selectTrack and hasMultipleTracks
     * do.
     */
    private List<TrackInfo> activeTracks;
    /**
     * Last value given to setVolume, kept while muted so setMuted(false) can apply it again.
     */
    private int volume = 0;
    /**
     * Index of the selected track, set by selectTrack and cleared to 0 by reset.
     */
    private Integer position = new Integer(0);
    private KtvPlayer player = null;
    private StartListener startListener = null;
    private CompletionListener completionListener = null;
    private ProgressListener progressListener = null;
    private ResetListener resetListener = null;
    private StopListener stopListener = null;
    private final Handler handler;
    private boolean muted = false;

    /**
     * initTracks must come first: it builds every state and sets state to idle, which the
     * setPlayer call below dereferences.
     */
    public AudioTrackPlayer(KtvPlayer player) {
        initTracks();
        handler = createHandler();
        this.player = player;
        this.state.setPlayer(player);
        playingState.setListener(new PlayingState.Listener() {
        });
    }

    /**
     * Starts one new thread per instance and binds the handler to its looper with this object as
     * callback, so handleMessage runs on that thread.
     */
    private Handler createHandler() {
        HandlerThread ht = new HandlerThread("a-track-player#" + threadCounter.incrementAndGet());
        ht.start();
        return new Handler(ht.getLooper(), this);
    }


    public boolean isReady() {
        return state.isReady();
    }

    /**
     * stop runs first, which zeroes the volume and stops the current state, before the position
     * and the state itself are reset.
     */
    public void reset() {
        stop();
        position = 0;
        state.reset();
    }

    public void pause() {
        state.pause();
    }

    public void start() {
        Logger.debug(tag, "start");
        state.start();
    }

    /**
     * setVolume(0) also stores 0, so after a stop a later setMuted(false) applies 0 rather than
     * the earlier level.
     */
    public void stop() {
        setVolume(0);
        state.stop();
    }

    /**
     * pos and msec travel as arg1 and arg2 of message 5; the listener's boolean result is not
     * used.
     */
    public void postProgress(int pos, int msec) {
        handler.sendMessage(handler.obtainMessage(5, pos, msec));
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    public void setPlayer(KtvPlayer player) {
        this.player = player;
        this.state.setPlayer(player);
    }

    /**
     * Synchronized on this object; the field is assigned before onEnter, so anything onEnter reads
     * through this object already sees the new state.
     */
    public synchronized void changeState(AudioTrackState newState) {
        Logger.debug(tag, "change AudioTrackPlayState : " + state.getName() + "---> " + newState.getName());
        state = newState;
        newState.setPlayer(player);
        state.onEnter();
    }

    /**
     * True when the list is empty or holds two or more, false only for exactly one: sizes 0, 1, 2
     * give true, false, true.
     */
    public boolean hasMultipleTracks() {
        return activeTracks.isEmpty() || activeTracks.size() > 1;
    }

    /**
     * With fewer than two active tracks the index is ignored and position becomes 0. Otherwise
     * position takes i and the stored volume, or 0 while muted, is applied again. Always returns
     * true.
     */
    public boolean selectTrack(int i) {
        if (activeTracks.size() < 2) {
            synchronized (position) {
                position = 0;
                return true;
            }
        } else {
            position = i;
            state.setVolume(muted ? 0 : volume);
            return true;
        }
    }

    /**
     * Muting leaves volume untouched, so unmuting applies the stored value; the argument is
     * returned as is.
     */
    public boolean setMuted(boolean enabled) {
        muted = enabled;
        if (enabled) {
            state.setVolume(0);
        } else {
            state.setVolume(volume);
        }

        return enabled;
    }

    /**
     * Switches straight to the playing state whatever the current state is, running its onEnter
     * again.
     */
    public void restorePlayState() {
        changeState(playingState);
    }

    /**
     * The value is stored and forwarded to the current state; the muted flag is not consulted
     * here.
     */
    public void setVolume(int value) {
        volume = value;
        state.setVolume(volume);
    }

    List<TrackInfo> createTrackList() {
        List<TrackInfo> casts = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            casts.add(new TrackInfo());
        }
        return casts;
    }

    public void requestComplete() {
        handler.sendEmptyMessage(2);
    }

    public void requestStart() {
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        player = null;
        state = null;
    }

    /**
     * Codes map to listeners as 1 start, 2 complete, 3 reset, 4 stop, 5 progress; a null listener
     * or any other code does nothing, and every message is reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                if (startListener != null) {
                    startListener.onStart(this);
                }
                break;
            }
            case 2: {
                if (completionListener != null) completionListener.onComplete(this);
                break;
            }
            case 3: {
                if (resetListener != null) resetListener.onReset(this);
                break;
            }
            case 4: {
                if (stopListener != null) stopListener.onStop(this);
                break;
            }
            // Case 5 is last, so it ends the switch without a break.
            case 5: {
                if (progressListener != null)
                    progressListener.onProgress(this, msg.arg1, msg.arg2);
            }
        }
        return true;
    }

    public void requestStop() {
        handler.sendEmptyMessage(4);
    }

    public void requestReset() {
        handler.sendEmptyMessage(3);
    }

    public byte[] getLyricBytes() {
        if (player == null) return null;
        return player.getAudioLyrics();
    }

    public KtvPlayer getPlayer() {
        return player;
    }

    public MixingState getMixingState() {
        return mixingState;
    }

    public IdleState getIdleState() {
        return idleState;
    }

    public PausedState getPausedState() {
        return pausedState;
    }

    public EndingState getEndingState() {
        return endingState;
    }

    public PlayingState getPlayingState() {
        return playingState;
    }

    public SeekingState getSeekingState() {
        return seekingState;
    }

    public FadingState getFadingState() {
        return fadingState;
    }

    public List<TrackInfo> getActiveTracks() {
        return activeTracks;
    }

    public List<TrackInfo> getPrimaryTracks() {
        return primaryTracks;
    }

    public long getCurrentTime() {
        return state.getCurrentTime();
    }

    void initTracks() {
        primaryTracks = createTrackList();
        activeTracks = Collections.synchronizedList(new ArrayList<TrackInfo>());
        initStates();
    }

    /**
     * Every state is created with a reference to this object; the PreparingState instance is built
     * but not stored in a field.
     */
    void initStates() {
        idleState = new IdleState(this);
        pausedState = new PausedState(this);
        new PreparingState(this);
        playingState = new PlayingState(this);
        seekingState = new SeekingState(this);
        endingState = new EndingState(this);
        mixingState = new MixingState(this);
        fadingState = new FadingState(this);
        state = idleState;
    }

    /**
     * Compares by identity with the single instances made in initStates.
     */
    public boolean isSeekingOrEnding() {
        return state == seekingState || state == endingState;
    }

    public Integer getPosition() {
        return position;
    }

    public boolean isMuted() {
        return muted;
    }
}
