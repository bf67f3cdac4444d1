package com.belbevio.muse.desktop;

/**
 * The paused flag is separate from the state machine. pause() and resume() only toggle it and send
 * no message, unlike pausePlayback().
 */
public class VodStateController {
    private RoomEventHub stateMachine = new RoomEventHub("vodStateMachine");
    private boolean paused = false;

    /**
     * The state machine starts here, so messages can be sent as soon as the controller exists.
     */
    public VodStateController() {
        stateMachine.start();
    }

    public void reset() {
        stateMachine.sendMessage(0);
    }

    public void addListener(RoomEventHub.RoomListener listener) {
        stateMachine.addListener(listener);
    }

    public void start() {
        stateMachine.sendMessage(1);
    }

    public void removeListener(RoomEventHub.RoomListener listener) {
        stateMachine.removeListener(listener);
    }

    public void pausePlayback() {
        stateMachine.sendMessage(3);
    }

    public void stop() {
        stateMachine.sendMessage(2);
    }

    public void release() {
        stateMachine.sendMessage(7);
    }


    /**
     * Active covers Init, Open and Close, so a failed (Close) state still counts as active.
     */
    public boolean isActive() {
        PlayerStateNamed s = (PlayerStateNamed) stateMachine.getCurrentState();
        return s instanceof InitState || s instanceof OpenState
                || s instanceof CloseState;
    }

    public boolean isLoading() {
        return stateMachine.getCurrentState() instanceof OpenState;
    }

    public boolean isFailed() {
        return stateMachine.getCurrentState() instanceof CloseState;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /** A room-open push or an open room state: Init or Close moves to Open. */
    public void startRoom() {
        stop();
    }

    /** The room state says closed (or could not be read): Init moves to Close. */
    public void setRoomClosed() {
        start();
    }

    /** A room-close push: Init or Open moves to Close. */
    public void closeRoom() {
        pausePlayback();
    }

    public boolean isRoomOpen() {
        return isLoading();
    }

    /** The machine has left Boot, so the room decides what may be played. */
    public boolean isPlayable() {
        return isActive();
    }

    /** Remote and voice commands are dropped while playback is paused. */
    public boolean isPlaybackLocked() {
        return isPaused();
    }

    public boolean isBusy() {
        return isPaused();
    }

    public void startPlayback() {
        resume();
    }

    public void stopPlayback() {
        pause();
    }
}
