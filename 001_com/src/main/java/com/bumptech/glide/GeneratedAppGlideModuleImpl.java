package com.bumptech.glide;

import android.content.Context;

import com.belbevio.muse.desktop.MuseRequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor writes for the app (Glide looks it up by this name):
 * every request manager Glide hands out is the app's {@link MuseRequestManager}.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return MuseRequestManager::new;
    }
}
