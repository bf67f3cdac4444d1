/*
 * Creates a new MediaManager on each get. Both providers are wrapped in DoubleCheck.lazy, so each
 * manager is resolved at most once per MediaManager and only when first asked for.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaManagerFactory implements Factory<MediaManager> {
    private final Provider<PlayWhileDownloadManager> playWhileDownloadProvider;

    private final Provider<MediaDownloadManager> normalProvider;

    public MediaManagerFactory(Provider<PlayWhileDownloadManager> playWhileDownloadProvider,
                                      Provider<MediaDownloadManager> normalProvider) {
        this.playWhileDownloadProvider = playWhileDownloadProvider;
        this.normalProvider = normalProvider;
    }

    @Override
    public MediaManager get() {
        return provideMediaManager(playWhileDownloadProvider, normalProvider);
    }

    public static MediaManager provideMediaManager(
            Provider<PlayWhileDownloadManager> playWhileDownloadProvider,
            Provider<MediaDownloadManager> normalProvider) {
        // Lazy wrapping lets MediaManager's constructor fetch only the manager its flag picks. The
        // other stays unresolved until switchMode.
        return new MediaManager(DoubleCheck.lazy(playWhileDownloadProvider),
                DoubleCheck.lazy(normalProvider));
    }

    public static MediaManagerFactory create(
            Provider<PlayWhileDownloadManager> playWhileDownloadProvider,
            Provider<MediaDownloadManager> normalProvider) {
        return new MediaManagerFactory(playWhileDownloadProvider, normalProvider);
    }

}
