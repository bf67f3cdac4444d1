/*
 * Moves a VideoPageView's layout between three placements inside a FrameLayout: a main box and a
 * child box, both read from AppConfig.styleBean, and full screen. Public calls check the
 * fullScreen and childShown flags and the container's visibility, then post the matching apply
 * method to the main looper. That method rewrites the shared layoutParams, updates the view, flips
 * the flags and notifies the VideoStateListener. An AutoFullscreenTimer calls
 * onAutoFullscreenTimeout to enter full screen after idle time, and the isFullScreenVideo flag
 * keeps the video full screen by blocking zoomIn and zoomOut.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.ui.video.ControlSource;
import com.belbevio.muse.desktop.ui.video.VideoPageView;

/**
 * 普通容器视频控制器
 * 直接和视频窗口打交道，包括切换全屏、小屏等
 */
public class LayoutVideoController implements AutoFullscreenTimer.AutoFullscreenListener, VideoLayoutController {
    private final Context context;
    private final Handler handler;
    private final AutoFullscreenTimer timer=new AutoFullscreenTimer(this);
    private final FrameLayout container;
    /**
     * One LayoutParams object is reused for every placement; each apply method overwrites its size
     * and margins before calling updateViewLayout.
     */
    private final FrameLayout.LayoutParams layoutParams;

    private final VideoPageView videoHolder;
    private VideoStateListener listener;

    private boolean fullScreen;
    /**
     * childShown is true after the main box is applied and false after the child box; together
     * with fullScreen it decides what zoomIn, zoomOut and exitFullScreen do.
     */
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

    public LayoutVideoController(FrameLayout container, VideoPageView videoView, int auto){
        this.context = container.getContext();
        this.container=container;
        this.videoHolder = videoView;
        handler = new Handler(Looper.getMainLooper());

        //读取视频区域信息
        loadVideoSizes();

        layoutParams = new FrameLayout.LayoutParams(mainWidth,mainHeight);
        layoutParams.leftMargin = mainX;
        layoutParams.topMargin = mainY;

        // With flagB the layout only gets new params and is not added, yet later updateViewLayout
        // calls need it to be a child of container already, because ViewGroup rejects views it
        // does not hold.
        if(AppConfig.flagB){
            videoView.getLayout().setLayoutParams(layoutParams);
        }else{
            container.addView(videoView.getLayout(),layoutParams);
        }

        fullScreen =false;
        childShown =true;
        // enterFullScreen only posts the change, so it runs on a later main-looper turn. The
        // listener must be set by then, since the apply methods call it without a null check.
        if(FeatureFlags.songConfig.ui.isFullScreenVideo){
            enterFullScreen();
        }

        timer.resetTimeout(auto);
    }

    private void loadVideoSizes() {
        // Each value is half the configured number passed to dpToPx; for example, main_width 1280
        // becomes dpToPx(context, 640f).
        mainWidth= DensityUtils.dpToPx(context, AppConfig.styleBean.video.main_width*0.5f);
        mainHeight= DensityUtils.dpToPx(context, AppConfig.styleBean.video.main_height*0.5f);
        mainX= DensityUtils.dpToPx(context, AppConfig.styleBean.video.main_pos_x*0.5f);
        mainY= DensityUtils.dpToPx(context, AppConfig.styleBean.video.main_pos_y*0.5f);

        childWidth= DensityUtils.dpToPx(context, AppConfig.styleBean.video.child_width*0.5f);
        childHeight= DensityUtils.dpToPx(context, AppConfig.styleBean.video.child_height*0.5f);
        childX= DensityUtils.dpToPx(context, AppConfig.styleBean.video.child_pos_x*0.5f);
        childY= DensityUtils.dpToPx(context, AppConfig.styleBean.video.child_pos_y*0.5f);
    }

    private void applyChildLayout() {
        layoutParams.width= childWidth;
        layoutParams.height = childHeight;
        layoutParams.leftMargin = childX;
        layoutParams.topMargin = childY;

        container.updateViewLayout(videoHolder.getLayout(),layoutParams);

        // Coming from full screen, onVideoMainLayout fires before onVideoZoomedOut.
        if(fullScreen){
            fullScreen=false;
            listener.onVideoMainLayout();
        }

        listener.onVideoZoomedOut();
        childShown=false;
    }

    private void applyFullScreenLayout() {
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;

        container.updateViewLayout(videoHolder.getLayout(),layoutParams);
        fullScreen =true;

        listener.onVideoFullScreen();

        //视频全屏之后要把键盘隐藏了
        KeyboardUtils.hideKeyboardDelayed(context, container);
    }

    private void applyMainLayout(){
        layoutParams.width= mainWidth;
        layoutParams.height = mainHeight;
        layoutParams.leftMargin = mainX;
        layoutParams.topMargin = mainY;

        container.updateViewLayout(videoHolder.getLayout(),layoutParams);

        if(fullScreen){
            fullScreen=false;
            listener.onVideoMainLayout();
        }

        childShown=true;
        listener.onVideoChildLayout();
    }

    /**
     * 检查自动进入全屏模式
     */
    @Override
    public void onAutoFullscreenTimeout() {
        // Fires only from a non-full-screen state while the container is VISIBLE; a hidden
        // container keeps its current box.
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
        // Replays the current state to a new listener: when not full screen it gets
        // onVideoMainLayout, and when childShown is true it also gets onVideoChildLayout. Right
        // after construction both fire, because the full-screen change is only posted.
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
        // Only low-end devices record the interaction time here, so on other devices desktop
        // events do not reset the idle timer through this method.
        if(FeatureFlags.isLowEndDevice()){
            timer.setLastActivityTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onHomePageVisible() {
        if(fullScreen){
            return;
        }
        zoomIn();
    }

    @Override
    public void toggleFullScreen() {
        if(fullScreen){
            exitFullScreen();
        }else{
            enterFullScreen();
        }
    }

    @Override
    public void onChildPageShow() {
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
        OpReporter.getInstance().record("click_button_fullscreen","fullscreen_exit");
        // Returns to the box used before full screen. For example, from full screen with
        // childShown true, zoomIn passes its guard because fullScreen is true and posts
        // applyMainLayout, which clears fullScreen and fires onVideoMainLayout then
        // onVideoChildLayout. With isFullScreenVideo set, both zoom methods return early.
        if(childShown){
            zoomIn();
        }else{
            zoomOut();
        }
    }

    @Override
    public void enterFullScreen() {
        OpReporter.getInstance().record("click_button_fullscreen","fullscreen_entry");
        handler.post(this::applyFullScreenLayout);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    public boolean isVisible() {
        return  container.getVisibility()== View.VISIBLE;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 放大窗口
     */
    public void zoomIn(){
        if(FeatureFlags.songConfig.ui.isFullScreenVideo){
            return;
        }

        if (!isVisible()) {
            return;
        }

        // Already in the main box; from full screen this check passes even when childShown is
        // true.
        if (!fullScreen && childShown){
            return;
        }

        handler.post(this::applyMainLayout);
    }

    /**
     * 缩小窗口
     */
    public void zoomOut(){
        if(FeatureFlags.songConfig.ui.isFullScreenVideo){
            return;
        }

        if (!isVisible()) {
            return;
        }

        if (!fullScreen && !childShown){
            return;
        }

        handler.post(this::applyChildLayout);
    }
}
