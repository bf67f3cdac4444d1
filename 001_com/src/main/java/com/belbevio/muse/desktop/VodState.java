/*
 * Base for the player states. It holds the machine that carries out transitions and an optional
 * lifecycle listener, and wraps RoomState's hooks so each entry and exit is logged and reported to
 * that listener. Subclasses call transitionTo from processMessage to switch states.
 */
package com.belbevio.muse.desktop;

import android.os.Message;

public class VodState extends RoomState {
    RoomEventHub machine;

    /**
     * May be null, in which case enter and exit only log.
     */
    private PlayerLifecycle listener;

    protected VodState(RoomEventHub machine, PlayerLifecycle listener) {
        this.machine = machine;
        this.listener = listener;
    }

    @Override
    public String getName() {
        // Falls back to the runtime class name, so a subclass that does not override getName still
        // reports a distinct name.
        return this.getClass().getSimpleName();
    }

    /**
     * Does nothing when no machine is set. Otherwise the machine moves to the target
     * state.
     */
    public final void transitionTo(PlayerStateNamed  state) {
        if (machine != null) {
            machine.transitionTo(state);
        }
    }

    @Override
    public boolean processMessage(Message message) {
        // The message is logged before delegating. Subclasses that override without calling super
        // skip this log.
        Logger2.log("VodState  %s:processMsg--->what: %s", getName(), message.what);
        return super.processMessage(message);
    }

    @Override
    public void enter() {
        // super.enter runs first, so onStart fires only after RoomState's enter returns.
        super.enter();
        Logger2.log("VodState  %s:enter", getName());
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void exit() {
        super.exit();
        Logger2.log("VodState  %s:exit", getName());
        if (listener != null) {
            listener.onStop();
        }
    }
}
