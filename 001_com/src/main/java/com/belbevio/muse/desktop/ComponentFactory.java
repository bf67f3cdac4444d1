/*
 * Builds LoginManager instances for a Dagger graph. The static create stores twenty-two providers
 * in a new factory, get forwards to buildComponent, and buildComponent passes those stored
 * providers to the static createComponent. createComponent constructs the LoginManager and hands
 * it, one dependency per step, to InjectionProviderHelper setters: the Application and
 * DesktopDataStore are fetched at once with get(), and the other twenty are wrapped in
 * DoubleCheck.lazy and fetched on first use. Each method runs a while loop whose switch key is a
 * string's hashCode XORed with fixed constants, and each case either does one step and swaps in a
 * new string or returns. Because String.hashCode is fixed by the Java specification, the path
 * through the cases is the same on every call.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Implements the raw Factory type, so get returns Object rather than LoginManager. Its only state
 * is the provider fields, which are final and set once in the constructor. One factory can
 * therefore serve any number of get calls, and each call reads the same providers.
 */
public final class ComponentFactory implements Factory {
    /**
     * Unlike most of the other providers, this one is resolved directly with get() when its inject
     * step runs rather than being wrapped lazily. The Application is therefore fetched each time
     * createComponent reaches that step.
     */
    private final Provider<Application> application;
    /**
     * This field and every other provider except application and database are handed on only
     * inside DoubleCheck.lazy. Their get() is therefore not called while a LoginManager is being
     * assembled, only later when the LoginManager first reads the Lazy.
     */
    private final Provider<DeviceSessionManager> deviceSessionManager;
    private final Provider<DeviceIdManager> deviceIdManager;
    private final Provider<SysConfigManager> sysConfigManager;
    private final Provider<RoomController> roomController;
    private final Provider<CacheCleaner> cacheCleaner;
    private final Provider<QrcodeViewModel> qrcodeViewModel;
    private final Provider<RegionStreamClient> regionStreamClient;
    private final Provider<ReportManager> reportManager;
    private final Provider<CrashReporter> crashReporter;
    private final Provider<LicenseViewModel> licenseViewModel;
    private final Provider<UpgradeChecker> upgradeChecker;
    private final Provider<ErrorMessages> errorMessages;
    /**
     * Like application, this provider is resolved immediately with get() in createComponent rather
     * than lazily. An exception it throws propagates out of createComponent and out of get.
     */
    private final Provider<DesktopDataStore> database;
    private final Provider<AgreementManager> agreementManager;
    private final Provider<SingerSimilarManager> singerSimilarManager;
    private final Provider<PlaylistAdvertManager> playlistAdvertManager;
    private final Provider<CavcaQrcodeManager> cavcaQrcodeManager;
    private final Provider<ChargeManager> chargeManager;
    private final Provider<DiscoPlayManager> discoPlayManager;
    private final Provider<SignatureVerifier> signatureVerifier;
    private final Provider<MpckInfoLoader> mpckInfoLoader;

    /**
     * Stores references only. No provider is called and nothing is checked for null here, so a
     * null provider shows up no earlier than when createComponent uses it.
     */
    public ComponentFactory(Provider<Application> application, Provider<DeviceSessionManager> deviceSessionManager,
            Provider<DeviceIdManager> deviceIdManager, Provider<SysConfigManager> sysConfigManager,
            Provider<RoomController> roomController, Provider<CacheCleaner> cacheCleaner,
            Provider<QrcodeViewModel> qrcodeViewModel, Provider<RegionStreamClient> regionStreamClient,
            Provider<ReportManager> reportManager, Provider<CrashReporter> crashReporter,
            Provider<LicenseViewModel> licenseViewModel, Provider<UpgradeChecker> upgradeChecker,
            Provider<ErrorMessages> errorMessages, Provider<DesktopDataStore> database,
            Provider<AgreementManager> agreementManager, Provider<SingerSimilarManager> singerSimilarManager,
            Provider<PlaylistAdvertManager> playlistAdvertManager, Provider<CavcaQrcodeManager> cavcaQrcodeManager,
            Provider<ChargeManager> chargeManager, Provider<DiscoPlayManager> discoPlayManager,
            Provider<SignatureVerifier> signatureVerifier, Provider<MpckInfoLoader> mpckInfoLoader) {
        // Each parameter goes to the field of the same name. buildComponent later reads these
        // fields back in this same positional order.
        this.application = application;
        this.deviceSessionManager = deviceSessionManager;
        this.deviceIdManager = deviceIdManager;
        this.sysConfigManager = sysConfigManager;
        this.roomController = roomController;
        this.cacheCleaner = cacheCleaner;
        this.qrcodeViewModel = qrcodeViewModel;
        this.regionStreamClient = regionStreamClient;
        this.reportManager = reportManager;
        this.crashReporter = crashReporter;
        this.licenseViewModel = licenseViewModel;
        this.upgradeChecker = upgradeChecker;
        this.errorMessages = errorMessages;
        this.database = database;
        this.agreementManager = agreementManager;
        this.singerSimilarManager = singerSimilarManager;
        this.playlistAdvertManager = playlistAdvertManager;
        this.cavcaQrcodeManager = cavcaQrcodeManager;
        this.chargeManager = chargeManager;
        this.discoPlayManager = discoPlayManager;
        this.signatureVerifier = signatureVerifier;
        this.mpckInfoLoader = mpckInfoLoader;
    }

