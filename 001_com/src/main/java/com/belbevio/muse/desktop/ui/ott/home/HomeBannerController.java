/*
 * Builds and keeps up to date a rotating image banner inside a home-screen frame. It uses either
 * banners cached from a cloud list, with image files under the app's files directory in banner/,
 * or the banners defined in the home module's template. The constructor calls initBannerModule,
 * which reads the cached list, keeps only images whose file passes an MD5 check, builds the Banner
 * view on the cloud or local path, and then, unless streaming is enabled, fetches the latest list.
 * syncSkinBanners compares that list with skinBannerList, deletes files no longer listed and
 * downloads new ones. Each download result schedules a rebuild three seconds later; a removal-only
 * change rebuilds at once. Clicks become ModuleActionState events on the EventBus, a QR code
 * dialog or a web dialog.
 */
package com.belbevio.muse.desktop.ui.ott.home;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.DownloadListener2;
import com.belbevio.muse.desktop.DownloadManager;
import io.reactivex.ObservableEmitter;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FileUtil2;
import com.belbevio.muse.desktop.Md5Util;
import com.belbevio.muse.desktop.ModuleActionState;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.TemplateViewModel;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.db.entity.SkinBanner;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.feature.template.ModuleAction;
import com.belbevio.muse.desktop.feature.template.TemplateParser;
import com.belbevio.muse.desktop.feature.template.bean.BannerImageBean;
import com.belbevio.muse.desktop.feature.template.bean.HomeModuleBean;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.QrCodeDialog;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.WebDialog;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.huiaichang.sdm.desktop.R;
import com.youth.banner.Banner;
import com.youth.banner.transformer.StackTransformer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import skin.support.widget.SkinCompatFrameLayout;

public class HomeBannerController {
    /**
     * Replaced on every rebuild; the previous instance is removed from the frame first so views do
     * not stack.
     */
    private Banner bannerView;
    private final Context context;
    private final SkinBannerRepository skinBannerRepository;
    private final SkinCompatFrameLayout layout;
    /**
     * Set by startAutoPlay and stopAutoPlay, and read in onPageSelected so that a page change
     * restarts auto-play only while it is wanted.
     */
    private boolean autoPlaying;
    /**
     * Its getSessionId() value is the prefix that a banner file name is appended to when building
     * the download URL.
     */
    private final TemplateViewModel urlProvider;
    private final BannerImageLoader imageLoader;
    private VideoController videoController;
    /**
     * Replaced by a new DownloadManager for each file that is not already on disk.
     */
    private DownloadManager downloader;
    /**
     * Absolute path ending in "/", so file names are appended directly, e.g. "a.jpg" becomes the
     * files directory plus "/banner/a.jpg".
     */
    private final String bannerDir;
    /**
     * Created on first use and reused for later QR code banners.
     */
    private QrCodeDialog tplPopup;
    private WebDialog advertDialog;
    private final HomeModuleBean moduleBean;
    /**
     * Holds the last applied selection, so setSelected acts only when the selection actually
     * changes.
     */
    private boolean selected=false;
    /**
     * Every banner the repository returned on the last loadCachedSkinBanners, including those
     * whose file is missing or failed the MD5 check; syncSkinBanners compares server lists against
     * it.
     */
    private final List<SkinBanner> skinBannerList = new ArrayList<>();

    /**
     * The layout must really be a SkinCompatFrameLayout, or the cast throws ClassCastException.
     * All fields are set before initBannerModule runs because it reads bannerDir, the repository
     * and the loader. Passing update=true means the first build also starts a cloud fetch.
     */
    public HomeBannerController(Context context, SkinBannerRepository skinBannerRepository, FrameLayout layout, TemplateViewModel urlProvider, BannerImageLoader imageLoader, HomeModuleBean moduleBean,VideoController videoController) {
        this.context = context;
        this.skinBannerRepository = skinBannerRepository;
        this.layout = (SkinCompatFrameLayout) layout;
        this.urlProvider = urlProvider;
        this.imageLoader = imageLoader;
        this.bannerDir = context.getFilesDir() + "/banner/";
        this.moduleBean = moduleBean;
        this.videoController = videoController;
        initBannerModule(layout, moduleBean, true);
    }

    /**
     * 下载Banner图片
     */
    private Observable<String> downloadBannerObservable(String file) {
        // downloadSkinBanner reports failed downloads as an empty string, not as an error, so
        // doOnError only sees exceptions thrown inside it; these are logged and still passed
        // downstream.
        return Observable.<String>create(emitter -> downloadSkinBanner(file, emitter))
                .doOnError(HomeBannerController::logDownloadError);
    }

