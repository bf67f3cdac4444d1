/*
 * Runs a long soak test screen that loops video playback and a repeated file test, keeping success
 * and failure tallies on screen alongside device details, a touch tracker, full-screen RGB fills,
 * a GL surface and a log dialog. onCreate logs in, wires up the views, then after a delay calls
 * startDownload, which resets the counters, registers downloadListener and starts both tests. The
 * view model's callbacks hop onto the UI thread: a ready video feeds playNextVideo, and each file
 * result arms a 60 s timeout that starts the next file test. Pending timers live in timers, plus
 * the single disposable for the timeout, and onDestroy cancels them all and unregisters the
 * callback.
 */
package com.belbevio.muse.desktop.ui.ott.age;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.belbevio.muse.desktop.AgeTestManager;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.GlRenderer;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.LoginViewModel;
import com.belbevio.muse.desktop.NetworkUtil2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.RomUtil;
import com.belbevio.muse.desktop.network.http.response.LoginResponse;
import com.belbevio.muse.desktop.ui.base.BaseActivity;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 老化测试
 */

public class AgeTestActivity extends BaseActivity {
    /**
     * Holds the counters, the log text and the connection; callbacks reach this screen only after
     * startDownload registers downloadListener on it.
     */
    private LoginViewModel viewModel;
    private VideoView videoView;
    private TextView fileInfoView;
    private TextView videoInfoView;
    private TextView touchInfoView;
    private TextView serverInfoView;
    private RelativeLayout touchView;
    /**
     * The one pending file-test timeout; scheduleTimeout replaces it, so at most one is ever
     * armed.
     */
    private Disposable disposable;
    private ConfirmDialog dialog;
    /**
     * Every other timer subscribes into this, so onDestroy can cancel pending retries and logins
     * in one call.
     */
    private final CompositeDisposable timers = new CompositeDisposable();

    /**
     * Each callback only logs and then posts to the UI thread, because every follow-up step
     * touches views or video playback.
     */
    private AgeTestManager.AgeTestCallback downloadListener = new AgeTestManager.AgeTestCallback() {
        @Override
        public void onVideoReady() {
            Logger2.info("AgeTest onVideoDownloadSuccess");
            runOnUiThread(this::playNextVideoOnUi);
        }

        @Override
        public void onFileReady() {
            Logger2.info("AgeTest onFileDownloadSuccess");
            runOnUiThread(this::onFileReadyOnUi);
        }

        @Override
        public void onServerChanged(String serverText) {
            runOnUiThread(() -> showServerInfo(serverText));
        }

        @Override
        public void onVideoError(String error) {
            Logger2.error("AgeTest onVideoDownloadError: %s", error);
            runOnUiThread(() -> onVideoErrorOnUi(error));
        }

        @Override
        public void onFileError(String error) {
            Logger2.error("AgeTest onFileDownloadError: %s", error);
            runOnUiThread(() -> onFileErrorOnUi(error));
        }

        private void playNextVideoOnUi() {
            playNextVideo();
        }

        private void onFileReadyOnUi() {
            // A finished file test is counted in the retry counter, which updateFileInfo shows as
            // the success figure.
            viewModel.incrementRetryCount();
            updateFileInfo();
            // Arming the timeout here is what loops the file test, because its tick calls
            // pauseService again 60 s after each result.
            scheduleTimeout();
        }

        private void onVideoErrorOnUi(String error) {
            viewModel.appendLog(error);
            // A video error is not counted as a playback failure; startConnection fetches the
            // video again, and onVideoReady will resume playback.
            viewModel.startConnection();
        }

        private void onFileErrorOnUi(String error) {
            viewModel.appendLog(error);
            // A file error is counted in the timeout counter (the failure figure), and then the
            // same 60 s timer as on success runs the next attempt, so the loop continues either
            // way.
            viewModel.incrementTimeoutCount();
            updateFileInfo();
            scheduleTimeout();
        }

        private void showServerInfo(String serverText) {
            serverInfoView.setText(String.format(getString(R.string.age_test_server_info), serverText));
        }
    };

