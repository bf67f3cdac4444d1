package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreInjector;
import com.belbevio.muse.desktop.ui.ott.serialno.OttActivateSerialNoFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.networktest.OttNetworkTestFragment;
import com.belbevio.muse.desktop.ui.ott.usermv.OttUserMvFragment;
import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListFragment;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListInjector;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet.TraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.wifi.TraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.screen.TraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.localserver.MlsService;
import com.belbevio.muse.localserver.MlsServiceInjector;

// Dependency graph that wires the application's services, activities and fragments.
public final class AppComponent2 implements AppComponent {
  /**
   * This Application is passed as-is to every fragment injected through BaseFragmentInjector.
   */
  private Application application;

  private Provider<MainActivityModule.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<NetworkManager> networkManagerProvider;

  private Provider<SystemCtrlManager> systemCtrlManagerProvider;

  private Provider<VideoController> videoControllerProvider;

  private Provider<KeyCtrlManager> keyCtrlManagerProvider;

  private Provider<SettingsRepository> settingsRepositoryProvider;

  private Provider<DialogManager> dialogManagerProvider;

  /**
   * At each injection site the result is cast to ViewModelProvider.Factory.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Subcomponent that fills in the local server service's dependencies.
   */
  private final class MlsServiceSubcomponentImpl implements MlsServiceModule.MlsServiceSubcomponent {
    private MlsServiceSubcomponentImpl(MlsServiceBuilder builder) {

    }

    /**
     * Fields are set on the instance passed in, and that same instance is returned. Nothing new is
     * created here.
     */
    private MlsService injectMlsService(MlsService instance) {
      MlsServiceInjector.injectStorageDeviceManager(instance,
          DoubleCheck.O00000Oo(AppComponent2.this.storageDeviceManagerProvider));
      MlsServiceInjector.injectDeviceRepository(instance,
          DoubleCheck.O00000Oo(AppComponent2.this.deviceRepositoryProvider));
      return instance;
    }

    @Override
    public void O000000o(MlsService mlsService) {
      injectMlsService(mlsService);
    }
  }

