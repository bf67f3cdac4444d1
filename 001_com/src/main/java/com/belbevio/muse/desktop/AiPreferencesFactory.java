/*
 * Builds AiPreferences objects for a Dagger component. The factory holds one Provider per
 * dependency, and each get() runs getAiPreferences, which hands all of those providers to the
 * static newAiPreferences. That method constructs an AiPreferences from the Application,
 * MuseHttpClient, DesktopDataStore, LightCtrl and StoreMaterialManager instances, then passes it
 * to FieldBinder methods that attach the other dependencies; most of these are wrapped in
 * DoubleCheck.lazy, while ConfigStore and PlayerManager are fetched at once. Each method runs a
 * loop in which a string's hash picks the switch case, and a case either does one step or only
 * swaps in the next string. The instance being built is a local that starts as null, so each get()
 * that returns yields a new object.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;

/**
 * Implements the raw Dagger Factory type, so get() returns Object rather than AiPreferences;
 * callers that need the typed result can use getAiPreferences.
 */
public final class AiPreferencesFactory implements Factory {
    /**
     * Each provider field is set once in the constructor and then only read. Their order here
     * matches the parameter order of newAiPreferences, which getAiPreferences depends on when it
     * forwards them positionally.
     */
    private final Provider<Application> applicationProvider;

    private final Provider<MuseHttpClient> settingsProvider;

    private final Provider<DesktopDataStore> databaseProvider;

    private final Provider<LightCtrl> networkProvider;

    private final Provider<StoreMaterialManager> preferencesProvider;

    private final Provider<MediaManager> schedulerProvider;

    /**
     * Every field from schedulerProvider onward reaches the instance through FieldBinder after
     * construction, not through the AiPreferences constructor.
     */
    private final Provider<AiManager> aiServiceProvider;

    private final Provider<VolumeManager2> loggerProvider;

    private final Provider<RoomController> downloaderProvider;

    private final Provider<LanguageManager> notifierProvider;

    private final Provider<MainViewModel> playerProvider;

    /**
     * This provider feeds two separate bindings, the DeviceIdManager source and target, and each
     * gets its own lazy wrapper.
     */
    private final Provider<DeviceIdManager> trackerProvider;

    private final Provider<QrcodeViewModel> readerProvider;

    private final Provider<PlayerManager> cacheProvider;

    private final Provider<SongRecordManager> parserProvider;

    /**
     * Unlike most later providers, this one and cacheProvider are resolved eagerly during binding
     * rather than through a lazy wrapper.
     */
    private final Provider<ConfigStore> sessionProvider;

    private final Provider<PubPlaySongPlaylist> exporterProvider;

    /**
     * The constructor only stores the providers and calls get() on none of them, so building the
     * factory resolves no dependency. The Provider types are generic, so a provider passed in the
     * wrong position fails to compile.
     */
    public AiPreferencesFactory(Provider<Application> provider, Provider<MuseHttpClient> provider2,
            Provider<DesktopDataStore> provider3, Provider<LightCtrl> provider4,
            Provider<StoreMaterialManager> provider5, Provider<MediaManager> provider6,
            Provider<AiManager> provider7, Provider<VolumeManager2> provider8,
            Provider<RoomController> provider9, Provider<LanguageManager> provider10,
            Provider<MainViewModel> provider11, Provider<DeviceIdManager> provider12,
            Provider<QrcodeViewModel> provider13, Provider<PlayerManager> provider14,
            Provider<SongRecordManager> provider15, Provider<ConfigStore> provider16,
            Provider<PubPlaySongPlaylist> provider17) {
        this.applicationProvider = provider;
        this.settingsProvider = provider2;
        this.databaseProvider = provider3;
        this.networkProvider = provider4;
        this.preferencesProvider = provider5;
        this.schedulerProvider = provider6;
        this.aiServiceProvider = provider7;
        this.loggerProvider = provider8;
        this.downloaderProvider = provider9;
        this.notifierProvider = provider10;
        this.playerProvider = provider11;
        this.trackerProvider = provider12;
        this.readerProvider = provider13;
        this.cacheProvider = provider14;
        this.parserProvider = provider15;
        this.sessionProvider = provider16;
        this.exporterProvider = provider17;
    }

