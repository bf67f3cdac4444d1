/*
 * Draws one picture whose pixels are looked up in the shared imageMap by the key of info.path.
 * Entries with format "png" draw nothing; any other entry is cast to Bitmap and drawn. Without a
 * mask, FIT_XY stretches the bitmap into the target box, and the other scale types go through a
 * fit, align and crop calculation driven by scaleType and picGravity. With a mask, the bitmap is
 * clipped to the mask's alpha in an offscreen layer. The Animatable methods forward to the image
 * of the entry found by the last successful draw.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.draw.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.AnimationCallback;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.ImageDisplayInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.PictureInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.Source;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.StoreSource;

import java.util.HashMap;

/**
 * {@link PictureInfo} 对应的数据模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BitmapBean extends SimpleBoundedBean<PictureInfo> implements Animatable {

    public HashMap<String, ImageBean> imageMap;

    private String orgPath;
    private Drawable.Callback callback;
    private ImageBean imageBean = null;
    private AnimationCallback animationCallback = null;

    public BitmapBean(PictureInfo info, Drawable.Callback callback) {
        super(info);
        this.callback = callback;
        Source path = info.path;
        if (path instanceof StoreSource) {
            orgPath = ((StoreSource) path).path;
        }
    }

    /**
     * The mask is used only when info.mask has a key and imageMap holds an entry for that key.
     */
    private void drawBitmap(Canvas canvas, Bitmap bmp) {

        String maskKey = info.mask == null ? null : info.mask.getKey();
        Bitmap mask = maskKey == null || imageMap.get(maskKey) == null ? null : (Bitmap) imageMap.get(maskKey).image;

        if (mask == null) {//普通无蒙版图片

            if (info.scaleType == ImageDisplayInfo.FIT_XY) {//指定宽、高缩放
                // A zero width or height falls back to the bitmap's own size times info.scale; for
                // example, a 200px-wide bitmap with scale 1.5 gets 300.
                int w1 = info.w == 0 ? (int) (bmp.getWidth() * info.scale) : info.w;
                int h1 = info.h == 0 ? (int) (bmp.getHeight() * info.scale) : info.h;


                canvas.drawBitmap(bmp, null, new RectF(
                        info.x,
                        info.y,
                        w1 + info.x,
                        h1 + info.y), null);
            } else {
                // Here w and h are scaled to form the zone for the layout method; a zero w or h
                // gives a zero-sized zone.
                int w1 = (int) (info.w * info.scale);
                int h1 = (int) (info.h * info.scale);
                drawBitmap(canvas, bmp, info.x, info.y, w1, h1, info.scaleType, info.picGravity);
            }
        } else {//有蒙版图片

            // A zero width or height falls back to the mask's size, so the mask defines the box.
            int w = info.w == 0 ? mask.getWidth() : info.w;//目标宽
            int h = info.h == 0 ? mask.getHeight() : info.h;//目标高

            RectF dst = new RectF(
                    info.x,
                    info.y,
                    w + info.x,
                    h + info.y);

            // The offscreen layer keeps DST_IN from affecting pixels already on the canvas;
            // restore composites the masked result back.
            canvas.saveLayer(dst, null, Canvas.ALL_SAVE_FLAG);
            //绘制bitmap
            canvas.drawBitmap(bmp
                    , null
                    , dst
                    , null);

            //绘制mask to bitmap,在bitmap的基础上
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps the bitmap only where the mask has alpha, scaling bitmap alpha by mask
            // alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask
                    , null
                    , dst
                    , paint);
            canvas.restore();
        }
    }

    /**
     * gravity[0] is the vertical alignment and gravity[1] the horizontal; each must be
     * Gravity.START, CENTER or END, and any other value leaves that axis of the rectangles at
     * zero.
     */
    private void drawBitmap(Canvas canvas, Bitmap bmp, int left, int top, int width, int height, int type, int[] gravity) {
        if (canvas == null || bmp == null) {
            Logger.info("canvas is " + canvas + ",bmp is " + bmp);
            return;
        }
        Rect scaleRect = new Rect();

        int v = gravity[0];
        int h = gravity[1];

        float ratio = 1;

        Logger.info("zoneW is " + width + ",zoneH is " + height);
        Logger.info("bmp.getWidth() is " + bmp.getWidth() + ",bmp.getHeight() is " + bmp.getHeight());

        // Scaling applies only when the bitmap exceeds the zone and the type is not KEEP_SRC.
        // Otherwise the image keeps its source size.
        if ((bmp.getWidth() > width || bmp.getHeight() > height) && type != ImageDisplayInfo.KEEP_SRC) {

            // Example zone 400x200 with bitmap 800x200: 2.0 < 4.0, so the else branch runs.
            // FIT_LONG gives ratio 400/800 = 0.5 and a 400x100 image that fits. FIT_SHORT gives
            // ratio 200/200 = 1 and an 800x200 image that overflows.
            if ((float) width / height >= (float) bmp.getWidth() / bmp.getHeight()) {//区域比图片更宽
                if (type == ImageDisplayInfo.FIT_LONG) {
                    ratio = (float) height / bmp.getHeight();
                    scaleRect = getRectWithRatio(bmp, ratio);
                } else if (type == ImageDisplayInfo.FIT_SHORT) {
                    ratio = (float) width / bmp.getWidth();
                    scaleRect = getRectWithRatio(bmp, ratio);
                }
            } else {//区域比图片更高
                if (type == ImageDisplayInfo.FIT_LONG) {
                    ratio = (float) width / bmp.getWidth();
                    scaleRect = getRectWithRatio(bmp, ratio);
                } else if (type == ImageDisplayInfo.FIT_SHORT) {
                    ratio = (float) height / bmp.getHeight();
                    scaleRect = getRectWithRatio(bmp, ratio);
                }
            }
        } else {//图片未超出区域或keepSrc模式下，直接按原图显示
            scaleRect = getRectWithRatio(bmp, 1);
        }

        Logger.info("scaleRect.width() is " + scaleRect.width() + ",scaleRect.height() is " + scaleRect.height());

        Rect rect = new Rect();
        Rect sourceRect = new Rect();
        RectF rectF = new RectF();

        //判断是否需要裁剪
        boolean isNeedCut = scaleRect.width() > width || scaleRect.height() > height;

        //确定左右
        if (h == Gravity.START) {

            if (isNeedCut) {//需要裁剪
                rect.left = 0;
                rect.right = scaleRect.width() > width ? width : scaleRect.width() + rect.left;
            } else {
                rectF.left = left;
                rectF.right = scaleRect.width() + rectF.left;
            }

        } else if (h == Gravity.CENTER) {

            if (isNeedCut) {//需要裁剪
                // With width 400 and scaled width 800, the window is 200..600, the middle 400
                // pixels.
                rect.left = Math.abs((width - scaleRect.width()) / 2);
                rect.right = scaleRect.width() > width ? width + rect.left : scaleRect.width() + rect.left;
            } else {
                // Zone x 10, width 400 and scaled width 300 give a destination of 60..360.
                rectF.left = (width - scaleRect.width()) / 2 + left;
                rectF.right = scaleRect.width() + rectF.left;
            }

        } else if (h == Gravity.END) {

            if (isNeedCut) {
                rect.left = Math.abs(width - scaleRect.width());
                rect.right = scaleRect.width() > width ? width + rect.left : scaleRect.width() + rect.left;
            } else {
                rectF.left = left + width - scaleRect.width();
                rectF.right = scaleRect.width() + rectF.left;
            }

        }

        //确定上下
        if (v == Gravity.START) {

            if (isNeedCut) {//需要裁剪
                rect.top = 0;
                rect.bottom = scaleRect.height() > height ? height : scaleRect.height() + rect.top;
            } else {
                rectF.top = top;
                rectF.bottom = scaleRect.height() + rectF.top;
            }

        } else if (v == Gravity.CENTER) {

            if (isNeedCut) {//需要裁剪
                rect.top = Math.abs((height - scaleRect.height()) / 2);
                rect.bottom = scaleRect.height() > height ? height + rect.top : scaleRect.height() + rect.top;
            } else {
                rectF.top = (height - scaleRect.height()) / 2 + top;
                rectF.bottom = scaleRect.height() + rectF.top;
            }

        } else if (v == Gravity.END) {

            if (isNeedCut) {//需要裁剪
                rect.top = Math.abs(height - scaleRect.height());
                rect.bottom = scaleRect.height() > height ? height + rect.top : scaleRect.height() + rect.top;
            } else {
                rectF.top = top + height - scaleRect.height();
                rectF.bottom = scaleRect.height() + rectF.top;
            }
        }

        Logger.info("rect is " + rect.toString());

        // The window is divided by ratio to map it back to bitmap pixels (ratio 0.5 turns 200..600
        // into 400..1200), and the crop fills the whole zone.
        if (isNeedCut) {//需要裁剪
            if (ratio != 0) {
                sourceRect = getRectWithRatio(rect, 1 / ratio);
            }
            rectF = new RectF(left, top, left + width, top + height);
        } else {
            // A null source draws the whole bitmap into rectF.
            sourceRect = null;
        }

        Logger.info("ratio is " + ratio);
        Logger.info("srcRect is " + (sourceRect == null ? "" : sourceRect.toString()));
        Logger.info("rectF is " + rectF.toString());

        canvas.drawBitmap(bmp, sourceRect, rectF, null);

    }

    /**
     * Produces a rectangle at the origin with the bitmap's size times ratio, truncated to whole
     * pixels.
     */
    private Rect getRectWithRatio(Bitmap bmp, float ratio) {
        if (bmp == null) {
            Logger.info("bmp is null");
            return null;
        }

        return new Rect(0, 0, (int) (bmp.getWidth() * ratio), (int) (bmp.getHeight() * ratio));
    }

    /**
     * Multiplies every edge by ratio and truncates each one.
     */
    private Rect getRectWithRatio(Rect rect, float ratio) {
        if (rect == null) {
            Logger.info("bmp is null");
            return null;
        }

        Logger.info("ratio is " + ratio);

        return new Rect((int) (rect.left * ratio), (int) (rect.top * ratio),
                (int) (rect.right * ratio), (int) (rect.bottom * ratio));
    }

    @Override
    public void draw(Canvas canvas) {
        if (info == null || imageMap == null) {
            return;
        }

        if (info.path == null) {
            return;
        }

        String key = info.path.getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The entry found here also drives isRunning, start and stop.
        imageBean = imageMap.get(key);

        if (imageBean == null)
            return;

        // Entries with format "png" draw nothing here.
        switch (imageBean.format) {
            case "png":
                break;
            default:
                Bitmap bitmap = (Bitmap) imageBean.image;
                if (bitmap == null)
                    return;
                drawBitmap(canvas, bitmap);
                break;
        }
    }

    @Override
    public boolean isRunning() {

        // Before any draw has found an entry, this reports false, and start and stop do nothing.
        if (imageBean == null)
            return false;

        if (imageBean.image instanceof Animatable) {
            return ((Animatable) imageBean.image).isRunning();
        }
        return false;
    }

    public void setAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    @Override
    public void start() {

        if (imageBean == null)
            return;

        if (imageBean.image instanceof Animatable) {
            Animatable animatable = (Animatable) imageBean.image;
            if (!animatable.isRunning())
                animatable.start();
        }
    }

    @Override
    public void stop() {

        if (imageBean == null)
            return;

        if (imageBean.image instanceof Animatable) {
            Animatable animatable = (Animatable) imageBean.image;
            if (animatable.isRunning())
                animatable.stop();
        }
    }
}
