/*
 * Player state entered on code 8 from init, close or open. Its only way out is code 7, which moves
 * the machine to idle.
 */
package com.belbevio.muse.desktop;

import android.os.Message;

public class ErrorState extends VodState {
    protected ErrorState(RoomEventHub machine, PlayerLifecycle listener) {
        super(machine, listener);
    }

    @Override
    public String getName() {
        return "ErrorState";
    }


    @Override
    public boolean processMessage(Message message) {
        // Every other code, such as 2 or 3, returns false and causes no transition.
        switch (message.what) {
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

    @Override
    public void exit() {
        super.exit();
    }
}
