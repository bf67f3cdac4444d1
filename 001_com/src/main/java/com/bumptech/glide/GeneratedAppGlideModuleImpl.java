package com.bumptech.glide;

import android.content.Context;

import com.belbevio.muse.desktop.MuseGlideModule;
import com.belbevio.muse.desktop.MuseRequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor writes for the app (Glide looks it up by this name):
 * every request manager Glide hands out is the app's {@link MuseRequestManager}, and the app's module
 * ({@link MuseGlideModule}) sets Glide's options and registry.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final MuseGlideModule appGlideModule = new MuseGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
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