    /**
     * Each finished play counts as a success and immediately starts the same file again, giving an
     * endless playback loop.
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        viewModel.incrementSuccessCount();
        updateVideoInfo();
        playNextVideo();
    }

    private void showTouchPoint(MotionEvent event, RelativeLayout layout) {
        // The text shows raw screen coordinates, while the marker is placed with coordinates
        // relative to the touched layout.
        touchInfoView.setText(String.format(getString(R.string.age_test_touch_info),
                event.getRawX(), event.getRawY()));
        // The marker is a 4 dp square whose top-left corner sits at the touch point.
        int size = DensityUtils.dpToPx(this, 4.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.leftMargin = (int) event.getX();
        layoutParams.topMargin = (int) event.getY();
        // The marker is detached first because addView refuses a child that already has a parent;
        // it is then re-added with the new margins.
        layout.removeView(touchView);
        layout.addView(touchView, layoutParams);
    }

    /**
     * Used as the click handler of the full-screen colour overlay, so a tap on the colour hides it
     * again.
     */
    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void fillBlue(RelativeLayout layout, View view) {
        // Colours the shared full-screen overlay and shows it; fillRed and fillGreen do the same
        // with their own colours.
        layout.setBackgroundColor(getResources().getColor(R.color.color_rgb_blue));
        layout.setVisibility(View.VISIBLE);
    }
    /**
     * Both the tick and a timer error start the next file test, so a failing timer cannot stall
     * the file loop.
     */
    private void onTimerTick(Long aLong) {
        viewModel.pauseService();
    }

    private void onTimerError(Throwable throwable) {
        viewModel.pauseService();
    }

