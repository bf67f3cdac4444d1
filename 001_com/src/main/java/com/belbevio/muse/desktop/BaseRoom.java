package com.belbevio.muse.desktop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat state machine on its own thread: the states are added, one is initial, start() enters it,
 * and each message sent goes to the current state, which may move the machine to another state
 * (the old one exits, the new one enters) while handling it.
 */
public class BaseRoom {
    private final String name;
    private final List<RoomState> states = new ArrayList<>();
    private RoomState initialState;
    private volatile RoomState currentState;
    private RoomState destState;
    private Handler handler;

    protected BaseRoom(String name) {
        this.name = name;
    }

    protected final void addState(RoomState state) {
        states.add(state);
    }

    protected final void setInitialState(RoomState state) {
        initialState = state;
    }

    public void start() {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper(), this::handle);
        handler.post(() -> {
            currentState = initialState;
            currentState.enter();
        });
    }

    public final void sendMessage(int what) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what));
        }
    }

    /** Called by the current state while it handles a message; the move happens right after. */
    public final void transitionTo(PlayerStateNamed state) {
        destState = (RoomState) state;
    }

    public final PlayerStateNamed getCurrentState() {
        return currentState;
    }

    private boolean handle(Message message) {
        RoomState state = currentState;
        if (state == null) {
            return false;
        }
        if (!state.processMessage(message)) {
            Logger2.log("%s: %s did not handle %s", name, state.getName(), message.what);
        }
        if (destState != null) {
            RoomState next = destState;
            destState = null;
            state.exit();
            currentState = next;
            next.enter();
        }
        return true;
    }
}