    /**
     * Scales the frame up when it gains focus and resets the scale when it loses focus; the local
     * path uses this method.
     */
    private static void applyFocusState(View view, boolean hasFocus) {
        if (hasFocus) {
            ViewAnimations.scaleUpSubtle2(view);
        } else {
            ViewAnimations.resetScale(view);
        }
    }

    /**
     * Builds the banner only from template banners whose action URL appears in the repository's
     * getBannerUrls result. Each page's image is the Integer from getPosition(), which is handed
     * to the image loader.
     */
    private void initLocalBanners(FrameLayout layout, HomeModuleBean moduleBean) {
        List<Integer> images = new ArrayList<>();
        List<BannerImageBean> moduleBeans = new ArrayList<>();
        List<String> bannerUrls = new ArrayList<>();
        for (BannerImageBean bean : moduleBean.getBanners()) {
            String url = bean.getAction().getUrl();
            bannerUrls.add(url);
        }

        // The fallback list is given to the repository before getBannerUrls is read back, and only
        // template banners whose URL is in the returned list are kept.
        skinBannerRepository.setFallbackUrls(bannerUrls);
        List<String> skinBannerUrls = skinBannerRepository.getBannerUrls();
        for (BannerImageBean bean : moduleBean.getBanners()) {
            String url = bean.getAction().getUrl();
            // moduleBeans and images are appended together, so index i in one matches page i in
            // the other; the click handlers rely on this.
            if (skinBannerUrls.contains(url)) {
                moduleBeans.add(bean);
                images.add(bean.getPosition());
            }
        }

        if (bannerView != null) {
            layout.removeView(bannerView);
        }

        bannerView = new Banner(context);
        bannerView.setImages(images)
                .setImageLoader(imageLoader)
                .setDelayTime(moduleBean.getMarginTop())
                .setViewPagerIsScroll(true)
                .setBannerStyle(2)
                .setIndicatorGravity(7)
                .setBannerAnimation(FeatureFlags.isOppoDevice() ? SlideTransformer.class : StackTransformer.class)
                .setOnBannerListener(position -> onLocalBannerClick(layout, moduleBeans, position))
                .start();
        layout.setFocusable(true);
        layout.setOnFocusChangeListener((v, hasFocus) -> applyFocusState(v, hasFocus));
        // With several pages, focus goes to the children so the pager can be moved. With one page,
        // the frame keeps focus and bounceClick runs the single item's action.
        if (images.size() > 1) {
            //如果图片数量大于1，子层级可以获取焦点
            layout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            //如果图片数量等于1，子层级不可以获取焦点
            layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewAnimations.bounceClick(layout,
                    () -> onLocalBannerItemClick(moduleBeans));
        }
        layout.addView(bannerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }


    /**
     * Cached cloud banners come first, as image paths under bannerDir; matching template banners
     * follow as Integer positions unless isSony is set. images therefore mixes String and Integer
     * entries. For example, two cached banners a.jpg and b.jpg plus one listed template banner
     * give images = [dir/a.jpg, dir/b.jpg, position] and moduleBeans = [banner a, banner b, bean],
     * so a click on page 2 takes the BannerImageBean branch.
     */
    private void initCloudBanners(FrameLayout layout, HomeModuleBean moduleBean, List<SkinBanner> banners, boolean isSony) {
        List<Object> images = new ArrayList<>();
        List<Object> moduleBeans = new ArrayList<>();
        List<String> bannerUrls = new ArrayList<>();
        if (!isSony) {
            for (BannerImageBean bean : moduleBean.getBanners()) {
                String url = bean.getAction().getUrl();
                bannerUrls.add(url);
            }
        }

        // On Sony devices the fallback list passed here is empty, and the template banners are not
        // added below.
        skinBannerRepository.setFallbackUrls(bannerUrls);
        List<String> skinBannerUrls = skinBannerRepository.getBannerUrls();


        for (SkinBanner skinBanner : banners) {
            moduleBeans.add(skinBanner);
            images.add(bannerDir + skinBanner.image);
        }

        if (!isSony) {
            for (BannerImageBean bean : moduleBean.getBanners()) {
                String url = bean.getAction().getUrl();
                if (skinBannerUrls.contains(url)) {
                    moduleBeans.add(bean);
                    images.add(bean.getPosition());
                }
            }
        }

        if (bannerView != null) {
            layout.removeView(bannerView);
        }

        bannerView = new Banner(context);
        bannerView.setImages(images)
                .setImageLoader(imageLoader)
                .setDelayTime(moduleBean.getMarginTop())
                .setViewPagerIsScroll(true)
                .setBannerStyle(2)
                .setIndicatorGravity(7)
                .setBannerAnimation(FeatureFlags.isOppoDevice() ? SlideTransformer.class : StackTransformer.class)
                .setOnBannerListener(position -> onCloudBannerClick(layout, moduleBeans, images, position))
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Logger2.d("SkinBanner onPageSelected %s", position);
                        // Pages follow the same order as moduleBeans, so position picks the item
                        // shown.
                        Object obj = moduleBeans.get(position);
                        if (obj instanceof SkinBanner) {
                            SkinBanner skinBanner = (SkinBanner) obj;
                            if (skinBanner.isWeb()) {
                                // A web banner stays on screen for the larger of its own duration
                                // and the module delay; e.g. duration 15000 and delay 5000 give
                                // 15000. Other pages go back to the module delay.
                                int dur = Math.max(skinBanner.duration, moduleBean.getMarginTop());
                                bannerView.setDelayTime(dur);
                                Logger2.d("SkinBanner onPageSelected setDelayTime %s", dur);
                            } else {
                                bannerView.setDelayTime(moduleBean.getMarginTop());
                                Logger2.d("SkinBanner onPageSelected setDelayTime %s", moduleBean.getMarginTop());
                            }
                        } else {
                            bannerView.setDelayTime(moduleBean.getMarginTop());
                            Logger2.d("SkinBanner onPageSelected setDelayTime %s", moduleBean.getMarginTop());
                        }

                        // The auto-play is restarted only while autoPlaying is true, so a stopped
                        // banner stays stopped, and the restart schedules the next turn with the
                        // delay just set.
                        if (autoPlaying) {
                            bannerView.startAutoPlay();
                            Logger2.d("SkinBanner onPageSelected startAutoPlay");
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
        // start() is called only after every listener is attached.
        bannerView.start();

        layout.setFocusable(true);
        layout.setOnFocusChangeListener((v, hasFocus) -> applyFocusChange(v, hasFocus));
        if (images.size() > 1) {
            //如果图片数量大于1，子层级可以获取焦点
            layout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            //如果图片数量等于1，子层级不可以获取焦点
            layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewAnimations.bounceClick(layout,
                    () -> onBannerItemClick(moduleBeans, images));
        }
        layout.addView(bannerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * The cloud path is taken only when at least one cached banner passed verification and
     * streaming is off. Only the constructor passes update=true. refresh, onDelayTick and a
     * removal-only sync pass false, so a rebuild never starts another fetch and fetch, sync and
     * rebuild cannot loop.
     */
    private void initBannerModule(FrameLayout layout, HomeModuleBean moduleBean, boolean update) {
        List<SkinBanner> banners = loadCachedSkinBanners();
        //优先使用 SkinBanner 的数据
        if (!banners.isEmpty() && !FeatureFlags.isStreamingEnabled()) {
            Logger2.d("initBannerModule cloud");
            initCloudBanners(layout, moduleBean, banners, FeatureFlags.isSonyDevice());
        } else {
            Logger2.d("initBannerModule local");
            initLocalBanners(layout, moduleBean);
        }
        if (update && !FeatureFlags.isStreamingEnabled()) {
            updateSkinBannersFromCloud(moduleBean);
        }
    }

    /**
     * The action is posted only after the 150 bounce animation ends. position indexes moduleBeans,
     * which lines up with the pages.
     */
    private void onLocalBannerClick(FrameLayout layout, List<BannerImageBean> moduleBeans, int position) {
        ViewAnimations.playBounceAnimation(layout,
                150L,
                new ViewAnimations.AnimationCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                        BannerImageBean action = moduleBeans.get(position);
                        ModuleAction moduleAction = action.getAction();
                        postModuleAction(moduleAction);
                    }
                });
    }


    /**
     * Link banners become a ModuleAction parsed from href, with the page's image path as its
     * extra. QR code banners open the QR dialog, web banners open the web dialog, and template
     * banners post their own action.
     */
    private void onCloudBannerClick(FrameLayout layout, List<Object> moduleBeans, List<Object> finalImages, int position) {
        ViewAnimations.playBounceAnimation(layout,
                150L,
                new ViewAnimations.AnimationCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                        Object obj = moduleBeans.get(position);
                        if (obj instanceof SkinBanner) {
                            SkinBanner banner = (SkinBanner) obj;
                            if (banner.isLink()) {
                                ModuleAction moduleAction = TemplateParser.parseAction(banner.href);
                                // At a SkinBanner index the images entry is always that banner's
                                // String path, because both lists are filled in the same loop.
                                moduleAction.setExtra((String) finalImages.get(position));
                                postModuleAction(moduleAction);
                            } else if (banner.isQrcode()) {
                                showPopup(banner.qrcode, banner.desc);
                            } else if (banner.isWeb()) {
                                showAdvertDialog(banner._id, banner.href, false);
                            }
                        } else if (obj instanceof BannerImageBean) {
                            ModuleAction action = ((BannerImageBean) obj).getAction();
                            postModuleAction(action);
                        }
                    }
                });
    }


