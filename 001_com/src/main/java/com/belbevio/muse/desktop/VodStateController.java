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
        PlayerStateNamed s = stateMachine.getCurrentState();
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
}
