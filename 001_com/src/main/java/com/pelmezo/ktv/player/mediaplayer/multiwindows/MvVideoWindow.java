/*
 * Shows MV video in a separate overlay window. init builds a SecondaryDisplay holding one
 * VideoSurfaceView. showMv parses a JSON message into MV beans, sizes the view to the bounding box
 * of all their fields, and rewrites the field coordinates relative to that box. It then passes the
 * re-serialised JSON to the view and shows the window. init must run first, because showMv and
 * release only log and return while the manager is null.
 */
package com.pelmezo.ktv.player.mediaplayer.multiwindows;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.android.stb.util.api.ThreadUtil;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.SecondaryDisplay;
import com.pelmezo.ktv.thunderjni.dreamland.DreamLandDetailInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放Mv的类
 */
public class MvVideoWindow {

    private VideoSurfaceView videoView;

    private SecondaryDisplay videoManager;


    private MvVideoWindow() {
    }

    public static MvVideoWindow getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static MvVideoWindow instance = new MvVideoWindow();
    }

    /**
     * 初始化方法
     * @param ctx Context
     */
    public void init(Context ctx) {
        // TYPE_PHONE requests a window drawn above the app. The view fills it through MATCH_PARENT
        // until layoutVideoView sets its margins and size.
        videoManager = new SecondaryDisplay(ctx, WindowManager.LayoutParams.TYPE_PHONE, true);
        videoView = new VideoSurfaceView(ctx);
        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(pl);
        ArrayList<View> list = new ArrayList<>();
        list.add(videoView);
        videoManager.updateViews(list);
    }

    /**
     * 关闭Mv窗口
     */
    public void release() {
        if (videoManager == null) {
            Logger.error("manager is null");
            return;
        }
        videoManager.dismiss();
    }

    /**
     * 显示Mv的方法
     * @param mvMsg Mv画面数据(json)
     */
    public void showMv(String mvMsg) {
        if (videoManager == null) {
            Logger.error("manager is null");
            return;
        }
        // A parse failure and a message with no mv list both yield null and end here.
        final List<DreamLandDetailInfo.MvBean> mvBeans = parseMvBeans(mvMsg);
        if (mvBeans == null || mvBeans.size() == 0) {
            Logger.debug("mvBeans is empty");
            return;
        }
        // Setting state 1 makes the renderer clear the old picture before the new layout is
        // applied.
        videoView.setShowView(false);
        // The box starts inverted, with the minimum at 1280x720 and the maximum at 0, so the first
        // field sets both ends. If every bean has no fields, the width is 0 - 1280 = -1280 and the
        // check below returns.
        int screenWidth = 1280;
        int screenHeight = 720;
        int startX = screenWidth;
        int startY = screenHeight;
        int endX = 0;
        int endY = 0;
        for (DreamLandDetailInfo.MvBean bean : mvBeans) {
            List<DreamLandDetailInfo.MvBean.FieldBean> mvFields = bean.getField();
            for (DreamLandDetailInfo.MvBean.FieldBean fieldBean : mvFields) {
                //只抓画面的最大值和最小值 取得画面的坐标和长宽
                if (fieldBean.getX() <startX) {
                    startX = fieldBean.getX();
                }
                if (fieldBean.getY() < startY) {
                    startY = fieldBean.getY();
                }
                // Example: fields at (100,50) 400x300 and (600,50) 200x300 give a start of
                // (100,50) and an end of (800,350). The view is then laid out at (100,50) with
                // size 700x300.
                int finalX = fieldBean.getX() + fieldBean.getWidth();
                int finalY = fieldBean.getY() + fieldBean.getHeight();
                if (endX < finalX) {
                    endX = finalX;
                }
                if (endY < finalY) {
                    endY = finalY;
                }
            }
        }
        int layoutWidth = endX - startX;
        int layoutHeight = endY - startY;
        if (layoutWidth < 0 || layoutHeight < 0) {
            Logger.debug("mv fields are empty");
            return;
        }
        layoutVideoView(startX, startY, layoutWidth, layoutHeight);
        // 处理坐标信息，转换为相对窗口的坐标
        for (DreamLandDetailInfo.MvBean bean : mvBeans) {
            List<DreamLandDetailInfo.MvBean.FieldBean> mvFields = bean.getField();
            for (DreamLandDetailInfo.MvBean.FieldBean fieldBean : mvFields) {
                // Continuing the example, the fields become (0,0) and (500,0). This changes the
                // parsed beans in place, and they are serialised next.
                fieldBean.setX(fieldBean.getX() - startX);
                fieldBean.setY(fieldBean.getY() - startY);
            }
        }
        // If serialisation fails, the string stays null and the empty check returns, by which
        // point the view is already resized and hidden.
        ObjectMapper mapper = new ObjectMapper();
        String mvMsgDataArg = null;
        try {
            mvMsgDataArg = mapper.writeValueAsString(mvBeans);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mvMsgDataArg)) {
            Logger.debug("json is empty!");
            return;
        }
        // setSource stores the JSON and its last two arguments, here the box width and height, as
        // the offsets the renderer later passes to initSurface. setShowView(true) then makes the
        // next frame start rendering.
        videoView.setSource(mvMsgDataArg, startX, startY, layoutWidth, layoutHeight);
        videoView.setShowView(true);
        videoManager.show();
        ThreadUtil.runOnUIThreadSync(new Runnable() {
            @Override
            public void run() {
                videoView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    private List<DreamLandDetailInfo.MvBean> parseMvBeans(String msg) {
        ObjectMapper mapper = new ObjectMapper();
        List<DreamLandDetailInfo.MvBean> mvBeans = null;
        try {
            DreamLandDetailInfo dreamLandDetailInfo = mapper.readValue(msg, DreamLandDetailInfo.class);
            if (dreamLandDetailInfo != null) {
                mvBeans = dreamLandDetailInfo.getMv();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mvBeans;
    }

    private void layoutVideoView(int x, int y, int width, int height) {
        // The params object is changed in place here, but the new margins and size take effect
        // only when setLayoutParams runs on the UI thread.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        params.width = width;
        params.height = height;

        ThreadUtil.runOnUIThreadSync(new Runnable() {
            @Override
            public void run() {
                videoView.setBackgroundColor(16777216);
                videoView.setLayoutParams(params);
                videoView.setVisibility(View.VISIBLE);
            }
        });
    }

}
