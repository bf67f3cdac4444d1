package com.belbevio.muse.desktop;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * The entry to the app's image requests (what Glide's annotation processor names the app's
 * "GlideApp"): the activity's request manager, built as a {@link MuseRequestManager}.
 */
public final class ProviderLocatorFactory {

    private ProviderLocatorFactory() {
    }

    public static MuseRequestManager create(Activity activity) {
        return (MuseRequestManager) Glide.with(activity);
    }
}
