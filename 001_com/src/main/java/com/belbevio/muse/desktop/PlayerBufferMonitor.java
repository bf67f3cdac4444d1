/*
 * Watches playback events and calls BufferTimeoutListener if buffering runs too long. Event 7
 * starts a one-shot RxJava timer that is delivered on the main thread. Events -1, 0, 4, 5, 6, 8
 * and 9 dispose the timer, and any other event leaves it running. The other PlayerStateListener
 * callbacks are empty.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.belbevio.muse.desktop.common.bean.media.Media;

import java.util.concurrent.TimeUnit;

/**
 * 播放器缓冲超时监控
 * 如果缓冲超时则调用回调
 */
public class PlayerBufferMonitor implements PlayerStateListener {

    private Disposable bufferTimer;
    private final BufferTimeoutListener listener;

    public PlayerBufferMonitor(BufferTimeoutListener listener) {
        this.listener = listener;
    }

    // 播放器开始缓冲的时候，检测缓冲是否超时
    private void startBufferMonitor() {
        Logger2.debug("PlayerBufferMonitor onPlayerBuffering");
        // Disposing first makes a repeated event 7 restart the countdown. Without it, a second
        // timer would be stacked and both would fire the listener.
        disposeTimer();

        // With progressbar true the listener fires after 10000 ms with no stopping event,
        // otherwise after 5000 ms.
        long delay = FeatureFlags.songConfig.player.progressbar ? 10000L : 5000L;
        // Because of observeOn, onBufferTimeout and the listener run on the Android main thread.
        bufferTimer = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBufferTimeout, PlayerBufferMonitor::handleBufferError);
    }

    private void onBufferTimeout(Long aLong) {
        Logger2.info("PlayerBufferMonitor onPlayerBufferTimeout");
        listener.onPlayerBufferTimeout();
    }

    // 忽略计时器错误
    private static void handleBufferError(Throwable throwable) {
    }

    // 停止检测缓冲
    private void stopMonitor() {
        disposeTimer();
    }

    private void disposeTimer() {
        // The reference is kept after dispose, so these checks make repeated stops harmless.
        if (this.bufferTimer != null && !this.bufferTimer.isDisposed()) {
            this.bufferTimer.dispose();
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void onPlaybackEvent(int event, Media data, boolean mediaChanged) {
        switch (event) {
            case -1 -> stopMonitor();
            case 0 -> stopMonitor();
            case 4 -> stopMonitor();
            case 5 -> stopMonitor();
            case 6 -> stopMonitor();
            case 7 -> startBufferMonitor();
            case 8 -> stopMonitor();
            case 9 -> stopMonitor();
        }
    }

    @Override
    public void onFlagChanged(int flag, boolean state) {

    }

    @Override
    public void onMediaChanged(Media data) {

    }

    @Override
    public void onReadyChanged(boolean ready) {

    }

    @Override
    public void onModeChanged(boolean muteEnabled, boolean visible) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onBufferChanged(int bufferProgress) {

    }

    public interface BufferTimeoutListener {
        void onPlayerBufferTimeout();
    }
}
