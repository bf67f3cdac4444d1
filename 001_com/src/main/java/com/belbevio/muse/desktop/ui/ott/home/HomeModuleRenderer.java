/*
 * Builds the home screen's module views inside one FrameLayout from a list of HomeModuleBean,
 * choosing a branch by the configured main page style: a gallery RecyclerView, a circular
 * CarouselLayout, or positioned image and banner frames. Each view's size and offset come from
 * bean fields that are halved and then converted from dp to px. In the gallery and circle
 * branches, BG entries become plain images, the GALLERY or CIRCLE entry becomes the container, and
 * every other entry becomes one of its items. Taps post a ModuleActionState on the default
 * EventBus, and renderModules clears everything and stops the banner before rebuilding.
 */
package com.belbevio.muse.desktop.ui.ott.home;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.ScreenUtil;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ModuleActionState;
import com.belbevio.muse.desktop.ImageCategory;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.ModuleTemplateAdapter;
import com.belbevio.muse.desktop.AbstractViewAdapter;
import com.belbevio.muse.desktop.CarouselLayout;
import com.belbevio.muse.desktop.TemplateViewModel;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.feature.template.ModuleAction;
import com.belbevio.muse.desktop.feature.template.ModuleText;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.feature.template.bean.HomeModuleBean;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.huiaichang.sdm.desktop.R;
import com.leochuan.GalleryLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatFrameLayout;

/**
 * 主页模块渲染器
 * <p>
 * 根据模块列表动态构建主页布局各区域：
 * <ul>
 *   <li>BG 类型 → 背景图</li>
 *   <li>IMAGE 类型 → 图片模块</li>
 *   <li>BANNER 类型 → 轮播图</li>
 *   <li>GALLERY 类型 → 3D画廊</li>
 *   <li>CIRCLE 类型 → 3D圆环</li>
 * </ul>
 *
 */
public class HomeModuleRenderer {

    private Context mContext;
    /**
     * Passed only to HomeBannerController when a BANNER entry is built.
     */
    private SkinBannerRepository mActionHandler;
    private FrameLayout mModuleFrameLayout;
    private TemplateViewModel mTemplateHost;
    private BannerImageLoader mBanngerImageLoaderListener;
    private VideoController mVideoView;
    /**
     * Holds the most recently created banner controller. It is null when the rendered list had no
     * banner, or right after renderModules resets it.
     */
    private HomeBannerController mBannerModule;

    /**
     * Only stores references and builds no views; renderModules must be called before anything
     * appears.
     */
    public HomeModuleRenderer(Context context,
                             SkinBannerRepository actionHandler,
                             FrameLayout moduleFrameLayout,
                             TemplateViewModel templateHost,
                             BannerImageLoader bannerImageLoaderListener,
                             VideoController videoView) {
        this.mContext = context;
        this.mActionHandler = actionHandler;
        this.mModuleFrameLayout = moduleFrameLayout;
        this.mTemplateHost = templateHost;
        this.mBanngerImageLoaderListener = bannerImageLoaderListener;
        this.mVideoView = videoView;
    }

