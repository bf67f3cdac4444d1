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
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.serialno.OttActivateSerialNoFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.networktest.OttNetworkTestFragment;
import com.belbevio.muse.desktop.ui.ott.usermv.OttUserMvFragment;
import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListFragment;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListInjector;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet.TraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.wifi.TraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.screen.TraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.localserver.MlsService;
import com.belbevio.muse.localserver.MlsServiceInjector;

// Dagger component: subcomponent builders and member injection for the app's activities,
// services and fragments.
public final class AppComponent2 implements AppComponent {
  /**
   * The nested subcomponents are inner classes and read these provider fields directly. Every
   * fragment injected below gets whatever these providers yield when its O000000o runs.
   */
  private Application application;
  private Provider<ActivityModule.Subcomponent.Builder> activityBuilderProvider;
  private Provider<NetworkManager> networkManagerProvider;
  private Provider<SystemCtrlManager> systemCtrlManagerProvider;
  private Provider<AppRouter> appRouterProvider;
  private Provider<VideoController> videoControllerProvider;
  private Provider<KeyHandler> keyHandlerProvider;
  private Provider<DialogManager> dialogManagerProvider;
  private Provider<PageTracker> pageTrackerProvider;
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Member injection for MlsService. Every value comes from the enclosing component's providers,
   * not from the builder passed to the constructor.
   */
  private final class MlsServiceSubcomponentImpl implements MlsServiceModule.Subcomponent {
    private MlsServiceSubcomponentImpl(MlsServiceSubcomponentBuilder builder) {
    }

    /**
     * Sets the two manager fields on the given service and returns that same instance. No new
     * service is created.
     */
    private MlsService injectMlsService(MlsService service) {
      MlsServiceInjector.setStorageDeviceManager(service, DoubleCheck.O00000Oo(storageDeviceManagerProvider));
      MlsServiceInjector.setDeviceIdManager(service, DoubleCheck.O00000Oo(deviceIdManagerProvider));
      return service;
    }

    /**
     * The service's fields stay at their defaults until this runs, so it must be called before the
     * service uses them.
     */
    @Override
    public void O000000o(MlsService service) {
      injectMlsService(service);
    }
  }

