/*
 * Builds a TV control bar by inflating ott_tv_ctrl_layout into itself and wiring seven buttons to
 * a PlayControlListener supplied through setListener. Six buttons use click Observables that pass
 * only the first click in each 300 ms. When a listener is set, each of these forwards one or two
 * listener calls and records the click with OpReporter. All but the order-list button first
 * restart a 10-second timer that hides the bar on the main thread. show, hide and the timer each
 * announce the bar's visibility change to the VisibleChangeListener.
 */
package com.belbevio.muse.desktop.ui.video;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.ClickEvent;
import com.belbevio.muse.desktop.DisplayViewUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.common.view.button.OttTvTextImageButton;
import com.belbevio.muse.desktop.ui.video.layout.main.PlayControlListener;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class TvControlLayout extends ConstraintLayout {
    /**
     * Filled once in initView by findViewById; later methods such as showPlayButton use these
     * fields without null checks, so the inflated layout has to contain these ids.
     */
    private OttTvTextImageButton btnBack;
    private OttTvTextImageButton btnOrderList;
    private OttTvTextImageButton btnAccomp;
    private OttTvTextImageButton btnSwitchSong;
    private OttTvTextImageButton btnPause;
    private OttTvTextImageButton btnReplay;
    private OttTvTextImageButton btnVolume;

    /**
     * May be null; every click handler checks it, so until setListener is called clicks only reset
     * the timer or do nothing.
     */
    private PlayControlListener listener;
    private VisibleChangeListener visibleChangeListener;

    /**
     * The pending hide; null until the first scheduleAutoHide, and disposed whenever a new one is
     * scheduled or hide is called.
     */
    private Disposable autoHideTimer;
    /**
     * Kept between calls: reportButtonClick only overwrites it for known ids, so an unknown id
     * reuses the previous name, or null if none was set yet.
     */
    private String clickedButtonName;

    public TvControlLayout(Context context) {
        this(context, null);
    }

    public TvControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }

    /**
     * Runs when the timer emits; the emitted Long is not used. The visibility check stops onHide
     * from firing a second time if the bar was already made GONE by other means.
     */
    private void autoHide(Long aLong) {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (null != visibleChangeListener) {
                visibleChangeListener.onHide();
            }
        }
    }

    private void initView(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.OttCtrlLayout);

        // init
        LayoutInflater.from(getContext()).inflate(R.layout.ott_tv_ctrl_layout, this, true);

        ta.recycle();

        btnBack = findViewById(R.id.btn_back);
        btnOrderList = findViewById(R.id.btn_order_list);
        btnAccomp = findViewById(R.id.btn_accomp);
        btnSwitchSong = findViewById(R.id.btn_switch_song);
        btnPause = findViewById(R.id.btn_pause);
        btnReplay = findViewById(R.id.btn_replay);
        btnVolume = findViewById(R.id.btn_volume);


        // With the paySing flag set, the back and order-list buttons are GONE; their click
        // handlers are still attached below.
        if (FeatureFlags.songConfig.paySing) {
            btnBack.setVisibility(View.GONE);
            btnOrderList.setVisibility(View.GONE);
        }

        // set listener
        btnBack.setOnClickListener(this::onBackClick);

        // throttleFirst passes the first click and drops any others within the next 300 ms, so a
        // burst of key presses reaches the listener once.
        DisplayViewUtils.clicks(btnOrderList).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Observer<ClickEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClickEvent clickEvent) {
                // Calls onPlayPause, then onVolumeUp. Unlike the other throttled buttons it does
                // not restart the auto-hide timer, so the bar can still hide 10 seconds after an
                // earlier reset while this button is used.
                if (listener != null) {
                    listener.onPlayPause();
                    listener.onVolumeUp();
                    reportButtonClick(btnOrderList);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        DisplayViewUtils.clicks(btnAccomp).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Observer<ClickEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClickEvent clickEvent) {
                // Restarting the timer before the null check means a click keeps the bar visible
                // for another 10 seconds even when no listener is set.
                scheduleAutoHide();
                if (listener != null) {
                    listener.onMute();
                    reportButtonClick(btnAccomp);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        DisplayViewUtils.clicks(btnSwitchSong).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Observer<ClickEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClickEvent clickEvent) {
                scheduleAutoHide();
                if (listener != null) {
                    listener.onVolumeDown();
                    reportButtonClick(btnSwitchSong);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        DisplayViewUtils.clicks(btnPause).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Observer<ClickEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClickEvent clickEvent) {
                scheduleAutoHide();
                if (listener != null) {
                    // Calls onPrevious; the icon and label of this button are changed only by
                    // showPlayButton and showPauseButton, not here.
                    listener.onPrevious();
                    reportButtonClick(btnPause);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        DisplayViewUtils.clicks(btnReplay).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Observer<ClickEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClickEvent clickEvent) {
                scheduleAutoHide();
                if (listener != null) {
                    listener.onNext2();
                    reportButtonClick(btnReplay);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        DisplayViewUtils.clicks(btnVolume).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Observer<ClickEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClickEvent clickEvent) {
                scheduleAutoHide();
                if (listener != null) {
                    listener.onRewind();
                    reportButtonClick(btnVolume);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void reportButtonClick(View view) {
        // Maps the clicked view's id to a report name, then records it under the
        // click_button_fullscreen event; for example, btnReplay gives button_replay.
        switch (view.getId()) {
            case R.id.btn_order_list:
                clickedButtonName = "button_order_list";
                break;
            case R.id.btn_accomp:
                clickedButtonName = "button_origin_accomp";
                break;
            case R.id.btn_switch_song:
                clickedButtonName = "button_next_song";
                break;
            case R.id.btn_pause:
                clickedButtonName = "button_pause_start";
                break;
            case R.id.btn_replay:
                clickedButtonName = "button_replay";
                break;
            case R.id.btn_volume:
                clickedButtonName = "button_volume";
                break;
            default:
                break;
        }
        OpReporter.getInstance().record("click_button_fullscreen", clickedButtonName);
    }

    /**
     * The back button uses a plain click listener set in initView: no throttling and no timer
     * reset, and it calls onVolumeUp.
     */
    private void onBackClick(View view) {
        if (null != listener) {
            listener.onVolumeUp();
        }
    }

    /** 重置自动隐藏计时器 */
    private void scheduleAutoHide() {
        // Cancelling first keeps at most one pending timer, so each call pushes the hide to 10
        // seconds from now. Observable.timer emits on a background scheduler; observeOn moves
        // autoHide onto the main thread for setVisibility, and errors go to Logger2.logError.
        cancelAutoHide();
        autoHideTimer = Observable.timer(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::autoHide, Logger2::logError);
    }

    /** 取消自动隐藏 */
    private void cancelAutoHide() {
        // A null or already-disposed timer is left alone; afterwards the field may still hold the
        // disposed timer.
        if (autoHideTimer != null && !autoHideTimer.isDisposed()) {
            autoHideTimer.dispose();
        }
    }

    /** 显示 */
    public void show() {
        // Calling show while already visible still fires onShow again and restarts the 10-second
        // timer.
        setVisibility(VISIBLE);
        if (null != visibleChangeListener) {
            visibleChangeListener.onShow();
        }
        scheduleAutoHide();
    }

    /** 隐藏音量按钮 */
    public void hideVolumeButton(){
        btnVolume.setVisibility(GONE);
    }

    /** 隐藏 */
    public void hide() {
        // Fires onHide even if the bar was already GONE, unlike autoHide, and cancels the pending
        // timer so it cannot fire afterwards.
        setVisibility(GONE);
        if (null != visibleChangeListener) {
            visibleChangeListener.onHide();
        }
        cancelAutoHide();
    }

    /**
     * showPlayButton and showPauseButton only swap the pause button's image and text; neither
     * calls the listener.
     */
    public void showPlayButton() {
        btnPause.setImage(R.drawable.ott_tv_ic_play);
        btnPause.setText(R.string.ctrl_button_play);
    }

    public void showPauseButton() {
        btnPause.setImage(R.drawable.ott_tv_ic_pause);
        btnPause.setText(R.string.ctrl_button_pause);
    }

    public void showAccompButton() {
        btnAccomp.setImage(R.drawable.ott_tv_ic_music_accomp);
        btnAccomp.setText(R.string.ctrl_button_music_accomp);
    }

    public void showOriginButton() {
        btnAccomp.setImage(R.drawable.ott_tv_ic_music_origin);
        btnAccomp.setText(R.string.ctrl_button_music_origin);
    }

    /**
     * Moves focus to the back button; when paySing has made it GONE, the request does not take
     * effect, since a view that is not visible cannot take focus.
     */
    public void requestBackFocus() {
        btnBack.requestFocus();
    }

    /**
     * Replaces any earlier listener; passing null stops the buttons' listener calls while the
     * timer resets continue.
     */
    public void setListener(PlayControlListener listener) {
        this.listener = listener;
    }

    public void setVisibleChangeListener(VisibleChangeListener visibleChangeListener) {
        this.visibleChangeListener = visibleChangeListener;
    }

    /**
     * onShow comes from show; onHide comes from hide and from the timer's autoHide.
     */
    public interface VisibleChangeListener {
        void onShow();

        void onHide();
    }
}
