/*
 * Player state reached from init on codes 1 or 3 and from open on code 3. From here, code 2 moves
 * the machine to open, 8 to error and 7 to idle.
 */
package com.belbevio.muse.desktop;

import android.os.Message;

public class CloseState extends VodState {
    protected CloseState(RoomEventHub machine, PlayerLifecycle listener) {
        super(machine, listener);
    }

    @Override
    public String getName() {
        return "CloseState";
    }


    @Override
    public boolean processMessage(Message message) {
        // Unmatched codes return false without a transition. Because super is never called,
        // VodState does not log these messages.
        switch (message.what) {
            case 2:
                transitionTo(machine.openState);
                return true;
            case 8:
                transitionTo(machine.errorState);
                return true;
            case 7:
                transitionTo(machine.idleState);
                return true;
            default:
                return false;
        }

    }

    /**
     * The enter and exit hooks defer to VodState, which logs the state and notifies the listener's
     * onStart or onStop.
     */
    @Override
    public void enter() {
        super.enter();
    }

    @Override
    public void exit() {
        super.exit();
    }
}