  /**
   * Holds the activity this subcomponent is bound to. build() refuses to run until O000000o has
   * supplied one.
   */
  private final class AgeTestActivitySubcomponentBuilder
      extends AgeTestActivityModule.Subcomponent.Builder {
    private AgeTestActivity activity;

    public AgeTestActivityModule.Subcomponent build() {
      // Fails fast with the class name in the message, rather than producing a subcomponent with
      // no bound activity.
      if (activity == null) {
        throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new AgeTestActivitySubcomponentImpl(this);
    }

    /**
     * A second call overwrites the stored activity, so only the last one set reaches build().
     */
    @Override
    public void O000000o(AgeTestActivity activity) {
      this.activity = Preconditions.O000000o(activity);
    }

    /**
     * Entry point through the buq supertype. It behaves exactly like build(), including the
     * exception when nothing was set.
     */
    @Override
    public AndroidInjector O00000Oo() {
      return build();
    }
  }

  /**
   * Activity-level scope. Its builders and subcomponents are inner classes, so they can reach both
   * these fragment-builder providers and the application-wide ones.
   */
  private final class AgeTestActivitySubcomponentImpl implements
      AgeTestActivityModule.Subcomponent {
    private Provider<HomeTplFragmentModule.Subcomponent.Builder> homeTplFragmentBuilderProvider;
    private Provider<OttHomePagerFragmentModule.Subcomponent.Builder> ottHomePagerFragmentBuilderProvider;
    private Provider<OttOrderListFragmentModule.Subcomponent.Builder> ottOrderListFragmentBuilderProvider;
    private Provider<TabsTraditionDiscoFragmentModule.Subcomponent.Builder> tabsTraditionDiscoFragmentBuilderProvider;
    private Provider<TabsTraditionSettingsFragmentModule.Subcomponent.Builder> tabsTraditionSettingsFragmentBuilderProvider;
    private Provider<TabsTraditionSingerListFragmentModule.Subcomponent.Builder> tabsTraditionSingerListFragmentBuilderProvider;
    private Provider<TabsTraditionSongListFragmentModule.Subcomponent.Builder> tabsTraditionSongListFragmentBuilderProvider;

    private final class AppStoreFragmentSubcomponentBuilder
        extends AppStoreFragmentModule.Subcomponent.Builder {
      private AppStoreFragment fragment;

      /**
       * Same contract as the activity builder: a null field means O000000o was never called, and
       * build() throws IllegalStateException.
       */
      public AppStoreFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
        }
        return new AppStoreFragmentSubcomponentImpl(this);
      }

      /**
       * Overwrites any fragment set earlier; only the most recent one is used when build() runs.
       */
      @Override
      public void O000000o(AppStoreFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class HomeTplFragmentSubcomponentBuilder
        extends HomeTplFragmentModule.Subcomponent.Builder {
      private HomeTplFragment fragment;

      public HomeTplFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(HomeTplFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeTplFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(HomeTplFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injects an OttEthernetFragment. The five shared BaseFragmentInjector fields are set first,
     * then the two fields specific to ethernet.
     */
    private final class OttEthernetFragmentSubcomponentImpl
        implements OttEthernetFragmentModule.Subcomponent {
      private OttEthernetFragmentSubcomponentImpl(OttEthernetFragmentSubcomponentBuilder builder) {
      }

      /**
       * Writes into the fragment passed in and returns it. Any later injection call on the same
       * fragment writes the same fields again.
       */
      private OttEthernetFragment injectOttEthernetFragment(OttEthernetFragment fragment) {
        // The cast is checked at run time. If the provider yields something that is not a
        // ViewModelProvider.Factory, injection stops here with ClassCastException and the
        // remaining fields stay unset.
        BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(fragment, application);
        BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(videoControllerProvider));
        BaseFragmentInjector.setPageTracker(fragment, pageTrackerProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(fragment, dialogManagerProvider.O00000Oo());
        // The NetworkManager goes to setSystemHelper and the SystemCtrlManager goes to
        // setEthernetManager. Keep this pairing if either setter or provider changes.
        OttEthernetFragmentInjector.setSystemHelper(fragment, networkManagerProvider.O00000Oo());
        OttEthernetFragmentInjector.setEthernetManager(fragment, systemCtrlManagerProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(OttEthernetFragment fragment) {
        injectOttEthernetFragment(fragment);
      }
    }

    private final class OttEthernetFragmentSubcomponentBuilder
        extends OttEthernetFragmentModule.Subcomponent.Builder {
      private OttEthernetFragment fragment;

      public OttEthernetFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttEthernetFragment.class.getCanonicalName() + " must be set");
        }
        return new OttEthernetFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttEthernetFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * TraditionEthernetFragment is injected through OttEthernetFragmentInjector with the same
     * setters as OttEthernetFragment. A change to that injector affects both fragments.
     */
    private final class TraditionEthernetFragmentSubcomponentImpl
        implements TraditionEthernetFragmentModule.Subcomponent {
      private TraditionEthernetFragmentSubcomponentImpl(TraditionEthernetFragmentSubcomponentBuilder builder) {
      }

      private TraditionEthernetFragment injectTraditionEthernetFragment(TraditionEthernetFragment fragment) {
        BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(fragment, application);
        BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(videoControllerProvider));
        BaseFragmentInjector.setPageTracker(fragment, pageTrackerProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(fragment, dialogManagerProvider.O00000Oo());
        // Same argument pairing as the Ott variant: the network manager goes to setSystemHelper
        // and the system control manager goes to setEthernetManager.
        OttEthernetFragmentInjector.setSystemHelper(fragment, networkManagerProvider.O00000Oo());
        OttEthernetFragmentInjector.setEthernetManager(fragment, systemCtrlManagerProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(TraditionEthernetFragment fragment) {
        injectTraditionEthernetFragment(fragment);
      }
    }

    private final class TraditionEthernetFragmentSubcomponentBuilder
        extends TraditionEthernetFragmentModule.Subcomponent.Builder {
      private TraditionEthernetFragment fragment;

      public TraditionEthernetFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionEthernetFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionEthernetFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionEthernetFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class TraditionWifiFragmentSubcomponentImpl
        implements TraditionWifiFragmentModule.Subcomponent {
      private TraditionWifiFragmentSubcomponentImpl(TraditionWifiFragmentSubcomponentBuilder builder) {
      }

      /**
       * Sets only the five base fields. This fragment has no injector of its own here.
       */
      private TraditionWifiFragment injectTraditionWifiFragment(TraditionWifiFragment fragment) {
        BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(fragment, application);
        BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(videoControllerProvider));
        BaseFragmentInjector.setPageTracker(fragment, pageTrackerProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(fragment, dialogManagerProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(TraditionWifiFragment fragment) {
        injectTraditionWifiFragment(fragment);
      }
    }

    private final class TraditionWifiFragmentSubcomponentBuilder
        extends TraditionWifiFragmentModule.Subcomponent.Builder {
      private TraditionWifiFragment fragment;

      public TraditionWifiFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionWifiFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionWifiFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionWifiFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * A dialog-style fragment. It goes through BaseDialogFragmentHelper, not BaseFragmentInjector,
     * so it gets no application, video store, page tracker or dialog manager from here.
     */
    private final class OttUserMvFragmentSubcomponentImpl
        implements OttUserMvFragmentModule.Subcomponent {
      private OttUserMvFragmentSubcomponentImpl(OttUserMvFragmentSubcomponentBuilder builder) {
      }

      private OttUserMvFragment injectOttUserMvFragment(OttUserMvFragment fragment) {
        // Only the view model factory and the key handler are set. The factory cast can throw
        // ClassCastException, just as in the base fragments.
        BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseDialogFragmentHelper.setKeyHandler(fragment, keyHandlerProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(OttUserMvFragment fragment) {
        injectOttUserMvFragment(fragment);
      }
    }

    private final class OttUserMvFragmentSubcomponentBuilder
        extends OttUserMvFragmentModule.Subcomponent.Builder {
      private OttUserMvFragment fragment;

      public OttUserMvFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttUserMvFragment.class.getCanonicalName() + " must be set");
        }
        return new OttUserMvFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttUserMvFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class OttActivateSerialNoFragmentSubcomponentImpl
        implements OttActivateSerialNoFragmentModule.Subcomponent {
      private OttActivateSerialNoFragmentSubcomponentImpl(OttActivateSerialNoFragmentSubcomponentBuilder builder) {
      }

      /**
       * Sets the same five base fields as the other plain fragments and nothing else.
       */
      private OttActivateSerialNoFragment injectOttActivateSerialNoFragment(OttActivateSerialNoFragment fragment) {
        BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(fragment, application);
        BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(videoControllerProvider));
        BaseFragmentInjector.setPageTracker(fragment, pageTrackerProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(fragment, dialogManagerProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(OttActivateSerialNoFragment fragment) {
        injectOttActivateSerialNoFragment(fragment);
      }
    }

    private final class OttActivateSerialNoFragmentSubcomponentBuilder
        extends OttActivateSerialNoFragmentModule.Subcomponent.Builder {
      private OttActivateSerialNoFragment fragment;

      public OttActivateSerialNoFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttActivateSerialNoFragment.class.getCanonicalName()
              + " must be set");
        }
        return new OttActivateSerialNoFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttActivateSerialNoFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class OttNetworkTestFragmentSubcomponentImpl
        implements OttNetworkTestFragmentModule.Subcomponent {
      private OttNetworkTestFragmentSubcomponentImpl(OttNetworkTestFragmentSubcomponentBuilder builder) {
      }

      /**
       * The same two dialog fields as OttUserMvFragment. Anything more this fragment needs must be
       * added here.
       */
      private OttNetworkTestFragment injectOttNetworkTestFragment(OttNetworkTestFragment fragment) {
        BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseDialogFragmentHelper.setKeyHandler(fragment, keyHandlerProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(OttNetworkTestFragment fragment) {
        injectOttNetworkTestFragment(fragment);
      }
    }

    private final class OttNetworkTestFragmentSubcomponentBuilder
        extends OttNetworkTestFragmentModule.Subcomponent.Builder {
      private OttNetworkTestFragment fragment;

      public OttNetworkTestFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttNetworkTestFragment.class.getCanonicalName() + " must be set");
        }
        return new OttNetworkTestFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttNetworkTestFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class TraditionAppStoreFragmentSubcomponentImpl
        implements TraditionAppStoreFragmentModule.Subcomponent {
      private TraditionAppStoreFragmentSubcomponentImpl(TraditionAppStoreFragmentSubcomponentBuilder builder) {
      }

      /**
       * Sets the five base fields first, then three app-store fields from
       * AppStoreFragmentInjector.
       */
      private TraditionAppStoreFragment injectTraditionAppStoreFragment(TraditionAppStoreFragment fragment) {
        BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(fragment, application);
        BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(videoControllerProvider));
        BaseFragmentInjector.setPageTracker(fragment, pageTrackerProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(fragment, dialogManagerProvider.O00000Oo());
        // The SystemCtrlManager is used as the system service, the same object that the ethernet
        // fragments receive.
        AppStoreFragmentInjector.setSystemService(fragment, systemCtrlManagerProvider.O00000Oo());
        AppStoreFragmentInjector.setRouter(fragment, appRouterProvider.O00000Oo());
        // The room-state controller is passed in as the action guard. The cast throws
        // ClassCastException if the provider yields a different type.
        AppStoreFragmentInjector.setActionGuard(fragment, (RoomStateController) roomStateControllerProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(TraditionAppStoreFragment fragment) {
        injectTraditionAppStoreFragment(fragment);
      }
    }

    private final class TraditionAppStoreFragmentSubcomponentBuilder
        extends TraditionAppStoreFragmentModule.Subcomponent.Builder {
      private TraditionAppStoreFragment fragment;

      public TraditionAppStoreFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionAppStoreFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionAppStoreFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionAppStoreFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Sets only the five base fields, the same as TraditionWifiFragment.
     */
    private final class TraditionSettingScreenFragmentSubcomponentImpl
        implements TraditionSettingScreenFragmentModule.Subcomponent {
      private TraditionSettingScreenFragmentSubcomponentImpl(TraditionSettingScreenFragmentSubcomponentBuilder builder) {
      }

      private TraditionSettingScreenFragment injectTraditionSettingScreenFragment(TraditionSettingScreenFragment fragment) {
        BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(fragment, application);
        BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(videoControllerProvider));
        BaseFragmentInjector.setPageTracker(fragment, pageTrackerProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(fragment, dialogManagerProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(TraditionSettingScreenFragment fragment) {
        injectTraditionSettingScreenFragment(fragment);
      }
    }

    private final class TraditionSettingScreenFragmentSubcomponentBuilder
        extends TraditionSettingScreenFragmentModule.Subcomponent.Builder {
      private TraditionSettingScreenFragment fragment;

      public TraditionSettingScreenFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionSettingScreenFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TraditionSettingScreenFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionSettingScreenFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    private final class TraditionSettingsFragmentSubcomponentImpl
        implements TraditionSettingsFragmentModule.Subcomponent {
      private TraditionSettingsFragmentSubcomponentImpl(TraditionSettingsFragmentSubcomponentBuilder builder) {
      }

      /**
       * Needs the widest set of fields: the five base fields plus nine fields from
       * OttSettingsInjector. All of them are read from the enclosing component's providers.
       */
      private TraditionSettingsFragment injectTraditionSettingsFragment(TraditionSettingsFragment fragment) {
        BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(fragment, application);
        BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(videoControllerProvider));
        BaseFragmentInjector.setPageTracker(fragment, pageTrackerProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(fragment, dialogManagerProvider.O00000Oo());
        // The argument type comes from the provider, not from the setter's name. For example,
        // injectLanguageManager takes a LicenseViewModel and injectDeviceManager takes an
        // AudioEqController. Each cast can throw ClassCastException.
        OttSettingsInjector.injectLanguageManager(fragment, (LicenseViewModel) licenseViewModelProvider.O00000Oo());
        OttSettingsInjector.injectPlayerManager(fragment, settingsPageManagerProvider.O00000Oo());
        // The settings provider goes through buz.O00000Oo, while the other eight values come
        // straight from their providers' O00000Oo.
        OttSettingsInjector.injectSettingsProvider(fragment, DoubleCheck.O00000Oo(settingsProviderHolderProvider));
        OttSettingsInjector.injectNetworkManager(fragment, networkManagerProvider.O00000Oo());
        OttSettingsInjector.injectUpdateManager(fragment, (UpdateManager) updateManagerProvider.O00000Oo());
        OttSettingsInjector.injectSystemFeature(fragment, systemCtrlManagerProvider.O00000Oo());
        OttSettingsInjector.injectTemplatePresenter(fragment, (SkinManager) skinManagerProvider.O00000Oo());
        OttSettingsInjector.injectDeviceManager(fragment, (AudioEqController) audioEqControllerProvider.O00000Oo());
        OttSettingsInjector.injectDisplayManager(fragment, (ManagerServiceClient) managerServiceClientProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(TraditionSettingsFragment fragment) {
        injectTraditionSettingsFragment(fragment);
      }
    }

    private final class TraditionSettingsFragmentSubcomponentBuilder
        extends TraditionSettingsFragmentModule.Subcomponent.Builder {
      private TraditionSettingsFragment fragment;

      public TraditionSettingsFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionSettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionSettingsFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * A dialog-style fragment with extra fields. It gets the two BaseDialogFragmentHelper fields,
     * then six fields from TraditionOrderListInjector.
     */
    private final class TraditionOrderListFragmentSubcomponentImpl
        implements TraditionOrderListFragmentModule.Subcomponent {
      private TraditionOrderListFragmentSubcomponentImpl(TraditionOrderListFragmentSubcomponentBuilder builder) {
      }

      private TraditionOrderListFragment injectTraditionOrderListFragment(TraditionOrderListFragment fragment) {
        BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.O00000Oo());
        BaseDialogFragmentHelper.setKeyHandler(fragment, keyHandlerProvider.O00000Oo());
        // Unlike the other dialog-style fragments, this one receives the dialog manager through
        // its own injector.
        TraditionOrderListInjector.injectDialogManager(fragment, dialogManagerProvider.O00000Oo());
        TraditionOrderListInjector.injectSettingsProvider(fragment, DoubleCheck.O00000Oo(settingsProviderHolderProvider));
        TraditionOrderListInjector.injectShareManager(fragment, shareManagerProvider.O00000Oo());
        TraditionOrderListInjector.injectSettingsStore(fragment, DoubleCheck.O00000Oo(settingsStoreHolderProvider));
        TraditionOrderListInjector.injectSongRecordManager(fragment, songRecordManagerProvider.O00000Oo());
        // Here the video controller comes straight from its provider, while the base fragments
        // pass the same provider through buz.O00000Oo for setVideoStore.
        TraditionOrderListInjector.injectVideoController(fragment, videoControllerProvider.O00000Oo());
        return fragment;
      }

      @Override
      public void O000000o(TraditionOrderListFragment fragment) {
        injectTraditionOrderListFragment(fragment);
      }
    }

    private final class TraditionOrderListFragmentSubcomponentBuilder
        extends TraditionOrderListFragmentModule.Subcomponent.Builder {
      private TraditionOrderListFragment fragment;

      /**
       * Throws if O000000o was never called. A builder with no fragment never yields a
       * subcomponent.
       */
      public TraditionOrderListFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionOrderListFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionOrderListFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionOrderListFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }
  }
}
