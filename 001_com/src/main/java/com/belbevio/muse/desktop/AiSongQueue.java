/*
 * Plays queued prompts one at a time. enqueue on an idle queue hands the prompt to the listener at
 * once, and an RxJava timer then waits for that prompt's getTimeout() before moving on. While a
 * prompt holds the queue, a new request replaces any waiting one, so only the newest request plays
 * after the current prompt. Timer callbacks run on the Android main thread.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AiSongQueue {

    interface OnPlayListener {
        void onPlay(SocketParams song);
    }

    private List<SocketParams> queue = new ArrayList<>();
    private Disposable timerDisposable;
    private SocketParams currentSong;
    private OnPlayListener listener;

    private void startTimer() {
        // Disposing the old timer keeps only one pending advance, so a new prompt is not cut short
        // by the previous prompt's tick.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        // The wait comes from the current prompt: one whose getTimeout() is 800 holds the queue
        // for 800 ms. With no current prompt, the wait falls back to 2000 ms.
        int delay = currentSong != null ? currentSong.getTimeout() : 2000;
        timerDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) this::onTimerTick, (Consumer<Throwable>) this::onTimerError);
    }

    private void onTimerTick(Long tick) {
        playNext();
    }

    /**
     * A timer error advances the queue the same way a tick does, so a failed timer cannot leave
     * the queue stuck.
     */
    private void onTimerError(Throwable error) {
        playNext();
    }

    private void playNext() {
        if (queue.size() > 0) {
            // Drops the head, which is the prompt that just finished. The next entry, if there is
            // one, becomes current and restarts the timer.
            queue.remove(0);
            if (queue.size() > 0) {
                startPlaying(queue.get(0));
            } else {
                clearCurrent();
            }
        } else {
            clearCurrent();
        }
    }

    private void startPlaying(SocketParams sound) {
        currentSong = sound;
        notifyPlay(sound);
        startTimer();
    }

    private void clearCurrent() {
        currentSong = null;
    }

    private void notifyPlay(SocketParams sound) {
        if (listener != null) {
            listener.onPlay(sound);
        }
    }

    public void setListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void enqueue(SocketParams sound) {
        if (currentSong == null) {
            queue.add(sound);
            startPlaying(sound);
        } else {
            // 正在播放时只保留当前提示音和最新的一个
            queue = new ArrayList<>();
            queue.add(currentSong);
            queue.add(sound);
        }
    }

}
