/*
 * Drives a rotation of operate QR codes. A FetchTask on a cached thread pool builds a request url
 * from device and config data, reads the JSON, and downloads each code's background into a disk
 * cache. It then posts the batch to one shared HandlerThread, whose OperateCodeCallback stores it
 * and shows the codes one by one. Show and hide requests become messages carrying this manager,
 * and each first drops the manager's pending messages. Positions are scaled from a 1280x720 design
 * into screenRect, and tvMode picks SurfaceCodeDisplay over ImagePlayer. The handler, HTTP client,
 * scale and mode are static, so all managers share them.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.android.stb.util.helper.NetworkUtil;
import com.pelmezo.android.stb.util.http.DownloadUtil;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.phone.ApkInfoUtil;
import com.pelmezo.ktv.DiskCacheUtil;
import com.pelmezo.ktv.FileNameUtil;
import com.pelmezo.ktv.ImagePlayer;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.command.GeneralDrawCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OperateCodeManager {

    final static String TAG = "a";

    /**
     * Folder for downloaded backgrounds, also handed to DiskCacheUtil.init.
     */
    private final static String cacheDir = "/sdcard/" + File.separator + "operatecode";

    /**
     * Each fetch runs on this pool; threads are made on demand and all share one name.
     */
    private static ExecutorService fetchExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "operateCode-pull-thread");
        }
    });

    /**
     * Milliseconds; replaced by the entity interval × 1000 when a batch loads.
     */
    int switchInterval = 240000;
    /**
     * 最后显示时间
     */
    long lastShowTime;
    // 二维码位置
    private static int qrPosX = 10, qrPosY = 10;
    // 二维码大小
    private static int qrSize = 112;

    /**
     * 默认大小, 显示的图片按此等比例缩放
     */
    private static final Rect designRect = new Rect(0, 0, 1280, 720);
    /**
     * 结合屏幕大小估算的框
     */
    private static Rect screenRect = new Rect(designRect);
    /**
     * Uniform factor from the design rect to screenRect. It starts at 1, so beans stay unchanged
     * until updateScale is called.
     */
    private static float scale = 1;

    /**
     * Player for the code now on screen in VGA mode, or null; the handler's messages set and clear
     * it.
     */
    volatile ImagePlayer currentDrawer;

    /**
     * Result of the last startFetch, cancelled on mReleaseResource.
     */
    Future fetchFuture;
    // 保存实体信息，  仅需要做解析显示
    OperateCodeEntity entity;
    /**
     * QR url of the first code in the last loaded batch, used by the 60 s simple display.
     */
    String simpleCodeUrl;
    private Context context;
    private OnVgaOperateCodeChangeListener changeListener;

    /**
     * Passed as the draw section; setDeviceType accepts only "TV" or "VGA".
     */
    static String deviceType = "TV";
    /**
     * True routes shows through mTvShow and SurfaceCodeDisplay instead of an ImagePlayer.
     */
    static boolean tvMode = false;

    public OperateCodeManager(Context context) {
        this.context = context;
    }

    /**
     * One callback instance serves every manager and finds the target manager in msg.obj.
     */
    private static Handler.Callback callback = new OperateCodeCallback();

    // 消息类型
    static final int mFetchOperateCode = 0;
    static final int mOperateCodeLoaded = 1;
    static final int mVgaShow = 2;
    static final int mHide = 3;
    static final int mVgaShowSimple = 4;
    static final int mReleaseResource = 5;
    static final int mTvShow = 6;

    // 显示状态
    static final int READET = 0;
    static final int PLAYVGA = 1;
    static final int DOWNLOADING = 2;
    static final int VGASHOWSIMPLE = 3;
    static final int TVDISPLAY = 6;

    /**
     * 显示的状态
     * 0  空闲状态
     * 1  VGA二维码展现中
     * 2  正在获取二维码信息
     * 3  简单二维码展现中
     * 6  TV二维码展现中
     */
    public volatile int state = 0x00;

    private static volatile OkHttpClient httpClient;

    /**
     * Created lazily by getShowHandler on its own HandlerThread and shared by all managers.
     */
    private static Handler showHandler;
    /**
     * Lets initCache skip DiskCacheUtil.init after its first call.
     */
    private static boolean initialized = false;

    /**
     * The manager goes in as obj, so OperateCodeCallback can route the message and removeCallbacks
     * can find it. A delay of 0 or less sends the message at once.
     */
    private void postMessage(int what, long delay) {
        Handler showHandler = getShowHandler();
        Message message = showHandler.obtainMessage(what, this);
        if (0 < delay) {
            showHandler.sendMessageDelayed(message, delay);
        } else {
            showHandler.sendMessage(message);
        }
    }

    private void postMessageWithData(int what, Bundle data) {
        Handler showHandler = getShowHandler();
        Message message = showHandler.obtainMessage(what, this);
        message.setData(data);
        showHandler.sendMessage(message);
    }

    void sendMessage(int what) {
        Handler showHandler = getShowHandler();
        showHandler.sendMessage(showHandler.obtainMessage(what, this));
    }

    /**
     * Removes queued messages with this code for every manager, since no obj is given.
     */
    void cancelMessage(int what) {
        Handler showHandler = getShowHandler();
        showHandler.removeMessages(what);
    }

    /**
     * Removes only this manager's pending messages, delayed shows included, so that a new request
     * replaces a scheduled one.
     */
    private void removeCallbacks() {
        Handler showHandler = getShowHandler();
        showHandler.removeCallbacksAndMessages(this);
    }

    public static void setTvMode(boolean tvMode) {
        OperateCodeManager.tvMode = tvMode;
        SurfaceCodeDisplay.setSurfaceSupported(tvMode);
    }

    /**
     * 自定义大小框重置 screen
     *
     * @param x      x
     * @param y      y
     * @param width  w
     * @param height h
     */
    public static void updateScale(int x, int y, int width, int height) {

        // A zero width or height keeps the previous rect and scale, which avoids a zero scale.
        if (width == 0 || height == 0) {
            return;
        }

        screenRect.left = x;
        screenRect.right = x + width;
        screenRect.top = y;
        screenRect.bottom = y + height;

        float w = (float) screenRect.width() / designRect.width();
        float h = (float) screenRect.height() / designRect.height();
        // The smaller ratio keeps the aspect. For 1920x1080 both ratios are 1.5; for 1280x1080,
        // w=1.0 and h=1.5, so the scale is 1.0.
        scale = w > h ? h : w;
    }

    /**
     * Changes the bean in place, so each bean should be scaled once; nextBean removes every bean
     * it returns from the list. The background position is scaled and offset by screenRect's
     * origin. QR offsets and size are only scaled, because they are relative to the background.
     * Example: with scale 1.5 and left 0, bg_posx 100 becomes 150 and qr_posx 20 becomes 30.
     */
    static void scaleBean(OperateCodeBean bean) {
        if (bean == null) return;
        //按比例重新计算数据
        bean.bg_posx = (int) (bean.bg_posx * scale + screenRect.left);
        bean.bg_posy = (int) (bean.bg_posy * scale + screenRect.top);
        bean.qr_posx = (int) (bean.qr_posx * scale);
        bean.qr_posy = (int) (bean.qr_posy * scale);
        bean.qr_height = (int) (bean.qr_height * scale);
        bean.qr_width = (int) (bean.qr_width * scale);
        bean.scale = scale;
    }

    public static void setDeviceType(String deviceType) {
        // Other values are ignored, and the previous type stays.
        switch (deviceType) {
            case "TV":
            case "VGA":
                OperateCodeManager.deviceType = deviceType;
                break;
        }
    }

    /**
     * Double-checked lazy creation; the volatile field lets other threads see the built client.
     * Connect, read and write timeouts are 8 s each.
     */
    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (OperateCodeManager.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(8, TimeUnit.SECONDS)
                            .readTimeout(8, TimeUnit.SECONDS)
                            .writeTimeout(8, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return httpClient;
    }

    /**
     * Lazy handler on the "operateCode-show-ctrl" thread, so all messages are handled in order on
     * that one thread.
     */
    private static Handler getShowHandler() {
        if (showHandler == null) {
            synchronized (OperateCodeManager.class) {
                if (showHandler == null) {
                    HandlerThread thread = new HandlerThread("operateCode-show-ctrl");
                    thread.start();
                    showHandler = new Handler(thread.getLooper(), callback);
                }
            }
        }
        return showHandler;
    }

    /**
     * Called from completion listeners with the switch interval. It clears this manager's pending
     * messages first, so only one show is scheduled.
     */
    public void scheduleShow(long delay) {
        if (tvMode) {
            removeCallbacks();
            postMessage(mTvShow, delay);
        } else {
            removeCallbacks();
            postMessage(mVgaShow, delay);
        }
    }

    public void setChangeListener(OnVgaOperateCodeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Called from the loaded handler with entity.touch as the url and the interval in ms.
     */
    public void notifyChange(String qrCodeUrl, long duration) {
        OnVgaOperateCodeChangeListener changeListener = this.changeListener;
        if (changeListener != null)
            changeListener.onResult(qrCodeUrl, duration);
        else
            Logger.error(" onVgaOperateCodeChangeListener is null !!! ");
    }

    /**
     * Called from the mFetchOperateCode handler; the task posts mOperateCodeLoaded when it ends.
     */
    public void startFetch() {
        fetchFuture = fetchExecutor.submit(new FetchTask());
    }

    /**
     * Pending shows are dropped before hiding, so a show already scheduled does not bring the code
     * back.
     */
    public void hide() {
        removeCallbacks();
        sendMessage(mHide);
    }

    /**
     * TV mode shows through mTvShow; both paths clear pending messages first.
     */
    public void showNext() {
        if (tvMode) {
            showPictureCode();
        } else {
            removeCallbacks();
            sendMessage(mVgaShow);
        }
    }

    public void showSimpleCode() {
        removeCallbacks();
        sendMessage(mVgaShowSimple);
    }

    public void showPictureCode() {
        removeCallbacks();
        sendMessage(mTvShow);
    }

    /**
     * 从网络获取二维码信息
     */
    class FetchTask implements Runnable {

        @Override
        public void run() {
            // Each path, including an exception, posts mOperateCodeLoaded, with null on failure,
            // so the state leaves DOWNLOADING.
            Bundle b = new Bundle();
            try {
                initCache();

                String url = buildRequestUrl();

                if (!TextUtils.isEmpty(url)) {
                    OperateCodeEntity entity = fetchEntity(url);
                    if (entity == null) {
                        b.putSerializable("operateCode", null);
                        postMessageWithData(mOperateCodeLoaded, b);
                    } else {
                        // 显示远程获取的二维码
                        b.putSerializable("operateCode", entity);
                        postMessageWithData(mOperateCodeLoaded, b);
                    }
                } else {
                    b.putSerializable("operateCode", null);
                    postMessageWithData(mOperateCodeLoaded, b);
                }

            } catch (Exception e) {
                e.printStackTrace();
                b.putSerializable("operateCode", null);
                postMessageWithData(mOperateCodeLoaded, b);
                Logger.error(TAG, "Exception: " + e.getMessage());
            }
        }

        /**
         * Returns the entity only when the response is HTTP 200 with a body, the JSON parses,
         * errcode is 200 and at least one background downloads. downloadBackgrounds trims the list
         * to those codes, and an empty background url rejects the whole batch.
         */
        private OperateCodeEntity fetchEntity(String url) {
            String json = httpGet(url);

            // 解析json
            if (!TextUtils.isEmpty(json)) {
                ObjectMapper mapper = new ObjectMapper();
                OperateCodeEntity entity = null;
                try {
                    entity = mapper.readValue(json, OperateCodeEntity.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (entity == null || entity.getErrcode() != 200) {
                    Logger.error(TAG, "operateCodeDisplay: " + (entity != null ? entity.getErrcode() : entity));
                } else {
                    boolean giveUp = false;
                    try {
                        giveUp = !downloadBackgrounds(entity);
                    } catch (IllegalArgumentException iae) {
                        Logger.error(iae.toString());
                        // 放弃请求到的实体
                        return null;
                    }
                    if (!giveUp) {  // 有可用二维码
                        return entity;
                    }
                }
            } else {
                Logger.error(TAG, "have not get operate code message ");
            }
            return null;
        }
    }

    /**
     * 调用Player绘制图片
     */
    static class OperateCodeDraw extends ImagePlayer.DrawSource {

        private OperateCodeBean bean;

        protected OperateCodeDraw(String cmdId, long delay, OperateCodeBean bean, String section) {
            super(cmdId, delay, section);
            this.bean = bean;
        }

        @Override
        protected void configure(GeneralDrawCommand.Builder draw) {
            if (this.bean != null) {
                OperateCodeBean operateCodeBean = this.bean;
                int org_x = operateCodeBean.getBg_posx();
                int org_y = operateCodeBean.getBg_posy();

                // 添加背景
                draw.addPicture(org_x, org_y, 0, 0, operateCodeBean.getBg_url()
                        , null, operateCodeBean.getShow_times(), false, false, 0, null, operateCodeBean.scale);

                // 二维码
                draw.addQrCode(org_x + operateCodeBean.getQr_posx(), org_y + operateCodeBean.getQr_posy(),
                        operateCodeBean.getQr_width(), 0, operateCodeBean.getQr_url());
            } else {
                Logger.info(TAG, "userInfoBean data error, can't draw osd!");
            }
        }
    }

    static class SimpleCodeDraw extends ImagePlayer.DrawSource {

        private SimpleCodeBean bean;

        protected SimpleCodeDraw(String cmdId, long delay, SimpleCodeBean bean, String section) {
            super(cmdId, delay, section);
            this.bean = bean;
        }

        @Override
        protected void configure(GeneralDrawCommand.Builder draw) {
            if (this.bean != null) {
                SimpleCodeBean simpleCodeBean = this.bean;
                draw.addQrCode(simpleCodeBean.getQr_posx(), simpleCodeBean.getQr_posy(),
                        simpleCodeBean.getQr_width(), 0, simpleCodeBean.getQr_url());
            } else {
                Logger.info(TAG, "simpleCodeBean data error, can't draw osd!");
            }
        }
    }

    /**
     * Manifest meta-data QR_TYPE takes priority over the configured OEM type; null when it is
     * absent or the package lookup fails.
     */
    private String readMetaQrType() {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai == null) {
            return null;
        }
        Bundle bundle = ai.metaData;
        if (bundle != null) {
            return bundle.getString("QR_TYPE", null);
        }
        return null;
    }

    /**
     * The parameter order follows HashMap iteration, so the order in the url is not fixed.
     */
    private String buildRequestUrl() {
        String metaType = readMetaQrType();
        if (TextUtils.isEmpty(metaType)) {
            metaType = OperateCodeConfig.getInstance().getOemType();                  // 从setOemType来
        }
        // 要发送的数据
        StringBuilder baseUrl = new StringBuilder("http://qr.operate.example/stb1/qr/oem/v2");
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("mac_id", NetworkUtil.getHardwareAddress());  // 设备mac地址
        reqParams.put("f", "tv");                             // 分类预留字段
        reqParams.put("oemtype", metaType); // OEM类型
        reqParams.put("oeminfo", OperateCodeConfig.getInstance().getOemInfo());  // OEM信息
        reqParams.put("pkn", ApkInfoUtil.getAppName(context));
        reqParams.put("proVer", ApkInfoUtil.getAppVersionCode(context) + "");
        reqParams.put("sdkVer", OperateCodeConfig.getInstance().getSdkVersion() + "");
        reqParams.put("sdkVN", OperateCodeConfig.getInstance().getSdkVersionName());

        return appendParams(baseUrl, reqParams).toString();
    }

    /**
     * Values are Uri-encoded and null becomes empty; keys are appended as they are. Example:
     * {f=tv} gives base?f=tv.
     */
    private StringBuilder appendParams(StringBuilder baseUrl, Map<String, String> params) {
        if (baseUrl == null) {
            baseUrl = new StringBuilder();
        }
        baseUrl.append("?");
        // 遍历keys和values
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                baseUrl.append("&");
            }
            first = false;
            // 显示键值对
            baseUrl.append(entry.getKey() + "=" + Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return baseUrl;
    }

    /**
     * Fixed position (10,10) and size 112 in screen pixels, not passed through scaleBean; null
     * until a batch with codes has loaded.
     */
    final SimpleCodeBean buildSimpleCodeBean() {
        if (simpleCodeUrl == null) {
            Logger.debug(TAG, "simpleCodeUrl is null");
            return null;
        }
        SimpleCodeBean bean = new SimpleCodeBean();
        bean.qr_url = simpleCodeUrl;
        bean.qr_posx = qrPosX;
        bean.qr_posy = qrPosY;
        bean.qr_width = bean.qr_height = qrSize;
        return bean;
    }

    /**
     * 网络请求数据
     *
     * @param url
     * @return
     */
    private String httpGet(String url) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            Response response = getHttpClient().newCall(request).execute();
            if (response != null && response.code() == 200) {
                return response.body().string();
            } else {
                Logger.error(TAG, "load operatecode，code: " + (response != null ? response.code() : 0) + ",msg：" + (response != null ? response.message() : ""));
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    /**
     * 只初始化一次缓存目录
     */
    private static void initCache() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Sizes in bytes: 64 MiB and 32 MiB.
        DiskCacheUtil.init(cacheDir, 64 * 1024 * 1024L, 32 * 1024 * 1024L);
    }

    /**
     * 给背景图下载保存到本地 并保存到其实体类OperateCodeEntity中
     *
     * @param operateCodes 服务接口取到的数据
     * @return boolean 至少有一张背景图下载成功时返回true
     */
    private boolean downloadBackgrounds(OperateCodeEntity operateCodes) {
        List<OperateCodeBean> operateCodeBeans = operateCodes.getList();
        if (operateCodeBeans == null || operateCodeBeans.size() == 0) {// 无数据列表
            Logger.debug(TAG, "operateCodeBeans is empty , operateCodeBeans is " + operateCodeBeans);
        }
        List<OperateCodeBean> canShowCodeList = new ArrayList<OperateCodeBean>();
        // A code whose background download fails is skipped. bg_url is rewritten to the local
        // path, so drawing reads the background from disk.
        for (OperateCodeBean operateCodeBean : operateCodeBeans) {
            String codeBg = operateCodeBean.getBg_url();

            if (TextUtils.isEmpty(codeBg)) {   // 背景为空
                // Throws rather than skipping, and fetchEntity catches it and drops the whole
                // batch.
                throw new IllegalArgumentException("background is empty");
            } else {
                String fileName = FileNameUtil.fromUrl(codeBg);
                String path = DownloadUtil.downloadFileSync2(cacheDir, codeBg, fileName);
                if (TextUtils.isEmpty(path)) {
                    // 下载二维码背景失败 跳过此二维码
                    Logger.debug(TAG, "code background download error! codeBg is " + codeBg);
                    continue;
                } else {
                    operateCodeBean.setBg_url(path);
                    canShowCodeList.add(operateCodeBean);
                }
            }
        }
        if (canShowCodeList.size() > 0) {
            Logger.debug(TAG, "download success code size is " + canShowCodeList.size());
            // Replaces the list, so only codes with a downloaded background remain.
            operateCodes.setList(canShowCodeList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pops the head of the list, so the list shrinks by one per show until fetchIfNeeded finds it
     * empty and triggers a new fetch. Returns null when entity is null or the list is empty.
     */
    final OperateCodeBean nextBean() {
        OperateCodeEntity entity = this.entity;
        if (entity == null) {
            Logger.debug(TAG, "operateCodeEntity is null");
            return null;
        }

        List<OperateCodeBean> operateCodeBeans = entity.getList();
        Logger.info(TAG, "the left OperateCodeBean size is  " + operateCodeBeans.size());
        OperateCodeBean operateCodeBean = null;
        if (operateCodeBeans != null && operateCodeBeans.size() > 0) {
            operateCodeBean = operateCodeBeans.remove(0);
            // 数据仍存入实体
        }
        this.entity.setList(operateCodeBeans);
        return operateCodeBean;
    }
}
