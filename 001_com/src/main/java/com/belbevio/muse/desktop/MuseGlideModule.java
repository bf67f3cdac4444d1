/*
 * Configures Glide: URL images load through the OkHttp client from HttpClientHolder instead of
 * Glide's default HTTP stack, and each request starts from shared default options.
 */
package com.belbevio.muse.desktop;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

public class MuseGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientHolder.getClient()));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel instead of 4 for images without alpha, so a 1920×1080
        // bitmap takes about 4 MB instead of 8 MB. Hardware bitmaps are disallowed, and both
        // source and transformed images are cached on disk.
        RequestOptions requestOptions = new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .disallowHardwareConfig()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

        builder.setDefaultRequestOptions(requestOptions);

        // 4 equals android.util.Log.INFO.
        builder.setLogLevel(4);
    }
}
