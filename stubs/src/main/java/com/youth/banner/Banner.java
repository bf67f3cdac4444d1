// Stand-in for banner 1.x (com.youth.banner): a ViewPager of images that plays itself, page after page, with
// a page-number indicator.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /** Banner style: "page/count" in a corner. */
    private static final int NUM_INDICATOR = 2;

    private final Pager pager;
    private final TextView indicator;
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int delayTime = 2000;
    /**
     * Only style 2 shows an indicator here, as a "page/count" label; the other styles show nothing
     * in this stub, while banner 1.x draws page dots for its circle-indicator styles.
     */
    private int bannerStyle;
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private final Runnable next = this::showNext;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new Pager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setShadowLayer(2f, 0f, 0f, Color.BLACK);
        indicator.setVisibility(GONE);
        addView(indicator);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Milliseconds each page stays before the next. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Whether the user may swipe between pages. */
    public Banner setViewPagerIsScroll(boolean scroll) {
        pager.scrollable = scroll;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** 5 left, 6 centre, 7 right, at the bottom. */
    public Banner setIndicatorGravity(int type) {
        indicatorGravity = type == 5 ? Gravity.START : type == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        pager.addOnPageChangeListener(listener);
        return this;
    }

    /** Builds the pages from the images and starts playing. */
    public Banner start() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), view);
            int position = i;
            view.setOnClickListener(v -> {
                if (bannerListener != null) {
                    bannerListener.OnBannerClick(position);
                }
            });
            views.add(view);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | indicatorGravity);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        indicator.setLayoutParams(lp);
        showIndicator(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(next);
        if (images.size() > 1) {
            postDelayed(next, delayTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(next);
    }

    private void showNext() {
        int count = images.size();
        if (count > 1) {
            // After the last page, the index wraps to 0 and the pager jumps back to the first page
            // without animation. Banner 1.x instead pads its adapter with an extra page at each
            // end, so its loop keeps scrolling forward smoothly. For example, with 3 images the
            // pages go 0, 1, 2, then jump straight to 0.
            int item = (pager.getCurrentItem() + 1) % count;
            pager.setCurrentItem(item, item != 0);
            postDelayed(next, delayTime);
        }
    }

    private void showIndicator(int position) {
        boolean shown = bannerStyle == NUM_INDICATOR && images.size() > 1;
        indicator.setVisibility(shown ? VISIBLE : GONE);
        indicator.setText((position + 1) + "/" + images.size());
    }

    /** A ViewPager whose swiping can be turned off. */
    private static final class Pager extends ViewPager {
        boolean scrollable = true;

        Pager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
