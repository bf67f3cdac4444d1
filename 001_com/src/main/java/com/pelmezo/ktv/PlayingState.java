package com.pelmezo.ktv;

/** The tracks play: entering tells the start listener; pause pauses the player. */
public class PlayingState extends AudioTrackState {

    /** Told of the playing state's events. */
    public interface Listener {
    }

    private Listener listener;

    PlayingState(AudioTrackPlayer owner) {
        super(owner);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onEnter() {
        owner.requestStart();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
        owner.changeState(owner.getPausedState());
    }
}