  /**
   * Builder for the age-test activity subcomponent. O000000o must be called before build or
   * O00000Oo, or build throws IllegalStateException with the activity class name.
   */
  private final class AgeTestActivitySubcomponentBuilder
      extends AgeTestActivityModule.AgeTestActivitySubcomponent.Builder {
    private AgeTestActivity ageTestActivity;

    public AgeTestActivityModule.AgeTestActivitySubcomponent build() {
      if (ageTestActivity == null) {
        throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new AgeTestActivitySubcomponentImpl(this);
    }

    @Override
    public void O000000o(AgeTestActivity activity) {
      // Each call replaces the value stored before, keeping whatever bvf.O000000o returns.
      ageTestActivity = Preconditions.O000000o(activity);
    }

    @Override
    public AndroidInjector O00000Oo() {
      // This delegates to build(), so the same must-be-set check applies. Every call produces a
      // new subcomponent, because build never reuses one.
      return build();
    }
  }

  /**
   * The fragment builders and impls nested here are inner classes, so they can only be created
   * inside a main-activity subcomponent. Every dependency they inject is still read from the outer
   * AppComponent2 provider fields.
   */
  private final class MainActivitySubcomponentImpl implements MainActivityModule.MainActivitySubcomponent {
    private Provider<HomeFragmentModule.HomeFragmentSubcomponent.Builder> homeFragmentBuilderProvider;

    private Provider<SearchFragmentModule.SearchFragmentSubcomponent.Builder> searchFragmentBuilderProvider;

    private Provider<SingerFragmentModule.SingerFragmentSubcomponent.Builder> singerFragmentBuilderProvider;

    private Provider<RankFragmentModule.RankFragmentSubcomponent.Builder> rankFragmentBuilderProvider;

    private Provider<CategoryFragmentModule.CategoryFragmentSubcomponent.Builder> categoryFragmentBuilderProvider;

    private Provider<PlaylistFragmentModule.PlaylistFragmentSubcomponent.Builder> playlistFragmentBuilderProvider;

    private Provider<PlayerFragmentModule.PlayerFragmentSubcomponent.Builder> playerFragmentBuilderProvider;

    /**
     * Builder for the Tradition home pager subcomponent. The fragment must be set through O000000o
     * before building.
     */
    private final class KtvTraditionHomePagerFragmentSubcomponentBuilder
        extends KtvTraditionHomePagerFragmentModule.KtvTraditionHomePagerFragmentSubcomponent.Builder {
      private KtvTraditionHomePagerFragment homePagerFragment;

      public KtvTraditionHomePagerFragmentModule.KtvTraditionHomePagerFragmentSubcomponent build() {
        // Without a fragment the build fails at once, naming the class, rather than producing a
        // subcomponent with no target.
        if (homePagerFragment == null) {
          throw new IllegalStateException(KtvTraditionHomePagerFragment.class.getCanonicalName()
              + " must be set");
        }
        return new KtvTraditionHomePagerFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(KtvTraditionHomePagerFragment fragment) {
        homePagerFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class AppStoreFragmentSubcomponentBuilder
        extends AppStoreFragmentModule.AppStoreFragmentSubcomponent.Builder {
      private AppStoreFragment appStoreFragment;

      public AppStoreFragmentModule.AppStoreFragmentSubcomponent build() {
        if (appStoreFragment == null) {
          throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
        }
        // The impl is referred to through MainActivitySubcomponentImpl, the class this builder is
        // nested in.
        return new MainActivitySubcomponentImpl.AppStoreFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(AppStoreFragment fragment) {
        appStoreFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class OttEthernetFragmentSubcomponentImpl
        implements OttEthernetFragmentModule.OttEthernetFragmentSubcomponent {
      private OttEthernetFragmentSubcomponentImpl(OttEthernetFragmentSubcomponentBuilder builder) {

      }

      /**
       * Sets the five base dependencies first, then the two Ethernet-specific managers through
       * OttEthernetInjector.
       */
      private OttEthernetFragment injectOttEthernetFragment(OttEthernetFragment instance) {
        // The provider is typed for ViewModelFactory. Its result is cast to
        // ViewModelProvider.Factory, the type handed to the base injector.
        BaseFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        // Application is read from the component's field rather than from a provider, so every
        // fragment receives the instance that field holds at injection time.
        BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.injectVideoController(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
        BaseFragmentInjector.injectDialogManager(instance,
            (DialogManager) AppComponent2.this.dialogManagerProvider.O00000Oo());
        BaseFragmentInjector.injectSettingsRepository(instance,
            (SettingsRepository) AppComponent2.this.settingsRepositoryProvider.O00000Oo());
        OttEthernetInjector.injectNetworkManager(instance,
            (NetworkManager) AppComponent2.this.networkManagerProvider.O00000Oo());
        OttEthernetInjector.injectSystemCtrlManager(instance,
            (SystemCtrlManager) AppComponent2.this.systemCtrlManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttEthernetFragment fragment) {
        injectOttEthernetFragment(fragment);
      }
    }

    /**
     * The fragment must be set before build. A second O000000o call overwrites the first.
     */
    private final class OttEthernetFragmentSubcomponentBuilder
        extends OttEthernetFragmentModule.OttEthernetFragmentSubcomponent.Builder {
      private OttEthernetFragment ottEthernetFragment;

      public OttEthernetFragmentModule.OttEthernetFragmentSubcomponent build() {
        if (ottEthernetFragment == null) {
          throw new IllegalStateException(OttEthernetFragment.class.getCanonicalName() + " must be set");
        }
        return new OttEthernetFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttEthernetFragment fragment) {
        ottEthernetFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class TraditionEthernetFragmentSubcomponentImpl
        implements TraditionEthernetFragmentModule.TraditionEthernetFragmentSubcomponent {
      private TraditionEthernetFragmentSubcomponentImpl(TraditionEthernetFragmentSubcomponentBuilder builder) {

      }

      /**
       * Sets the base five first, then the Ethernet pair, exactly as for OttEthernetFragment.
       */
      private TraditionEthernetFragment injectTraditionEthernetFragment(TraditionEthernetFragment instance) {
        BaseFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.injectVideoController(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
        BaseFragmentInjector.injectDialogManager(instance,
            (DialogManager) AppComponent2.this.dialogManagerProvider.O00000Oo());
        BaseFragmentInjector.injectSettingsRepository(instance,
            (SettingsRepository) AppComponent2.this.settingsRepositoryProvider.O00000Oo());
        // This Tradition fragment is finished through OttEthernetInjector. That only compiles
        // while TraditionEthernetFragment stays a type the injector's methods accept. It gets the
        // same NetworkManager and SystemCtrlManager wiring as OttEthernetFragment.
        OttEthernetInjector.injectNetworkManager(instance,
            (NetworkManager) AppComponent2.this.networkManagerProvider.O00000Oo());
        OttEthernetInjector.injectSystemCtrlManager(instance,
            (SystemCtrlManager) AppComponent2.this.systemCtrlManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TraditionEthernetFragment fragment) {
        injectTraditionEthernetFragment(fragment);
      }
    }

    private final class TraditionEthernetFragmentSubcomponentBuilder
        extends TraditionEthernetFragmentModule.TraditionEthernetFragmentSubcomponent.Builder {
      private TraditionEthernetFragment traditionEthernetFragment;

      public TraditionEthernetFragmentModule.TraditionEthernetFragmentSubcomponent build() {
        if (traditionEthernetFragment == null) {
          throw new IllegalStateException(TraditionEthernetFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionEthernetFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionEthernetFragment fragment) {
        traditionEthernetFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class TraditionWifiFragmentSubcomponentImpl
        implements TraditionWifiFragmentModule.TraditionWifiFragmentSubcomponent {
      private TraditionWifiFragmentSubcomponentImpl(TraditionWifiFragmentSubcomponentBuilder builder) {

      }

      /**
       * The Wi-Fi screen gets only the five base dependencies. Unlike the Ethernet screens, no
       * NetworkManager or SystemCtrlManager is set here.
       */
      private TraditionWifiFragment injectTraditionWifiFragment(TraditionWifiFragment instance) {
        BaseFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.injectVideoController(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
        BaseFragmentInjector.injectDialogManager(instance,
            (DialogManager) AppComponent2.this.dialogManagerProvider.O00000Oo());
        BaseFragmentInjector.injectSettingsRepository(instance,
            (SettingsRepository) AppComponent2.this.settingsRepositoryProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TraditionWifiFragment fragment) {
        injectTraditionWifiFragment(fragment);
      }
    }

    private final class TraditionWifiFragmentSubcomponentBuilder
        extends TraditionWifiFragmentModule.TraditionWifiFragmentSubcomponent.Builder {
      private TraditionWifiFragment traditionWifiFragment;

      public TraditionWifiFragmentModule.TraditionWifiFragmentSubcomponent build() {
        if (traditionWifiFragment == null) {
          throw new IllegalStateException(TraditionWifiFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionWifiFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionWifiFragment fragment) {
        traditionWifiFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class OttUserMvFragmentSubcomponentImpl
        implements OttUserMvFragmentModule.OttUserMvFragmentSubcomponent {
      private OttUserMvFragmentSubcomponentImpl(OttUserMvFragmentSubcomponentBuilder builder) {

      }

      /**
       * Only the dialog base pair is set, so this fragment has no Application, VideoController,
       * DialogManager or SettingsRepository from this component.
       */
      private OttUserMvFragment injectOttUserMvFragment(OttUserMvFragment instance) {
        // Dialog-style fragments go through BaseDialogFragmentHelper and receive only the view
        // model factory and the key handler. Nothing that BaseFragmentInjector sets, such as
        // Application or DialogManager, is placed on them.
        BaseDialogFragmentHelper.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        BaseDialogFragmentHelper.injectKeyHandler(instance,
            (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttUserMvFragment fragment) {
        injectOttUserMvFragment(fragment);
      }
    }

    private final class OttUserMvFragmentSubcomponentBuilder
        extends OttUserMvFragmentModule.OttUserMvFragmentSubcomponent.Builder {
      private OttUserMvFragment ottUserMvFragment;

      public OttUserMvFragmentModule.OttUserMvFragmentSubcomponent build() {
        if (ottUserMvFragment == null) {
          throw new IllegalStateException(OttUserMvFragment.class.getCanonicalName() + " must be set");
        }
        return new OttUserMvFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttUserMvFragment fragment) {
        ottUserMvFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class OttActivateSerialNoFragmentSubcomponentImpl
        implements OttActivateSerialNoFragmentModule.OttActivateSerialNoFragmentSubcomponent {
      private OttActivateSerialNoFragmentSubcomponentImpl(OttActivateSerialNoFragmentSubcomponentBuilder builder) {

      }

      /**
       * The serial-number fragment receives only the five base dependencies and no
       * feature-specific injector.
       */
      private OttActivateSerialNoFragment injectOttActivateSerialNoFragment(OttActivateSerialNoFragment instance) {
        BaseFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.injectVideoController(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
        BaseFragmentInjector.injectDialogManager(instance,
            (DialogManager) AppComponent2.this.dialogManagerProvider.O00000Oo());
        BaseFragmentInjector.injectSettingsRepository(instance,
            (SettingsRepository) AppComponent2.this.settingsRepositoryProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttActivateSerialNoFragment fragment) {
        injectOttActivateSerialNoFragment(fragment);
      }
    }

    private final class OttActivateSerialNoFragmentSubcomponentBuilder
        extends OttActivateSerialNoFragmentModule.OttActivateSerialNoFragmentSubcomponent.Builder {
      private OttActivateSerialNoFragment serialNoFragment;

      public OttActivateSerialNoFragmentModule.OttActivateSerialNoFragmentSubcomponent build() {
        if (serialNoFragment == null) {
          throw new IllegalStateException(OttActivateSerialNoFragment.class.getCanonicalName()
              + " must be set");
        }
        return new OttActivateSerialNoFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttActivateSerialNoFragment fragment) {
        serialNoFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class OttNetworkTestFragmentSubcomponentImpl
        implements OttNetworkTestFragmentModule.OttNetworkTestFragmentSubcomponent {
      private OttNetworkTestFragmentSubcomponentImpl(OttNetworkTestFragmentSubcomponentBuilder builder) {

      }

      private OttNetworkTestFragment injectOttNetworkTestFragment(OttNetworkTestFragment instance) {
        // This uses the same dialog-fragment base as OttUserMvFragment, so it gets only the
        // factory and KeyCtrlManager.
        BaseDialogFragmentHelper.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        BaseDialogFragmentHelper.injectKeyHandler(instance,
            (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(OttNetworkTestFragment fragment) {
        injectOttNetworkTestFragment(fragment);
      }
    }

    private final class OttNetworkTestFragmentSubcomponentBuilder
        extends OttNetworkTestFragmentModule.OttNetworkTestFragmentSubcomponent.Builder {
      private OttNetworkTestFragment networkTestFragment;

      public OttNetworkTestFragmentModule.OttNetworkTestFragmentSubcomponent build() {
        if (networkTestFragment == null) {
          throw new IllegalStateException(OttNetworkTestFragment.class.getCanonicalName() + " must be set");
        }
        return new OttNetworkTestFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttNetworkTestFragment fragment) {
        networkTestFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class TraditionAppStoreFragmentSubcomponentImpl
        implements TraditionAppStoreFragmentModule.TraditionAppStoreFragmentSubcomponent {
      private TraditionAppStoreFragmentSubcomponentImpl(TraditionAppStoreFragmentSubcomponentBuilder builder) {

      }

      /**
       * Sets the base five, then SystemCtrlManager, AppDownloadManager and AppRepository through
       * AppStoreInjector.
       */
      private TraditionAppStoreFragment injectTraditionAppStoreFragment(TraditionAppStoreFragment instance) {
        BaseFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.injectVideoController(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
        BaseFragmentInjector.injectDialogManager(instance,
            (DialogManager) AppComponent2.this.dialogManagerProvider.O00000Oo());
        BaseFragmentInjector.injectSettingsRepository(instance,
            (SettingsRepository) AppComponent2.this.settingsRepositoryProvider.O00000Oo());
        // The app-store extras come from AppStoreInjector, the helper named after
        // AppStoreFragment. TraditionAppStoreFragment must stay assignable to what that injector
        // takes.
        AppStoreInjector.injectSystemCtrlManager(instance,
            (SystemCtrlManager) AppComponent2.this.systemCtrlManagerProvider.O00000Oo());
        AppStoreInjector.injectAppDownloadManager(instance,
            (AppDownloadManager) AppComponent2.this.appDownloadManagerProvider.O00000Oo());
        AppStoreInjector.injectAppRepository(instance,
            (AppRepository) AppComponent2.this.appRepositoryProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TraditionAppStoreFragment fragment) {
        injectTraditionAppStoreFragment(fragment);
      }
    }

    private final class TraditionAppStoreFragmentSubcomponentBuilder
        extends TraditionAppStoreFragmentModule.TraditionAppStoreFragmentSubcomponent.Builder {
      private TraditionAppStoreFragment traditionAppStoreFragment;

      public TraditionAppStoreFragmentModule.TraditionAppStoreFragmentSubcomponent build() {
        if (traditionAppStoreFragment == null) {
          throw new IllegalStateException(TraditionAppStoreFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionAppStoreFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionAppStoreFragment fragment) {
        traditionAppStoreFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class TraditionSettingScreenFragmentSubcomponentImpl
        implements TraditionSettingScreenFragmentModule.TraditionSettingScreenFragmentSubcomponent {
      private TraditionSettingScreenFragmentSubcomponentImpl(
          TraditionSettingScreenFragmentSubcomponentBuilder builder) {

      }

      /**
       * The setting-screen fragment receives only the five base dependencies.
       */
      private TraditionSettingScreenFragment injectTraditionSettingScreenFragment(
          TraditionSettingScreenFragment instance) {
        BaseFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.injectVideoController(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
        BaseFragmentInjector.injectDialogManager(instance,
            (DialogManager) AppComponent2.this.dialogManagerProvider.O00000Oo());
        BaseFragmentInjector.injectSettingsRepository(instance,
            (SettingsRepository) AppComponent2.this.settingsRepositoryProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TraditionSettingScreenFragment fragment) {
        injectTraditionSettingScreenFragment(fragment);
      }
    }

    private final class TraditionSettingScreenFragmentSubcomponentBuilder
        extends TraditionSettingScreenFragmentModule.TraditionSettingScreenFragmentSubcomponent.Builder {
      private TraditionSettingScreenFragment settingScreenFragment;

      public TraditionSettingScreenFragmentModule.TraditionSettingScreenFragmentSubcomponent build() {
        if (settingScreenFragment == null) {
          throw new IllegalStateException(TraditionSettingScreenFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TraditionSettingScreenFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionSettingScreenFragment fragment) {
        settingScreenFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class TraditionSettingsFragmentSubcomponentImpl
        implements TraditionSettingsFragmentModule.TraditionSettingsFragmentSubcomponent {
      private TraditionSettingsFragmentSubcomponentImpl(TraditionSettingsFragmentSubcomponentBuilder builder) {

      }

      /**
       * Sets the base five, then nine settings dependencies: language, app update, song order,
       * network, device, system control, skin, timer and audio effects.
       */
      private TraditionSettingsFragment injectTraditionSettingsFragment(TraditionSettingsFragment instance) {
        BaseFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.injectVideoController(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
        BaseFragmentInjector.injectDialogManager(instance,
            (DialogManager) AppComponent2.this.dialogManagerProvider.O00000Oo());
        BaseFragmentInjector.injectSettingsRepository(instance,
            (SettingsRepository) AppComponent2.this.settingsRepositoryProvider.O00000Oo());
        // The settings extras go through OttSettingsInjector, so TraditionSettingsFragment has to
        // stay a type that injector accepts. SongOrderManager arrives through buz.O00000Oo. The
        // other eight are cast straight from their providers.
        OttSettingsInjector.injectLanguageManager(instance,
            (LanguageManager) AppComponent2.this.languageManagerProvider.O00000Oo());
        OttSettingsInjector.injectAppUpdateController(instance,
            (AppUpdateController) AppComponent2.this.appUpdateControllerProvider.O00000Oo());
        OttSettingsInjector.injectSongOrderManager(instance, DoubleCheck.O00000Oo(AppComponent2.this.songOrderManagerProvider));
        OttSettingsInjector.injectNetworkManager(instance,
            (NetworkManager) AppComponent2.this.networkManagerProvider.O00000Oo());
        OttSettingsInjector.injectDeviceManager(instance,
            (DeviceManager) AppComponent2.this.deviceManagerProvider.O00000Oo());
        OttSettingsInjector.injectSystemCtrlManager(instance,
            (SystemCtrlManager) AppComponent2.this.systemCtrlManagerProvider.O00000Oo());
        OttSettingsInjector.injectSkinManager(instance,
            (SkinManager) AppComponent2.this.skinManagerProvider.O00000Oo());
        OttSettingsInjector.injectTimerManager(instance,
            (TimerManager) AppComponent2.this.timerManagerProvider.O00000Oo());
        OttSettingsInjector.injectAudioEffectsController(instance,
            (AudioEffectsController) AppComponent2.this.audioEffectsControllerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TraditionSettingsFragment fragment) {
        injectTraditionSettingsFragment(fragment);
      }
    }

    private final class TraditionSettingsFragmentSubcomponentBuilder
        extends TraditionSettingsFragmentModule.TraditionSettingsFragmentSubcomponent.Builder {
      private TraditionSettingsFragment traditionSettingsFragment;

      public TraditionSettingsFragmentModule.TraditionSettingsFragmentSubcomponent build() {
        if (traditionSettingsFragment == null) {
          throw new IllegalStateException(TraditionSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionSettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionSettingsFragment fragment) {
        traditionSettingsFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class TraditionOrderListFragmentSubcomponentImpl
        implements TraditionOrderListFragmentModule.TraditionOrderListFragmentSubcomponent {
      private TraditionOrderListFragmentSubcomponentImpl(TraditionOrderListFragmentSubcomponentBuilder builder) {

      }

      /**
       * SettingsRepository here is set by TraditionOrderListInjector, because the dialog base does
       * not supply it.
       */
      private TraditionOrderListFragment injectTraditionOrderListFragment(TraditionOrderListFragment instance) {
        // This uses the dialog-fragment base, like OttUserMvFragment. The lines after the base
        // pair add settings, song-order, order-list, song-record, playlist and video access.
        BaseDialogFragmentHelper.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
        BaseDialogFragmentHelper.injectKeyHandler(instance,
            (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
        TraditionOrderListInjector.injectSettingsRepository(instance,
            (SettingsRepository) AppComponent2.this.settingsRepositoryProvider.O00000Oo());
        TraditionOrderListInjector.injectSongOrderManager(instance,
            DoubleCheck.O00000Oo(AppComponent2.this.songOrderManagerProvider));
        TraditionOrderListInjector.injectOrderListRepository(instance,
            (OrderListRepository) AppComponent2.this.orderListRepositoryProvider.O00000Oo());
        TraditionOrderListInjector.injectSongRecordManager(instance,
            DoubleCheck.O00000Oo(AppComponent2.this.songRecordManagerProvider));
        TraditionOrderListInjector.injectPlayListRepository(instance,
            (PlayListRepository) AppComponent2.this.playListRepositoryProvider.O00000Oo());
        // The base fragments get VideoController through buz.O00000Oo. This injector instead
        // receives the cast result of the provider's own O00000Oo, so a change to one path does
        // not reach the other.
        TraditionOrderListInjector.injectVideoController(instance,
            (VideoController) AppComponent2.this.videoControllerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TraditionOrderListFragment fragment) {
        injectTraditionOrderListFragment(fragment);
      }
    }

    private final class TraditionOrderListFragmentSubcomponentBuilder
        extends TraditionOrderListFragmentModule.TraditionOrderListFragmentSubcomponent.Builder {
      private TraditionOrderListFragment orderListFragment;

      /**
       * A null fragment makes build throw IllegalStateException with the fragment class name. A
       * valid call always returns a new impl.
       */
      public TraditionOrderListFragmentModule.TraditionOrderListFragmentSubcomponent build() {
        if (orderListFragment == null) {
          throw new IllegalStateException(TraditionOrderListFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionOrderListFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionOrderListFragment fragment) {
        orderListFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }
  }
}
