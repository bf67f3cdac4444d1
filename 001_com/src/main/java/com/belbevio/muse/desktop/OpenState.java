/*
 * Player state reached on code 2 from init or close. Code 3 moves it to close, 8 to error and 7 to
 * idle.
 */
package com.belbevio.muse.desktop;

import android.os.Message;

public class OpenState extends VodState {
    protected OpenState(RoomEventHub machine, PlayerLifecycle listener) {
        super(machine, listener);
    }

    @Override
    public String getName() {
        return "OpenState";
    }


    @Override
    public boolean processMessage(Message message) {
        // Code 2 has no case here, so a second open message returns false instead of re-entering
        // this state.
        switch (message.what) {
            case 8:
                transitionTo(machine.errorState);
                return true;
            case 3:
                transitionTo(machine.closeState);
                return true;
            case 7:
                transitionTo(machine.idleState);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void enter() {
        super.enter();
    }

    /**
     * VodState.exit logs and calls the listener's onStop after RoomState's exit returns.
     */
    @Override
    public void exit() {
        super.exit();
    }
}
