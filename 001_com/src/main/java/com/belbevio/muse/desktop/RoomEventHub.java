/*
 * A room state machine built on BaseRoom. It registers five states, starts in the idle one, and
 * fans out each state entry to the registered RoomListeners. Each state gets a PlayerLifecycle
 * whose onStart sends the matching listener event; idle sends none, and no state does anything on
 * stop.
 */
package com.belbevio.muse.desktop;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomEventHub extends BaseRoom {


    /**
     * A copy-on-write list, so listeners can be added or removed while a notification loop is
     * iterating, without a ConcurrentModificationException.
     */
    private final List<RoomListener> listeners = new CopyOnWriteArrayList<>();

    public RoomEventHub(String name) {
        super(name);

        // Works because field initializers run before the rest of the constructor body, so the
        // five state fields already exist here.
        registerStates();
    }

    private void registerStates() {

        addState(idleState);
        addState(initState);
        addState(closeState);
        addState(openState);
        addState(errorState);

        setInitialState(idleState);
    }

    RoomState idleState = new BootState(this, new PlayerLifecycle() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }
    });

    RoomState initState = new InitState(this, new PlayerLifecycle() {
        @Override
        public void onStart() {
            notifyInitStart();
        }

        @Override
        public void onStop() {

        }
    });

    RoomState closeState = new CloseState(this, new PlayerLifecycle() {
        @Override
        public void onStart() {
            notifyCloseRoom();
        }

        @Override
        public void onStop() {

        }
    });

    OpenState openState = new OpenState(this, new PlayerLifecycle() {
        @Override
        public void onStart() {
            notifyOpenRoom();
        }

        @Override
        public void onStop() {

        }
    });

    RoomState errorState = new ErrorState(this, new PlayerLifecycle() {
        @Override
        public void onStart() {
            notifyError();
        }

        @Override
        public void onStop() {

        }
    });

    private void notifyCloseRoom() {
        Logger2.log("onCloseRoom");
        for (RoomListener listener : listeners) {
            // The list accepts null, so null entries are skipped instead of throwing.
            if (listener != null) {
                listener.onCloseRoom();
            }
        }
    }

    private void notifyInitStart() {
        Logger2.log("onInitStart");
        for (RoomListener listener : listeners) {
            if (listener != null) {
                listener.onInitStart();
            }
        }
    }

    private void notifyOpenRoom() {
        Logger2.log("onOpenRoom");
        for (RoomListener listener : listeners) {
            if (listener != null) {
                listener.onOpenRoom();
            }
        }
    }

    private void notifyError() {
        Logger2.log("onError");
        for (RoomListener listener : listeners) {
            if (listener != null) {
                // The error state's entry is delivered through onError6.
                listener.onError6();
            }
        }
    }


    public void addListener(RoomListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RoomListener listener) {
        listeners.remove(listener);
    }


    public interface RoomListener {
        void onInitStart();

        void onCloseRoom();

        void onError6();

        void onOpenRoom();
    }
}
