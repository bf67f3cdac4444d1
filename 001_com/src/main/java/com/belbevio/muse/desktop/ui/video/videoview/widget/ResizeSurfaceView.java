/*
 * A SurfaceView whose measured size comes from the parent's measure specs, the video size stored
 * by setVideoSize, and a scale mode stored by setScreenScale. setScreenScale stores a mode and
 * requests a new layout. onMeasure then picks a width and height for that mode: a fixed 16:9 or
 * 4:3 box, the raw spec sizes, the native video size, a cover fill, or a fit inside the specs.
 * When the view is rotated a quarter turn, the specs are swapped first so the box is computed in
 * the rotated frame.
 */
package com.belbevio.muse.desktop.ui.video.videoview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.belbevio.muse.desktop.Logger2;

public class ResizeSurfaceView extends SurfaceView {

    private int videoWidth;
    private int videoHeight;
    /**
     * Starts at 1, so the view measures as a 16:9 box until setScreenScale picks another mode.
     */
    private int scaleMode = 1;

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // The surface buffer is fixed at the video's pixel size, whatever the view's measured size
        // turns out to be.
        getHolder().setFixedSize(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At 90 or 270 degrees the view is drawn turned, so its width must be measured against the
        // parent's height and its height against the parent's width.
        if (getRotation() == 90 || getRotation() == 270) {
            // This swaps the two ints without a temporary. An intermediate sum that overflows
            // wraps around, but the final values still come out swapped exactly.
            widthMeasureSpec = widthMeasureSpec + heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec - heightMeasureSpec;
            widthMeasureSpec = widthMeasureSpec - heightMeasureSpec;
        }
        // For EXACTLY and AT_MOST specs this yields the spec size; for UNSPECIFIED it yields the
        // stored video size.
        int defaultWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        int defaultHeight = getDefaultSize(videoHeight, heightMeasureSpec);
        int width;
        int height;
        switch (scaleMode) {
            case 1:
                //16:9模式
                height = defaultWidth / 16 * 9;
                // When the box is too tall for the space, height becomes the limit. For 1920x1000,
                // height 1080 exceeds 1000, so width = 1000/9*16 = 111*16 = 1776.
                if (defaultHeight <= height) {
                    width = defaultHeight / 9 * 16;
                    height = defaultHeight;
                } else {
                    width = defaultWidth;
                }
                break;
            case 2:
                //4:3模式
                height = defaultWidth / 4 * 3;
                if (defaultHeight <= height) {
                    width = defaultHeight / 3 * 4;
                    height = defaultHeight;
                } else {
                    width = defaultWidth;
                }
                break;
            case 3:
                //直接使用测量规格
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                height = View.MeasureSpec.getSize(heightMeasureSpec);
                break;
            case 4:
                //原始比例模式
                width = videoWidth;
                height = videoHeight;
                break;
            case 5:
                //按比例铺满模式
                if (videoWidth > 0 && videoHeight > 0) {
                    // Aspect ratios are compared by cross-multiplying, with no floats. A 1920x1080
                    // video in 1000x1000 is wider, so height stays 1000 and width becomes
                    // 1920*1000/1080 = 1777, overflowing the space.
                    if (videoWidth * defaultHeight > defaultWidth * videoHeight) {
                        width = videoWidth * defaultHeight / videoHeight;
                        height = defaultHeight;
                    } else {
                        height = videoHeight * defaultWidth / videoWidth;
                        width = defaultWidth;
                    }
                } else {
                    width = defaultWidth;
                    height = defaultHeight;
                }
                break;
            default:
                //按视频比例适配测量规格
                if (videoWidth > 0 && videoHeight > 0) {
                    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                    width = View.MeasureSpec.getSize(widthMeasureSpec);
                    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
                    height = View.MeasureSpec.getSize(heightMeasureSpec);
                    // With both dimensions exact, the overlong one shrinks to keep the video
                    // ratio. For 1000x1000 and a 1920x1080 video, height = 1080*1000/1920 = 562.
                    if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                        if (videoWidth * height < width * videoHeight) {
                            width = videoWidth * height / videoHeight;
                        } else if (videoWidth * height > width * videoHeight) {
                            height = videoHeight * width / videoWidth;
                        }
                    } else if (widthMode == View.MeasureSpec.EXACTLY) {
                        // An AT_MOST height bound is honoured only when the scaled height fits;
                        // otherwise the spec height stays and the ratio is lost.
                        int scaledHeight = videoHeight * width / videoWidth;
                        if (heightMode != View.MeasureSpec.AT_MOST || scaledHeight <= height) {
                            height = scaledHeight;
                        }
                    } else if (heightMode == View.MeasureSpec.EXACTLY) {
                        int scaledWidth = videoWidth * height / videoHeight;
                        if (widthMode != View.MeasureSpec.AT_MOST || scaledWidth <= width) {
                            width = scaledWidth;
                        }
                    } else {
                        // Neither dimension is exact, so the video starts at native size and
                        // shrinks to fit any AT_MOST bound. When the width cap applies, height is
                        // recomputed and width stays at the spec size.
                        int scaledWidth = videoWidth;
                        if (heightMode == View.MeasureSpec.AT_MOST && videoHeight > height) {
                            scaledWidth = scaledWidth * height / videoHeight;
                        } else {
                            height = videoHeight;
                        }
                        if (widthMode == View.MeasureSpec.AT_MOST && scaledWidth > width) {
                            height = videoHeight * width / videoWidth;
                        } else {
                            width = scaledWidth;
                        }
                    }
                } else {
                    width = defaultWidth;
                    height = defaultHeight;
                }
                break;
        }
        // A zero dimension is raised to 1, so the view is never measured as empty.
        if (width == 0) {
            width = 1;
        }
        if (height == 0) {
            height = 1;
        }
        Logger2.debug("onMeasure: width" + width + "    height:" + height);
        setMeasuredDimension(width, height);
    }

    /**
     * Any mode other than 1 to 5 falls to the default fit-inside-specs branch.
     */
    public void setScreenScale(int mode) {
        scaleMode = mode;
        requestLayout();
    }
}
