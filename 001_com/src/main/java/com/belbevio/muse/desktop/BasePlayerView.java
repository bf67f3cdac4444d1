/*
 * Base for player control views. A subclass supplies the layout, and user actions become numbered
 * messages that MessageHandler turns into MediaPlaybackControl calls on the looper of the thread
 * that built the view. A Timer drives onProgressTick at a fixed period; it is torn down on detach
 * and rebuilt on reattach if it was running. A separate view-posted loop calls onRefresh once a
 * second while the player is playing. setMediaPlayer must come before any message is handled or
 * the refresh loop runs, and setMediaUrl before the duration lookup or the file-type checks, while
 * the many empty methods are hooks for subclasses.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.common.bean.media.Media;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BasePlayerView extends FrameLayout {
    protected MediaPlaybackControl mediaPlayer;
    protected View contentView;
    private Timer progressTimer;
    private boolean restartProgressTimer;
    protected int hideDelay = 4000;
    MessageHandler messageHandler;
    /**
     * Period of the progress tick in milliseconds. It is read only when startProgressTimer
     * schedules a task, so a change takes effect after the next restart.
     */
    protected int progressInterval = 30;
    protected int refreshInterval = 1000;
    /**
     * Calls onRefresh, then reposts itself refreshInterval (1000 ms) later only while the player
     * is playing. The loop therefore stops by itself on pause and must be posted again to restart,
     * and it dereferences mediaPlayer, which must be set.
     */
    protected Runnable refreshTask = new Runnable() {
        public void run() {
            onRefresh();
            if (mediaPlayer.isPlaying()) {
                postDelayed(refreshTask, refreshInterval);
            }
        }
    };
    /**
     * A single final instance, so removeCallbacks with this field cancels any pending post of it.
     */
    protected final Runnable hideControlsTask = new Runnable() {
        public void run() {
            hideControls();
        }
    };
    /**
     * Non-null exactly while a progress task is scheduled; startProgressTimer uses it as the
     * already-running check and onDetachedFromWindow records it for restart.
     */
    protected TimerTask progressTask;
    protected boolean isLoading;
    private String mediaUrl;
    private boolean playingInCloud;
    private FullScreenListener fullScreenListener;

    /**
     * initView runs inside this constructor, before any subclass constructor body, so getLayoutId
     * must not rely on subclass fields. The handler binds to Looper.myLooper(), the constructing
     * thread's looper, so all player calls run on that thread.
     */
    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        messageHandler = new MessageHandler(Looper.myLooper());
    }

    /**
     * The argument is ignored; the duration comes from mediaUrl as it stands when this runs on the
     * io thread.
     */
    private Long queryDuration(Integer integer) {
        return MediaDurationHelper.getMediaDuration(mediaUrl);
    }

    /**
     * Looks up the duration of the current media URL and reports it to the listener.
     */
    protected void loadMediaDuration(ProgressListener listener) {
        // The lookup runs on an io thread and the result is delivered on the main thread. In
        // RxJava 2 a null result from the map step fails the stream, so the error is logged and
        // the listener is not called.
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(integer -> queryDuration(integer))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    public void onDuration(Long duration) {
                        if (listener != null) {
                            listener.onUpdate(duration);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "getMediaDurationByFile");
                    }

                    @Override
                    public void onNext(Object o) {
                        onDuration((Long) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Converts milliseconds to mm:ss, clamping negatives to zero and never rolling minutes into
     * hours. For example, 125000 gives 125 s, which is 2 min 5 s and "02:05", while 3725000 gives
     * "62:05".
     */
    protected String formatTime(int time) {
        if (time < 0) {
            time = 0;
        }

        time = time / 1000;
        int minute = time / 60;
        int second = time % 60;

        return (minute >= 10 ? "" : "0") + minute +
                ":" + (second < 10 ? "0" : "") + second;
    }

    /**
     * Prefixes a slash for a total-time label, so 125000 becomes "/02:05".
     */
    protected String formatTotalTime(int time) {
        return "/" + formatTime(time);
    }

    protected void initView() {
        // Inflating with this view as root attaches the layout to it, and inflate then returns the
        // root, so contentView is this view itself.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        setFocusable(true);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the progress tick only when the last detach found one scheduled; the flag is
        // cleared first so one detach gives at most one restart.
        if (restartProgressTimer) {
            restartProgressTimer = false;
            startProgressTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recorded before the task is dropped. A cancelled Timer cannot schedule again, so both
        // references are nulled and startProgressTimer builds a new Timer and task.
        restartProgressTimer = progressTask != null;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTask = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setMediaPlayer(MediaPlaybackControl player) {
        mediaPlayer = player;
    }

    public void setMediaUrl(String url) {
        mediaUrl = url;
    }

    /**
     * Empty hook, like the other no-op public setters here; subclasses override what they display.
     */
    public void setPlayerState(int state) {

    }

    public void notifyFullScreenChange(boolean fullScreen) {
        if (fullScreenListener != null) fullScreenListener.onFullScreenChange(fullScreen);
    }

    public void setMixedVolumeChange(int volume) {

    }

    public void setMicVolumeChange(int volume) {

    }

    public void setVolumeChange(int volume, boolean showOnTv) {

    }

    /**
     * Each send method only posts a message code, and MessageHandler runs the player call for that
     * code later on its looper, in posting order. The switch, not the method name, decides the
     * call: code 21 reaches prepare().
     */
    public void sendPlay() {
        messageHandler.sendEmptyMessage(21);
    }

    public void sendPause() {
        messageHandler.sendEmptyMessage(32);
    }

    public void sendStop() {
        messageHandler.sendEmptyMessage(31);
    }

    public void setOriginAccompState(boolean isChecked) {

    }

    public void sendRestart() {
        messageHandler.sendEmptyMessage(5);
    }

    public void sendNext() {
        messageHandler.sendEmptyMessage(22);
    }

    public void sendPrevious() {
        messageHandler.sendEmptyMessage(23);
    }

    public void sendMicVolumeToggle() {
        messageHandler.sendEmptyMessage(11);
    }

    public void sendMicToggle() {
        messageHandler.sendEmptyMessage(26);
    }

    public void sendLoadAccompany() {
        messageHandler.sendEmptyMessage(24);
    }

    public void sendRefresh() {
        // When the flag is on, a pending code 7 is removed and a new one is sent a second later,
        // so several calls within a second end in a single resume one second after the last. When
        // the flag is off, each call sends one at once and nothing is removed.
        if (FeatureFlags.isPlaybackAllowed()) {
            messageHandler.removeMessages(7);
            messageHandler.sendEmptyMessageDelayed(7, 1000L);
        } else {
            messageHandler.sendEmptyMessage(7);
        }
    }

    /**
     * Seek goes in arg1 and the flag in arg2 as 1 or 0; case 1 passes arg1 and arg2 == 1 to the
     * player.
     */
    public void sendSeek(int seek, boolean range) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = seek;
        msg.arg2 = range ? 1 : 0;
        messageHandler.sendMessage(msg);
    }

    public void sendSkip() {
        messageHandler.sendEmptyMessage(6);
    }

    public void sendSeekToStart() {
        messageHandler.sendEmptyMessage(25);
    }

    /**
     * Shares code 4 with sendMedia. The handler sends a String obj to setLyricPath and any other
     * obj, including null, to setPlayingMedia.
     */
    public void sendMediaUrl(String url) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = url;
        messageHandler.sendMessage(msg);
    }

    public void sendVocalEnabled(boolean enabled) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = enabled ? 1 : 0;
        messageHandler.sendMessage(msg);
    }

    public void sendOriginalMode(boolean useOriginalMode) {
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = useOriginalMode ? 1 : 0;
        messageHandler.sendMessage(msg);

    }

    /**
     * The flag travels boxed in obj rather than in arg1; case 8 unboxes it.
     */
    public void sendEchoMode(boolean useEchoMode) {
        Message msg = new Message();
        msg.what = 8;
        msg.obj = useEchoMode;
        messageHandler.sendMessage(msg);
    }

    public void sendAccompanyMode(boolean useAccompanyMode) {
        Message msg = new Message();
        msg.what = 9;
        msg.obj = useAccompanyMode;
        messageHandler.sendMessage(msg);
    }

    public void setPlayState(int state) {

    }

    /**
     * An empty or null URL gives false; the suffix check is case-sensitive, so ".MP3" does not
     * match.
     */
    protected boolean isMp3() {
        return !TextUtils.isEmpty(mediaUrl) && mediaUrl.endsWith(".mp3");
    }

    public void onSeekTo(int seek, boolean range) {

    }

    protected boolean isLsFile() {
        return !TextUtils.isEmpty(mediaUrl) && mediaUrl.endsWith(".ls");
    }

    /**
     * Starts the periodic progress tick if it is not running yet.
     */
    protected void startProgressTimer() {
        // Both null checks make repeat calls harmless: a second call while a task is scheduled
        // adds nothing.
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    BasePlayerView.this.onProgressTick();
                }
            };
            // First tick after 30 ms, then every progressInterval ms (30 by default) on the
            // Timer's own background thread, not the UI thread.
            progressTimer.schedule(progressTask, 30L, progressInterval);
        }
    }

    /**
     * Runs on the Timer thread, so overrides must post any view change to the UI thread.
     */
    protected void onProgressTick() {
    }

    protected void onRefresh() {
    }

    public void hideControls() {
    }

    public void setPlayingMedia(Media media) {
        // A null media clears the cloud flag.
        if (media == null) {
            playingInCloud = false;
        } else {
            playingInCloud = media.isInCloud();
        }
    }

    protected boolean isInCloud() {
        return playingInCloud;
    }


    public void sendEnterFullScreen() {
        messageHandler.sendEmptyMessage(12);
    }

    public void setMicVolume(int volume) {
        Message msg = new Message();
        msg.what = 10;
        msg.arg1 = volume;
        messageHandler.sendMessage(msg);
    }

    public void setMixedVolume(int volume) {
        Message msg = new Message();
        msg.what = 13;
        msg.arg1 = volume;
        messageHandler.sendMessage(msg);
    }

    public void sendMedia(Media media) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = media;
        messageHandler.sendMessage(msg);
    }

    /**
     * Local wall-clock time in 24-hour form, such as "09:05".
     */
    protected String getCurrentSystemTime() {
        return
                new SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(new Date());
    }

    public void setOnFullScreenListener(FullScreenListener listener){
        this.fullScreenListener = listener;
    }

    public interface ProgressListener {
        void onUpdate(long duration);
    }

    public interface FullScreenListener {
        void onFullScreenChange(boolean fullScreen);
    }

    /**
     * Non-static inner class: it reads the view's mediaPlayer field at handling time, so a player
     * swapped in with setMediaPlayer is used by messages still queued.
     */
    public class MessageHandler extends Handler {
        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every case dereferences mediaPlayer; codes with no case fall to default and are
            // dropped.
            switch (msg.what) {
                case 1:
                    mediaPlayer.setPlaybackVolume(msg.arg1, msg.arg2 == 1);
                    break;
                case 2:
                    mediaPlayer.setAudioFlags(msg.arg1 == 1 , false);
                    break;
                case 3:
                    mediaPlayer.setRenderFlags(msg.arg1 == 1 , false);
                    break;
                case 4:
                    // instanceof is false for null, so a null obj takes the Media branch.
                    if (msg.obj instanceof String) {
                        mediaPlayer.setLyricPath((String)msg.obj);
                    }else {
                        mediaPlayer.setPlayingMedia((Media)msg.obj);
                    }
                    break;
                case 5:
                    mediaPlayer.start();
                    break;
                case 6:
                    mediaPlayer.stopPlayback();
                    break;
                case 7:
                    mediaPlayer.resume();
                    break;
                case 8:
                    mediaPlayer.setAutoPlay((Boolean) msg.obj);
                    break;
                case 9:
                    mediaPlayer.setLooping2((Boolean) msg.obj);
                    break;
                case 10:
                    mediaPlayer.setMicVolume(msg.arg1);
                    break;
                case 11:
                    mediaPlayer.reset();
                    break;
                case 12:
                    mediaPlayer.enterFullScreen();
                    break;
                case 13:
                    mediaPlayer.setMixedVolume(msg.arg1);
                    break;
                case 14:
                    mediaPlayer.playNext();
                    break;
                case 15:
                    mediaPlayer.setDisplayMode(msg.arg1 == 1);
                    break;
                case 16:
                    mediaPlayer.setPaused(msg.arg1 == 1);
                    break;
                case 17:
                    // Unmutes in full screen and mutes otherwise.
                    if (mediaPlayer.isFullScreen()){
                        mediaPlayer.setMute(false);
                    }else {
                        mediaPlayer.setMute(true);
                    }
                    break;
                case 18:
                    mediaPlayer.setMute(true);
                    break;
                case 19:
                    mediaPlayer.setMute(false);
                    break;
                case 20:
                    mediaPlayer.getNextMedia(msg.arg1 == 1);
                    break;
                case 21:
                    mediaPlayer.prepare();
                    break;
                case 22:
                    mediaPlayer.showControls();
                    break;
                case 23:
                    mediaPlayer.hideControls();
                    break;
                case 24:
                    mediaPlayer.release();
                    break;
                case 25:
                    mediaPlayer.lockControls();
                    break;
                case 26:
                    mediaPlayer.unlockControls();
                    break;
                case 27:
                    mediaPlayer.exitFullScreen();
                    break;
                case 31:
                    mediaPlayer.setAudioFlags(false, true);
                    break;
                case 32:
                    mediaPlayer.setRenderFlags(false, true);
                    break;
                default:
                    break;
            }
        }
    }
}