    // Creates a LoginManager and injects every dependency; the string-hash loop only sequences the steps.
    public static LoginManager createComponent(Provider<Application> application,
            Provider<DeviceSessionManager> deviceSessionManager, Provider<DeviceIdManager> deviceIdManager,
            Provider<SysConfigManager> sysConfigManager, Provider<RoomController> roomController,
            Provider<CacheCleaner> cacheCleaner, Provider<QrcodeViewModel> qrcodeViewModel,
            Provider<RegionStreamClient> regionStreamClient, Provider<ReportManager> reportManager,
            Provider<CrashReporter> crashReporter, Provider<LicenseViewModel> licenseViewModel,
            Provider<UpgradeChecker> upgradeChecker, Provider<ErrorMessages> errorMessages,
            Provider<DesktopDataStore> database, Provider<AgreementManager> agreementManager,
            Provider<SingerSimilarManager> singerSimilarManager, Provider<PlaylistAdvertManager> playlistAdvertManager,
            Provider<CavcaQrcodeManager> cavcaQrcodeManager, Provider<ChargeManager> chargeManager,
            Provider<DiscoPlayManager> discoPlayManager, Provider<SignatureVerifier> signatureVerifier,
            Provider<MpckInfoLoader> mpckInfoLoader) {
        // Holds the instance under construction. It stays null until the case that calls new
        // LoginManager() runs, and each inject case passes whatever this variable holds at the
        // moment that case runs.
        LoginManager loginManager = null;
        // Starting state of the walk. Its hashCode, after the XOR chain below, selects the first
        // case. Replacing this literal with another string changes which case runs first, and it
        // can land on the default branch instead.
        String s = "\u06eb\u06e5\u06df\u06e4\u06e4\u06e6\u06d8\u06d6\u06ec\u06e8\u06e6\u06e1\u06e5\u06e7\u06e8\u06dc\u06d8\u06df\u06d8\u06ec\u06d8\u06e5\u06e2\u06d6\u06d6\u06d8\u06d8\u06dc\u06e8\u06dc\u06e7\u06e5\u06ec\u06d6\u06eb\u06d9\u06e5\u06d8\u06d8\u06e5\u06d9\u06e6\u06e0\u06da\u06d8\u06e8\u06e7\u06e1\u06d8\u06d9\u06ec\u06e6\u06d8";
        // The loop has no exit condition of its own. It ends only through the return case, or
        // through an exception thrown by a provider or an InjectionProviderHelper call.
        while (true) {
            // The four XOR constants fold into one fixed 32-bit mask applied to the string's hash,
            // and the result must equal a case label exactly. Every string assigned below is
            // therefore tied to the label of the step meant to follow it. A string, a constant or
            // a label cannot be edited on its own without breaking the chain.
            switch (s.hashCode() ^ 0x3cd ^ 0x357 ^ 0x29c ^ 0x2410dade) {
                // Cases like this one do no work beyond swapping in the next state string. They
                // add iterations but change neither loginManager nor any provider.
                case -2060566138:
                    s = "\u06d6\u06d6\u06e5\u06ec\u06da\u06d8\u06e1\u06d8\u06e5\u06e7\u06dc\u06d9\u06db\u06e8\u06e0\u06eb\u06db\u06d6\u06d8\u06d7\u06da\u06eb\u06ec\u06e0\u06da\u06e2\u06e4\u06d8\u06d9\u06e7\u06eb\u06df\u06e7\u06d7\u06dc\u06e1\u06e2\u06e0\u06db\u06e1\u06d9\u06e4\u06e1\u06d8\u06e5\u06e4\u06d9\u06e8\u06da\u06e1\u06e5\u06e2";
                    continue;
                // Another pass-through state. It matters only because the string it assigns must
                // hash to the label of the next intended case.
                case -1335162707:
                    s = "\u06e4\u06e2\u06e2\u06e8\u06e8\u06d8\u06d6\u06eb\u06d6\u06e1\u06e4\u06e5\u06d8\u06e7\u06ec\u06ec\u06e2\u06eb\u06dc\u06d7\u06df\u06df\u06d7\u06d6\u06e5\u06e1\u06e4\u06e2\u06e5\u06df\u06e7\u06eb\u06e1\u06db\u06da\u06df\u06e8\u06d8\u06dc\u06dc\u06dc\u06d8\u06e6\u06da\u06dc\u06d8";
                    continue;
                case -1258218169:
                    s = "\u06e0\u06d9\u06df\u06e8\u06e8\u06d6\u06d8\u06e5\u06db\u06d7\u06e8\u06db\u06e6\u06dc\u06d7\u06dc\u06e2\u06e5\u06e5\u06e6\u06e0\u06e6\u06d8\u06d6\u06e5\u06d6\u06d8\u06e2\u06e8\u06e2\u06da\u06e0\u06e5\u06df\u06dc\u06dc\u06d8\u06e7\u06d7\u06e1";
                    continue;
                case -1228428388:
                    // The single construction site in createComponent. Each time this case runs, a
                    // brand-new LoginManager is created, so this method never reuses an instance
                    // between calls. Any sharing of LoginManager objects would have to come from
                    // whatever wraps this factory.
                    loginManager = new LoginManager();
                    s = "\u06ec\u06e8\u06d7\u06e6\u06e8\u06d9\u06e2\u06e0\u06d6\u06da\u06e4\u06e0\u06eb\u06e7\u06e6\u06d8\u06d6\u06e4\u06e2\u06e4\u06e2\u06e6\u06e2\u06d7\u06e5\u06d8\u06da\u06e5\u06e2\u06da\u06ec\u06e5\u06da\u06df\u06eb\u06ec\u06e8\u06ec\u06dc\u06d7\u06df\u06d8\u06d9\u06e6\u06ec\u06db\u06dc\u06d8\u06ec\u06ec\u06e8\u06db\u06ec\u06e5\u06e5\u06e4\u06e1";
                    continue;
                case -1211447644:
                    // DoubleCheck.lazy returns a Lazy whose first get calls deviceIdManager.get()
                    // once and caches the value. Later calls return the cached value, and locking
                    // makes concurrent first calls still resolve it only once.
                    InjectionProviderHelper.injectDeviceIdManager(loginManager, DoubleCheck.lazy(deviceIdManager));
                    s = "\u06e6\u06e7\u06e4\u06dc\u06db\u06dc\u06d8\u06e7\u06d6\u06db\u06eb\u06df\u06eb\u06e5\u06eb\u06df\u06dc\u06e8\u06e8\u06d9\u06e6\u06d6\u06d6\u06eb\u06d6\u06e0\u06d7\u06df\u06ec\u06e8\u06e5\u06d8\u06e7\u06e8\u06d6\u06e6\u06e5\u06e8\u06d8\u06e4\u06db\u06e6\u06e5\u06dc\u06e7\u06ec\u06df\u06e8\u06e2\u06e5\u06e4";
                    continue;
                case -1163051485:
                    s = "\u06e5\u06e5\u06dc\u06d7\u06d9\u06e4\u06d6\u06e7\u06e7\u06d6\u06e1\u06e5\u06d8\u06d7\u06df\u06e6\u06e8\u06e2\u06e8\u06df\u06dc\u06e6\u06d8\u06df\u06df\u06e2\u06d8\u06e2\u06eb\u06e2\u06df\u06ec\u06d7\u06e1\u06e5\u06e5\u06df\u06e6\u06d8";
                    continue;
                case -1096953403:
                    s = "\u06da\u06df\u06d8\u06e5\u06d6\u06db\u06e1\u06db\u06eb\u06e4\u06db\u06d6\u06d8\u06e2\u06da\u06e6\u06d8\u06e0\u06e2\u06e6\u06d8\u06d8\u06e4\u06e1\u06e4\u06e2\u06e8\u06d8\u06eb\u06e0\u06ec\u06dc\u06dc\u06e0";
                    continue;
                case -1076488862:
                    s = "\u06d8\u06d9\u06e6\u06da\u06e6\u06e4\u06d9\u06d6\u06d8\u06ec\u06da\u06d8\u06d8\u06e4\u06e5\u06d9\u06e5\u06da\u06e5\u06eb\u06d7\u06e5\u06dc\u06e4\u06dc\u06db\u06e1\u06e6\u06d8\u06dc\u06e4\u06e6\u06e6\u06db\u06e4\u06e8\u06da\u06d6\u06d8";
                    continue;
                case -926185577:
                    // The license view model is handed over lazily, so a failing or slow
                    // licenseViewModel provider does not stop this construction step. Any failure
                    // surfaces only when LoginManager first reads the Lazy.
                    InjectionProviderHelper.injectLicenseViewModel(loginManager, DoubleCheck.lazy(licenseViewModel));
                    s = "\u06e2\u06e8\u06ec\u06e0\u06d7\u06d7\u06dc\u06eb\u06d6\u06d8\u06e8\u06df\u06e5\u06e5\u06da\u06eb\u06d8\u06d8\u06d8\u06da\u06d8\u06d8\u06e8\u06db\u06e4\u06dc\u06e0\u06dc\u06d8\u06e1\u06e0\u06e8";
                    continue;
                case -903225493:
                    // Each call here creates its own Lazy. Two LoginManager objects built by
                    // separate createComponent calls therefore resolve agreementManager
                    // separately, unless that provider itself returns a shared instance.
                    InjectionProviderHelper.injectAgreementManager(loginManager, DoubleCheck.lazy(agreementManager));
                    s = "\u06db\u06d6\u06d8\u06d8\u06e0\u06e0\u06d6\u06d8\u06d6\u06e7\u06e5\u06d8\u06e8\u06da\u06e6\u06d8\u06db\u06e8\u06d8\u06d8\u06e5\u06e2\u06e6\u06e0\u06e7\u06eb\u06e6\u06dc\u06e6\u06e5\u06eb\u06e4\u06da\u06d9\u06dc\u06d7\u06e6\u06e5\u06e4\u06eb\u06e5\u06d8";
                    continue;
                case -893860528:
                    // The only return in createComponent. The object leaves with exactly the
                    // injections whose cases ran before this one in the fixed path.
                    return loginManager;
                case -808869904:
                    // The region stream client provider is wrapped the same way. Its get() runs at
                    // most once for this LoginManager, on first use of the Lazy.
                    InjectionProviderHelper.injectRegionStreamClient(loginManager, DoubleCheck.lazy(regionStreamClient));
                    s = "\u06d9\u06da\u06d6\u06eb\u06e0\u06e7\u06e5\u06df\u06e6\u06e5\u06e0\u06ec\u06e7\u06ec\u06e5\u06d8\u06d9\u06df\u06da\u06e1\u06e7\u06e8\u06d8\u06dc\u06dc\u06e8\u06e1\u06e8\u06e6\u06d8\u06da\u06e8\u06e1\u06d8\u06e2\u06d6\u06e6\u06e1\u06e4";
                    continue;
                case -789676172:
                    // The room controller is injected lazily. Building the LoginManager therefore
                    // does not require a room controller to be constructible yet.
                    InjectionProviderHelper.injectRoomController(loginManager, DoubleCheck.lazy(roomController));
                    s = "\u06da\u06eb\u06e8\u06ec\u06eb\u06d9\u06e6\u06dc\u06e6\u06db\u06d8\u06d6\u06dc\u06df\u06d7\u06e0\u06e4\u06d9\u06d8\u06e7\u06d8\u06d8\u06e5\u06e1\u06d8\u06e8\u06e5\u06dc\u06eb\u06e5\u06d8\u06d8";
                    continue;
                case -733462843:
                    s = "\u06d7\u06e4\u06e6\u06d6\u06d6\u06e1\u06d8\u06d8\u06dc\u06d6\u06d6\u06db\u06e5\u06e1\u06d8\u06dc\u06e4\u06eb\u06e8\u06db\u06e1\u06eb\u06e6\u06e7\u06d8\u06dc\u06d7\u06dc\u06d9\u06e5\u06e5\u06df\u06d7\u06e6\u06d8\u06dc\u06d8\u06dc\u06d8\u06e5\u06d8\u06dc\u06d8\u06da\u06e7\u06d6\u06d6\u06d7\u06e8\u06da\u06db\u06db\u06d6\u06e5\u06dc\u06e4\u06eb\u06d6";
                    continue;
                case -724687823:
                    s = "\u06d7\u06d8\u06e7\u06d8\u06e2\u06d7\u06d9\u06eb\u06e1\u06e8\u06ec\u06ec\u06da\u06da\u06e4\u06e5\u06d6\u06d7\u06dc\u06d8\u06e1\u06d8\u06dc\u06dc\u06d9\u06d6\u06e7\u06e0\u06df\u06d8\u06d8\u06e5\u06ec\u06da\u06d7\u06ec\u06eb\u06eb\u06e6\u06e6\u06e2\u06d9\u06da\u06e4\u06db\u06d8\u06d8\u06e4\u06da\u06da\u06d6\u06ec\u06df\u06da\u06df\u06e7";
                    continue;
                case -721553418:
                    // The singer similarity manager is wrapped in its own DoubleCheck, so its
                    // value is cached per LoginManager rather than across instances.
                    InjectionProviderHelper.injectSingerSimilarManager(loginManager, DoubleCheck.lazy(singerSimilarManager));
                    s = "\u06eb\u06e8\u06e1\u06ec\u06d9\u06e4\u06dc\u06e6\u06d9\u06e5\u06d6\u06d8\u06dc\u06db\u06d8\u06d8\u06e8\u06df\u06d8\u06d8\u06eb\u06d8\u06e6\u06d9\u06e5\u06e5\u06d9\u06dc\u06d6\u06d8\u06d7\u06e0\u06e5\u06e7\u06e2\u06da\u06e1\u06d9\u06eb\u06e4\u06da\u06dc\u06d8\u06d9\u06e2\u06d8\u06d8";
                    continue;
                case -681422117:
                    // The deviceSessionManager provider goes to injectDeviceSession as a Lazy. No
                    // session object is created during this step.
                    InjectionProviderHelper.injectDeviceSession(loginManager, DoubleCheck.lazy(deviceSessionManager));
                    s = "\u06e5\u06da\u06e1\u06e4\u06e5\u06e6\u06d7\u06ec\u06d7\u06e5\u06e1\u06e1\u06e8\u06e1\u06e1\u06d8\u06d9\u06d6\u06e8\u06d8\u06e5\u06d6\u06da\u06e5\u06eb\u06e7\u06e6\u06db\u06df\u06db\u06e6\u06d9\u06e2\u06e5\u06df\u06e8\u06e6\u06df\u06e4\u06d7\u06e8\u06d8\u06da\u06d6\u06da\u06df\u06d8\u06e6\u06e8\u06df\u06df";
                    continue;
                case -669483232:
                    // The error messages provider is injected lazily, like the others in this
                    // group. A provider that throws delays that failure until first access.
                    InjectionProviderHelper.injectErrorMessages(loginManager, DoubleCheck.lazy(errorMessages));
                    s = "\u06ec\u06e0\u06d6\u06e7\u06da\u06d7\u06e5\u06e5\u06dc\u06d8\u06d9\u06eb\u06df\u06d6\u06e2\u06e1\u06d8\u06dc\u06e7\u06d7\u06e8\u06e7\u06d8\u06d8\u06e8\u06da\u06e6\u06d8\u06eb\u06d6\u06dc\u06d9\u06d7\u06e0\u06eb\u06eb\u06df\u06e7\u06e0\u06e1\u06d8\u06df\u06e7\u06d6\u06d8\u06e8\u06e7\u06e2\u06d8\u06e8\u06e6\u06d8\u06e8\u06dc\u06dc";
                    continue;
                case -622042594:
                    s = "\u06d8\u06d6\u06e8\u06e5\u06d6\u06ec\u06eb\u06eb\u06e5\u06ec\u06d7\u06ec\u06e0\u06e7\u06eb\u06e4\u06e2\u06d7\u06d6\u06dc\u06d8\u06ec\u06e0\u06e4\u06ec\u06dc\u06e0\u06e1\u06e2\u06dc\u06d8\u06e5\u06ec\u06d8\u06d8\u06d6\u06e1\u06d6\u06d8";
                    continue;
                case -568068154:
                    // Passes the chargeManager provider, wrapped in a Lazy, to injectPlayCavca. As
                    // with the other lazy steps, nothing is resolved here.
                    InjectionProviderHelper.injectPlayCavca(loginManager, DoubleCheck.lazy(chargeManager));
                    s = "\u06e5\u06ec\u06d8\u06d8\u06e7\u06d7\u06e5\u06d8\u06df\u06da\u06e5\u06d8\u06d9\u06d9\u06e0\u06ec\u06d6\u06da\u06d8\u06e6\u06d8\u06d8\u06dc\u06e8\u06d8\u06dc\u06ec\u06d8\u06e4\u06e1\u06da\u06db\u06e5\u06d8";
                    continue;
                case -544778658:
                    // The crash reporter is wrapped lazily, so the reporter itself is only created
                    // when LoginManager first calls get on this Lazy.
                    InjectionProviderHelper.injectCrashReporter(loginManager, DoubleCheck.lazy(crashReporter));
                    s = "\u06da\u06eb\u06d7\u06e6\u06e5\u06e8\u06d8\u06db\u06e5\u06e0\u06e6\u06d8\u06e5\u06d8\u06d6\u06e8\u06ec\u06da\u06e2\u06ec\u06e2\u06df\u06e5\u06d8\u06dc\u06ec\u06eb\u06e5\u06eb\u06db\u06e6\u06db";
                    continue;
                case -492569342:
                    s = "\u06da\u06dc\u06ec\u06d8\u06dc\u06e6\u06dc\u06e8\u06d8\u06d9\u06d6\u06d6\u06d8\u06ec\u06e4\u06e2\u06e1\u06df\u06eb\u06e6\u06e2\u06db\u06db\u06e2\u06e6\u06d8\u06e1\u06e4\u06da\u06e0\u06e1\u06d9";
                    continue;
                case -308722670:
                    s = "\u06ec\u06d9\u06d7\u06e7\u06e1\u06d8\u06e7\u06d6\u06d8\u06e6\u06db\u06e4\u06d6\u06e8\u06e6\u06eb\u06e6\u06eb\u06e8\u06d6\u06d6\u06d8\u06da\u06dc\u06dc\u06d8\u06df\u06e6\u06e6\u06e1\u06d7\u06dc\u06e8\u06d9\u06d7\u06e1\u06dc\u06d9\u06e4\u06da\u06d6\u06e0\u06d6\u06d8";
                    continue;
                case -191676325:
                    // The disco play manager is injected as a Lazy. Its provider is called at most
                    // once per LoginManager instance.
                    InjectionProviderHelper.injectDiscoPlayManager(loginManager, DoubleCheck.lazy(discoPlayManager));
                    s = "\u06db\u06ec\u06e6\u06d8\u06e4\u06e5\u06d9\u06d9\u06e4\u06db\u06eb\u06da\u06d7\u06e5\u06e2\u06e5\u06e6\u06e7\u06d6\u06d8\u06ec\u06e1\u06e7\u06ec\u06e6\u06ec\u06da\u06e8\u06ec\u06d8\u06e2\u06dc\u06d8\u06eb\u06eb\u06dc\u06d8\u06e4\u06d6\u06db";
                    continue;
                case -184076634:
                    // The system configuration manager is handed over lazily. Any reads of
                    // configuration happen only once LoginManager resolves the Lazy.
                    InjectionProviderHelper.injectSysConfigManager(loginManager, DoubleCheck.lazy(sysConfigManager));
                    s = "\u06e5\u06d6\u06d6\u06d8\u06e2\u06e1\u06e7\u06d8\u06e2\u06e4\u06e6\u06d8\u06d7\u06ec\u06d8\u06d8\u06ec\u06eb\u06e6\u06dc\u06db\u06e6\u06d7\u06d7\u06e6\u06d8\u06dc\u06dc\u06d8\u06db\u06e2\u06d7\u06e4\u06e5\u06d9\u06e7\u06e2\u06da\u06ec\u06e8\u06e5\u06d8";
                    continue;
                case -130424145:
                    // The mpckInfoLoader provider is wrapped in DoubleCheck.lazy, so its value is
                    // resolved once on first use and then cached.
                    InjectionProviderHelper.injectMpckInfoLoader(loginManager, DoubleCheck.lazy(mpckInfoLoader));
                    s = "\u06e5\u06ec\u06da\u06d9\u06eb\u06df\u06d8\u06d6\u06e1\u06d8\u06e6\u06db\u06e5\u06e2\u06e7\u06d8\u06dc\u06db\u06e8\u06d8\u06e7\u06d8\u06d8\u06e7\u06dc\u06d6\u06d8\u06db\u06e1\u06df\u06d8\u06d6\u06e2";
                    continue;
                case -71196639:
                    // The QR code view model is injected through injectQrcode as a Lazy. Building
                    // the LoginManager does not construct it.
                    InjectionProviderHelper.injectQrcode(loginManager, DoubleCheck.lazy(qrcodeViewModel));
                    s = "\u06d7\u06e1\u06e5\u06e0\u06e0\u06e2\u06d8\u06e4\u06d6\u06d8\u06e5\u06e4\u06e1\u06e6\u06ec\u06df\u06e2\u06dc\u06ec\u06e6\u06dc\u06e2\u06e5\u06eb\u06d8\u06e6\u06e1\u06da\u06e1\u06e1\u06d8\u06df\u06e1\u06e6\u06e1\u06e4\u06dc\u06e2\u06eb\u06e6\u06d8\u06e4\u06d7\u06e6\u06d8\u06d6\u06dc\u06dc\u06d8\u06e5\u06dc\u06db";
                    continue;
                case -34574113:
                    // The signature verifier is injected lazily. Whatever work its construction
                    // does is postponed until first access.
                    InjectionProviderHelper.injectSignatureVerifier(loginManager, DoubleCheck.lazy(signatureVerifier));
                    s = "\u06d6\u06e7\u06db\u06d6\u06d6\u06d8\u06e2\u06ec\u06d8\u06ec\u06db\u06db\u06ec\u06e1\u06d6\u06d8\u06e8\u06d6\u06e8\u06d6\u06d8\u06e8\u06ec\u06d8\u06e7\u06e2\u06e2\u06d7\u06df\u06d9\u06e6\u06db\u06e5\u06e7\u06d8\u06e7\u06d6\u06ec\u06e5\u06e4\u06d7\u06d9\u06e5\u06ec\u06d8\u06e0\u06e5\u06d8\u06df\u06e6\u06e2";
                    continue;
                case 251422269:
                    s = "\u06e7\u06e4\u06e5\u06d8\u06d9\u06e6\u06e7\u06d6\u06e8\u06d9\u06dc\u06e8\u06d9\u06db\u06d8\u06e8\u06d8\u06d8\u06db\u06e0\u06d9\u06db\u06e8\u06d8\u06e6\u06e6\u06e7\u06e1\u06da\u06dc\u06d7\u06dc\u06dc\u06d8\u06dc\u06e4\u06e6\u06e6\u06d9\u06da\u06ec\u06d6\u06d8\u06d8\u06d7\u06e2\u06e6\u06e6\u06d7\u06e7\u06d9\u06e4\u06e2";
                    continue;
                case 313500103:
                    // The report manager is wrapped the same way. Each LoginManager gets its own
                    // Lazy around the shared provider reference.
                    InjectionProviderHelper.injectReportManager(loginManager, DoubleCheck.lazy(reportManager));
                    s = "\u06e0\u06d6\u06db\u06eb\u06eb\u06da\u06e4\u06e5\u06d7\u06e7\u06d9\u06df\u06e7\u06eb\u06e6\u06eb\u06ec\u06d6\u06d8\u06d6\u06e4\u06eb\u06e7\u06d9\u06d8\u06d8\u06db\u06db\u06e1\u06d9\u06e7\u06df";
                    continue;
                case 600039608:
                    // Resolves application immediately with get() instead of wrapping it. The
                    // provider is called once each time this case runs, and any exception it
                    // throws escapes createComponent.
                    InjectionProviderHelper.injectApplication(loginManager, application.get());
                    s = "\u06ec\u06db\u06e7\u06e0\u06e0\u06e2\u06db\u06e6\u06d8\u06e2\u06e1\u06df\u06d9\u06d8\u06ec\u06d8\u06d6\u06d8\u06db\u06e1\u06ec\u06d9\u06e2\u06e0\u06e0\u06ec\u06ec\u06dc\u06df\u06dc\u06eb\u06e5\u06da\u06e4\u06d9\u06ec\u06e2\u06e1\u06d8\u06da\u06e5\u06dc";
                    continue;
                case 721095253:
                    // The cavcaQrcodeManager provider is wrapped in its own Lazy. This is separate
                    // from the chargeManager Lazy passed to injectPlayCavca above.
                    InjectionProviderHelper.injectCavcaQrcodeManager(loginManager, DoubleCheck.lazy(cavcaQrcodeManager));
                    s = "\u06d6\u06eb\u06e4\u06e4\u06dc\u06dc\u06db\u06e8\u06e6\u06e2\u06d6\u06e1\u06ec\u06d9\u06df\u06e6\u06ec\u06e8\u06d8\u06d6\u06da\u06d6\u06d8\u06da\u06e7\u06df\u06e7\u06e6\u06e6\u06e8\u06e0\u06d8\u06d8\u06ec\u06df\u06e6\u06dc\u06d7\u06d6\u06d8\u06db\u06db\u06eb\u06ec\u06da\u06eb\u06e0\u06e7\u06d7\u06df\u06e5\u06e4";
                    continue;
                case 733472883:
                    s = "\u06e1\u06da\u06d9\u06e4\u06e4\u06e7\u06eb\u06e0\u06d6\u06e7\u06ec\u06e6\u06e1\u06eb\u06da\u06d6\u06e1\u06d8\u06df\u06d6\u06d7\u06e4\u06e7\u06e7\u06df\u06e4\u06e1\u06e5\u06d8\u06db\u06d6\u06eb\u06e2\u06e2\u06e7\u06e2\u06db\u06e6\u06da\u06e5\u06d8\u06e8";
                    continue;
                case 899812480:
                    s = "\u06df\u06df\u06e4\u06e0\u06eb\u06e1\u06d8\u06d7\u06e1\u06d6\u06e7\u06e6\u06df\u06d9\u06e0\u06d8\u06d8\u06d9\u06d7\u06e5\u06dc\u06e1\u06e2\u06e4\u06da\u06e8\u06d8\u06e2\u06db\u06e5\u06e0\u06db\u06df\u06df\u06e8\u06e1\u06e8\u06e0\u06db";
                    continue;
                case 972531521:
                    // The cache cleaner is injected lazily. No cleaning object exists until
                    // LoginManager first reads this value.
                    InjectionProviderHelper.injectCacheCleaner(loginManager, DoubleCheck.lazy(cacheCleaner));
                    s = "\u06dc\u06da\u06d9\u06e4\u06e5\u06db\u06e5\u06e4\u06da\u06e7\u06d8\u06d6\u06e4\u06dc\u06e7\u06e2\u06e0\u06df\u06eb\u06d7\u06e8\u06d8\u06e0\u06d7\u06e0\u06e2\u06da\u06d8\u06d8\u06eb\u06ec\u06e0\u06e0\u06e8\u06d6\u06ec\u06e7\u06da\u06d8\u06db\u06e2\u06ec\u06ec\u06e8\u06d8\u06e0\u06d8\u06d8\u06d8\u06e0\u06ec\u06e6";
                    continue;
                case 1098023074:
                    s = "\u06e4\u06d9\u06e7\u06e6\u06e5\u06d8\u06d8\u06db\u06e5\u06e6\u06d8\u06e6\u06d8\u06e5\u06db\u06e7\u06e2\u06e7\u06e7\u06e0\u06d6\u06db\u06df\u06dc\u06dc\u06d8\u06e2\u06d7\u06d6\u06d8\u06db\u06da\u06dc\u06d8\u06dc\u06d7\u06df\u06e6\u06e5\u06e1";
                    continue;
                case 1283010198:
                    // Resolves the DesktopDataStore provider immediately with get(). The store
                    // instance is therefore obtained while the LoginManager is being assembled,
                    // not on first use.
                    InjectionProviderHelper.injectDatabase(loginManager, database.get());
                    s = "\u06d8\u06e8\u06dc\u06d8\u06e2\u06d6\u06d6\u06d7\u06e8\u06e1\u06d8\u06e5\u06d6\u06e5\u06e2\u06ec\u06dc\u06eb\u06e1\u06da\u06dc\u06dc\u06eb\u06ec\u06da\u06d6\u06e8\u06d7\u06df\u06dc\u06d9\u06e5\u06e1\u06d7\u06e0\u06db\u06e2\u06e7";
                    continue;
                case 1305180505:
                    s = "\u06e1\u06ec\u06e2\u06db\u06e8\u06db\u06dc\u06d7\u06e2\u06ec\u06db\u06e5\u06dc\u06e5\u06e4\u06e5\u06d9\u06db\u06df\u06d7\u06db\u06ec\u06dc\u06e0\u06e6\u06e4\u06d7\u06e2\u06dc\u06da\u06e6\u06da\u06e7\u06e4\u06d8\u06e1\u06e4\u06e0\u06e0\u06e6\u06df\u06d6\u06d8";
                    continue;
                case 1373882221:
                    s = "\u06dc\u06df\u06d8\u06d8\u06da\u06da\u06e5\u06ec\u06e8\u06dc\u06d8\u06d8\u06e1\u06e7\u06d8\u06d7\u06df\u06ec\u06eb\u06df\u06d8\u06df\u06dc\u06e6\u06d8\u06d8\u06e0\u06e5\u06d8\u06d8\u06ec\u06e4\u06eb\u06ec\u06dc\u06d8\u06e6\u06e7\u06d6\u06d8\u06df\u06db\u06e5\u06d8\u06ec\u06e4\u06ec\u06e7\u06dc\u06dc\u06d8\u06e7\u06e6\u06dc\u06eb\u06da\u06d7\u06e6\u06da\u06e6\u06d6\u06e8";
                    continue;
                case 1444957359:
                    s = "\u06e5\u06db\u06e6\u06d8\u06d7\u06da\u06e1\u06e5\u06e6\u06eb\u06d9\u06d7\u06d6\u06d8\u06e8\u06eb\u06e0\u06e5\u06db\u06e1\u06d8\u06e0\u06d7\u06e4\u06d8\u06d7\u06d8\u06e2\u06d8\u06db\u06eb\u06e6\u06d8\u06e1\u06e5\u06e5\u06eb\u06dc\u06d8\u06e1\u06d9\u06d7\u06d7\u06dc\u06e8\u06d8\u06d9\u06e4\u06d6\u06e2\u06d6\u06dc";
                    continue;
                case 1679995241:
                    s = "\u06e6\u06d7\u06dc\u06d8\u06eb\u06db\u06eb\u06db\u06e4\u06eb\u06e7\u06d6\u06e1\u06d7\u06da\u06d8\u06e4\u06df\u06da\u06e2\u06ec\u06dc\u06d6\u06ec\u06d8\u06d8\u06e2\u06e1\u06da\u06e0\u06d9\u06e8\u06d6\u06d7\u06dc\u06d8\u06db\u06df\u06e8\u06d8\u06d8\u06d7\u06e8\u06d8\u06db\u06d9\u06dc\u06d6\u06d8\u06d9\u06e1\u06d9\u06df";
                    continue;
                case 1825498709:
                    // The upgrade checker is handed over as a Lazy. Its provider is called at most
                    // once for this LoginManager.
                    InjectionProviderHelper.injectUpgradeChecker(loginManager, DoubleCheck.lazy(upgradeChecker));
                    s = "\u06dc\u06e8\u06e8\u06d8\u06d8\u06e1\u06dc\u06dc\u06e0\u06e2\u06e5\u06e7\u06dc\u06e4\u06e4\u06e8\u06db\u06db\u06e0\u06e0\u06e2\u06ec\u06db\u06dc\u06d8\u06db\u06e1\u06e5\u06db\u06d7\u06e4\u06dc\u06da\u06dc\u06d8\u06dc\u06e4\u06e6\u06da\u06db\u06d8\u06e2\u06db\u06d6\u06d8\u06d6\u06e8\u06e7\u06d8\u06e0\u06e6";
                    continue;
                case 1992750397:
                    // The playlist advert manager is the last of the lazily wrapped dependencies.
                    // Like the others, its resolution waits for first access.
                    InjectionProviderHelper.injectPlaylistAdvertManager(loginManager, DoubleCheck.lazy(playlistAdvertManager));
                    s = "\u06d6\u06ec\u06e5\u06d8\u06d7\u06df\u06e1\u06dc\u06d6\u06e7\u06d8\u06e8\u06e6\u06e1\u06d8\u06e7\u06ec\u06e6\u06d8\u06e1\u06e5\u06e8\u06d6\u06eb\u06e6\u06d8\u06df\u06e7\u06e1\u06d8\u06db\u06dc\u06e1\u06d8\u06e4\u06e8\u06e7\u06d8\u06d8\u06d6\u06df\u06df\u06e8\u06eb\u06da\u06df\u06db\u06e5\u06d9\u06e6";
                    continue;
                case 1993240300:
                    s = "\u06e7\u06ec\u06d9\u06db\u06da\u06eb\u06e4\u06e6\u06e0\u06d8\u06d6\u06d6\u06eb\u06dc\u06e7\u06e7\u06db\u06dc\u06da\u06ec\u06e7\u06d9\u06e1\u06d8\u06e8\u06e5\u06df\u06e7\u06e2\u06e8\u06d8\u06e1\u06eb\u06d6\u06e6\u06d9\u06da\u06d8\u06dc\u06d8\u06d7\u06eb\u06eb\u06e8\u06d9\u06e6\u06dc\u06e4\u06d6\u06d8\u06e7\u06e4\u06ec\u06e5\u06e1";
                    continue;
                case 2034723416:
                    s = "\u06d9\u06d8\u06e8\u06e4\u06d9\u06dc\u06db\u06e1\u06d8\u06e1\u06d6\u06e7\u06e5\u06d9\u06e5\u06d8\u06e0\u06df\u06e8\u06ec\u06e0\u06e4\u06d9\u06e5\u06d8\u06dc\u06df\u06d8\u06e6\u06e8\u06e2\u06e8\u06da\u06d6\u06d8\u06e6\u06e8\u06d6\u06d8\u06d9\u06d7\u06e4\u06e0\u06eb\u06e1\u06df\u06e1\u06d7\u06e7\u06d8\u06e7\u06dc\u06eb\u06d8\u06e8\u06d8\u06da";
                    continue;
                case 2106435643:
                    s = "\u06e6\u06d9\u06e6\u06d8\u06d7\u06d6\u06e7\u06e0\u06da\u06db\u06d7\u06d8\u06e7\u06ec\u06d7\u06e2\u06e0\u06e0\u06e8\u06d8\u06eb\u06e5\u06e0\u06d7\u06e0\u06e0\u06df\u06db\u06eb\u06db\u06df\u06e5\u06e8\u06eb\u06d8\u06d8\u06d6\u06e1\u06db";
                    continue;
                // A hash with no matching label leaves s unchanged, so the next iteration computes
                // the same value and lands here again. Progress depends entirely on each assigned
                // string hitting a case.
                default:
                    continue;
            }
        }
    }