    /**
     * A playback failure is counted and the next play is retried after 5 s, also if the timer
     * errors. Returning true marks the error handled, so VideoView neither shows its own dialog
     * nor calls the completion listener.
     */
    private boolean onVideoError(MediaPlayer mediaPlayer, int ignoredWhat, int ignoredExtra) {
        viewModel.incrementFailureCount();
        updateVideoInfo();
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    public void onTimeout(Long aLong) {
                        playNextVideo();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable lets onDestroy cancel a retry that is still
                        // waiting.
                        timers.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTimeout(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        playNextVideo();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return true;
    }

    /**
     * Returning false leaves the event for the layout's own touch handling; the marker update is
     * posted with runOnUiThread.
     */
    private boolean onTouchShadow(RelativeLayout layout, View view, MotionEvent event) {
        runOnUiThread(() -> showTouchPoint(event, layout));
        return false;
    }

    private void onLogClick(View view) {
        showLogDialog();
    }

    private void fillGreen(RelativeLayout layout, View view) {
        layout.setBackgroundColor(getResources().getColor(R.color.color_rgb_green));
        layout.setVisibility(View.VISIBLE);
    }

    private void fillRed(RelativeLayout layout, View view) {
        layout.setBackgroundColor(getResources().getColor(R.color.color_rgb_red));
        layout.setVisibility(View.VISIBLE);
    }

    private void initInfoViews() {
        TextView macView = (TextView) this.findViewById(R.id.text_device_mac);
        // The MAC line is filled from the view model's account name.
        macView.setText(String.format(this.getString(R.string.age_test_mac), viewModel.getAccountName()));
        String ip = NetworkUtil2.getCurrentIp(this);
        TextView ipView = (TextView) this.findViewById(R.id.text_ip);
        ipView.setText(String.format(this.getString(R.string.age_test_ip), ip));
        String mandatoryVersion = "3.22.71.2412051308";
        TextView mandVnView = (TextView) this.findViewById(R.id.text_mad_vn);
        mandVnView.setText(String.format(this.getString(R.string.age_test_mad_vn), mandatoryVersion));
        TextView rom = (TextView) this.findViewById(R.id.text_rom_vn);
        String versionText = RomUtil.getRomVersion() + "   " + RomUtil.getBuildDisplayId();
        rom.setText(String.format(this.getString(R.string.age_test_rom_vn), versionText));
        TextView timeView = (TextView) this.findViewById(R.id.text_start_time);
        // The start time is captured once, when the screen is created.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());
        timeView.setText(String.format(this.getString(R.string.age_test_start_time), timestamp));
        // Both info views are looked up before their update methods run, because those methods
        // write into these fields.
        videoInfoView = (TextView) this.findViewById(R.id.text_video_info);
        updateVideoInfo();
        fileInfoView = (TextView) this.findViewById(R.id.text_file_info);
        updateFileInfo();
    }

    private void initTouchView() {
        touchView = new RelativeLayout(this);
        touchView.setBackgroundResource(R.drawable.bg_age_test_touch_postion);
        touchInfoView = (TextView) this.findViewById(R.id.text_touch_info);
        RelativeLayout shadowLayout = (RelativeLayout) this.findViewById(R.id.layout_touch_shadow);
        shadowLayout.setOnTouchListener((view, event) -> onTouchShadow(shadowLayout, view, event));
    }

    private void initGlView() {
        GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.gl_surface_view);
        // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and no stencil; GLSurfaceView
        // requires the config chooser to be set before setRenderer.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSurfaceView.setRenderer(new GlRenderer().getRenderer());
        // A translucent surface format lets the alpha channel chosen above take effect.
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void initVideoView() {
        videoView = this.findViewById(R.id.video_view);
        videoView.setOnCompletionListener(this::onVideoCompleted);
        videoView.setOnErrorListener(this::onVideoError);
    }

    private void initServerInfo() {
        serverInfoView = (TextView) this.findViewById(R.id.text_server_info);
        // The token is only the starting text; onServerChanged later replaces it with the server
        // text it is given.
        serverInfoView.setText(String.format(this.getString(R.string.age_test_server_info), viewModel.getToken()));
    }

    private void initLogDialog() {
        View logButton = this.findViewById(R.id.button_log);
        logButton.setOnClickListener(this::onLogClick);
        // The dialog is built once with an empty message; showLogDialog fills in the current log
        // each time it opens.
        dialog = new ConfirmDialog.Builder(this)
                .setLayout(R.layout.dialog_age_test_msg)
                .setMessage("")
                .setCentered(false)
                .hideCancelButton()
                .setConfirmListener(Dialog::dismiss)
                .build();
    }

    private void initRgbViews() {
        RelativeLayout rgbFullView = (RelativeLayout) this.findViewById(R.id.layout_rgb_full_view);
        rgbFullView.setOnClickListener(AgeTestActivity::hideView);
        this.findViewById(R.id.rgb_red_view).setOnClickListener(view -> fillRed(rgbFullView, view));
        this.findViewById(R.id.rgb_green_view).setOnClickListener(view -> fillGreen(rgbFullView, view));
        this.findViewById(R.id.rgb_blue_view).setOnClickListener(view -> fillBlue(rgbFullView, view));
    }

    private void login() {
        Logger2.info("AgeTest login start");
        viewModel.login().subscribe(new Observer<LoginResponse>() {
            public void onLoginResponse(LoginResponse response) {
                // A successful login only logs; nothing is started from here, because the tests
                // are started by the delayed timer in onCreate.
                if (response.isOK()) {
                    Logger2.info("AgeTest login success");
                } else {
                    Logger2.info("AgeTest login fail code: %s, detail: %s", response.getErrcode(),
                            response.getErrdetail());
                    // Both a rejected login and a stream error schedule another attempt, so login
                    // is retried every 5 minutes until it succeeds.
                    scheduleNextLogin();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(LoginResponse response) {
                onLoginResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.error(e, "AgeTest login error");
                scheduleNextLogin();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Overridden without calling super, so the back key only logs and does not leave the test
     * screen.
     */
    @Override
    public void onBackPressedSupport() {
        Logger2.info("AgeTest onBackPressedSupport");
    }

    private void startDownload() {
        // Any running connection is stopped and the counters zeroed before a fresh run starts.
        viewModel.stopConnection();
        viewModel.resetCounters();
        // The listener is registered before startConnection, so the connection's ready and error
        // events have a receiver.
        viewModel.setCallback(downloadListener);
        viewModel.startConnection();
        // Despite its name, pauseService starts the file download (the file test).
        viewModel.pauseService();
    }

    private void playNextVideo() {
        // The path returned by getServerAddress is treated as a local video file.
        File videoFile = new File(viewModel.getServerAddress());
        if (!videoFile.exists()) {
            Logger2.info("AgeTest video invalid, start download!");
            // When the file is missing, playback waits: startConnection fetches the file, and
            // onVideoReady calls back into this method.
            viewModel.startConnection();
            return;
        }

        Logger2.info("AgeTest startNextPlay: %s", videoFile.getPath());
        Uri videoUri = Uri.fromFile(videoFile);
        videoView.setVideoURI(videoUri);
        // Rewinding to 0 ms makes every loop play from the start.
        videoView.seekTo(0); // ms
        videoView.start();
    }

    private void updateVideoInfo() {
        int success = viewModel.getSuccessCount();
        int fail = viewModel.getFailureCount();
        // The first number is the total; for example, 7 successes and 2 failures show as 9, 7, 2.
        String video = String.format(getString(R.string.age_test_video_info), success + fail, success, fail);
        videoInfoView.setText(video);
    }

    private void scheduleTimeout() {
        // Cancelling the previous timer keeps one deadline: results at 0 s and 30 s give a single
        // tick at 90 s, not two.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Observable.timer(60, TimeUnit.SECONDS)
                .subscribe(this::onTimerTick, this::onTimerError);
    }

    private void updateFileInfo() {
        // The retry count is the success figure and the timeout count the failure figure, matching
        // what the file callbacks increment.
        int success = viewModel.getRetryCount();
        int fail = viewModel.getTimeoutCount();
        String file = String.format(getString(R.string.age_test_file_info), success + fail, success, fail);
        fileInfoView.setText(file);
    }

    private void scheduleNextLogin() {
        Logger2.info("AgeTest scheduleNextLogin");
        Observable.timer(5, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timers.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTimeout(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timer error only logs, so no further login is scheduled from this
                        // path.
                        Logger2.error(e, "AgeTest login error");
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onTimeout(Long period) {
                        login();
                    }
                });
    }

    private void showLogDialog() {
        if (dialog != null) {
            dialog.show();
            // The log text is read each time the dialog opens, so it includes entries appended
            // since the last look.
            dialog.setMessage(viewModel.getLogText());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for the whole test run.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Orientation is requested before super.onCreate: landscape in release builds, portrait
        // otherwise.
        this.setRequestedOrientation(FeatureFlags.isReleaseBuild() ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_age);
        viewModel = this.getViewModel(LoginViewModel.class);

        // Login runs first, but only its own logging depends on it; the views are set up right
        // after.
        login();
        initInfoViews();
        initVideoView();
        initGlView();
        initTouchView();
        initRgbViews();
        initServerInfo();
        initLogDialog();

        // 第0次稍微延迟等待一下启动
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timers.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTimeout(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timer error still starts the tests, so the run begins either way.
                        startDownload();
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onTimeout(Long period) {
                        startDownload();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // The file-test timeout is kept outside timers, so it needs its own dispose call.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Disposing the composite also disposes any timer added to it afterwards, so late retries
        // cannot fire into the destroyed screen.
        timers.dispose();
        // Unregistering the listener stops the view model from calling back into this destroyed
        // activity.
        viewModel.setCallback(null);
        super.onDestroy();
    }
}
