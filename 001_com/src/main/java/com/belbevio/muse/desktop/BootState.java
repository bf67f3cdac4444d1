/*
 * Player state that reacts to two message codes: code 0 moves the machine to its init state and
 * code 7 moves it to its idle state.
 */
package com.belbevio.muse.desktop;

import android.os.Message;

public class BootState extends VodState {
    protected BootState(RoomEventHub machine, PlayerLifecycle listener) {
        super(machine, listener);
    }

    @Override
    public String getName() {
        return "BootState";
    }


    @Override
    public boolean processMessage(Message message) {
        // This override does not call super, so VodState's per-message log line is skipped. Any
        // code other than 0 or 7 returns false with no transition.
        switch (message.what) {
            case 0:
                transitionTo(machine.initState);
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

    @Override
    public void exit() {
        super.exit();
    }

}