    /**
     * Returns a new factory on every call and keeps no reference to it. The twenty-two providers
     * are passed through in the same order as the parameters.
     */
    public static ComponentFactory create(Provider<Application> application,
            Provider<DeviceSessionManager> deviceSessionManager, Provider<DeviceIdManager> deviceIdManager,
            Provider<SysConfigManager> sysConfigManager, Provider<RoomController> roomController,
            Provider<CacheCleaner> cacheCleaner, Provider<QrcodeViewModel> qrcodeViewModel,
            Provider<RegionStreamClient> regionStreamClient, Provider<ReportManager> reportManager,
            Provider<CrashReporter> crashReporter, Provider<LicenseViewModel> licenseViewModel,
            Provider<UpgradeChecker> upgradeChecker, Provider<ErrorMessages> errorMessages,
            Provider<DesktopDataStore> database, Provider<AgreementManager> agreementManager,
            Provider<SingerSimilarManager> singerSimilarManager, Provider<PlaylistAdvertManager> playlistAdvertManager,
            Provider<CavcaQrcodeManager> cavcaQrcodeManager, Provider<ChargeManager> chargeManager,
            Provider<DiscoPlayManager> discoPlayManager, Provider<SignatureVerifier> signatureVerifier,
            Provider<MpckInfoLoader> mpckInfoLoader) {
        // Starting state for create's walk. None of the states this walk passes through touches
        // the providers, so only the final return case has any effect.
        String s = "\u06e2\u06e4\u06d8\u06d8\u06e7\u06e0\u06dc\u06e5\u06d7\u06d8\u06eb\u06dc\u06d8\u06d6\u06d8\u06dc\u06d9\u06d9\u06df\u06e5\u06da\u06dc\u06d8\u06e5\u06dc\u06d9\u06e5\u06ec\u06d6\u06df\u06e5\u06db";
        while (true) {
            // Uses a different XOR mask from createComponent, so the case labels here are
            // unrelated to those in the other methods. Strings cannot be moved between methods.
            switch (s.hashCode() ^ 0x360 ^ 0x329 ^ 0xb1 ^ 0xabb63a33) {
                // A pass-through state. Whichever of these run, the returned factory is the same,
                // because they only replace s.
                case -1895893623:
                    s = "\u06e0\u06eb\u06e7\u06da\u06e5\u06e5\u06d8\u06e7\u06d6\u06e8\u06d8\u06e5\u06db\u06e2\u06e4\u06e2\u06dc\u06d6\u06e7\u06dc\u06d8\u06d8\u06e8\u06e1\u06d6\u06e7\u06e2\u06d8\u06eb\u06e7\u06e1";
                    continue;
                case -1811474366:
                    s = "\u06d9\u06d9\u06e5\u06d8\u06d8\u06e7\u06d8\u06dc\u06e6\u06dc\u06ec\u06da\u06e2\u06df\u06df\u06df\u06d6\u06d7\u06eb\u06e8\u06d7\u06e8\u06d8\u06e5\u06da\u06e2\u06ec\u06df\u06d8\u06d8\u06df\u06e2\u06dc\u06d8\u06d6\u06e5\u06e2\u06e6\u06e6\u06d8\u06d8\u06e5\u06d7\u06e7\u06e7\u06e0\u06dc\u06e5\u06e6\u06eb\u06d6\u06da\u06d7";
                    continue;
                case -1601120233:
                    s = "\u06d8\u06d9\u06e6\u06d8\u06ec\u06d6\u06e1\u06d8\u06e8\u06e7\u06e5\u06ec\u06df\u06e5\u06d8\u06e4\u06e6\u06dc\u06d8\u06d8\u06eb\u06e1\u06d8\u06d7\u06e2\u06dc\u06dc\u06d9\u06dc\u06d8\u06e7\u06eb\u06d6\u06d8\u06eb\u06e6\u06e7\u06dc\u06df\u06e6\u06d9\u06e6\u06d9\u06d8\u06df\u06e5\u06df\u06e4\u06d8";
                    continue;
                case -1340420407:
                    s = "\u06e2\u06da\u06e4\u06d6\u06d6\u06da\u06df\u06e7\u06d8\u06e8\u06e7\u06e5\u06e7\u06dc\u06e2\u06ec\u06da\u06e7\u06e8\u06e2\u06d8\u06ec\u06e6\u06db\u06d8\u06d6\u06d6\u06d8\u06eb\u06da\u06ec\u06d9\u06eb\u06d8\u06eb\u06e1\u06e8";
                    continue;
                case -1189045489:
                    s = "\u06d9\u06e1\u06d7\u06da\u06e8\u06da\u06e7\u06e7\u06e8\u06e1\u06d8\u06d6\u06e8\u06dc\u06e0\u06dc\u06e8\u06dc\u06da\u06e2\u06eb\u06da\u06e2\u06e8\u06d8\u06e7\u06eb\u06d7\u06e0\u06d6\u06e8\u06e8\u06e0\u06e2\u06e8\u06d9\u06d8\u06e1\u06e0\u06d7\u06e7\u06dc\u06e8\u06e5\u06ec\u06e8\u06d6\u06e4\u06d9\u06d8\u06e8\u06d7\u06dc\u06d8";
                    continue;
                case -978444963:
                    s = "\u06db\u06e6\u06da\u06ec\u06db\u06df\u06e6\u06dc\u06d8\u06d6\u06dc\u06e2\u06e0\u06db\u06e6\u06e0\u06d6\u06d7\u06e7\u06e8\u06e1\u06d8\u06e7\u06d8\u06eb\u06da\u06df\u06e8\u06d8\u06ec\u06d7\u06e7\u06e4\u06e7\u06dc\u06e7\u06da\u06e8\u06e1\u06e2\u06d7\u06e5\u06e5\u06e7\u06db\u06d7\u06e6\u06e0\u06d6\u06d8";
                    continue;
                case -901347920:
                    s = "\u06e2\u06d8\u06e5\u06e6\u06e1\u06e6\u06d8\u06e5\u06d8\u06d7\u06db\u06da\u06ec\u06e2\u06d9\u06d6\u06eb\u06e5\u06e5\u06d8\u06d9\u06ec\u06e7\u06d9\u06e7\u06d6\u06d8\u06e5\u06dc\u06e5\u06d8\u06d9\u06da\u06e6\u06d8\u06d9\u06da\u06e0\u06d8\u06e8\u06e2\u06d9\u06d6\u06d8\u06d8\u06e7\u06d8";
                    continue;
                case -704095066:
                    s = "\u06e1\u06d7\u06e8\u06e8\u06e1\u06e5\u06d8\u06e2\u06e2\u06e6\u06dc\u06d6\u06e4\u06d7\u06e1\u06d6\u06d8\u06df\u06e7\u06db\u06e4\u06e0\u06e4\u06df\u06e5\u06d6\u06ec\u06e5\u06e5\u06d8\u06d8\u06d9\u06df\u06da\u06df\u06da\u06e5\u06e2\u06e2";
                    continue;
                case -422571098:
                    s = "\u06e6\u06d7\u06d6\u06da\u06e1\u06da\u06d9\u06df\u06d7\u06ec\u06db\u06d7\u06e7\u06d9\u06e6\u06d8\u06e1\u06e1\u06dc\u06df\u06e6\u06e6\u06e5\u06e7\u06e6\u06eb\u06e1\u06dc\u06d8\u06ec\u06dc\u06d7\u06ec\u06e6\u06e0\u06e4\u06e6\u06e7\u06d8";
                    continue;
                case -205300048:
                    s = "\u06df\u06df\u06d7\u06e7\u06d8\u06e7\u06da\u06d7\u06e8\u06d8\u06e6\u06e2\u06dc\u06df\u06eb\u06d6\u06d9\u06e4\u06d6\u06d7\u06ec\u06db\u06e7\u06e6\u06d8\u06d6\u06e4\u06e1\u06e5\u06dc\u06eb";
                    continue;
                case -194518328:
                    s = "\u06d6\u06ec\u06d6\u06d8\u06df\u06e7\u06d8\u06da\u06df\u06db\u06db\u06e0\u06d6\u06e5\u06e4\u06d6\u06d8\u06db\u06da\u06e2\u06e4\u06da\u06d6\u06d8\u06db\u06e2\u06db\u06df\u06e6\u06eb\u06e7\u06db\u06dc\u06d8\u06d7\u06df\u06e1\u06d6\u06e0\u06e7\u06ec\u06ec\u06e7\u06db\u06d9\u06df";
                    continue;
                case 65820923:
                    s = "\u06e1\u06e0\u06e0\u06e2\u06db\u06d6\u06e7\u06e0\u06e4\u06e4\u06dc\u06eb\u06e0\u06e5\u06e5\u06d8\u06db\u06ec\u06eb\u06e0\u06d9\u06e0\u06e0\u06d7\u06d8\u06e0\u06d7\u06e0\u06e6\u06d8\u06d7\u06eb\u06e8\u06d8\u06e1\u06ec\u06e0\u06e1\u06e6\u06e1\u06db\u06e6\u06db";
                    continue;
                case 605235382:
                    s = "\u06e6\u06e1\u06e4\u06e6\u06df\u06e4\u06db\u06e5\u06d8\u06eb\u06ec\u06db\u06e0\u06e2\u06e5\u06e2\u06e2\u06d8\u06d8\u06ec\u06e2\u06eb\u06eb\u06e7\u06e7\u06e5\u06e4\u06e0\u06df\u06d8\u06e7\u06eb\u06d9\u06df\u06da\u06e4\u06e7\u06d6\u06e8\u06e7\u06e5\u06d6\u06df\u06e2\u06ec\u06db\u06e7\u06e4\u06d6\u06e7\u06e4\u06e1\u06d6\u06d7\u06e2";
                    continue;
                case 660797169:
                    s = "\u06e1\u06da\u06e0\u06e2\u06e8\u06d7\u06df\u06eb\u06e1\u06d8\u06e0\u06eb\u06e8\u06e7\u06d7\u06e6\u06d8\u06d9\u06e4\u06e7\u06e6\u06e7\u06d9\u06e5\u06e0\u06dc\u06da\u06db\u06d8\u06d8\u06d6\u06ec\u06e8\u06d8\u06e4\u06e4\u06e6\u06d8\u06e0\u06d6\u06e8\u06d9\u06e5\u06e0\u06db\u06eb\u06e5\u06d8\u06e8\u06e0\u06da\u06e1\u06da\u06e7";
                    continue;
                case 1014034586:
                    s = "\u06e4\u06e0\u06e8\u06e4\u06e2\u06eb\u06e4\u06ec\u06d7\u06da\u06d8\u06e5\u06dc\u06e5\u06e2\u06e7\u06e8\u06da\u06eb\u06e5\u06e5\u06d8\u06da\u06e2\u06ec\u06e5\u06e4\u06e5\u06eb\u06ec\u06e6\u06e0\u06db\u06eb\u06df\u06d9\u06da";
                    continue;
                case 1212774077:
                    s = "\u06e0\u06e8\u06d7\u06eb\u06e5\u06d6\u06d8\u06df\u06e4\u06d6\u06d8\u06db\u06e7\u06df\u06dc\u06e2\u06e8\u06dc\u06e7\u06db\u06d8\u06e1\u06d6\u06db\u06e5\u06d8\u06e6\u06df\u06e2\u06e6\u06e7\u06e8\u06e7\u06e5\u06d8\u06eb\u06e0\u06df";
                    continue;
                case 1316007578:
                    s = "\u06d6\u06e7\u06e8\u06e1\u06e7\u06df\u06df\u06e6\u06e8\u06e1\u06d6\u06d6\u06d8\u06e0\u06e0\u06e6\u06d8\u06ec\u06df\u06ec\u06d8\u06d7\u06e5\u06d8\u06dc\u06e2\u06e1\u06d8\u06e4\u06d8\u06e2\u06db\u06d6\u06e5\u06e0\u06e5\u06d6\u06eb\u06d9\u06d8\u06e0\u06e5\u06d8\u06e5\u06e1\u06d8\u06d8\u06e4\u06db\u06e1\u06d9\u06e2\u06dc";
                    continue;
                case 1349788606:
                    s = "\u06d6\u06e0\u06d7\u06db\u06e5\u06e8\u06e5\u06e6\u06e7\u06d9\u06e0\u06e5\u06e5\u06e1\u06d6\u06d6\u06ec\u06d8\u06d8\u06e5\u06d9\u06e8\u06da\u06e4\u06dc\u06ec\u06d6\u06e0\u06ec\u06e1\u06e6\u06dc\u06e1\u06db\u06ec\u06e5\u06e1\u06d8\u06da\u06e5\u06d8\u06ec\u06d6\u06e7\u06dc\u06e2\u06e6\u06df\u06da\u06dc\u06db\u06e7\u06d7\u06d6\u06e1\u06e1\u06d8";
                    continue;
                case 1600280341:
                    s = "\u06ec\u06e7\u06dc\u06d7\u06dc\u06d7\u06d9\u06e2\u06e6\u06d6\u06ec\u06df\u06e4\u06d9\u06ec\u06e5\u06e8\u06d8\u06e6\u06eb\u06e5\u06d8\u06e2\u06e6\u06d9\u06da\u06ec\u06e5\u06e2\u06e5\u06d8";
                    continue;
                case 1841298606:
                    s = "\u06e7\u06ec\u06e5\u06e4\u06e0\u06e7\u06e1\u06e8\u06e7\u06d8\u06e1\u06df\u06e8\u06da\u06da\u06e4\u06dc\u06df\u06d8\u06e5\u06e7\u06e2\u06db\u06da\u06e1\u06d8\u06e2\u06e0\u06e8\u06e8\u06e1\u06da\u06e2\u06d8\u06e1\u06e4\u06ec\u06e5\u06e0\u06ec\u06e6\u06eb\u06e6\u06e6\u06e4\u06ec\u06db\u06e2\u06df\u06e4\u06d7\u06ec\u06e8\u06d8\u06dc\u06dc\u06e7\u06d8";
                    continue;
                case 1879499118:
                    s = "\u06e1\u06db\u06e7\u06dc\u06e5\u06d8\u06eb\u06da\u06e0\u06e0\u06e8\u06e7\u06d8\u06e7\u06d7\u06e2\u06e8\u06dc\u06d6\u06d6\u06d9\u06da\u06df\u06db\u06d8\u06db\u06e8\u06d7\u06e4\u06e4\u06da\u06db\u06e4\u06dc\u06da\u06da\u06e5\u06e2\u06da\u06da\u06dc\u06d9\u06da\u06d6\u06db\u06e5\u06d7\u06e0\u06d6\u06d8";
                    continue;
                case 1893689716:
                    // The arguments must follow the constructor's parameter order. Each Provider
                    // has a distinct type argument, so swapping two of them fails to compile
                    // rather than silently mixing up dependencies.
                    return new ComponentFactory(application, deviceSessionManager, deviceIdManager, sysConfigManager,
                            roomController, cacheCleaner, qrcodeViewModel, regionStreamClient, reportManager,
                            crashReporter, licenseViewModel, upgradeChecker, errorMessages, database, agreementManager,
                            singerSimilarManager, playlistAdvertManager, cavcaQrcodeManager, chargeManager,
                            discoPlayManager, signatureVerifier, mpckInfoLoader);
                case 2062343401:
                    s = "\u06df\u06d8\u06dc\u06e6\u06e6\u06d8\u06eb\u06e1\u06e2\u06db\u06d8\u06d8\u06d8\u06e8\u06d8\u06e1\u06e1\u06d7\u06eb\u06e1\u06d8\u06d6\u06d9\u06df\u06e5\u06dc\u06db\u06e4\u06dc\u06e0";
                    continue;
                // A hash with no matching label repeats the same switch value, so create returns
                // only if its string chain reaches the return case.
                default:
                    continue;
            }
        }
    }

