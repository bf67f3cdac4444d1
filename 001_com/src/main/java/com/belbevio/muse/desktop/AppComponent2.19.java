package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.playlist.PlayListFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.quicksearch.QuickSearchFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.rank.RankFragmentHelper;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragmentMembersInjector;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragmentMembersInjector;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListBinder;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListFragment;
import com.belbevio.muse.desktop.ui.ott.playlist.OttPlayListFragment;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragment;
import com.belbevio.muse.desktop.ui.ott.quicksearch.QuickSearchFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.rank.OttRankFragment;
import com.belbevio.muse.desktop.ui.ott.rank.RankFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.wifi.OttWifiFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.localserver.MlsService;
import com.belbevio.muse.localserver.MlsServiceInjector;

// Dependency wiring for the service, activity and fragment injectors.
public final class AppComponent2 implements AppComponent {
  /**
   * This is the one dependency held as a plain value rather than through a ccb provider. Every
   * plain fragment injector and each new BannerImageLoader receive this same Application object.
   */
  private Application application;
  /**
   * Injectors read these fields on every injection rather than caching what they yield. A target
   * therefore gets whatever each field's provider supplies at the moment it is injected.
   */
  private Provider<MainActivityBuilderModule.FragmentsComponent.MainActivitySubcomponentFactory> mainActivitySubcomponentFactoryProvider;
  private Provider<DesktopDataStore> databaseProvider;
  private Provider<DeviceType> deviceTypeProvider;
  private Provider<SystemCtrlManager> systemFeatureProvider;
  private Provider<PlayerManager2> playerManager2Provider;
  private Provider<StorageDeviceManager> storageDeviceManagerProvider;
  private Provider<LicenseViewModel> licenseViewModelProvider;
  private Provider<VolumeManager2> volumeManagerProvider;
  private Provider<VodStateController> vodStateControllerProvider;
  private Provider<VideoController> videoProvider;
  private Provider<KeyCtrlManager> keyCtrlManagerProvider;
  private Provider<MainCtrlView> mainCtrlViewProvider;
  private Provider<SettingsNavigator> settingsNavigatorProvider;
  private Provider<LanguageManager> languageManagerProvider;
  private Provider<PlatformSigner> platformSignerProvider;
  private Provider<SkinBannerRepository> skinBannerRepositoryProvider;
  private Provider<MapViewModelFactory> viewModelFactoryProvider;
  private Provider<PreloadManager> preloadManagerProvider;

  /**
   * The builder argument is not kept. The binding only writes its two dependencies into whichever
   * MlsService reaches O000000o.
   */
  private final class MlsServiceBindingImpl implements MlsServiceBindings.MlsServiceBinding {
    private MlsServiceBindingImpl(MlsServiceInjectorBuilder builder) {
    }

    /**
     * Both dependencies go through buz.O00000Oo with the provider object itself, rather than being
     * resolved with the provider's own O00000Oo(). The service is changed in place and the same
     * object is returned.
     */
    private MlsService injectMlsService(MlsService instance) {
      MlsServiceInjector.setStorageDeviceManager(instance, DoubleCheck.O00000Oo(storageDeviceManagerProvider));
      MlsServiceInjector.setDeviceRepository(instance, DoubleCheck.O00000Oo(deviceRepositoryProvider));
      return instance;
    }

    @Override
    public void O000000o(MlsService instance) {
      injectMlsService(instance);
    }
  }

  /**
   * The builders in this file all keep one contract. O000000o stores the target, and build, or
   * O00000Oo which only delegates to it, throws until that has happened.
   */
  private final class AgeTestActivityBuilder extends AgeTestActivityBuilderModule.AgeTestActivitySubcomponent.AgeTestActivitySubcomponentFactory {
    private AgeTestActivity activity;

    public AgeTestActivityBuilderModule.AgeTestActivitySubcomponent build() {
      // This is reached when O000000o was never called, or when bvf.O000000o gave back null for
      // the value passed in. The message carries the canonical class name so the failing binding
      // can be identified.
      if (activity == null) {
        throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new AgeTestActivitySubcomponentImpl(this);
    }

    @Override
    public void O000000o(AgeTestActivity activity) {
      // Calling this again replaces the stored activity, and only the last value counts at build
      // time.
      this.activity = Preconditions.O000000o(activity);
    }

    /**
     * This returns a new subcomponent on every call, typed as buq. Calling it twice yields two
     * separate objects built from the same stored activity.
     */
    @Override
    public AndroidInjector O00000Oo() {
      return build();
    }
  }