    /**
     * Static entry point that wraps the constructor; like it, it resolves nothing and only keeps
     * the providers for later get() calls.
     */
    public static AiPreferencesFactory create(Provider<Application> provider,
            Provider<MuseHttpClient> provider2, Provider<DesktopDataStore> provider3,
            Provider<LightCtrl> provider4, Provider<StoreMaterialManager> provider5,
            Provider<MediaManager> provider6, Provider<AiManager> provider7,
            Provider<VolumeManager2> provider8, Provider<RoomController> provider9,
            Provider<LanguageManager> provider10, Provider<MainViewModel> provider11,
            Provider<DeviceIdManager> provider12, Provider<QrcodeViewModel> provider13,
            Provider<PlayerManager> provider14, Provider<SongRecordManager> provider15,
            Provider<ConfigStore> provider16, Provider<PubPlaySongPlaylist> provider17) {
        // Arguments are passed straight through in the same positional order the constructor
        // assigns them to fields.
        return new AiPreferencesFactory(provider, provider2, provider3, provider4, provider5, provider6,
                provider7, provider8, provider9, provider10, provider11, provider12, provider13,
                provider14, provider15, provider16, provider17);
    }

    /**
     * Builds one fully wired AiPreferences from the given providers without needing a factory
     * instance. Provider.get() is called here on the constructor providers and on provider14 and
     * provider16. The others are wrapped by DoubleCheck.lazy, which in Dagger returns a Lazy that
     * calls the provider at most once and caches the result, so those dependencies are only
     * created when AiPreferences first asks for them.
     */
    public static AiPreferences newAiPreferences(Provider<Application> provider,
            Provider<MuseHttpClient> provider2, Provider<DesktopDataStore> provider3,
            Provider<LightCtrl> provider4, Provider<StoreMaterialManager> provider5,
            Provider<MediaManager> provider6, Provider<AiManager> provider7,
            Provider<VolumeManager2> provider8, Provider<RoomController> provider9,
            Provider<LanguageManager> provider10, Provider<MainViewModel> provider11,
            Provider<DeviceIdManager> provider12, Provider<QrcodeViewModel> provider13,
            Provider<PlayerManager> provider14, Provider<SongRecordManager> provider15,
            Provider<ConfigStore> provider16, Provider<PubPlaySongPlaylist> provider17) {
        // Starting state of the dispatch loop; its content alone fixes which case runs first,
        // because String.hashCode depends only on the characters.
        String str = "\u06e7\u06d8\u06e7\u06d8\u06da\u06e0\u06e8\u06dc\u06d7\u06dc\u06e8\u06ec\u06e6\u06d9\u06e5\u06dc\u06d8\u06e4\u06da\u06e6\u06d8\u06e7\u06e0\u06e7\u06e7\u06d7\u06d8\u06d8\u06eb\u06eb\u06d8\u06d8\u06da\u06d7\u06d7\u06ec\u06e5\u06e5\u06d8\u06e8\u06d6\u06e0\u06eb\u06ec\u06df\u06e4\u06da\u06e8\u06d6\u06da\u06e5\u06e2\u06df\u06d7";
        // Holds the object under construction across loop iterations. Every FieldBinder case
        // passes whatever this currently holds, so those cases rely on the construction case
        // having run earlier in the walk.
        AiPreferences aiPreferences = null;
        // State machine: the hash of the current state string selects the next step.
        while (true) {
            // The XOR constants fold to one fixed mask, so the switch key is a fixed function of
            // str. The walk therefore repeats identically on every call, and each case must set
            // str to the string whose key selects the intended next case.
            switch (str.hashCode() ^ 0x6a ^ 0x193 ^ 0x1c3 ^ 0x95231021) {
                // Construction step: the first five providers are resolved immediately and passed
                // to the AiPreferences constructor. An exception from any of these get() calls
                // leaves the method before any binding happens.
                case -2010464533:
                    aiPreferences = new AiPreferences(provider.get(), provider2.get(), provider3.get(),
                            provider4.get(), provider5.get());
                    str =
                            "\u06e5\u06d6\u06d6\u06da\u06e4\u06e2\u06df\u06e6\u06eb\u06ec\u06e6\u06d8\u06dc\u06eb\u06e5\u06e4\u06d9\u06d9\u06d8\u06db\u06e1\u06d8\u06eb\u06d9\u06d7\u06db\u06d7\u06d8\u06d8\u06d7\u06da\u06e4\u06df\u06e4\u06e1\u06eb\u06d6\u06d6\u06e7\u06d8\u06e8\u06d6\u06da\u06df\u06ec\u06d9\u06e8\u06d6\u06da\u06d8\u06e1\u06e7\u06dc\u06e2\u06e8";
                    break;
                // ConfigStore is fetched now with provider16.get() instead of lazily, so its
                // creation cost and any failure happen during this build.
                case -1925843973:
                    FieldBinder.bindConfigStore(aiPreferences, provider16.get());
                    str =
                            "\u06ec\u06da\u06e1\u06e0\u06ec\u06e5\u06d8\u06e6\u06ec\u06e6\u06d8\u06eb\u06ec\u06e5\u06d8\u06d9\u06d9\u06dc\u06d8\u06d7\u06d7\u06e0\u06e4\u06d8\u06d7\u06da\u06d7\u06e5\u06e2\u06e0\u06e4\u06ec\u06d7\u06db\u06d7\u06e5\u06e6\u06d6\u06e8\u06d8\u06eb\u06d8\u06eb\u06d6\u06da\u06d9\u06d9\u06e2\u06e0\u06e4\u06e8\u06d6";
                    break;
                // Exit case: returns the local as it stands, so it hands back whatever
                // construction and binding has occurred along the walk up to this point.
                case -1920484103:
                    return aiPreferences;
                // States like this one perform no work and only replace str, moving the walk on to
                // the case that the new string's hash selects.
                case -1690779344:
                    str =
                            "\u06d8\u06ec\u06dc\u06ec\u06df\u06e7\u06e2\u06e6\u06db\u06e7\u06eb\u06db\u06eb\u06df\u06e4\u06eb\u06da\u06d8\u06e0\u06e2\u06dc\u06d8\u06d6\u06e8\u06d9\u06df\u06d6\u06d6\u06d6\u06e5\u06e6\u06da\u06e8\u06e6\u06db\u06e2\u06e6";
                    break;
                // LanguageManager goes through DoubleCheck.lazy, so provider10 is not called here;
                // it runs on the first Lazy.get() and later calls reuse that result.
                case -1493887141:
                    FieldBinder.bindLanguageManager(aiPreferences, DoubleCheck.lazy(provider10));
                    str =
                            "\u06d8\u06df\u06d8\u06e6\u06e8\u06e7\u06db\u06ec\u06dc\u06d8\u06dc\u06df\u06e2\u06d8\u06e8\u06df\u06eb\u06e0\u06ec\u06e4\u06db\u06d7\u06dc\u06e5\u06e1\u06e0\u06dc\u06e0\u06e0\u06dc\u06e4\u06e5\u06e4\u06e1\u06e4\u06d9\u06e5\u06dc\u06e2\u06d8\u06ec\u06d8\u06e6\u06e4\u06d7\u06ec\u06d7\u06e8\u06dc";
                    break;
                // MediaManager is bound lazily from provider6; nothing is created until the bound
                // Lazy is first read.
                case -1304016316:
                    FieldBinder.bindMediaManager(aiPreferences, DoubleCheck.lazy(provider6));
                    str =
                            "\u06d9\u06e1\u06da\u06db\u06e1\u06dc\u06d6\u06df\u06d7\u06e4\u06e1\u06da\u06e6\u06df\u06e0\u06da\u06e2\u06da\u06db\u06d7\u06e0\u06d8\u06e6\u06db\u06eb\u06d8\u06eb\u06e0\u06d8\u06e5\u06d8\u06e2\u06e1\u06e7\u06ec\u06ec\u06e0\u06df\u06d7\u06eb\u06e1\u06d7\u06e8\u06eb\u06e1\u06d8\u06ec\u06e4\u06e1\u06d8\u06d7\u06ec\u06e4\u06da\u06e2\u06da";
                    break;
                // Binds the DeviceIdManager source from provider12 through its own DoubleCheck
                // wrapper. The target binding below wraps the same provider separately, and
                // whether both Lazy objects end up holding one instance depends on how provider12
                // is scoped, since each wrapper caches on its own.
                case -1201474324:
                    FieldBinder.bindDeviceIdManagerSource(aiPreferences, DoubleCheck.lazy(provider12));
                    str =
                            "\u06d6\u06ec\u06e8\u06e0\u06d7\u06d8\u06d8\u06e0\u06d6\u06d7\u06e1\u06e2\u06e8\u06d8\u06eb\u06e4\u06e5\u06d8\u06d8\u06e8\u06db\u06da\u06d7\u06e7\u06da\u06d7\u06eb\u06df\u06e5\u06d7\u06db\u06e1\u06d8\u06d8\u06e6\u06e4\u06d9\u06ec\u06d6\u06d9\u06e6\u06e6\u06e8\u06dc\u06ec\u06d6\u06d8\u06d9\u06dc\u06e5\u06d8\u06e5\u06e0\u06e0";
                    break;
                // SongRecordManager is bound lazily from provider15; the wrapper makes repeated
                // reads from AiPreferences return the same cached object.
                case -1162030681:
                    FieldBinder.bindSongRecordManager(aiPreferences, DoubleCheck.lazy(provider15));
                    str =
                            "\u06df\u06e6\u06ec\u06d7\u06e8\u06da\u06ec\u06d9\u06e1\u06d9\u06db\u06e2\u06e1\u06da\u06e0\u06e2\u06e1\u06e6\u06d8\u06d9\u06d9\u06ec\u06eb\u06db\u06df\u06e6\u06db\u06e6\u06d8\u06e5\u06e5\u06e7\u06da\u06eb\u06da\u06d9\u06e2\u06d8\u06d8\u06e5\u06ec\u06e8\u06eb\u06db\u06d7\u06d6\u06e7\u06d6\u06d8\u06d8\u06d8\u06dc\u06e0\u06d7\u06d7\u06da";
                    break;
                // Another pass-through state with no side effect; it only selects the next case
                // via the new string.
                case -1036495290:
                    str =
                            "\u06e7\u06d9\u06d6\u06d9\u06e4\u06e5\u06d8\u06d8\u06e1\u06e0\u06da\u06e2\u06e4\u06da\u06d9\u06e6\u06e0\u06d6\u06df\u06df\u06d9\u06d7\u06d6\u06e8\u06e4\u06eb\u06e6\u06e1\u06e8\u06d7\u06eb\u06e2\u06dc\u06d8\u06e5\u06ec\u06e1\u06d8\u06e7\u06ec\u06e7\u06dc\u06e1\u06e6\u06eb\u06d6\u06d9\u06eb\u06d8\u06e1\u06d8";
                    break;
                case -1007462557:
                    str =
                            "\u06df\u06e4\u06dc\u06da\u06ec\u06e5\u06d8\u06db\u06df\u06e1\u06dc\u06db\u06e6\u06d8\u06e0\u06e6\u06e4\u06d8\u06d6\u06e5\u06d8\u06e6\u06dc\u06d6\u06da\u06e2\u06dc\u06d8\u06d8\u06e1\u06e1\u06d7\u06da\u06d8\u06da\u06da\u06db\u06d6\u06da\u06ec\u06e7\u06e2\u06e5\u06d8\u06e7\u06ec\u06e8\u06db\u06d8\u06d6\u06d9\u06e5\u06d8\u06e1\u06d7\u06e8\u06e1\u06e1\u06d8";
                    break;
                case -883418186:
                    str =
                            "\u06dc\u06da\u06e1\u06eb\u06e2\u06ec\u06e8\u06e7\u06d6\u06d8\u06d7\u06e6\u06df\u06da\u06e0\u06df\u06ec\u06e1\u06d8\u06e8\u06e1\u06e7\u06d8\u06e0\u06ec\u06d6\u06ec\u06ec\u06e2\u06e6\u06e5\u06d8\u06d9\u06dc\u06da\u06db\u06e6\u06e2\u06d7\u06e7\u06e7\u06da\u06df\u06e7\u06e0\u06eb\u06d6\u06d8\u06e7\u06e6\u06e5\u06e2\u06e2\u06d7\u06dc\u06e4\u06d9";
                    break;
                case -603164410:
                    str =
                            "\u06df\u06eb\u06e0\u06d8\u06d8\u06e6\u06d8\u06ec\u06e7\u06e8\u06d8\u06e2\u06ec\u06e2\u06e1\u06dc\u06d8\u06d7\u06e7\u06e6\u06d8\u06ec\u06da\u06e2\u06d9\u06dc\u06e6\u06e5\u06e7\u06ec\u06e8\u06d9\u06e6";
                    break;
                case -550293315:
                    str =
                            "\u06e8\u06e2\u06d6\u06d8\u06e6\u06da\u06e1\u06d8\u06e8\u06d9\u06ec\u06eb\u06da\u06e4\u06e5\u06d9\u06e6\u06d8\u06d6\u06dc\u06db\u06d9\u06d8\u06dc\u06d8\u06dc\u06e1\u06df\u06dc\u06eb\u06da\u06d6\u06e0\u06dc\u06e6\u06d6\u06e0\u06d8\u06d8\u06e8\u06d8\u06d7\u06d8\u06da\u06d6\u06d8\u06da\u06e8\u06d8\u06e5\u06d8\u06d6\u06d8";
                    break;
                case -525135453:
                    str =
                            "\u06e1\u06e1\u06d6\u06d8\u06e0\u06df\u06ec\u06df\u06e0\u06e5\u06d8\u06d8\u06e4\u06e6\u06d9\u06e7\u06dc\u06d8\u06eb\u06eb\u06e6\u06dc\u06d6\u06e0\u06e5\u06d8\u06d7\u06ec\u06d6\u06ec\u06df\u06d6\u06da\u06df\u06e1\u06d7\u06d6\u06e8\u06e6\u06d8\u06e5\u06e5\u06e7\u06e5\u06db\u06eb\u06e6\u06d7\u06d6\u06eb\u06e2\u06dc";
                    break;
                // AiManager is bound lazily from provider7, so constructing AiPreferences does not
                // also construct the AI manager.
                case -490166176:
                    FieldBinder.bindAiManager(aiPreferences, DoubleCheck.lazy(provider7));
                    str =
                            "\u06da\u06d6\u06d8\u06d8\u06d6\u06e2\u06d6\u06d8\u06e8\u06d8\u06d8\u06e8\u06e1\u06d6\u06d8\u06ec\u06df\u06d8\u06eb\u06e8\u06e8\u06d8\u06d7\u06d6\u06da\u06e1\u06d9\u06d9\u06e2\u06d7\u06dc\u06d8\u06e2\u06d7\u06db\u06df\u06e2\u06e0\u06e7\u06eb\u06e8\u06df\u06e5\u06e1\u06dc\u06db\u06db\u06e7\u06da\u06e6\u06e2\u06e2";
                    break;
                // RoomController is bound lazily from provider9 and is resolved at most once
                // through this wrapper.
                case -346894131:
                    FieldBinder.bindRoomController(aiPreferences, DoubleCheck.lazy(provider9));
                    str =
                            "\u06dc\u06e5\u06d7\u06eb\u06eb\u06dc\u06e2\u06e8\u06dc\u06d8\u06d8\u06d6\u06e8\u06d8\u06d9\u06e4\u06e8\u06e0\u06e2\u06e5\u06d8\u06d6\u06e7\u06db\u06df\u06d8\u06d9\u06e7\u06d6\u06df\u06eb\u06da\u06df\u06df\u06e4\u06db\u06e5\u06d9";
                    break;
                // MainViewModel is bound lazily from provider11; deferring it means AiPreferences
                // can be built before the view model's own dependencies are ready.
                case -241623279:
                    FieldBinder.bindMainViewModel(aiPreferences, DoubleCheck.lazy(provider11));
                    str =
                            "\u06dc\u06df\u06d7\u06e4\u06d9\u06dc\u06d8\u06e2\u06e8\u06e8\u06d8\u06e6\u06e8\u06d6\u06d8\u06d6\u06e5\u06dc\u06e2\u06ec\u06e1\u06d8\u06e5\u06e6\u06d6\u06d8\u06ec\u06e1\u06db\u06d7\u06e2\u06e4\u06d6\u06d6\u06e1\u06d8\u06eb\u06d7\u06d7\u06eb\u06db\u06e6\u06eb\u06ec\u06db\u06e8\u06d9\u06e5\u06d8";
                    break;
                case -124227465:
                    str =
                            "\u06df\u06e5\u06e1\u06e5\u06e7\u06d8\u06d8\u06eb\u06d8\u06dc\u06e5\u06e7\u06e4\u06d7\u06d7\u06e8\u06d6\u06d7\u06e7\u06d6\u06e4\u06d6\u06d8\u06d6\u06d8\u06e0\u06e4\u06d9\u06e2\u06e0\u06e7\u06e1\u06dc\u06db\u06d8\u06d8\u06dc\u06dc\u06e1\u06df\u06d6\u06df\u06d8\u06ec\u06dc\u06e5\u06e7\u06e8\u06d8\u06dc\u06eb\u06db\u06d9\u06e5\u06eb\u06d8\u06db\u06da";
                    break;
                case 126862441:
                    str =
                            "\u06e6\u06db\u06d8\u06e7\u06e0\u06e8\u06e6\u06e6\u06d6\u06d6\u06d6\u06e8\u06d8\u06d9\u06e7\u06e5\u06d8\u06ec\u06e4\u06d8\u06ec\u06e6\u06e2\u06eb\u06eb\u06d9\u06d9\u06e8\u06e5\u06d8\u06e6\u06d9\u06d6\u06d8\u06e5\u06d7\u06e0\u06da\u06d6\u06d8\u06e7\u06d9\u06ec\u06e6\u06d8\u06e5\u06d6\u06d8\u06e0\u06e1\u06e2\u06db\u06df\u06e8\u06db\u06e8\u06d9\u06e4";
                    break;
                case 499471457:
                    str =
                            "\u06ec\u06d9\u06db\u06d6\u06e2\u06e5\u06d8\u06e5\u06d8\u06d6\u06e7\u06d8\u06d9\u06e5\u06e5\u06e2\u06dc\u06d8\u06d8\u06d6\u06e6\u06df\u06e0\u06df\u06dc\u06df\u06d7\u06d7\u06e1\u06e8\u06e7\u06d8\u06dc\u06db\u06da\u06d8\u06dc\u06d8\u06eb\u06d9\u06dc\u06d8\u06da\u06dc\u06e0\u06e5\u06db\u06e7\u06d8\u06e4\u06e6";
                    break;
                case 718890712:
                    str =
                            "\u06dc\u06e5\u06d8\u06d8\u06d9\u06d8\u06e4\u06d9\u06ec\u06e8\u06e2\u06d8\u06df\u06d9\u06e1\u06d6\u06d8\u06d6\u06e5\u06d6\u06d8\u06e8\u06e8\u06e6\u06d8\u06da\u06e8\u06df\u06da\u06d7\u06db\u06e4\u06e8\u06d8\u06e7\u06d7\u06d6\u06dc\u06e2\u06e8\u06e2\u06eb\u06da\u06da\u06d8\u06e1\u06d8\u06d6\u06d8\u06df\u06e7\u06e4";
                    break;
                // VolumeManager2 is bound lazily from provider8 under the bindVolumeManager
                // binding.
                case 747755022:
                    FieldBinder.bindVolumeManager(aiPreferences, DoubleCheck.lazy(provider8));
                    str =
                            "\u06da\u06e7\u06dc\u06df\u06e5\u06e0\u06df\u06e8\u06e8\u06d8\u06e1\u06e8\u06e8\u06d6\u06e2\u06e0\u06e8\u06db\u06eb\u06e7\u06d9\u06e7\u06ec\u06d6\u06d8\u06e7\u06eb\u06e5\u06d8\u06e1\u06e8\u06d9\u06d9\u06db\u06df\u06db\u06e1\u06d8\u06dc\u06d9\u06d6\u06d8\u06d9\u06da";
                    break;
                case 1306984097:
                    str =
                            "\u06d7\u06e2\u06ec\u06e7\u06e6\u06e8\u06ec\u06e2\u06e5\u06db\u06df\u06dc\u06e7\u06e5\u06e4\u06d9\u06dc\u06e5\u06df\u06d8\u06e2\u06e2\u06df\u06dc\u06e5\u06e2\u06da\u06e5\u06dc\u06ec\u06d9\u06d7\u06db\u06d7\u06e0\u06d9\u06e5\u06e2\u06e7\u06e6\u06d8\u06ec\u06db\u06e8\u06d8\u06e7\u06d9\u06d6\u06d8\u06df\u06e6\u06e2\u06e6\u06e8\u06ec";
                    break;
                case 1374545660:
                    str =
                            "\u06da\u06e4\u06d8\u06d8\u06d9\u06df\u06e5\u06d8\u06e2\u06ec\u06e8\u06d8\u06d8\u06e8\u06df\u06d9\u06e1\u06da\u06e6\u06d7\u06e4\u06e1\u06dc\u06e7\u06d8\u06e1\u06e6\u06ec\u06eb\u06d6\u06e1\u06d6\u06e0\u06e5";
                    break;
                // PubPlaySongPlaylist is bound lazily from provider17, the last provider in the
                // parameter list.
                case 1848868814:
                    FieldBinder.bindPubPlaySongPlaylist(aiPreferences, DoubleCheck.lazy(provider17));
                    str =
                            "\u06e7\u06e7\u06eb\u06e6\u06e4\u06e0\u06d9\u06d6\u06e1\u06d8\u06e5\u06e7\u06dc\u06d8\u06e5\u06e2\u06d8\u06e6\u06d9\u06eb\u06dc\u06dc\u06d8\u06d8\u06e7\u06d9\u06e1\u06e0\u06e6\u06d7\u06d8\u06db\u06d7\u06e0\u06e4\u06eb\u06eb\u06df\u06df\u06e1\u06d9\u06e1\u06d8\u06d7\u06d9\u06d6\u06d8\u06e1\u06e0\u06d6\u06d8\u06e5\u06e1\u06e2";
                    break;
                // QrcodeViewModel is bound lazily from provider13, cached after its first read.
                case 1860120733:
                    FieldBinder.bindQrcodeViewModel(aiPreferences, DoubleCheck.lazy(provider13));
                    str =
                            "\u06e4\u06d6\u06db\u06eb\u06dc\u06e7\u06da\u06dc\u06e2\u06d8\u06d7\u06d9\u06d6\u06e7\u06d8\u06d8\u06da\u06d9\u06d6\u06e0\u06df\u06dc\u06d8\u06e8\u06dc\u06df\u06e6\u06e8\u06d9\u06e4\u06e0\u06dc\u06d8";
                    break;
                case 1889684586:
                    str =
                            "\u06d8\u06e0\u06e8\u06e5\u06d8\u06d8\u06d8\u06e2\u06e4\u06e8\u06d8\u06ec\u06da\u06e4\u06e1\u06df\u06e5\u06d8\u06e2\u06e8\u06e8\u06d8\u06db\u06e4\u06ec\u06e4\u06e6\u06e0\u06e1\u06e8\u06eb\u06d6\u06db\u06e7\u06db\u06e8\u06e7\u06d8\u06e0\u06e2\u06e8";
                    break;
                case 1962853676:
                    str =
                            "\u06dc\u06e1\u06d9\u06dc\u06d8\u06ec\u06d7\u06e2\u06e8\u06ec\u06d8\u06d9\u06e8\u06ec\u06df\u06db\u06db\u06e5\u06d8\u06d9\u06e1\u06db\u06df\u06e1\u06e6\u06e2\u06e8\u06e8\u06d8\u06e4\u06e5\u06e8\u06d8";
                    break;
                case 1990407260:
                    str =
                            "\u06d7\u06e8\u06dc\u06d8\u06e5\u06e1\u06e8\u06e6\u06db\u06d7\u06e6\u06e2\u06dc\u06d6\u06eb\u06e4\u06e5\u06ec\u06db\u06e6\u06dc\u06d8\u06dc\u06e4\u06d8\u06e6\u06e1\u06d6\u06e2\u06d8\u06d7\u06da\u06dc\u06d8\u06e2\u06d8\u06e8\u06da\u06d9\u06e6\u06e4\u06eb\u06e5\u06d8\u06da\u06e8\u06d7\u06df\u06df\u06db\u06db\u06d9\u06da\u06e1";
                    break;
                case 2025416317:
                    str =
                            "\u06e6\u06d6\u06e8\u06d8\u06e1\u06e0\u06e2\u06d7\u06e7\u06d9\u06d6\u06dc\u06d6\u06da\u06e2\u06d8\u06df\u06dc\u06e0\u06dc\u06e1\u06e7\u06e4\u06d6\u06d8\u06d9\u06d8\u06e8\u06e0\u06dc\u06e4\u06ec\u06df\u06e1\u06e5\u06e8\u06e2\u06e1\u06d8\u06db\u06e8\u06e1\u06d8\u06e0\u06d7\u06e2\u06eb\u06ec\u06d8";
                    break;
                // PlayerManager is fetched eagerly with provider14.get(), like ConfigStore, so it
                // exists as soon as this step runs.
                case 2026983527:
                    FieldBinder.bindPlayerManager(aiPreferences, provider14.get());
                    str =
                            "\u06db\u06df\u06d8\u06e5\u06e8\u06d8\u06df\u06df\u06e7\u06e6\u06e1\u06da\u06da\u06d9\u06df\u06ec\u06e6\u06da\u06e0\u06e6\u06dc\u06d9\u06e8\u06e1\u06d8\u06da\u06ec\u06e6\u06e4\u06e0\u06da\u06eb\u06d7\u06e1\u06d8\u06e5\u06d6\u06e6\u06e0\u06e8\u06db\u06dc\u06d6\u06e5\u06d8\u06d8\u06df\u06e8\u06d8\u06db\u06eb\u06e8\u06d7\u06d6\u06d7\u06e0\u06d6\u06e4";
                    break;
                // Second use of provider12, bound as the DeviceIdManager target through a fresh
                // DoubleCheck.lazy wrapper distinct from the source binding's wrapper.
                case 2132824709:
                    FieldBinder.bindDeviceIdManagerTarget(aiPreferences, DoubleCheck.lazy(provider12));
                    str =
                            "\u06d6\u06e6\u06e1\u06d8\u06e0\u06db\u06e5\u06e4\u06e5\u06e8\u06d8\u06e0\u06da\u06df\u06e5\u06d6\u06dc\u06d8\u06e2\u06da\u06e8\u06dc\u06e7\u06dc\u06d8\u06e1\u06e7\u06e2\u06e0\u06d9\u06d6\u06d8\u06e4\u06ec\u06e5\u06d8\u06e6\u06d8\u06e5\u06d8\u06e6\u06e8\u06dc\u06d8\u06ec\u06d9\u06df\u06ec\u06eb\u06d9\u06e0\u06e0\u06dc\u06e4\u06d7\u06d7\u06e7\u06d7\u06d8\u06d6\u06df\u06e1";
                    break;
            }
        }
    }

