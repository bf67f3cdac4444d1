/*
 * Shows previous/next controls and a current/total page readout for a vertically scrolling
 * RecyclerView. Construction inflates one of two layouts chosen by
 * FeatureFlags.isLegacyOrTrialMode. The legacy layout wires a button and an image for each
 * direction through ViewAnimations.bounceClick, and the other layout wires only the buttons
 * through throttled click streams. Every control scrolls the bound RecyclerView by its own height,
 * one screen up or down, so setRecyclerView must have been called first. The numbers shown come
 * only from setCurrent and setTotalCount; this class does not update them when pages change.
 */
package com.belbevio.muse.desktop.common.view.gridpager.indicator;

import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.ClickEvent;
import com.belbevio.muse.desktop.ViewClicks;
import com.belbevio.muse.desktop.FeatureFlags;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ViewAnimations;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class OttFlipPageIndicator extends BasePageIndicator implements PageIndicator {

    private View nextButton;
    /**
     * Last value given to setCurrent, returned by getCurrent.
     */
    private int current;
    private TextView totalText;
    private TextView currentText;
    private View preButton;
    /**
     * Raw value given to setTotalCount; 0 is stored as 0 even though the text shows 1.
     */
    private int totalCount;

    public OttFlipPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttFlipPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (FeatureFlags.isLegacyOrTrialMode()) {
            initFlipLayout();
        } else {
            initOttLayout();
        }

        // These views are looked up after either layout is inflated, so both layouts must provide
        // these ids for setCurrent and setTotalCount to work.
        currentText = findViewById(R.id.text_current);
        totalText = findViewById(R.id.text_total);
    }

    private void initFlipLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.tradition_view_flip_page, this, true);

        preButton = findViewById(R.id.button_pre);
        ViewAnimations.bounceClick(preButton, this::scrollUpByButton);

        View preImage = findViewById(R.id.image_pre);
        ViewAnimations.bounceClick(preImage, this::scrollUpByImage);

        nextButton = findViewById(R.id.button_next);
        ViewAnimations.bounceClick(nextButton, this::scrollDownByButton);

        View nextImage = findViewById(R.id.image_next);
        ViewAnimations.bounceClick(nextImage, this::scrollDownByImage);
    }

    private void initOttLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.ott_view_flip_page, this, true);

        preButton = findViewById(R.id.button_pre);
        // throttleFirst passes the first click and drops further clicks for 200 ms, so a burst of
        // presses scrolls at most one screen per 200 ms window.
        ViewClicks.clicks(preButton).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<ClickEvent>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClickEvent clickEvent) {
                // A negative dy scrolls content back up by one full view height.
                recyclerView.scrollBy(0, -recyclerView.getHeight());
            }
        });

        nextButton = findViewById(R.id.button_next);
        ViewClicks.clicks(nextButton).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<ClickEvent>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClickEvent clickEvent) {
                recyclerView.scrollBy(0, recyclerView.getHeight());
            }
        });
    }

    /**
     * The image and the button of each direction scroll by the same amount, one RecyclerView
     * height.
     */
    private void scrollDownByImage() {
        recyclerView.scrollBy(0, recyclerView.getHeight());
    }

    private void scrollDownByButton() {
        recyclerView.scrollBy(0, recyclerView.getHeight());
    }

    private void scrollUpByImage() {
        recyclerView.scrollBy(0, -recyclerView.getHeight());
    }

    private void scrollUpByButton() {
        recyclerView.scrollBy(0, -recyclerView.getHeight());
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
        // The text is set from the argument as given, with no minimum applied, unlike
        // setTotalCount.
        currentText.setText(String.valueOf(current));
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;

        //总页数显示最小为1
        if (totalCount == 0) {
            // Only the local parameter is raised, so the totalCount field keeps 0 while the text
            // shows 1.
            totalCount = 1;
        }
        totalText.setText(String.valueOf(totalCount));
    }
}
