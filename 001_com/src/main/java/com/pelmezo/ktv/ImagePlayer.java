/*
 * Shows a drawable source for a timed span by sending show and hide draw commands to DrawManager
 * from one background thread that every player shares. Public calls change the state field under
 * the instance lock and then post a message. The static callback does the drawing, schedules the
 * automatic stop and the progress ticks, and finally makes the player release itself. Every
 * message carries its player as the message object, so removing messages by player on the shared
 * handler touches only that player's messages. The callback calls the stop, ready and progress
 * listeners on the handler thread.
 */
package com.pelmezo.ktv;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelmezo.miaimedia.utils.SharedHandlerHolder;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.command.GeneralDrawCommand;

/**
 * Plays one DrawSource on a shared handler thread. The state only moves IDLE → READY → STARTED →
 * READY → RELEASED, READY → RELEASED without a start, or IDLE → RELEASED. Nothing returns it to IDLE, so an
 * instance is used once.
 */
public class ImagePlayer {

    /**
     * One Handler on a dedicated looper thread, shared by all players. Each instance calls acquire
     * once through its field initializer and gives it back at most once through releaseHandler.
     */
    private static final SharedHandlerHolder<Handler> sharedHandler = new SharedHandlerHolder<Handler>(30000) {
        @Override
        protected Handler createHandler() {
            HandlerThread thread = new HandlerThread("image-player-ctrl");
            thread.start();
            return new Handler(thread.getLooper(), messageCallback);
        }
    };

    /**
     * MSG_HIDE uses arg1 as a flag, where 1 means report ready to the listener. MSG_PROGRESS
     * carries the tick position in arg1.
     */
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_HIDE = 3;
    private static final int MSG_PROGRESS = 4;
    private static final int MSG_RELEASE = 5;

    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_RELEASED = 3;

    /**
     * Read and changed only inside synchronized(this) blocks or synchronized methods, because
     * public calls and the handler thread both move it.
     */
    private int state = STATE_IDLE;
    /**
     * Acquired per instance and given back by releaseHandler during MSG_RELEASE, or by release() on
     * an idle player. After that every
     * send method does nothing.
     */
    private Handler handler = sharedHandler.acquire();
    /**
     * Set by setDataSource and cleared on the handler thread by MSG_RELEASE. The callback drops
     * any message that arrives once it is null.
     */
    private DrawSource dataSource;
    /**
     * Delays in milliseconds from the show. Each positive entry posts one MSG_PROGRESS after that
     * delay; zero and negative entries are skipped.
     */
    private int[] playPositions;

    private ReadyListener readyListener;
    private StopListener stopListener;
    private ProgressListener progressListener;

    /**
     * Runs every message on the shared looper thread. A message whose player or source is gone is
     * consumed by returning true and otherwise ignored.
     */
    private static Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ImagePlayer player = (ImagePlayer) msg.obj;
            if (player == null) {
                return true;
            }

            final DrawSource dataSource = player.dataSource;
            if (dataSource == null) {
                return true;
            }