    /**
     * Typed accessor behind get(): it forwards the stored providers to newAiPreferences, so every
     * call builds and returns a new AiPreferences rather than a cached one.
     */
    public AiPreferences getAiPreferences() {
        String str = "\u06e8\u06eb\u06d9\u06e0\u06e2\u06d7\u06e0\u06d7\u06e1\u06d8\u06e1\u06dc\u06e1\u06d8\u06db\u06dc\u06e6\u06d8\u06d9\u06df\u06e1\u06d8\u06e5\u06e7\u06e4\u06e2\u06d9\u06dc\u06db\u06e1\u06dc\u06e7\u06df\u06e8\u06d8\u06e6\u06dc\u06e0\u06e5\u06da\u06e8";
        while (true) {
            // Same dispatch scheme as in newAiPreferences, with its own mask: the key depends only
            // on str, so the path to the return case is the same on every call.
            switch (str.hashCode() ^ 0x34f ^ 0x3ee ^ 0xc0 ^ 0x14e8bc51) {
                // Return case: the providers go through in constructor order, which must stay
                // aligned with newAiPreferences' parameters because several share the Provider
                // shape and differ only by type argument.
                case -1499928771:
                    return newAiPreferences(applicationProvider, settingsProvider, databaseProvider,
                            networkProvider, preferencesProvider, schedulerProvider,
                            aiServiceProvider, loggerProvider, downloaderProvider, notifierProvider,
                            playerProvider, trackerProvider, readerProvider, cacheProvider,
                            parserProvider, sessionProvider, exporterProvider);
                // Intermediate state that does nothing but replace str before the next pass
                // through the switch.
                case 1916973861:
                    str = "\u06d8\u06d8\u06d6\u06d8\u06eb\u06d8\u06e2\u06e8\u06eb\u06e7\u06d7\u06e2\u06e6\u06d8\u06e5\u06da\u06e7\u06d7\u06eb\u06e8\u06e7\u06d9\u06e6\u06e2\u06e2\u06e5\u06e2\u06e2\u06eb\u06df\u06da\u06d6\u06d8\u06eb\u06e7\u06d6\u06d8\u06e5\u06df\u06ec";
                    break;
                // Keys that match no case restart the loop with str unchanged.
                default:
                    continue;
            }
        }
    }

