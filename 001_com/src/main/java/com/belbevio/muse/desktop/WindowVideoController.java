/*
 * Hosts a VideoPageView's layout in a separate overlay window through WindowManager and moves it
 * between three placements: a main box and a child box, both from AppConfig.styleBean, and the
 * full screen size. Public calls check fullScreen, childShown and visible, then post an apply
 * method to the main looper. That method rewrites the shared WindowManager.LayoutParams, updates
 * the window, flips the flags and notifies the VideoStateListener. hide shrinks the window to 1x1,
 * show restores its size, and an AutoFullscreenTimer calls onAutoFullscreenTimeout to enter full
 * screen after idle time. The main and child placements set a bit in privateFlags by reflection,
 * and full screen clears it.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.belbevio.muse.desktop.ui.video.ControlSource;
import com.belbevio.muse.desktop.ui.video.VideoPageView;

import java.lang.reflect.Field;

/**
 * 窗口容器视频控制器
 * 直接和视频窗口打交道，包括切换全屏、小屏等
 */
public class WindowVideoController implements AutoFullscreenTimer.AutoFullscreenListener, VideoLayoutController {
    private final Context context;
    private final Handler handler;
    private final AutoFullscreenTimer timer=new AutoFullscreenTimer(this);
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;

    private final VideoPageView videoHolder;
    private VideoStateListener listener;

    /**
     * visible is cleared only by hideVideoWindow and set again by updateLayout and every apply
     * method; zoomIn, zoomOut and the auto timeout do nothing while it is false.
     */
    private boolean visible=true;
    private boolean fullScreen;
    private boolean childShown;

    //视频区域信息
    private int mainWidth;
    private int mainHeight;
    private int mainX;
    private int mainY;

    private int childWidth;
    private int childHeight;
    private int childX;
    private int childY;