            switch (msg.what) {
                case MSG_START:
                    showSource(dataSource);
                    // A delay of 1500 posts MSG_STOP 1500 ms after the show. Zero or a negative
                    // value leaves the image up until stop() is called.
                    long delayMillis = dataSource.delayMillis;
                    if (delayMillis > 0) {
                        player.sendMessageDelayed(MSG_STOP, delayMillis);
                    }
                    // For example {0, 1000, 3000} posts ticks with arg1 = 1000 after 1000 ms and
                    // arg1 = 3000 after 3000 ms; the 0 is skipped.
                    if (player.playPositions != null && player.playPositions.length > 0) {
                        for (int position : player.playPositions) {
                            if (position > 0) {
                                player.sendMessageDelayed(ImagePlayer.MSG_PROGRESS, position, 0, position);
                            }
                        }
                    }
                    break;
                case MSG_STOP:
                    boolean stopped;
                    // The check and the move to READY happen under one lock, so a concurrent
                    // stop() finds READY and only logs instead of hiding a second time. The stop
                    // listener then runs after the lock is dropped.
                    synchronized (player) {
                        stopped = player.state == STATE_STARTED;
                        if (stopped) {
                            // Passing false means the hide message does not call the ready
                            // listener; this path reports through the stop listener instead.
                            player.stop(false);
                        }
                    }
                    if (stopped) {
                        player.notifyStopped();
                    }
                    break;
                case MSG_HIDE:
                    hideSource(dataSource);
                    // arg1 is 1 only when the hide came from the public stop().
                    if (msg.arg1 == 1) {
                        player.notifyReady();
                    }
                    // Pending progress, hide and stop messages of this player are removed.
                    // release() then finds READY, moves to RELEASED and posts MSG_RELEASE.
                    player.removeMessages(MSG_PROGRESS);
                    player.removeMessages(MSG_HIDE);
                    player.removeMessages(MSG_STOP);
                    player.release();
                    break;
                case MSG_PROGRESS:
                    player.notifyProgress(msg.arg1);
                    break;
                case MSG_RELEASE:
                    // Final step: drops anything still queued for this player, nulls the source
                    // because the state is RELEASED by now, and gives the shared handler back.
                    player.removeCallbacks();
                    player.clearDataSource();
                    player.releaseHandler();
                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run after this callback; for a
            // plain Handler that method does nothing.
            return false;
        }
    };

    private void sendMessage(int what, int arg1, int arg2) {
        // Read once into a local, so a concurrent releaseHandler cannot null the field between the
        // check and the send.
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg1, arg2, this));
        }
    }

    private void sendMessageDelayed(int what, int arg1, int arg2, long delayMillis) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(what, arg1, arg2, this), delayMillis);
        }
    }

    private void sendMessageDelayed(int what, long delayMillis) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(what, this), delayMillis);
        }
    }

    /**
     * The flag becomes arg1 of MSG_HIDE and makes the hide step call notifyReady. stop() passes
     * true and the automatic stop passes false. Only the state change is locked; the message is
     * posted outside the lock.
     */
    private void stop(boolean notifyStopped) {
        synchronized (this) {
            if (state != STATE_STARTED) {
                Logger.error("TVImagePlayer", "stop called with non-STARTED state, nothing will be done");
                return;
            }
            state = STATE_READY;
        }
        sendMessage(MSG_HIDE, notifyStopped ? 1 : 0, 0);
    }

    private void notifyStopped() {
        StopListener listener = stopListener;
        if (listener != null) {
            listener.onStop(this);
        }
    }

    private void removeMessages(int what) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(what, this);
        }
    }

    private void sendEmptyMessage(int what) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, this));
        }
    }

    /**
     * Both helpers build and execute the command on the calling thread, which in this class is the
     * handler thread.
     */
    private static void hideSource(DrawSource dataSource) {
        GeneralDrawCommand command = dataSource.buildHideCommand();
        DrawManager.getInstance().execute(command);
    }

    private static void showSource(DrawSource dataSource) {
        GeneralDrawCommand command = dataSource.buildShowCommand();
        DrawManager.getInstance().execute(command);
    }

    private void clearDataSource() {
        // Locked because release() sets RELEASED from caller threads while this runs on the
        // handler thread.
        synchronized (this) {
            if (state == STATE_RELEASED) {
                dataSource = null;
            }
        }
    }

    /**
     * Synchronized and null-checked, so the holder's release runs at most once per instance,
     * whether reached from release() on an idle player or from MSG_RELEASE.
     */
    private synchronized void releaseHandler() {
        if (handler != null) {
            handler = null;
            sharedHandler.release();
        }
    }

    private void removeCallbacks() {
        Handler handler = this.handler;
        if (handler != null) {
            // Matches by token, so only messages and callbacks of this player are removed from the
            // shared handler.
            handler.removeCallbacksAndMessages(this);
        }
    }

    public void notifyProgress(int progress) {
        ProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(this, progress);
        }
    }

    public void setStopListener(StopListener listener) {
        stopListener = listener;
    }

    public void notifyReady() {
        ReadyListener listener = readyListener;
        if (listener != null) {
            listener.onReady(this);
        }
    }

    /**
     * Valid in READY, that is after a stop or without ever starting, and in IDLE, where the handler
     * is given back at once. A STARTED player reaches this through stop and the hide message.
     */
    public void release() {
        synchronized (this) {
            // An idle player has posted nothing, so the handler is given back directly without a
            // message.
            if (state == STATE_IDLE) {
                state = STATE_RELEASED;
                releaseHandler();
                return;
            }
            if (state != STATE_READY) {
                Logger.error("TVImagePlayer", "release called with wrong state: " + state);
                return;
            }
            state = STATE_RELEASED;
        }
        // Posted after the lock is dropped; the cleanup itself runs on the handler thread.
        sendEmptyMessage(MSG_RELEASE);
    }

    /**
     * Moves IDLE to READY. A null source or a second call throws, unlike start, stop and release,
     * which only log on a wrong state.
     */
    public void setDataSource(DrawSource source) {
        if (source == null) {
            throw new NullPointerException("data source cannot be null");
        }
        synchronized (this) {
            if (state != STATE_IDLE) {
                throw new IllegalStateException("setDataSource must be called on an idle player");
            }
            this.dataSource = source;
            state = STATE_READY;
        }
    }

    /**
     * Only a READY player starts. The show itself happens later on the handler thread when
     * MSG_START runs.
     */
    public void start() {
        synchronized (this) {
            if (state != STATE_READY) {
                Logger.error("TVImagePlayer", "start() called with non-READY state\uff0c nothing will be done");
                return;
            }
            state = STATE_STARTED;
        }
        sendEmptyMessage(MSG_START);
    }

    /**
     * Hides the image and reports through the ready listener, not the stop listener. On a player
     * that is not STARTED it only logs.
     */
    public void stop() {
        stop(true);
    }

    public interface ReadyListener {
        void onReady(ImagePlayer player);
    }

    public interface StopListener {
        void onStop(ImagePlayer player);
    }

    public interface ProgressListener {
        void onProgress(ImagePlayer player, int time);
    }

    /**
     * Describes one drawable for a layer and section. Subclasses fill in content through
     * configure, while the base class builds the matching show and hide commands.
     */
    public abstract static class DrawSource {

        public final String layer;
        public final String section;
        public final String display;

        /**
         * Auto-stop delay in milliseconds, read by the player's MSG_START step.
         */
        final long delayMillis;

        /**
         * Uses the section "DEFAULT".
         */
        protected DrawSource(String layer, long delayMillis, String display) {
            this(layer, "DEFAULT", delayMillis, display);
        }

        protected DrawSource(String layer, String section, long delayMillis, String display) {
            this.layer = layer;
            this.section = section;
            this.delayMillis = delayMillis;
            this.display = display;
        }

        protected abstract void configure(GeneralDrawCommand.Builder builder);

        /**
         * Hides the whole section by name, so everything configure added to that section goes with
         * it.
         */
        final GeneralDrawCommand buildHideCommand() {
            return GeneralDrawCommand.builder(layer)
                    .display(display)
                    .hide()
                    .newSection(section)
                    .build();
        }

        final GeneralDrawCommand buildShowCommand() {
            GeneralDrawCommand.Builder builder = GeneralDrawCommand.builder(layer)
                    .show()
                    .newSection(section)
                    .display(display);

            // Subclass hook; the checks below reject changes to the layer or the operation.
            configure(builder);

            GeneralDrawCommand command = builder.build();

            GeneralDrawCommand.GeneralDrawRequest request = command.request;
            if (!request.layer.equals(layer)) {
                throw new RuntimeException("you must not change layer in addDrawInfo implementation");
            }

            if (!request.opt.equals("show")) {
                throw new RuntimeException("you must not change operation in addDrawInfo implementation");
            }

            // The hide command names only this one section, so an extra section would stay on
            // screen. That case is logged as a warning instead of being rejected.
            if (request.sections.size() > 1) {
                Logger.warn("you should not add new section(s) in addDrawInfo implementation, it will be shown though, but it will be impossible to hide them");
            }

            return command;
        }
    }
}