  /**
   * This holds one builder provider per fragment kind reached from the main activity. The nested
   * builders and injectors below read the outer component's provider fields directly.
   */
  private final class MainActivitySubcomponent implements MainActivityBuilderModule.FragmentsComponent {
    private Provider<HomeTplFragmentModule.HomeTplFragmentSubcomponent.HomeTplFragmentSubcomponentBuilder> homeTplFragmentBuilderProvider;

    private Provider<OttPlayListFragmentModule.OttPlayListFragmentSubcomponent.OttPlayListFragmentSubcomponentBuilder> ottPlayListFragmentBuilderProvider;

    private Provider<OttQuickSearchFragmentModule.OttQuickSearchFragmentSubcomponent.OttQuickSearchFragmentSubcomponentBuilder> ottQuickSearchFragmentBuilderProvider;

    private Provider<OttLicenseInfoFragmentModule.OttLicenseInfoFragmentSubcomponent.OttLicenseInfoFragmentSubcomponentBuilder> ottLicenseInfoFragmentBuilderProvider;

    private Provider<OttAudioSettingsFragmentModule.OttAudioSettingsFragmentSubcomponent.OttAudioSettingsFragmentSubcomponentBuilder> ottAudioSettingsFragmentBuilderProvider;

    private Provider<TraditionEthernetFragmentModule.TraditionEthernetFragmentSubcomponent.TraditionEthernetFragmentSubcomponentBuilder> traditionEthernetFragmentBuilderProvider;

    private Provider<PageFragmentModule.PageFragmentSubcomponent.PageFragmentSubcomponentBuilder> pageFragmentBuilderProvider;

    private Provider<OttSettingPubPlayFragmentModule.OttSettingPubPlayFragmentSubcomponent.OttSettingPubPlayFragmentSubcomponentBuilder> ottSettingPubPlayFragmentBuilderProvider;

    private Provider<OttAddPubPlayFragmentModule.OttAddPubPlayFragmentSubcomponent.OttAddPubPlayFragmentSubcomponentBuilder> ottAddPubPlayFragmentBuilderProvider;

    private Provider<RatingFragmentModule.RatingFragmentSubcomponent.RatingFragmentSubcomponentBuilder> ratingFragmentBuilderProvider;

    private Provider<OttConnectAgentFragmentModule.OttConnectAgentFragmentSubcomponent.OttConnectAgentFragmentSubcomponentBuilder> ottConnectAgentFragmentBuilderProvider;

    private Provider<OttUdiskAddSongFragmentModule.OttUdiskAddSongFragmentSubcomponent.OttUdiskAddSongFragmentSubcomponentBuilder> ottUdiskAddSongFragmentBuilderProvider;

    private Provider<OttAudioSyncFragmentModule.OttAudioSyncFragmentSubcomponent.OttAudioSyncFragmentSubcomponentBuilder> ottAudioSyncFragmentBuilderProvider;

    /**
     * This uses the same set-then-build contract as AgeTestActivityBuilder, and build throws
     * IllegalStateException if the fragment was never set.
     */
    private final class KtvTraditionHomePagerFragmentBuilder extends KtvTraditionHomePagerFragmentModule.KtvTraditionHomePagerFragmentSubcomponent.KtvTraditionHomePagerFragmentSubcomponentBuilder {
      private KtvTraditionHomePagerFragment fragment;

      public KtvTraditionHomePagerFragmentModule.KtvTraditionHomePagerFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(KtvTraditionHomePagerFragment.class.getCanonicalName() + " must be set");
        }
        return new KtvTraditionHomePagerFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(KtvTraditionHomePagerFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * build hands this builder to a new AppStoreFragmentInjector.
     */
    private final class AppStoreFragmentBuilder extends AppStoreFragmentModule.AppStoreFragmentSubcomponent.AppStoreFragmentSubcomponentBuilder {
      private AppStoreFragment fragment;

      public AppStoreFragmentModule.AppStoreFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
        }
        return new AppStoreFragmentInjector(this);
      }

