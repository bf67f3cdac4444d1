/*
 * Player state reached from boot on code 0 that fans out to the others. Codes 1 and 3 both go to
 * close, 2 goes to open, 8 to error and 7 to idle.
 */
package com.belbevio.muse.desktop;

import android.os.Message;

public class InitState extends VodState {
    protected InitState(RoomEventHub machine, PlayerLifecycle listener) {
        super(machine, listener);
    }

    @Override
    public String getName() {
        return "InitState";
    }


    @Override
    public boolean processMessage(Message message) {
        // Codes 1 and 3 have separate branches that happen to share a target, so editing one
        // branch does not change the other. Codes that match no case return false without a
        // transition.
        switch (message.what) {
            case 1:
                transitionTo(machine.closeState);
                return true;
            case 2:
                transitionTo(machine.openState);
                return true;
            case 3:
                transitionTo(machine.closeState);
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
     * VodState.enter logs the state name and then calls the listener's onStart.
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