    /**
     * 创建普通图片/背景图 View
     */
    private ImageView createImageView(HomeModuleBean bean) {
        // Used for BG entries; getColumns supplies the drawable resource id.
        SkinCompatImageView imageView = new SkinCompatImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(bean.getColumns());

        // Width comes from getPaddingBottom, height from getSpacing, left margin from
        // getMarginBottom and top margin from getPaddingTop, each halved before dp conversion; for
        // example, a getPaddingBottom of 400 gives a 200dp wide view.
        int w = DensityUtils.dpToPx(mContext, bean.getPaddingBottom() * 0.5f);
        int h = DensityUtils.dpToPx(mContext, bean.getSpacing() * 0.5f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = DensityUtils.dpToPx(mContext, bean.getMarginBottom() * 0.5f);
        lp.topMargin = DensityUtils.dpToPx(mContext, bean.getPaddingTop() * 0.5f);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * 向 FrameLayout 添加背景图 + 文字 + 焦点/触摸监听
     */
    private void addModuleViews(FrameLayout container, HomeModuleBean bean) {
        // Stays null when getColumns is 0, and the focus and CHANGE touch handlers below then skip
        // every image swap.
        SkinCompatImageView bgView = null;

        // 背景图
        if (bean.getColumns() != 0) {
            bgView = new SkinCompatImageView(mContext);
            bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgView.setImageResource(bean.getColumns());
            container.addView(bgView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // 文字叠加
        if (bean.getTexts() != null) {
            for (ModuleText t : bean.getTexts()) {
                MuseTextView tv = new MuseTextView(mContext);
                tv.setText(t.getText());
                // Uses half of getHeight as the text size, so a value of 40 gives 20 (sp, the
                // TextView default unit).
                tv.setTextSize(t.getHeight() * 0.5f);
                tv.setSkinColorType("color4");
                tv.setTextColor(t.getPadding());
                tv.setShadowLayer(6f, 0f, 2f,
                    mContext.getResources().getColor(R.color.color_transparent_30));

                FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Only a positive offset sets the left margin; zero or negative values keep the
                // default margin of 0.
                int mgx = DensityUtils.dpToPx(mContext, t.getOffsetX() * 0.5f);
                if (mgx > 0) {
                    tlp.leftMargin = mgx;
                }
                // The top margin comes from the text entry's getWidth, halved.
                tlp.topMargin = DensityUtils.dpToPx(mContext, t.getWidth() * 0.5f);
                // A positive getOffsetY right-aligns the text with Gravity.END and uses that value
                // as the right margin.
                int mgy = DensityUtils.dpToPx(mContext, t.getOffsetY() * 0.5f);
                if (mgy > 0) {
                    tlp.gravity = Gravity.END;
                    tlp.rightMargin = mgy;
                }
                if (t.isBold()) {
                    // A FrameLayout.LayoutParams gravity is -1 unless END was set above, so bold
                    // text gets CENTER_HORIZONTAL alone, or END combined with CENTER_HORIZONTAL.
                    tlp.gravity = tlp.gravity > 0 ? tlp.gravity | Gravity.CENTER_HORIZONTAL : Gravity.CENTER_HORIZONTAL;
                }
                container.addView(tv, tlp);
            }
        }

        // Making the frame focusable lets D-pad navigation land on it and fire the focus listener
        // below.
        container.setFocusable(true);

        // 焦点变化监听
        final SkinCompatImageView finalBg = bgView;
        // On focus, a title-visible tile swaps to the getTitleVisibility image and scales up; on
        // losing focus it restores the getColumns image and resets the scale.
        container.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (bean.isTitleVisible() && finalBg != null) {
                    finalBg.setImageResource(bean.getTitleVisibility());
                }
                ViewAnimations.scaleUpSubtle2(v);
            } else {
                if (bean.isTitleVisible() && finalBg != null) {
                    finalBg.setImageResource(bean.getColumns());
                }
                ViewAnimations.resetScale(v);
            }
        });

        // 根据布局类型设置点击/触摸
        switch (bean.getLayout()) {
            case CHANGE:
                final SkinCompatImageView ch = bgView;
                // Shows the getRows pressed image on DOWN and restores getColumns on UP or CANCEL;
                // only UP posts the action. Returning true consumes every event, so no separate
                // click listener runs.
                container.setOnTouchListener((v, event) -> {
                    Logger2.debug("moduleFrameLayout touchevent: %s", event.getAction());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (ch != null) {
                                ch.setImageResource(bean.getRows());
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (ch != null) {
                                ch.setImageResource(bean.getColumns());
                            }
                            postAction(bean.getAction());
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            if (ch != null) {
                                ch.setImageResource(bean.getColumns());
                            }
                            break;
                    }
                    return true;
                });
                break;
            case SCALE:
                // SCALE tiles post their action through the touch-scale helper, called with 100L
                // and 1000L.
                ViewAnimations.setTouchScaleClickListener(container, 100L, 1000L, () -> triggerBeanAction(bean));
                break;
            default:
                // All other layout values use the delayed click helper with the same two timing
                // arguments.
                ViewAnimations.setDelayedClickListener(container, 100L, 1000L, () -> dispatchBeanAction(bean));
                break;
        }
    }

    /**
     * 创建 RecyclerView（画廊用）
     */
    private RecyclerView createGalleryRecyclerView(HomeModuleBean bean) {
        // Uses the same bean-to-geometry mapping as createImageView.
        RecyclerView rv = new RecyclerView(mContext);
        int w = DensityUtils.dpToPx(mContext, bean.getPaddingBottom() * 0.5f);
        int h = DensityUtils.dpToPx(mContext, bean.getSpacing() * 0.5f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = DensityUtils.dpToPx(mContext, bean.getMarginBottom() * 0.5f);
        lp.topMargin = DensityUtils.dpToPx(mContext, bean.getPaddingTop() * 0.5f);
        rv.setLayoutParams(lp);
        return rv;
    }

    /**
     * A null action posts nothing; otherwise the action is wrapped with a false flag and posted on
     * the default EventBus.
     */
    private void postAction(ModuleAction action) {
        if (action != null) {
            ModuleActionState evt = new ModuleActionState(action, false);
            EventBus.getDefault().post(evt);
        }
    }

    /**
     * 创建 3D 画廊模块（RecyclerView + GalleryLayoutManager）
     */
    private void addGalleryModules(List<HomeModuleBean> bannerList) {
        // BG entries are added at once in list order. If several GALLERY entries appear, each is
        // added, but only the last stays in galleryRecyclerView and gets the adapter.
        List<HomeModuleBean> galleryChildren = new ArrayList<>();
        RecyclerView galleryRecyclerView = null;

        for (HomeModuleBean bean : bannerList) {
            if (ImageCategory.BG == bean.getType()) {
                ImageView bgView = createImageView(bean);
                mModuleFrameLayout.addView(bgView);
            } else if (ImageCategory.GALLERY == bean.getType()) {
                galleryRecyclerView = createGalleryRecyclerView(bean);
                mModuleFrameLayout.addView(galleryRecyclerView);
            } else {
                galleryChildren.add(bean);
            }
        }

        // Without a GALLERY entry or any item, no adapter is set, and any RecyclerView already
        // added stays empty.
        if (galleryRecyclerView != null && !galleryChildren.isEmpty()) {
            ModuleTemplateAdapter adapter = new ModuleTemplateAdapter(galleryChildren);
            // The click position indexes galleryChildren, the same list the adapter was built
            // from.
            adapter.setOnItemClickListener((view, position) -> {
                onItemClick(galleryChildren, view, position);
            });

            galleryRecyclerView.setAdapter(adapter);

            // The spacing is negative: one sixth of the first item's getPaddingBottom in px, not
            // halved. At density 1, a value of 300 gives -50.
            GalleryLayoutManager lm = new GalleryLayoutManager(mContext,
                -DensityUtils.dpToPx(mContext, galleryChildren.get(0).getPaddingBottom()) / 6);
            // Alpha is pinned to 1 at both ends, so off-centre items do not fade. The centred item
            // is drawn in front, and side items are tilted by 12 degrees.
            lm.setAngle(12.0f);
            lm.setFlipRotate(true);
            lm.setMinAlpha(1.0f);
            lm.setMaxAlpha(1.0f);
            lm.setEnableBringCenterToFront(true);
            galleryRecyclerView.setLayoutManager(lm);
            // Snaps the nearest item to the centre once scrolling stops.
            new com.leochuan.CenterSnapHelper().attachToRecyclerView(galleryRecyclerView);
        }
    }

    private void onItemClick(List<HomeModuleBean> galleryChildren, View view, int position) {
        HomeModuleBean bean = galleryChildren.get(position);
        postAction(bean.getAction());
    }

    private void dispatchBeanAction(HomeModuleBean bean) {
        postAction(bean.getAction());
    }

    private void triggerBeanAction(HomeModuleBean bean) {
        postAction(bean.getAction());
    }

    /**
     * 创建图片模块（IMAGE类型 + BANNER类型）
     */
    private void addImageModules(List<HomeModuleBean> bannerList) {
        // Only IMAGE and BANNER entries get frames here; BG, GALLERY and CIRCLE entries are
        // skipped in this branch, and BANNER entries are skipped unless isReleaseBuild is true.
        for (HomeModuleBean bean : bannerList) {
            SkinCompatFrameLayout child = null;
            if (ImageCategory.IMAGE == bean.getType()) {
                child = new SkinCompatFrameLayout(mContext);
                addModuleViews(child, bean);
            } else if (ImageCategory.BANNER == bean.getType() && FeatureFlags.isReleaseBuild()) {
                child = new SkinCompatFrameLayout(mContext);
                // Each BANNER entry replaces mBannerModule, so pause, resume and destroy reach
                // only the last banner built.
                mBannerModule = new HomeBannerController(mContext, mActionHandler, child, mTemplateHost,
                    mBanngerImageLoaderListener, bean, mVideoView);
            }

            if (child != null) {
                int w = DensityUtils.dpToPx(mContext, bean.getPaddingBottom() * 0.5f);
                int h = DensityUtils.dpToPx(mContext, bean.getSpacing() * 0.5f);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
                lp.leftMargin = DensityUtils.dpToPx(mContext, bean.getMarginBottom() * 0.5f);
                lp.topMargin = DensityUtils.dpToPx(mContext, bean.getPaddingTop() * 0.5f);

                // On low-end devices, tiles without the title-visible flag get a 2px inset and the
                // item frame background.
                if (FeatureFlags.isLowEndDevice() && !bean.isTitleVisible()) {
                    child.setPadding(2, 2, 2, 2);
                    child.setBackgroundResource(R.drawable.ott_bg_tpl_item);
                }
                mModuleFrameLayout.addView(child, lp);
            }
        }
    }

    /**
     * 创建 3D 圆环模块（CarouselLayout）
     */
    private CarouselLayout createCircleLayout(HomeModuleBean bean) {
        // Geometry comes from the same bean fields as the other containers, and the ring's shape
        // is derived from the resulting px size.
        CarouselLayout cl = new CarouselLayout(mContext);
        int w = DensityUtils.dpToPx(mContext, bean.getPaddingBottom() * 0.5f);
        int h = DensityUtils.dpToPx(mContext, bean.getSpacing() * 0.5f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = DensityUtils.dpToPx(mContext, bean.getMarginBottom() * 0.5f);
        lp.topMargin = DensityUtils.dpToPx(mContext, bean.getPaddingTop() * 0.5f);
        cl.setLayoutParams(lp);

        // The horizontal radius is w / 2.8 and the vertical radius is h / 2; with w 560 and h 300
        // this gives 200 and 150.
        cl.setRadius((int) ((double) w / 2.8), h / 2);

        // 屏幕宽高比大于 4:3 时使用较小的倾斜角
        float dy = (float) ScreenUtil.getScreenHeight(mContext);
        float dx = (float) ScreenUtil.getScreenWidth(mContext);
        cl.setAngdegX(dx / dy > 1.3333334F ? 120.0D : 125.0D);
        cl.setAngdegZ(0.0D);
        // The distance is 0.9 of the height, so an h of 300 gives 270.
        cl.setDist((int) ((double) h * 0.9D));
        return cl;
    }

    /**
     * 创建圆环模块（CIRCLE类型）
     */
    private void addCircleModules(List<HomeModuleBean> bannerList) {
        // Splits the list the same way as addGalleryModules, with CIRCLE as the container type.
        List<HomeModuleBean> circleChildren = new ArrayList<>();
        CarouselLayout carouselLayout = null;

        for (HomeModuleBean bean : bannerList) {
            if (ImageCategory.BG == bean.getType()) {
                ImageView bgView = createImageView(bean);
                mModuleFrameLayout.addView(bgView);
            } else if (ImageCategory.CIRCLE == bean.getType()) {
                carouselLayout = createCircleLayout(bean);
                mModuleFrameLayout.addView(carouselLayout);
            } else {
                circleChildren.add(bean);
            }
        }

        if (carouselLayout != null && !circleChildren.isEmpty()) {
            // Builds item views on demand per position. Unlike the image branch, every ring item
            // always gets the 2px inset and frame background before addModuleViews adds its
            // content and handlers.
            carouselLayout.setAdapter(new AbstractViewAdapter() {
                @Override
                public int getItemCount() {
                    return circleChildren.size();
                }

                @Override
                public View createView(ViewGroup parent, int position) {
                    HomeModuleBean bean = circleChildren.get(position);
                    SkinCompatFrameLayout child = new SkinCompatFrameLayout(mContext);
                    int w = DensityUtils.dpToPx(mContext, bean.getPaddingBottom() * 0.5f);
                    int h = DensityUtils.dpToPx(mContext, bean.getSpacing() * 0.5f);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
                    lp.leftMargin = DensityUtils.dpToPx(mContext, bean.getMarginBottom() * 0.5f);
                    lp.topMargin = DensityUtils.dpToPx(mContext, bean.getPaddingTop() * 0.5f);
                    child.setLayoutParams(lp);
                    child.setPadding(2, 2, 2, 2);
                    child.setBackgroundResource(R.drawable.ott_bg_tpl_item);
                    addModuleViews(child, bean);
                    return child;
                }
            });
        }
    }

    /**
     * Forwards to the controller's refresh but keeps the reference, so later pause or resume calls
     * still reach it.
     */
    public void destroyBanner() {
        if (mBannerModule != null) {
            mBannerModule.refresh();
        }
    }

    /**
     * 【对外入口】解析并渲染主页模块
     * 按主页样式分发到不同的渲染分支，并记录当前风格标识
     */
    public void renderModules(List<HomeModuleBean> bannerList) {
        // Clearing first keeps repeated calls from stacking views. The old banner is stopped and
        // dropped because its views have just been removed.
        mModuleFrameLayout.removeAllViews();
        if (mBannerModule != null) {
            mBannerModule.stopAutoPlay();
            mBannerModule = null;
        }

        // 根据样式配置选择渲染方式（gallery / circle / default=图片模块）
        switch (AppConfig.styleBean.main_page_style) {
            case "gallery": {
                // In the gallery and circle branches the style is recorded before building; in the
                // default branch it is recorded after.
                AppConfig.currentPageStyle = "gallery";
                addGalleryModules(bannerList);
                break;
            }
            case "circle": {
                AppConfig.currentPageStyle = "circle";
                addCircleModules(bannerList);
                break;
            }
            default: {
                addImageModules(bannerList);
                // 渲染完成后，标记当前风格
                if (FeatureFlags.isLegacyMode()) {
                    AppConfig.currentPageStyle = "tradition";
                } else if (FeatureFlags.isTrialMode()) {
                    AppConfig.currentPageStyle = "fashion";
                } else {
                    AppConfig.currentPageStyle = "default";
                }
            }
        }
    }

    /**
     * 设置轮播图选中状态
     */
    public void setBannerPlaying(boolean isPlay) {
        // Does nothing when the last render created no banner.
        if (mBannerModule != null) {
            mBannerModule.setSelected(isPlay);
        }
    }

    /**
     * Stops auto-play only; the controller stays in place so resumeBanner can restart it.
     */
    public void pauseBanner() {
        if (mBannerModule != null) {
            mBannerModule.stopAutoPlay();
        }
    }

    /**
     * Does nothing when no banner controller exists.
     */
    public void resumeBanner() {
        if (mBannerModule != null) {
            mBannerModule.startAutoPlay();
        }
    }
}