      @Override
      public void O000000o(AppStoreFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * This is a dialog-style injector built on BaseDialogFragmentHelper. From the base it gets
     * only the view-model factory and key handler, not the application, video store or dialog
     * manager that the plain fragment injectors set.
     */
    private final class OttLicenseInfoFragmentInjector implements OttLicenseInfoFragmentModule.OttLicenseInfoFragmentSubcomponent {
      /**
       * The builder, and the fragment it holds, are dropped here. Injection applies to whichever
       * instance is later passed to O000000o, which need not be the one given to the builder.
       */
      private OttLicenseInfoFragmentInjector(OttLicenseInfoFragmentBuilder builder) {
      }

      /**
       * Each provider is resolved again on every call, so injecting twice asks every provider
       * twice.
       */
      private OttLicenseInfoFragment injectOttLicenseInfoFragment(OttLicenseInfoFragment instance) {
        BaseDialogFragmentHelper.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseDialogFragmentHelper.setKeyHandler(instance, keyCtrlManagerProvider.O00000Oo());
        OttLicenseInfoFragmentMembersInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        return instance;
      }

      /**
       * The return value is discarded. The caller's reference still sees the new fields because
       * the instance is modified in place.
       */
      @Override
      public void O000000o(OttLicenseInfoFragment instance) {
        injectOttLicenseInfoFragment(instance);
      }
    }

    private final class OttLicenseInfoFragmentBuilder extends OttLicenseInfoFragmentModule.OttLicenseInfoFragmentSubcomponent.OttLicenseInfoFragmentSubcomponentBuilder {
      private OttLicenseInfoFragment fragment;

      public OttLicenseInfoFragmentModule.OttLicenseInfoFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttLicenseInfoFragment.class.getCanonicalName() + " must be set");
        }
        return new OttLicenseInfoFragmentInjector(this);
      }

      @Override
      public void O000000o(OttLicenseInfoFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * This uses the same dialog base as OttLicenseInfoFragmentInjector, plus four
     * recharge-specific setters. Its constructor likewise ignores the builder.
     */
    private final class OttRechargeFragmentInjector implements OttRechargeFragmentModule.OttRechargeFragmentSubcomponent {
      private OttRechargeFragmentInjector(OttRechargeFragmentBuilder builder) {
      }

      private OttRechargeFragment injectOttRechargeFragment(OttRechargeFragment instance) {
        BaseDialogFragmentHelper.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseDialogFragmentHelper.setKeyHandler(instance, keyCtrlManagerProvider.O00000Oo());
        OttRechargeFragmentMembersInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        OttRechargeFragmentMembersInjector.setPreloadManager(instance, preloadManagerProvider.O00000Oo());
        // The video controller is resolved here with videoProvider.O00000Oo(). The plain fragment
        // injectors instead hand buz.O00000Oo(videoProvider) to setVideoStore, so keep each call
        // in the form its setter is declared for.
        OttRechargeFragmentMembersInjector.setVideoController(instance, videoProvider.O00000Oo());
        OttRechargeFragmentMembersInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttRechargeFragment instance) {
        injectOttRechargeFragment(instance);
      }
    }

    private final class OttRechargeFragmentBuilder extends OttRechargeFragmentModule.OttRechargeFragmentSubcomponent.OttRechargeFragmentSubcomponentBuilder {
      private OttRechargeFragment fragment;

      public OttRechargeFragmentModule.OttRechargeFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttRechargeFragment.class.getCanonicalName() + " must be set");
        }
        return new OttRechargeFragmentInjector(this);
      }

