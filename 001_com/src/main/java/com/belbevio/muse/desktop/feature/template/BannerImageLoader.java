/*
 * Supplies the banner widget with its slide views and fills them with images. createImageView
 * builds a rounded, center-cropped, focusable view that posts a FlagHolder event on the default
 * EventBus whenever its focus changes. displayImage casts the view back and hands it to loadImage,
 * which picks how to load by the type and text of path. One request manager, taken from
 * SingerAvatarManager when the loader is built, serves every load.
 */
package com.belbevio.muse.desktop.feature.template;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FlagHolder;
import com.belbevio.muse.desktop.MuseRequestManager;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.common.view.skin.SkinCompatRoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * banner 图片加载器和布局Creator
 */
public class BannerImageLoader implements ImageLoaderInterface {
    /**
     * Fetched once in the constructor and shared by all loadImage calls.
     */
    MuseRequestManager imageLoader;

    private static void onFocusChanged(View v, boolean hasFocus) {
        EventBus.getDefault().post(new FlagHolder(hasFocus));
    }

    public BannerImageLoader(Application application) {
        this.imageLoader = SingerAvatarManager.getInstance().getDisplayInfo();
    }

    public SkinCompatRoundedImageView newRoundedImageView(Context context) {
        SkinCompatRoundedImageView imageView = new SkinCompatRoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 8dp is converted to pixels for the context's screen density.
        imageView.setCornerRadius(DensityUtils.dpToPx(context, 8.0F));
        // The view must be focusable or the listener below never fires; each focus change posts
        // FlagHolder(hasFocus).
        imageView.setFocusable(true);
        imageView.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        return imageView;
    }


    public void loadImage(Context context, Object path, SkinCompatRoundedImageView imageView) {
        if (path instanceof String) {
            String apath = (String) path;

            // Any string containing "http" anywhere is loaded as a URL. Other strings, such as
            // "/sdcard/a.png", are decoded from the file system into a bitmap first.
            if (apath.contains("http")) {
                imageLoader.loadString(apath).into(imageView);
            } else {
                imageLoader.loadBitmap(BitmapFactory.decodeFile(apath)).into(imageView);
            }
        } else {
            // Any non-String path is cast to an Integer resource id, so null throws
            // NullPointerException and other types throw ClassCastException.
            imageView.setImageResource((int) path);
        }
    }


    /**
     * 创建ImageView, 可以自己定义ImageView的样式等
     */
    @Override
    public View createImageView(Context context) {
        return newRoundedImageView(context);
    }

    /**
     * 此方法是给照片赋值
     */
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // Only views made by createImageView pass this cast; any other View throws
        // ClassCastException.
        loadImage(context, path, (SkinCompatRoundedImageView) imageView);
    }
}
