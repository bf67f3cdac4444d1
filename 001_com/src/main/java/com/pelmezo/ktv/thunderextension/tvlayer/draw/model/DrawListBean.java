/*
 * Builds a tree of drawables from a DrawListInfo and draws it. The constructor turns each entry of
 * info.list into a bean through buildDrawBean, logging and skipping entries that build to null.
 * buildDrawBean picks a bean class from the runtime type of the info and recurses for text
 * backgrounds, nested lists and animation frames. The same imageMap, Drawable callback and
 * AnimationCallback are passed to every level.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.draw.model;

import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.AnimationCallback;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.AnimationListInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.ColorInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.DrawCommonInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.DrawListInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.PatchPictureInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.PictureInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.TextInfo;

import java.util.ArrayList;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawListBean extends DrawCommonBean {

    public ArrayList<Drawable> list;
    public String name;

    /**
     * Passes a null AnimationCallback, so pictures flagged useCallback receive null.
     */
    public DrawListBean(String name, DrawListInfo info, HashMap<String, ImageBean> imageMap, Callback callback) {
        this(name, info, imageMap, callback, null);//调用下面的具体实现
    }

    public DrawListBean(String name, DrawListInfo info, HashMap<String, ImageBean> imageMap, Callback callback, AnimationCallback mAnimationCallback) {
        this.name = name;
        list = new ArrayList<>();
        // info.list must be non-null. Child order is kept, and it is the paint order.
        for (DrawCommonInfo item : info.list) {
            Drawable bean = buildDrawBean(item, imageMap, callback, mAnimationCallback);
            if (null == bean) {
                Logger.error("buildDrawBean error! bean is null");
                continue;
            }
            list.add(bean);
        }
    }

    /**
     * 构建对应目标对应图层实例（展示对象实例）
     */
    private Drawable buildDrawBean(DrawCommonInfo info, HashMap<String, ImageBean> imageMap, Callback callback, AnimationCallback mAnimationCallback) {
        // An info of any type not matched below yields null, which callers skip.
        DrawCommonBean bean = null;
        if (info instanceof PictureInfo) {//图片
            PictureInfo info1 = (PictureInfo) info;
            BitmapBean bean1 = new BitmapBean(info1, callback);
            bean1.imageMap = imageMap;
            bean = bean1;

            // Only pictures with useCallback set get the animation callback.
            if (info1.useCallback) {//是否需要添加动画回调
                bean1.setAnimationCallback(mAnimationCallback);
            }

        } else if (info instanceof TextInfo) {//文字

            TextInfo info1 = (TextInfo) info;
            TextBean bean1 = new TextBean(info1);
            bean = bean1;

            if (info1.bg != null) {//有背景
                // A background that builds to null leaves bg null.
                bean1.bg = (AbsBoundedBean) buildDrawBean(info1.bg, imageMap, callback, mAnimationCallback);
            }
        } else if (info instanceof DrawListInfo) {//组件包装

            DrawListInfo info1 = (DrawListInfo) info;
            bean = new DrawListBean(info1.name, info1, imageMap, callback, mAnimationCallback);
        } else if (info instanceof ColorInfo) {//颜色

            ColorInfo info1 = (ColorInfo) info;
            bean = new ColorBean(info1);
        } else if (info instanceof PatchPictureInfo) {//八宫图

            PatchPictureInfo info1 = (PatchPictureInfo) info;
            bean = new PatchPictureBean(info1, imageMap);
        } else if (info instanceof AnimationListInfo) {//逐帧动画
            AnimationListInfo info1 = (AnimationListInfo) info;
            // A frame list with missing arrays, or with 3 items but 2 durations, yields null and
            // is dropped whole.
            if (info1.items == null || info1.durations == null) {
                return null;
            }
            int count = info1.items.length;
            if (count != info1.durations.length) {//帧数与时长数不一致
                return null;
            }
            AnimationListBean bean2 = new AnimationListBean(callback);
            bean2.oneshot = info1.oneshot;
            bean2.items = new ArrayList<>();
            bean = bean2;
            // A frame that fails to build is skipped along with its duration, so each remaining
            // frame keeps its own time. If every frame fails, the list stays empty and the
            // animation never starts drawing.
            for (int i = 0; i < count; i++) {
                Drawable item = buildDrawBean(info1.items[i], imageMap, callback, mAnimationCallback);//递归
                if (null == item) {
                    continue;
                }
                AnimationListBean.AnimationItem item2 = new AnimationListBean.AnimationItem(item, info1.durations[i]);
                bean2.items.add(item2);
            }
        }
        return bean;
    }

    @Override
    public void draw(Canvas canvas) {
        if (list == null)
            return;

        // Later children paint over earlier ones.
        for (Drawable item : list) {
            item.draw(canvas);
        }
    }

    /**
     * Stops only direct children that are Animatable; for AnimationListBean, this cancels its
     * scheduled next frame.
     */
    public void onRemoved() {
        for (Drawable item : list) {
            if (item instanceof Animatable) {//组件移除时释放资源
                ((Animatable) item).stop();
            }
        }
    }
}