      @Override
      public void O000000o(OttRechargeFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class OttHomePagerFragmentInjector implements OttHomePagerFragmentModule.OttHomePagerFragmentSubcomponent {
      private OttHomePagerFragmentInjector(OttHomePagerFragmentBuilder builder) {
      }

      /**
       * A new loader is created on every injection, built from the application rather than taken
       * from a provider field. Two home pager fragments never receive the same loader object from
       * this method.
       */
      private BannerImageLoader createBannerImageLoader() {
        return new BannerImageLoader(AppComponent2.this.application);
      }

      /**
       * The five base fields go in first through BaseFragmentInjector, then the home-specific
       * binders. The base setters are the same five every plain fragment injector applies, in the
       * same order.
       */
      private OttHomePagerFragment injectOttHomePagerFragment(OttHomePagerFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        OttHomePagerBinder.bindHomeRecommentState(instance, keyCtrlManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeRankState(instance, playerManager2Provider.O00000Oo());
        OttHomePagerBinder.bindHomeHistoryState(instance, storageDeviceManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeTopicState(instance, platformSignerProvider.O00000Oo());
        OttHomePagerBinder.bindSystemFeature(instance, systemFeatureProvider.O00000Oo());
        OttHomePagerBinder.bindHomeFloorState(instance, licenseViewModelProvider.O00000Oo());
        OttHomePagerBinder.bindHomeCategoryState(instance, volumeManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeSearchState(instance, languageManagerProvider.O00000Oo());
        OttHomePagerBinder.bindDbAccess(instance, databaseProvider.O00000Oo());
        // This is the only binding here not drawn from a provider field; see
        // createBannerImageLoader.
        OttHomePagerBinder.bindTemplateImageLoader(instance, createBannerImageLoader());
        OttHomePagerBinder.bindSkinBannerRepository(instance, skinBannerRepositoryProvider.O00000Oo());
        OttHomePagerBinder.bindHomeLiveState(instance, vodStateControllerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeTabState(instance, deviceTypeProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttHomePagerFragment instance) {
        injectOttHomePagerFragment(instance);
      }
    }

    private final class OttHomePagerFragmentBuilder extends OttHomePagerFragmentModule.OttHomePagerFragmentSubcomponent.OttHomePagerFragmentSubcomponentBuilder {
      private OttHomePagerFragment fragment;

      public OttHomePagerFragmentModule.OttHomePagerFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttHomePagerFragment.class.getCanonicalName() + " must be set");
        }
        return new OttHomePagerFragmentInjector(this);
      }

      @Override
      public void O000000o(OttHomePagerFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * The wifi fragment receives only the five base fields shared by all plain fragment injectors.
     */
    private final class OttWifiFragmentInjector implements OttWifiFragmentModule.OttWifiFragmentSubcomponent {
      private OttWifiFragmentInjector(OttWifiFragmentBuilder builder) {
      }

      private OttWifiFragment injectOttWifiFragment(OttWifiFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttWifiFragment instance) {
        injectOttWifiFragment(instance);
      }
    }

    private final class OttWifiFragmentBuilder extends OttWifiFragmentModule.OttWifiFragmentSubcomponent.OttWifiFragmentSubcomponentBuilder {
      private OttWifiFragment fragment;

      public OttWifiFragmentModule.OttWifiFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttWifiFragment.class.getCanonicalName() + " must be set");
        }
        return new OttWifiFragmentInjector(this);
      }

      @Override
      public void O000000o(OttWifiFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * It is named SubcomponentImpl, unlike its siblings, but is built and used the same way. The
     * builder argument is ignored and O000000o injects in place.
     */
    private final class OttSettingsFragmentSubcomponentImpl implements OttSettingsFragmentModule.OttSettingsFragmentSubcomponent {
      private OttSettingsFragmentSubcomponentImpl(OttSettingsFragmentBuilder builder) {
      }

      /**
       * The base fields go first, then the OttSettingsInjector members. The settings provider is
       * passed through buz.O00000Oo with the provider object, while the rest are resolved with the
       * provider's own O00000Oo().
       */
      private OttSettingsFragment injectOttSettingsFragment(OttSettingsFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        OttSettingsInjector.injectLanguageManager(instance, licenseViewModelProvider.O00000Oo());
        OttSettingsInjector.injectPlayerManager(instance, playerManagerProvider.O00000Oo());
        OttSettingsInjector.injectSettingsProvider(instance, DoubleCheck.O00000Oo(settingsProvider));
        OttSettingsInjector.injectNetworkManager(instance, deviceTypeProvider.O00000Oo());
        OttSettingsInjector.injectUpdateManager(instance, languageManagerProvider.O00000Oo());
        OttSettingsInjector.injectSystemFeature(instance, systemFeatureProvider.O00000Oo());
        OttSettingsInjector.injectTemplatePresenter(instance, skinManagerProvider.O00000Oo());
        OttSettingsInjector.injectDeviceManager(instance, audioEqProvider.O00000Oo());
        OttSettingsInjector.injectDisplayManager(instance, displayManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttSettingsFragment instance) {
        injectOttSettingsFragment(instance);
      }
    }

    private final class OttSettingsFragmentBuilder extends OttSettingsFragmentModule.OttSettingsFragmentSubcomponent.OttSettingsFragmentSubcomponentBuilder {
      private OttSettingsFragment fragment;

      public OttSettingsFragmentModule.OttSettingsFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new OttSettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttSettingsFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class OttOrderListFragmentInjector implements OttOrderListFragmentModule.OttOrderListFragmentSubcomponent {
      private OttOrderListFragmentInjector(OttOrderListFragmentBuilder builder) {
      }

      /**
       * The settings provider and the record store provider are passed through buz.O00000Oo. The
       * license view model, share manager and song record manager are resolved directly.
       */
      private OttOrderListFragment injectOttOrderListFragment(OttOrderListFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        OttOrderListBinder.bindSettingsProvider(instance, DoubleCheck.O00000Oo(settingsProvider));
        OttOrderListBinder.bindLicenseViewModel(instance, licenseViewModelProvider.O00000Oo());
        OttOrderListBinder.bindShareManager(instance, shareManagerProvider.O00000Oo());
        OttOrderListBinder.bindRecordStoreProvider(instance, DoubleCheck.O00000Oo(orderRecordStoreProvider));
        OttOrderListBinder.bindSongRecordManager(instance, songRecordManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttOrderListFragment instance) {
        injectOttOrderListFragment(instance);
      }
    }

    private final class OttOrderListFragmentBuilder extends OttOrderListFragmentModule.OttOrderListFragmentSubcomponent.OttOrderListFragmentSubcomponentBuilder {
      private OttOrderListFragment fragment;

      public OttOrderListFragmentModule.OttOrderListFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttOrderListFragment.class.getCanonicalName() + " must be set");
        }
        return new OttOrderListFragmentInjector(this);
      }

      @Override
      public void O000000o(OttOrderListFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * The quick search and rank injectors share one shape. Each sets the five base fields, a
     * presenter from preloadManagerProvider and an op-data builder from licenseViewModelProvider.
     */
    private final class OttQuickSearchFragmentInjector implements OttQuickSearchFragmentModule.OttQuickSearchFragmentSubcomponent {
      private OttQuickSearchFragmentInjector(OttQuickSearchFragmentBuilder builder) {
      }

      private OttQuickSearchFragment injectOttQuickSearchFragment(OttQuickSearchFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        QuickSearchFragmentHelper.setPresenter(instance, preloadManagerProvider.O00000Oo());
        QuickSearchFragmentBinder.setOpDataBuilder(instance, licenseViewModelProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttQuickSearchFragment instance) {
        injectOttQuickSearchFragment(instance);
      }
    }

    private final class OttQuickSearchFragmentBuilder extends OttQuickSearchFragmentModule.OttQuickSearchFragmentSubcomponent.OttQuickSearchFragmentSubcomponentBuilder {
      private OttQuickSearchFragment fragment;

      public OttQuickSearchFragmentModule.OttQuickSearchFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttQuickSearchFragment.class.getCanonicalName() + " must be set");
        }
        return new OttQuickSearchFragmentInjector(this);
      }

      @Override
      public void O000000o(OttQuickSearchFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class OttRankFragmentInjector implements OttRankFragmentModule.OttRankFragmentSubcomponent {
      private OttRankFragmentInjector(OttRankFragmentBuilder builder) {
      }

      private OttRankFragment injectOttRankFragment(OttRankFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        RankFragmentHelper.setPresenter(instance, preloadManagerProvider.O00000Oo());
        RankFragmentBinder.setOpDataBuilder(instance, licenseViewModelProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttRankFragment instance) {
        injectOttRankFragment(instance);
      }
    }

    private final class OttRankFragmentBuilder extends OttRankFragmentModule.OttRankFragmentSubcomponent.OttRankFragmentSubcomponentBuilder {
      private OttRankFragment fragment;

      public OttRankFragmentModule.OttRankFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttRankFragment.class.getCanonicalName() + " must be set");
        }
        return new OttRankFragmentInjector(this);
      }

      @Override
      public void O000000o(OttRankFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * This sets the five base fields plus a presenter from preloadManagerProvider, and nothing
     * else.
     */
    private final class OttPlayListFragmentInjector implements OttPlayListFragmentModule.OttPlayListFragmentSubcomponent {
      private OttPlayListFragmentInjector(OttPlayListFragmentBuilder builder) {
      }

      private OttPlayListFragment injectOttPlayListFragment(OttPlayListFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        PlayListFragmentHelper.setPresenter(instance, preloadManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttPlayListFragment instance) {
        injectOttPlayListFragment(instance);
      }
    }
  }
}