    public WindowVideoController(Context context, VideoPageView videoView, int auto){
        this.context = context.getApplicationContext();
        this.videoHolder = videoView;
        handler = new Handler(Looper.getMainLooper());

        //读取视频区域信息
        loadVideoSizes();

        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows, and older
        // releases use TYPE_SYSTEM_ALERT; either way, addView needs the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGB_565;
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        // The window never takes key focus, and touches outside its bounds pass through to the
        // windows behind it.
        layoutParams.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        ;
        // x and y are offsets from the top-left corner because gravity is START | TOP.
        layoutParams.width = mainWidth;
        layoutParams.height = mainHeight;
        layoutParams.x = mainX;
        layoutParams.y = mainY;

        windowManager= (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The window is added only here; every later change goes through updateViewLayout on the
        // same view and params.
        windowManager.addView(videoView.getLayout(),layoutParams);

        fullScreen =false;
        childShown =true;
        if(FeatureFlags.songConfig.ui.isFullScreenVideo){
            enterFullScreen();
        }

        timer.resetTimeout(auto);
    }

    /**
     * Restores the size after hide(): the screen size when full screen, else the main size when
     * childShown is true, otherwise the child size. x and y are not touched, because
     * hideVideoWindow changes only width and height.
     */
    private void updateLayout() {
        visible=true;
        if(fullScreen){
            layoutParams.width= ScreenUtil.getScreenWidth(context);
            layoutParams.height = ScreenUtil.getScreenHeight(context);
        }else if(childShown){
            layoutParams.width= mainWidth;
            layoutParams.height = mainHeight;
        }else{
            layoutParams.width= childWidth;
            layoutParams.height = childHeight;
        }

        windowManager.updateViewLayout(videoHolder.getLayout(),layoutParams);
    }

    private void addPrivateFlag(){
        try {
            // privateFlags is read and written by reflection. If the field is missing or cannot be
            // accessed, the exception is swallowed and the params keep their old flags.
            Field field = layoutParams.getClass().getField("privateFlags");
            int oldFlags = (int) field.get(layoutParams);
            field.set(layoutParams, oldFlags | 0x40);
        } catch (Exception ignore) {
        }
    }

    private void removePrivateFlag(){
        try {
            Field field = layoutParams.getClass().getField("privateFlags");
            int oldFlags = (int) field.get(layoutParams);
            // Clears all four bits of 0xf0, which include the 0x40 bit that addPrivateFlag sets;
            // for example, flags 0x4F become 0x0F.
            field.set(layoutParams, oldFlags & ~0xf0);
        } catch (Exception ignore) {
        }
    }

    private void loadVideoSizes() {
        mainWidth= DensityUtils.dpToPx(context, AppConfig.styleBean.video.main_width*0.5f);
        mainHeight= DensityUtils.dpToPx(context, AppConfig.styleBean.video.main_height*0.5f);
        mainX= DensityUtils.dpToPx(context, AppConfig.styleBean.video.main_pos_x*0.5f);
        mainY= DensityUtils.dpToPx(context, AppConfig.styleBean.video.main_pos_y*0.5f);

        childWidth= DensityUtils.dpToPx(context, AppConfig.styleBean.video.child_width*0.5f);
        childHeight= DensityUtils.dpToPx(context, AppConfig.styleBean.video.child_height*0.5f);
        childX= DensityUtils.dpToPx(context, AppConfig.styleBean.video.child_pos_x*0.5f);
        childY= DensityUtils.dpToPx(context, AppConfig.styleBean.video.child_pos_y*0.5f);
    }

    private void hideVideoWindow() {
        // A 1x1 window keeps the view attached and its x and y unchanged, so show can restore the
        // size without adding the view again.
        layoutParams.width = 1;
        layoutParams.height = 1;
        windowManager.updateViewLayout(videoHolder.getLayout(),layoutParams);
        visible=false;
    }

    private void applyChildLayout(){
        addPrivateFlag();

        layoutParams.width= childWidth;
        layoutParams.height = childHeight;
        layoutParams.x = childX;
        layoutParams.y = childY;

        windowManager.updateViewLayout(videoHolder.getLayout(),layoutParams);

        // Leaving full screen reports onVideoMainLayout before onVideoZoomedOut.
        if(fullScreen){
            fullScreen=false;
            listener.onVideoMainLayout();
        }

        visible=true;
        listener.onVideoZoomedOut();
        childShown=false;
    }

    private void applyFullScreenLayout() {
        removePrivateFlag();

        // Full screen uses ScreenUtil's width and height rather than MATCH_PARENT, with the origin
        // moved to 0,0.
        layoutParams.width= ScreenUtil.getScreenWidth(context);
        layoutParams.height = ScreenUtil.getScreenHeight(context);
        layoutParams.x = 0;
        layoutParams.y = 0;

        windowManager.updateViewLayout(videoHolder.getLayout(),layoutParams);
        fullScreen =true;
        visible=true;
        listener.onVideoFullScreen();

        //视频全屏之后要把键盘隐藏了
        KeyboardUtils.hideKeyboardDelayed(context, videoHolder.getLayout());
    }

    private void applyMainLayout(){
        addPrivateFlag();

        layoutParams.width= mainWidth;
        layoutParams.height = mainHeight;
        layoutParams.x = mainX;
        layoutParams.y = mainY;

        windowManager.updateViewLayout(videoHolder.getLayout(),layoutParams);

        if(fullScreen){
            fullScreen=false;
            listener.onVideoMainLayout();
        }

        visible=true;
        listener.onVideoChildLayout();
        childShown=true;
    }

    /**
     * 检查自动进入全屏模式
     */
    @Override
    public void onAutoFullscreenTimeout() {
        // Skips when the window is already full screen or has been shrunk by hide().
        if(!fullScreen &&isVisible()){
            enterFullScreen();
        }
    }

    /**
     * 重置空闲超时时间
     */
    @Override
    public void setTimeoutSeconds(int timeout){
        timer.setTimeoutSeconds(timeout);
    }

    @Override
    public void setVideoStateListener(VideoStateListener listener) {
        // Replays the current state to a new listener: not full screen reports onVideoMainLayout,
        // and childShown true also reports onVideoChildLayout.
        this.listener=listener;
        if(!fullScreen){
            listener.onVideoMainLayout();
        }
        if(childShown){
            listener.onVideoChildLayout();
        }
    }

    /**
     * 桌面有交互
     */
    @Override
    public void onControlEvent(ControlSource mode){
        // Only on low-end devices does an event update the idle timer's last activity time.
        if(FeatureFlags.isLowEndDevice()){
            timer.setLastActivityTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onHomePageVisible() {
        Logger2.log("onHomePageVisible");
        if(fullScreen){
            return;
        }
        zoomIn();
    }

    @Override
    public void toggleFullScreen() {
        Logger2.log("toggleFullScreen");
        if(fullScreen){
            exitFullScreen();
        }else{
            enterFullScreen();
        }
    }

    @Override
    public void onChildPageShow() {
        Logger2.log("onChildPageShow");
        if(fullScreen){
            return;
        }
        zoomOut();
    }

    /**
     * 退出全屏
     */
    @Override
    public void exitFullScreen() {
        Logger2.log("exitFullScreen");

        OpReporter.getInstance().record("click_button_fullscreen","fullscreen_exit");

        // Counts as user activity for the idle timer on low-end devices before leaving full
        // screen. childShown then picks the target: true posts applyMainLayout via zoomIn, and
        // false posts applyChildLayout via zoomOut. With isFullScreenVideo set, both return early
        // and the window stays full screen.
        onControlEvent(null);
        if(childShown){
            zoomIn();
        }else{
            zoomOut();
        }
    }

    @Override
    public void enterFullScreen() {
        Logger2.log("enterFullScreen");

        OpReporter.getInstance().record("click_button_fullscreen","fullscreen_entry");

        // Unlike zoomIn and zoomOut, this has no visibility check, and applyFullScreenLayout sets
        // visible back to true, so it also brings back a window shrunk by hide.
        handler.post(this::applyFullScreenLayout);
    }

    @Override
    public void show() {
        Logger2.log("show");
        // updateLayout only resizes; if show and hide are both posted, whichever was posted last
        // decides the final size.
        handler.post(this::updateLayout);
    }

    @Override
    public void hide() {
        Logger2.log("hide");
        handler.post(this::hideVideoWindow);
    }

    public boolean isVisible() {
        return  visible;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 放大窗口
     */
    public void zoomIn(){
        Logger2.log("zoomIn");
        if(FeatureFlags.songConfig.ui.isFullScreenVideo){
            return;
        }

        if (!isVisible()) {
            return;
        }

        // Already in the main box; from full screen this passes even with childShown true.
        if (!fullScreen && childShown){
            return;
        }

        handler.post(this::applyMainLayout);
    }

    /**
     * 缩小窗口
     */
    public void zoomOut(){
        Logger2.log("zoomOut");

        if(FeatureFlags.songConfig.ui.isFullScreenVideo){
            return;
        }

        if (!isVisible()) {
            return;
        }

        // Already in the child box.
        if (!fullScreen && !childShown){
            return;
        }

        handler.post(this::applyChildLayout);
    }
}