    /**
     * Null actions are dropped; the event is posted with the flag set to true.
     */
    private void postModuleAction(ModuleAction moduleAction) {
        if (null != moduleAction) {
            //通知首页切换
            EventBus.getDefault().post(new ModuleActionState(moduleAction, true));
        }
    }

    /**
     * The module's getPaddingBottom and getSpacing values are the fetch arguments. The fetch runs
     * on the io scheduler and its results are handled on the main thread.
     */
    private void updateSkinBannersFromCloud(HomeModuleBean moduleBean) {
        skinBannerRepository.fetchBanners(moduleBean.getPaddingBottom(), moduleBean.getSpacing())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SkinBanner>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onNext(List<SkinBanner> skinBanners) {
                        handleBanners(skinBanners);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "updateSkinBannersFromCloud error");
                        // When the fetch fails, the cached banners can still open an auto-open web
                        // banner.
                        List<SkinBanner> skinBanners = loadCachedSkinBanners();
                        if (!skinBanners.isEmpty() && !FeatureFlags.isStreamingEnabled()) {
                            showAutoAdvert(skinBanners);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Syncs files first, then checks the server list for a web banner to open
                    // automatically.
                    public void handleBanners(List<SkinBanner> skinBanners) {
                        syncSkinBanners(skinBanners, moduleBean);
                        if (!skinBanners.isEmpty() && !FeatureFlags.isStreamingEnabled()) {
                            showAutoAdvert(skinBanners);
                        }
                    }
                });

    }

    /**
     * The timer value is ignored; the banner is only rebuilt from the cache, with no new fetch.
     */
    private void onDelayTick(Long t) {
        initBannerModule(layout, moduleBean, false);
    }

    /**
     * Always emits exactly one value and then completes. The value is the local path on success or
     * when the file already exists, and an empty string when the name resolves outside bannerDir
     * or the download fails. A failed download therefore never ends the flatMap in
     * syncSkinBanners.
     */
    private void downloadSkinBanner(String file, ObservableEmitter<String> emitter) {
        //从网络下载路径
        final String downloadUrl = urlProvider.getSessionId() + file;
        //下载保存路径
        final String filePath = bannerDir + file;
        // A name such as "../x" resolves outside the banner directory and is refused before any
        // request is made.
        if (!isInBannerDir(file)) {
            Logger2.e("downloadSkinBanner invalid file name %s", file);
            emitter.onNext("");
            emitter.onComplete();
            return;
        }
        if (FileUtil2.fileExists(filePath)) {
            emitter.onNext(filePath);
            emitter.onComplete();
            return;
        }

        // One manager per download: a manager keeps only its latest callback, and the downloads run at once.
        downloader = new DownloadManager();

        File bannerDirFile = new File(bannerDir);
        // Made here, as two downloads that both make it at once fail.
        bannerDirFile.mkdirs();
        downloader.download(downloadUrl, bannerDirFile, file, new DownloadListener2() {

            @Override
            public void onCanceled() {
                Logger2.d("downloadSkinBanner onCancel");
            }

            @Override
            public void onStart(long startProgress, long total) {
                Logger2.d("downloadSkinBanner start %s", total);
            }

            @Override
            public void onProgress(long currentProgress, long totalSize, String speed) {
                Logger2.d("downloadSkinBanner onProgress %s / %s", currentProgress, totalSize);
            }

            @Override
            public void onComplete(String filePath) {
                Logger2.i("downloadSkinBanner onCompleted %s", filePath);
                emitter.onNext(filePath);
                emitter.onComplete();
            }

            @Override
            public void onError(String msg) {
                Logger2.e("downloadSkinBanner onError %s", msg);
                // The partly written file is removed, so the next sync sees it as missing and
                // downloads it again.
                FileUtil2.deletePath(filePath);
                emitter.onNext("");
                emitter.onComplete();
            }
        });
    }

    /**
     * The QR dialog is shown before its content is set.
     */
    private void showPopup(String qrcode, String desc) {
        if (tplPopup == null) {
            tplPopup = new QrCodeDialog(context);
        }
        tplPopup.show();
        tplPopup.showQrCode(qrcode, desc);
    }


    /**
     * A single WebDialog is created lazily and reused. Its dismiss callback goes to
     * videoController.onScoreEnd and its messages go to setVocalTip. After it is shown, the URL
     * itself is also passed to setVocalTip.
     */
    private void showAdvertDialog(String id, String url, boolean autoOpen) {
        if (advertDialog == null) {
            advertDialog = new WebDialog(context, skinBannerRepository, new WebDialog.WebDialogCallback() {
                @Override
                public void onDismissed() {
                    videoController.onScoreEnd();
                }

                @Override
                public void onMessage(String tip) {
                    videoController.setVocalTip(tip);
                }
            });
        }
        advertDialog.showWithUrl(id, url, autoOpen);
        videoController.setVocalTip(url);
    }


    private static void logDownloadError(Throwable err) {
        Logger2.e(err, "downloadSkinBanner error");
    }

    /**
     * Opens only the first web banner marked auto-open, and only while the global AppConfig.flagT
     * is false. The flag is set before the dialog opens, so later calls skip while it stays set.
     */
    private void showAutoAdvert(List<SkinBanner> skinBanners) {
        Logger2.i("checkAutoShowBannerAdvert");
        for (SkinBanner banner : skinBanners) {
            if (banner.isWeb() && banner.isAutoOpen()) {
                if (!AppConfig.flagT) {
                    Logger2.i("checkAutoShowBannerAdvert showH5: %s", banner.href);
                    AppConfig.flagT = true;
                    showAdvertDialog(banner._id, banner.href, true);
                    break;
                }
            }
        }
    }

    /**
     * Compares the server list with skinBannerList by image name. A server image is queued for
     * download unless a cached entry has the same name and its file exists. A cached entry missing
     * from the server list has its file deleted. For example, cache [a, c] and server [a, b], with
     * a on disk, give add=[b] and del=[c].
     */
    private void syncSkinBanners(List<SkinBanner> skinBanners, HomeModuleBean moduleBean) {
        List<String> add = new ArrayList<>();
        List<String> del = new ArrayList<>();
        for (SkinBanner serverBanner : skinBanners) {
            int i=0;
            for (SkinBanner cacheBanner : skinBannerList) {
                boolean exists = TextUtils.equals(serverBanner.image, cacheBanner.image);
                if (exists) {
                    String cachePath = bannerDir + serverBanner.image;
                    if (FileUtil2.fileExists(cachePath)) {
                        break;
                    }
                }
                i++;
            }
            // i reaches the list size only when the inner loop never broke, that is, when no
            // cached copy with an existing file was found.
            if (i ==skinBannerList.size()) {
                add.add(serverBanner.image);
            }
        }

        for (SkinBanner cacheBanner : skinBannerList) {
            int i = 0;
            // With an empty server list, i stays 0, which equals the size 0, so every cached
            // banner is deleted.
            if (!skinBanners.isEmpty()){
                for (SkinBanner serverBanner : skinBanners) {
                    boolean exists = TextUtils.equals(cacheBanner.image, serverBanner.image);
                    if (exists) {
                        break;
                    }
                    i++;
                }
            }

            String cachePath = bannerDir + cacheBanner.image;
            if (i == skinBanners.size()) {
                del.add(cachePath);
                if (isInBannerDir(cacheBanner.image) && FileUtil2.fileExists(cachePath)) {
                    FileUtil2.deletePath(cachePath);
                }
            }

        }

        if (del.isEmpty() && add.isEmpty()) {
            Logger2.i("skinBanners no update");
            return;
        }

        if (!add.isEmpty()) {
            Logger2.i("skinBanners add %s", add.size());
            // All new files download at once through flatMap. Every emitted value, including the
            // empty string of a failure, schedules its own rebuild on the main thread. When files
            // are both added and removed, these rebuilds also pick up the removals.
            Observable.fromIterable(add)
                    .flatMap(s -> downloadBannerObservable(s))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String path) {
                            Logger2.i("skinBanners download success");
                            scheduleRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.e(e, "downloadSkinBanners error");
                        }

                        @Override
                        public void onComplete() {
                            Logger2.i("skinBanners download onComplete");
                        }
                    });
        } else {
            Logger2.i("skinBanners remove %s", del.size());
            // Only removals happened, so the banner is rebuilt straight away without a new fetch.
            initBannerModule(layout, moduleBean, false);
        }
    }

    /**
     * Does the same as onCloudBannerClick for the single-page case, using index 0; bounceClick
     * provides the animation here.
     */
    private void onBannerItemClick(List<Object> moduleBeans, List<Object> finalImages) {
        Object obj = moduleBeans.get(0);
        if (obj instanceof SkinBanner) {
            SkinBanner banner = (SkinBanner) obj;
            if (banner.isLink()) {
                ModuleAction moduleAction = TemplateParser.parseAction(banner.href);
                moduleAction.setExtra((String) finalImages.get(0));
                postModuleAction(moduleAction);
            } else if (banner.isQrcode()) {
                showPopup(banner.qrcode, banner.desc);
            } else if (banner.isWeb()) {
                showAdvertDialog(banner._id, banner.href, false);
            }
        } else if (obj instanceof BannerImageBean) {
            ModuleAction action = ((BannerImageBean) obj).getAction();
            postModuleAction(action);
        }
    }

    /**
     * Does the same as applyFocusState; the cloud path uses this method.
     */
    private static void applyFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ViewAnimations.scaleUpSubtle2(view);
        } else {
            ViewAnimations.resetScale(view);
        }
    }

    /**
     * Single-page form of onLocalBannerClick, reached through bounceClick.
     */
    private void onLocalBannerItemClick(List<BannerImageBean> moduleBeans) {
        BannerImageBean action = moduleBeans.get(0);
        ModuleAction moduleAction = action.getAction();
        postModuleAction(moduleAction);
    }


    /**
     * Refills skinBannerList with every repository banner. It returns only those whose name stays
     * inside bannerDir, whose file exists and whose MD5 matches. A file that fails the check is
     * deleted, so the next sync treats that banner as missing and downloads it again.
     */
    private List<SkinBanner> loadCachedSkinBanners() {
        List<SkinBanner> cloudBanners = new ArrayList<>();
        skinBannerList.clear();
        if (skinBannerRepository.getBanners() != null) {
            for (SkinBanner sb : skinBannerRepository.getBanners()) {
                skinBannerList.add(sb);
                String skinBannerImage = bannerDir + sb.image;
                if (isInBannerDir(sb.image) && FileUtil2.fileExists(skinBannerImage)) {
                    if (Md5Util.verifyFile(skinBannerImage, sb.md5)) {
                        cloudBanners.add(sb);
                    } else {
                        Logger2.i("skinBanner md5 error, delete file");
                        FileUtil2.deletePath(skinBannerImage);
                    }
                }
            }
        }
        return cloudBanners;
    }


    /**
     * Canonical paths resolve ".." and symbolic links. The target must begin with the directory
     * path plus a separator, so "." (the directory itself) and "../x" both fail. A null name or an
     * IOException also gives false.
     */
    private boolean isInBannerDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(bannerDir).getCanonicalPath() + File.separator;
            String target = new File(bannerDir, name).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each call starts its own three-second timer, so three finished downloads cause three
     * rebuilds.
     */
    private void scheduleRefresh() {
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayTick);
    }

    /**
     * Rebuilds from the cached files without fetching from the cloud.
     */
    public void refresh() {
        initBannerModule(layout, moduleBean, false);
    }

    /**
     * Acts only when the selection changes, so repeated calls with the same value do nothing.
     */
    public void setSelected(boolean selected) {
        if (layout==null){
            return;
        }
        if (selected&&!this.selected){
            layout.setBackgroundResource(R.drawable.ott_bg_tpl_item_selected);
            ViewAnimations.scaleUpSubtle2(layout);
            this.selected=true;
        }
        if (!selected&&this.selected){
            layout.setBackgroundResource(0);
            ViewAnimations.resetScale(layout);
            this.selected=false;
        }
    }

    /**
     * The flag is stored even before a banner view exists, so onPageSelected keeps to it after a
     * rebuild.
     */
    public void startAutoPlay() {
        Logger2.d("SkinBanner startAutoPlay");
        autoPlaying = true;
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    /**
     * Clearing the flag also stops onPageSelected from restarting the auto-play.
     */
    public void stopAutoPlay() {
        Logger2.d("SkinBanner stopAutoPlay");
        autoPlaying = false;
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }
}