    /**
     * Dagger calls this to obtain an instance; it returns getAiPreferences() as an Object, so each
     * request produces a new AiPreferences.
     */
    @Override
    public Object get() {
        String str = "\u06ec\u06ec\u06d6\u06d8\u06ec\u06ec\u06d8\u06e0\u06d6\u06ec\u06eb\u06e4\u06eb\u06dc\u06d6\u06e5\u06d8\u06e5\u06e6\u06e1\u06d8\u06df\u06e2\u06d6\u06ec\u06d9\u06e1\u06df\u06e0\u06e8\u06e8\u06e2\u06d6\u06d8\u06e8\u06d6\u06d9\u06e6\u06da\u06ec\u06dc\u06df\u06e1\u06da\u06d9\u06d6";
        while (true) {
            // Uses its own mask over str's hash; only two keys are handled, one moving to a new
            // state and one delegating to getAiPreferences.
            switch (str.hashCode() ^ 0x52 ^ 0x135 ^ 0xd9 ^ 0xdacee1a5) {
                case 950134794:
                    str = "\u06d8\u06d6\u06dc\u06e6\u06ec\u06eb\u06e8\u06e2\u06e8\u06d8\u06e6\u06d8\u06dc\u06d8\u06e7\u06e0\u06d9\u06e1\u06d8\u06e4\u06e5\u06dc\u06d8\u06d8\u06e2\u06d6\u06e5\u06e8\u06dc\u06da\u06e7\u06dc\u06d8\u06d6\u06d7\u06e4\u06e1\u06e8\u06d8";
                    break;
                case 1998330786:
                    // Delegates the whole build to getAiPreferences, so the wiring logic lives
                    // only in newAiPreferences.
                    return getAiPreferences();
                default:
                    continue;
            }
        }
    }
}