    /**
     * Rebuilds from this factory's stored providers. Calling it repeatedly yields a new
     * LoginManager each time, because createComponent constructs one per call.
     */
    public LoginManager buildComponent() {
        // Starting state for buildComponent. Its walk can pass through the single pass-through
        // case before reaching the delegating return.
        String s = "\u06e7\u06db\u06e2\u06d9\u06d7\u06d6\u06d8\u06dc\u06e8\u06e0\u06e4\u06d7\u06e2\u06e5\u06d6\u06e4\u06e6\u06d7\u06d8\u06e5\u06e7\u06df\u06e2\u06d8\u06dc\u06e6\u06dc\u06d8\u06df\u06e7\u06d8\u06e7\u06db\u06d9\u06e8\u06e7\u06e8\u06d8";
        while (true) {
            // Uses its own XOR mask, so the labels below match only the strings defined in this
            // method.
            switch (s.hashCode() ^ 0x13 ^ 0x199 ^ 0x31 ^ 0xad06d865) {
                case -1674935138:
                    s = "\u06ec\u06e8\u06d9\u06d7\u06df\u06e6\u06df\u06df\u06e2\u06d7\u06d6\u06e8\u06ec\u06e7\u06e0\u06e6\u06db\u06e5\u06d8\u06d7\u06e1\u06d7\u06e0\u06eb\u06dc\u06e5\u06d9\u06e8\u06e8\u06d9\u06d6\u06dc\u06da\u06d7\u06d8\u06d8\u06d8\u06d8\u06eb\u06e5\u06e8\u06d8\u06e7\u06e1\u06e6\u06d6\u06da\u06e8\u06d8\u06e2\u06d9\u06e5\u06d8\u06df\u06e0\u06d6\u06d8\u06eb\u06e2\u06e2";
                    continue;
                // Forwards every field, by position, to createComponent. createComponent keeps no
                // reference to this factory, so the factory stays unchanged afterwards.
                case 1130284313:
                    return createComponent(application, deviceSessionManager, deviceIdManager, sysConfigManager,
                            roomController, cacheCleaner, qrcodeViewModel, regionStreamClient, reportManager,
                            crashReporter, licenseViewModel, upgradeChecker, errorMessages, database, agreementManager,
                            singerSimilarManager, playlistAdvertManager, cavcaQrcodeManager, chargeManager,
                            discoPlayManager, signatureVerifier, mpckInfoLoader);
                default:
                    continue;
            }
        }
    }

