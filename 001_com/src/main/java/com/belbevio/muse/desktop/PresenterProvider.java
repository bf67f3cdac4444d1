/*
 * Supplies MpckInfoLoader instances as a Dagger Factory that keeps two injected Providers and
 * reads from them only when a loader is requested. get() calls providePresenter(), which hands the
 * stored providers to the static createPresenter(). createPresenter makes the loader and passes it
 * to PlaybackBinder twice: once with the MuseHttpClient from the first provider through
 * assignQueue, and once with the DesktopDataStore from the second through assignDatabase. Each
 * method runs a loop that switches on a number computed from a string, takes one step per matching
 * case, swaps the string and loops until it reaches a case that returns. The class holds no loader
 * field, so nothing built is cached between calls.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

// Builds an MpckInfoLoader and hands it both provided dependencies.
public final class PresenterProvider
implements Factory {
    /**
     * Despite its name, this supplies the MuseHttpClient, which createPresenter hands to
     * PlaybackBinder.assignQueue.
     */
    private final Provider<MuseHttpClient> preferencesProvider;
    /**
     * Supplies the DesktopDataStore that createPresenter hands to PlaybackBinder.assignDatabase.
     */
    private final Provider<DesktopDataStore> databaseProvider;

    /**
     * Only stores the providers and calls neither; a null provider is not caught here and would
     * throw a NullPointerException later, when createPresenter calls its get().
     */
    public PresenterProvider(Provider<MuseHttpClient> provider, Provider<DesktopDataStore> provider2) {
        this.preferencesProvider = provider;
        this.databaseProvider = provider2;
    }

    /**
     * Static form of the build, taking the providers directly; providePresenter passes this
     * factory's fields, and the result holds a loader only if the case that constructs it ran
     * before the return case.
     */
    public static MpckInfoLoader createPresenter(Provider<MuseHttpClient> provider, Provider<DesktopDataStore> provider2) {
        // Starts as null, so any assign step reached before the construct step would pass null to
        // PlaybackBinder; the return case hands back whatever this variable holds at that moment.
        MpckInfoLoader mpckInfoLoader = null;
        String string = "\u06d6\u06db\u06d7\u06da\u06e2\u06dc\u06e4\u06e5\u06e1\u06d8\u06e7\u06e4\u06eb\u06d6\u06eb\u06dc\u06d8\u06ec\u06e8\u06e5\u06dc\u06e5\u06db\u06ec\u06e6\u06e5\u06d8\u06e8\u06e2\u06e2\u06eb\u06da\u06eb\u06d6\u06eb\u06e5\u06d8\u06e8\u06e6\u06d9\u06ec\u06d8\u06eb\u06ec\u06d8\u06d8\u06e8\u06e1\u06dc\u06d8\u06d7\u06e8\u06dc\u06dc\u06e2\u06e8\u06d8\u06e2\u06d7\u06da";
        while (true) {
            // The step number is the string's hashCode XORed with four constants; a value that
            // matches no case falls to default, which loops again with the same string.
            switch (string.hashCode() ^ 0x1F1 ^ 0x12B ^ 0xCF ^ 0xF6C347BC) {
                case -1600759271: {
                    // The data store is fetched here at build time rather than when the factory is
                    // constructed, so each loader gets whatever the provider returns on that call.
                    PlaybackBinder.assignDatabase(mpckInfoLoader, provider2.get());
                    string = "\u06e2\u06db\u06dc\u06e4\u06e1\u06e1\u06d8\u06e4\u06e0\u06d8\u06e6\u06e4\u06ec\u06d9\u06d9\u06eb\u06d6\u06d6\u06da\u06db\u06e7\u06e2\u06e2\u06d9\u06df\u06e5\u06e2\u06e1\u06d6";
                    continue;
                }
                case -108748683: {
                    return mpckInfoLoader;
                }
                case -66264: {
                    // The client is likewise fetched per build and passed together with the loader
                    // to PlaybackBinder.
                    PlaybackBinder.assignQueue(mpckInfoLoader, provider.get());
                    string = "\u06da\u06e0\u06e2\u06d6\u06d6\u06df\u06d7\u06d8\u06dc\u06d8\u06e4\u06e1\u06da\u06d8\u06dc\u06dc\u06d8\u06ec\u06d8\u06e7\u06d8\u06eb\u06d8\u06d6\u06e2\u06e0\u06e6\u06db\u06e8\u06e1\u06dc\u06e6\u06d8\u06d8\u06d8\u06e0\u06d9\u06e1\u06e6\u06e6\u06d8\u06e6\u06db\u06d6\u06eb\u06ec\u06e2\u06e8\u06ec\u06dc\u06d8\u06e8\u06db\u06d6\u06d8\u06df\u06db\u06d6\u06db\u06e5\u06dc";
                    continue;
                }
                case 312938627: {
                    string = "\u06e5\u06db\u06da\u06dc\u06e7\u06e4\u06dc\u06e5\u06db\u06e8\u06e5\u06dc\u06dc\u06d8\u06d7\u06d9\u06e4\u06e0\u06e6\u06e5\u06dc\u06d9\u06e6\u06e5\u06d8\u06db\u06d7\u06e6\u06dc\u06e4\u06da\u06eb\u06e4\u06e5\u06e1\u06d6\u06e7\u06d8\u06df\u06e4\u06e1\u06d8\u06e5\u06e5\u06d8\u06e6\u06da\u06e5\u06df\u06eb\u06e0\u06df\u06db\u06da\u06dc\u06e1\u06dc";
                    continue;
                }
                case 577167302: {
                    string = "\u06e8\u06ec\u06e1\u06ec\u06d7\u06e8\u06d8\u06e7\u06e1\u06d6\u06da\u06ec\u06e1\u06d8\u06d6\u06e1\u06d6\u06e0\u06da\u06e6\u06eb\u06d6\u06e8\u06d6\u06eb\u06eb\u06e1\u06dc\u06d8\u06d8\u06d9\u06e2\u06d8\u06d9\u06e4\u06e6\u06e7\u06df\u06dc\u06d8";
                    continue;
                }
                case 1297332267: {
                    // A fresh loader is constructed on every call of createPresenter.
                    mpckInfoLoader = new MpckInfoLoader();
                    string = "\u06e8\u06e4\u06ec\u06da\u06d9\u06e5\u06d8\u06e1\u06eb\u06ec\u06e2\u06e8\u06e6\u06dc\u06e0\u06dc\u06d8\u06eb\u06df\u06e7\u06dc\u06e7\u06e5\u06db\u06d8\u06ec\u06d8\u06eb\u06d8\u06da\u06d9\u06d8\u06e2\u06da\u06ec\u06d9\u06e1\u06e7\u06d8\u06e4\u06e5\u06da\u06d9\u06db\u06e1\u06d8";
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
    }

    /**
     * Static entry point that only wraps the constructor; like the constructor, it does not touch
     * either provider.
     */
    public static PresenterProvider create(Provider<MuseHttpClient> provider, Provider<DesktopDataStore> provider2) {
        String string = "\u06e1\u06e8\u06e0\u06d8\u06d7\u06e7\u06e7\u06d9\u06e6\u06d8\u06d8\u06e2\u06e2\u06e0\u06ec\u06dc\u06d8\u06d6\u06e4\u06e6\u06e2\u06eb\u06e8\u06d8\u06e4\u06e4\u06df\u06ec\u06d7\u06dc\u06d8\u06e7\u06db\u06e1\u06d8\u06db\u06dc\u06e8\u06d8\u06d6\u06e2\u06e2";
        while (true) {
            switch (string.hashCode() ^ 0x64 ^ 0x1C2 ^ 0x32E ^ 0xBDDFD047) {
                case -1736347990: {
                    return new PresenterProvider(provider, provider2);
                }
                case 1870346775: {
                    string = "\u06d8\u06d9\u06df\u06e5\u06d8\u06e7\u06d8\u06e8\u06e2\u06df\u06eb\u06e7\u06eb\u06df\u06e0\u06e4\u06e6\u06d6\u06d6\u06df\u06dc\u06e6\u06d8\u06e6\u06d7\u06e0\u06e6\u06e2\u06d9\u06ec\u06e2\u06d6";
                    continue;
                }
                case 2114123163: {
                    string = "\u06ec\u06e8\u06e1\u06d8\u06e1\u06db\u06e2\u06d7\u06d6\u06e0\u06e0\u06e7\u06d8\u06e8\u06df\u06e0\u06e6\u06e5\u06e7\u06dc\u06dc\u06da\u06da\u06da\u06e6\u06d8\u06e4\u06d8\u06df\u06d9\u06e1\u06d7\u06e5\u06e4\u06dc\u06d8\u06e2\u06e6\u06e6\u06d8\u06e4\u06da\u06e1\u06d8\u06e6\u06da\u06e2\u06db\u06e2\u06e8\u06d9\u06d8\u06e6\u06e6\u06d6\u06d7\u06df\u06e7\u06d8\u06d8";
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
    }

    /**
     * Builds a loader from this instance's two stored providers by delegating to createPresenter,
     * so every call can yield a separate loader.
     */
    public MpckInfoLoader providePresenter() {
        String string = "\u06eb\u06db\u06da\u06e0\u06e5\u06d9\u06e5\u06db\u06d8\u06d8\u06db\u06da\u06df\u06d6\u06d9\u06d9\u06e5\u06e1\u06e5\u06e5\u06df\u06e6\u06e1\u06e8\u06d6\u06d8\u06da\u06db\u06d8\u06d8\u06dc\u06e6\u06db\u06d6\u06dc\u06e1\u06d8\u06e1\u06ec\u06d8\u06e5\u06e5\u06e6\u06d8\u06e8\u06eb\u06d8\u06e8\u06e5\u06e0\u06dc\u06d9\u06e1\u06d7\u06e4\u06e1\u06d8\u06e0";
        while (true) {
            switch (string.hashCode() ^ 0x1D3 ^ 0x247 ^ 0x16E ^ 0xE5BF4348) {
                case -2133306776: {
                    string = "\u06e0\u06dc\u06e2\u06eb\u06e8\u06e1\u06d8\u06e8\u06da\u06df\u06eb\u06df\u06e2\u06ec\u06e2\u06d6\u06d8\u06e7\u06dc\u06e8\u06d8\u06e4\u06ec\u06da\u06e0\u06d8\u06e2\u06d8\u06e7\u06df\u06e8";
                    continue;
                }
                case -1581776870: {
                    return PresenterProvider.createPresenter(this.preferencesProvider, this.databaseProvider);
                }
                default: {
                    continue;
                }
            }
        }
    }

    /**
     * Returns Object because the class implements the raw Factory type; the value returned is the
     * MpckInfoLoader from providePresenter.
     */
    @Override
    public Object get() {
        String string = "\u06d6\u06e1\u06d6\u06eb\u06d6\u06d6\u06e0\u06ec\u06d8\u06d8\u06d8\u06ec\u06dc\u06d8\u06db\u06d6\u06db\u06e6\u06d9\u06e5\u06e1\u06dc\u06e8\u06df\u06d9\u06e2\u06e0\u06d6\u06ec\u06da\u06d9\u06e6";
        while (true) {
            switch (string.hashCode() ^ 0x3D7 ^ 0xE8 ^ 0x188 ^ 0x5B1A8FAA) {
                case -895505753: {
                    string = "\u06e6\u06dc\u06e2\u06e0\u06e0\u06e5\u06d8\u06e6\u06eb\u06e5\u06d8\u06df\u06e6\u06e6\u06db\u06d7\u06d6\u06d8\u06eb\u06eb\u06d7\u06db\u06d8\u06d9\u06da\u06d7\u06e5\u06d8\u06e4\u06df\u06e1\u06e5\u06eb\u06d9\u06d9\u06e0\u06d6\u06dc\u06d8\u06db\u06d9\u06d9\u06e5\u06e7\u06e8";
                    continue;
                }
                case 1648082419: {
                    return this.providePresenter();
                }
                default: {
                    continue;
                }
            }
        }
    }
}
