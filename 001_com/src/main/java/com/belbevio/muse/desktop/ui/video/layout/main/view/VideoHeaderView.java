/*
 * Drives a video header strip: a logo, a song line that alternates between two texts on a timer,
 * an optional horizontal scroll text, and download progress and speed labels. Flags from XML
 * attributes, from FeatureFlags and from setters decide which children showContent reveals, while
 * the hide methods set the root and each visible child to GONE. setVerticalScroll starts the
 * rotation timer with a non-empty source; detaching disposes it and attaching restarts it. Logo
 * and scroll-text clicks reach the optional VideoHeaderListener.
 */
package com.belbevio.muse.desktop.ui.video.layout.main.view;

import com.bumptech.glide.request.RequestOptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.ClickRepeater;
import com.belbevio.muse.desktop.FeatureFlags;
import io.reactivex.Observable;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.SongMarqueeText;
import com.bumptech.glide.signature.ObjectKey;
import com.belbevio.muse.desktop.common.view.textview.ScrollTextView;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class VideoHeaderView extends ConstraintLayout {

    private boolean marqueeEnabled;
    private boolean horizontalScrollEnabled = false;
    /**
     * Defaults to true. While false, setDownloadInfo drops updates and showContent leaves the
     * download labels alone.
     */
    private boolean downloadVisible = true;
    private boolean downloadSpeedEnabled;
    /**
     * Set from XML attribute index 1 or by enableScroll. setShowHorizontalScroll shows the scroll
     * text only when this is also true.
     */
    private boolean scrollRequested;
    /**
     * Records which of the two texts the next tick shows. It is not reset when rotation stops.
     */
    private boolean songTextToggled = false;

    private ScrollTextView scrollTextView;
    private MuseTextView songInfoView;
    private MuseTextView downloadInfoView;
    private MuseTextView downloadSpeedView;
    private ImageView logoView;
    private SongMarqueeText verticalScrollSource;
    private VideoHeaderListener listener;

    private Disposable timerDisposable;

    public VideoHeaderView(Context context) {
        this(context, null);
    }

    public VideoHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ott_video_header_view, this, true);
        
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.VideoHeaderView);
        // Attributes are read by index into the obtained array, so these positions must match the
        // order the generated VideoHeaderView styleable array uses.
        marqueeEnabled = typedArray.getBoolean(0, false);
        scrollRequested = typedArray.getBoolean(1, false);
        // TypedArray is a pooled object and must be recycled once it has been read.
        typedArray.recycle();

        downloadSpeedEnabled = FeatureFlags.songConfig.ui.showDownloadSpeed;
        initViews();
    }

    /**
     * Starting from false, the ticks at 1 s, 11 s and 21 s show currentText, then nextText, then
     * currentText again. The tick count argument is unused.
     */
    private void rotateSongInfo(Long l) {
        if (songTextToggled) {
            songInfoView.setText(verticalScrollSource.nextText);
            songTextToggled = false;
        } else {
            songInfoView.setText(verticalScrollSource.currentText);
            songTextToggled = true;
        }
    }

    private static void handleTimerError(Throwable throwable) {
        // Errors from the rotation timer are ignored
    }

    private void handleLogoClick(View view) {
        if (listener != null) {
            listener.onLogoClicked();
        }
    }

    /**
     * The text from the scroll view is ignored; only the click is forwarded.
     */
    private void handleScrollClick(String text) {
        if (listener != null) {
            listener.onScrollClicked();
        }
    }

    private void initViews() {
        logoView = findViewById(R.id.image_logo);
        logoView.setVisibility(FeatureFlags.songConfig.ui.logo ? VISIBLE : GONE);
        
        if (FeatureFlags.songConfig.ui.logo) {
            new ClickRepeater()
                    .setTargetView(logoView)
                    .setClickListener(this::handleLogoClick);
        }
        
        songInfoView = findViewById(R.id.vertical_scroll_song_info);
        downloadInfoView = findViewById(R.id.download_info);
        downloadSpeedView = findViewById(R.id.download_speed);
        scrollTextView = findViewById(R.id.scroll_text);

        scrollTextView.setListener(this::handleScrollClick);

        if (marqueeEnabled) {
            songInfoView.clearShader();
            downloadInfoView.clearShader();
            downloadSpeedView.clearShader();
        }
    }

    private void startSongRotation() {
        // Disposes any running timer first, so two timers never alternate the same view. It also
        // blanks the text until the first tick 1 s later.
        stopSongRotation();

        // The first tick comes after 1000 ms, then one every 10000 ms. Ticks come from the
        // computation scheduler and are moved to the main thread before they touch the view.
        timerDisposable = Observable.interval(1000, 10000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::rotateSongInfo,
                        VideoHeaderView::handleTimerError);
    }

    private void stopSongRotation() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        songInfoView.setText("");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a rotation that onDetachedFromWindow disposed, once the view comes back.
        if (verticalScrollSource != null && !verticalScrollSource.isEmpty()) {
            startSongRotation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes without clearing the text, so the last shown text stays until rotation
        // restarts.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void setDownloadInfo(String progress, String speed) {
        // Updates that arrive while downloads are hidden are dropped. The labels then show stale
        // text until the next call after setShowDownload(true).
        if (downloadVisible) {
            downloadInfoView.setText(progress);
            if (downloadSpeedEnabled) {
                downloadSpeedView.setText(speed);
            }
        }
    }

    public void startMarquee() {
        boolean useMarquee = marqueeEnabled;
        marqueeEnabled = useMarquee;
        songInfoView.clearShader();
        downloadInfoView.clearShader();
        downloadSpeedView.clearShader();
    }

    public void showView() {
        // Only GONE is switched to VISIBLE; an INVISIBLE header stays INVISIBLE.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
    }

    public void enableScroll() {
        this.scrollRequested = true;
    }

    public void hideView() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void showContent() {
        showView();

        // Shows one of the two song areas but does not hide the other. It checks only
        // horizontalScrollEnabled, not scrollRequested.
        if (horizontalScrollEnabled) {
            scrollTextView.setVisibility(VISIBLE);
        } else {
            songInfoView.setVisibility(VISIBLE);
        }

        if (FeatureFlags.songConfig.ui.logo) {
            logoView.setVisibility(VISIBLE);
        }

        if (downloadVisible) {
            downloadInfoView.setVisibility(VISIBLE);
            downloadSpeedView.setVisibility(downloadSpeedEnabled ? VISIBLE : GONE);
        }
    }

    /**
     * Hides the root, then sets each child that is VISIBLE to GONE. INVISIBLE children keep their
     * state.
     */
    public void hideAllElements() {
        hideView();

        if (logoView.getVisibility() == VISIBLE) {
            logoView.setVisibility(GONE);
        }

        if (songInfoView.getVisibility() == VISIBLE) {
            songInfoView.setVisibility(GONE);
        }

        if (scrollTextView.getVisibility() == VISIBLE) {
            scrollTextView.setVisibility(GONE);
        }

        if (downloadInfoView.getVisibility() == VISIBLE) {
            downloadInfoView.setVisibility(GONE);
        }

        if (downloadSpeedView.getVisibility() == VISIBLE) {
            downloadSpeedView.setVisibility(GONE);
        }
    }

    /**
     * Same steps as hideAllElements; setFullscreen(false) uses this one.
     */
    public void hideAllContent() {
        hideView();

        if (logoView.getVisibility() == VISIBLE) {
            logoView.setVisibility(GONE);
        }

        if (songInfoView.getVisibility() == VISIBLE) {
            songInfoView.setVisibility(GONE);
        }

        if (scrollTextView.getVisibility() == VISIBLE) {
            scrollTextView.setVisibility(GONE);
        }

        if (downloadInfoView.getVisibility() == VISIBLE) {
            downloadInfoView.setVisibility(GONE);
        }

        if (downloadSpeedView.getVisibility() == VISIBLE) {
            downloadSpeedView.setVisibility(GONE);
        }
    }

    public void hideAllItems() {
        hideView();

        if (logoView.getVisibility() == VISIBLE) {
            logoView.setVisibility(GONE);
        }

        if (songInfoView.getVisibility() == VISIBLE) {
            songInfoView.setVisibility(GONE);
        }

        if (scrollTextView.getVisibility() == VISIBLE) {
            scrollTextView.setVisibility(GONE);
        }

        if (downloadInfoView.getVisibility() == VISIBLE) {
            downloadInfoView.setVisibility(GONE);
        }

        if (downloadSpeedView.getVisibility() == VISIBLE) {
            downloadSpeedView.setVisibility(GONE);
        }
    }

    public void setListener(VideoHeaderListener listener) {
        this.listener = listener;
    }

    public void setLogo(String logoUrl) {
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(Long.valueOf(System.currentTimeMillis())));
        SingerAvatarManager.getInstance().getDisplayInfo().load(logoUrl)
                .placeholder(R.drawable.ic_logo)
                .apply(options)
                .into(logoView);
    }


    public void setScroll(String scrollText) {
        // The text is neither stored nor applied while horizontal scroll is off, so text set
        // earlier is not replayed when it is turned on.
        if (horizontalScrollEnabled) {
            scrollTextView.setScrollText(scrollText);
        }
    }

    public void setShowDownload(boolean show) {
        this.downloadVisible = show;

        if (show) {
            downloadInfoView.setVisibility(VISIBLE);
            downloadSpeedView.setVisibility(downloadSpeedEnabled ? VISIBLE : GONE);
        } else {
            downloadInfoView.setVisibility(GONE);
            downloadSpeedView.setVisibility(GONE);
        }
    }

    public void setShowHorizontalScroll(boolean show) {
        this.horizontalScrollEnabled = show;

        // Stores the flag even when scrollRequested is false. In that case the song line is shown
        // here, but a later showContent still makes the scroll text visible.
        if (scrollRequested && show) {
            scrollTextView.setVisibility(VISIBLE);
            songInfoView.setVisibility(GONE);
        } else {
            scrollTextView.setVisibility(GONE);
            songInfoView.setVisibility(VISIBLE);
        }
    }

    public void setVerticalScroll(SongMarqueeText marqueeText) {
        verticalScrollSource = marqueeText;

        // A null or empty source stops rotation and blanks the song line.
        if (verticalScrollSource != null && !verticalScrollSource.isEmpty()) {
            startSongRotation();
        } else {
            stopSongRotation();
        }
    }

    /**
     * Callbacks reach the listener only when one has been set. onLogoClicked is wired only when
     * the logo flag is on.
     */
    public interface VideoHeaderListener {

        void onLogoClicked();

        void onScrollClicked();
    }

    /** Full screen shows the header's content over the video; the window leaves it bare. */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            showContent();
        } else {
            hideAllContent();
        }
    }

    public void resetToWindowMode() {
        // Hides every child and then shows only the root, so the header stays in place but empty.
        setFullscreen(false);
        showView();
    }

    /** The small preview has no header. */
    public void resetToPreviewMode() {
        hideView();
    }
}