    /**
     * The Factory contract method. Because the type is raw, callers receive Object and must cast
     * the result to LoginManager.
     */
    @Override
    public Object get() {
        String s = "\u06ec\u06d6\u06da\u06e7\u06e8\u06e6\u06d8\u06e0\u06e6\u06df\u06e5\u06da\u06da\u06e5\u06e0\u06d9\u06d6\u06d9\u06e4\u06e0\u06da\u06db\u06e8\u06d7\u06dc\u06d6\u06e6\u06e4\u06e8\u06e8";
        while (true) {
            // Uses its own XOR mask. As elsewhere, the only way out of this loop is the return
            // case or an exception.
            switch (s.hashCode() ^ 0x212 ^ 0x243 ^ 0x225 ^ 0x292df855) {
                case 391301847:
                    s = "\u06e5\u06e4\u06e1\u06d8\u06e6\u06e6\u06d8\u06e7\u06d8\u06d8\u06da\u06e2\u06d8\u06e0\u06d7\u06da\u06dc\u06e8\u06d6\u06e0\u06d8\u06e7\u06e5\u06e4\u06ec\u06d6\u06d8\u06e5\u06da\u06d6\u06d8\u06d9\u06e6\u06da\u06e1\u06e7\u06d6\u06d8\u06e7\u06d6\u06e6\u06e7\u06da\u06e6\u06d8";
                    continue;
                case 2069193873:
                    // Delegates to buildComponent, so get, buildComponent and createComponent
                    // differ only in where the providers come from: the fields here, or arguments
                    // for the static method.
                    return buildComponent();
                default:
                    continue;
            }
        }
    }
}
