package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.playlist.PlayListFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.rank.RankFragmentHelper;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragment;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragmentWiring;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeExchangeFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeExchangeFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeLicenseFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeLicenseFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.PaysingRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.rank.RankFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragmentInjector;
import com.belbevio.muse.desktop.ui.tabsTradition.disco.TabsTraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.playlist.TabsTraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.rank.TabsTraditionRankFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.ethernet.TabsTraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi.TabsTraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.screen.TabsTraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.localserver.MlsService;
import com.belbevio.muse.localserver.MlsServiceInjector;

// Dependency graph of the app: holds the providers and builds the injectors of services,
// activities and fragments.
public final class AppComponent2 implements AppComponent {
  /**
   * Handed to every plain fragment as is, not through a provider, so all of them receive this one
   * object.
   */
  private Application application;

  private Provider<MainActivityBuilderModule.Subcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  /**
   * Cast to ViewModelProvider.Factory at every use below, for both plain and dialog fragments.
   */
  private Provider<MapViewModelFactory> viewModelFactoryProvider;

  private Provider<VideoController> videoProvider;

  private Provider<RoomStateController> roomStateControllerProvider;

  private Provider<VodStateController> vodStateControllerProvider;

  private Provider<SettingsNavigator> settingsNavigatorProvider;

  private Provider<MainCtrlView> mainCtrlViewProvider;

  private Provider<KeyCtrlManager> keyCtrlManagerProvider;

  /**
   * Injector for the local server service. It keeps no state of its own, and every value comes
   * from the enclosing component's providers.
   */
  private final class MlsServiceInjectorImpl implements MlsServiceBindings.Subcomponent {
    private MlsServiceInjectorImpl(MlsServiceInjectorBuilder builder) {
    }

    /**
     * Sets the storage device manager and the device id manager on the given service. It returns
     * the same instance it was given.
     */
    private MlsService injectMlsService(MlsService instance) {
      MlsServiceInjector.injectStorageDeviceManager(instance, DoubleCheck.O00000Oo(AppComponent2.this.storageDeviceManagerProvider));
      MlsServiceInjector.injectDeviceIdManager(instance, DoubleCheck.O00000Oo(AppComponent2.this.deviceIdManagerProvider));
      return instance;
    }

    /**
     * The return value is dropped because the instance is filled in place. Calling this twice sets
     * both members again.
     */
    @Override
    public void O000000o(MlsService instance) {
      injectMlsService(instance);
    }
  }

  /**
   * Builder for the age test activity subcomponent. The activity must be passed to O000000o before
   * build() is called.
   */
  private final class AgeTestActivityBuilder extends AgeTestActivityBuilderModule.Subcomponent.Builder {
    private AgeTestActivity activity;

    /**
     * Throws IllegalStateException, naming the activity class, if no activity was set. Each call
     * returns a new subcomponent.
     */
    public AgeTestActivityBuilderModule.Subcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new AgeTestActivitySubcomponentImpl(this);
    }

    @Override
    public void O000000o(AgeTestActivity activity) {
      // Calling this again replaces the stored activity, and the last value wins.
      this.activity = Preconditions.O000000o(activity);
    }

    /**
     * Same as build(), returned under the base type buq.
     */
    @Override
    public AndroidInjector O00000Oo() {
      return build();
    }
  }

  // Subcomponent of the main activity; builds the injectors of its fragments.
  private final class MainActivitySubcomponent implements MainActivityBuilderModule.Subcomponent {
    private Provider<TabsTraditionAppStoreFragmentModule.Subcomponent.Builder> tabsTraditionAppStoreBuilderProvider;

    private Provider<OttAddPubPlayFragmentModule.Subcomponent.Builder> ottAddPubPlayBuilderProvider;

    private Provider<TabsTraditionQuickSearchFragmentModule.Subcomponent.Builder> tabsTraditionQuickSearchBuilderProvider;

    private Provider<TabsTraditionSettingsFragmentModule.Subcomponent.Builder> tabsTraditionSettingsBuilderProvider;

    private Provider<TabsTraditionSingerListFragmentModule.Subcomponent.Builder> tabsTraditionSingerListBuilderProvider;

    private Provider<TabsTraditionRankFragmentModule.Subcomponent.Builder> tabsTraditionRankBuilderProvider;

    private Provider<OttGiftCodeExchangeFragmentModule.Subcomponent.Builder> ottGiftCodeExchangeBuilderProvider;

    /**
     * Same contract as every builder in this class: set the fragment first, then build.
     */
    private final class KtvTraditionHomePagerFragmentSubcomponentBuilder extends KtvTraditionHomePagerFragmentModule.Subcomponent.Builder {
      private KtvTraditionHomePagerFragment fragment;

      public KtvTraditionHomePagerFragmentModule.Subcomponent build() {
        // Building without a fragment fails here rather than later at injection time.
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
     * The build() of this builder fails with IllegalStateException if no fragment was stored
     * through O000000o.
     */
    private final class AppStoreFragmentSubcomponentBuilder extends AppStoreFragmentModule.Subcomponent.Builder {
      private AppStoreFragment fragment;

      public AppStoreFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
        }
        return new MainActivitySubcomponent.AppStoreFragmentSubcomponentImpl(this);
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
     * Injects the five base fragment members through BaseFragmentInjector plus the two disco
     * members. The tradition and OTT disco fragments get the same set.
     */
    private final class TabsTraditionDiscoFragmentSubcomponentImpl implements TabsTraditionDiscoFragmentModule.Subcomponent {
      private TabsTraditionDiscoFragmentSubcomponentImpl(TabsTraditionDiscoFragmentSubcomponentBuilder builder) {
      }

      /**
       * Base members are set first, then the disco-specific ones. The filled instance is returned
       * for chaining.
       */
      private TabsTraditionDiscoFragment injectTabsTraditionDiscoFragment(TabsTraditionDiscoFragment instance) {
        // Each provider is read and cast at every injection. If a provider yields an object of
        // another type, this throws ClassCastException before the later setters run, and the
        // fragment is left partly injected.
        BaseFragmentInjector.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
        BaseFragmentInjector.setPageTracker(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        BaseFragmentInjector.setDialogManager(instance, ((MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo()));
        // All three disco fragment variants get their two disco-specific members through
        // OttDiscoFragmentWiring, so a change to that wiring reaches the tabs, tradition and OTT
        // disco fragments together.
        OttDiscoFragmentWiring.setNavigator(instance, ((VodStateController) AppComponent2.this.vodStateControllerProvider.O00000Oo()));
        OttDiscoFragmentWiring.setLockState(instance, ((RoomStateController) AppComponent2.this.roomStateControllerProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionDiscoFragment instance) {
        injectTabsTraditionDiscoFragment(instance);
      }
    }

    /**
     * Builder for the tabs disco fragment. The fragment is required, and a later O000000o call
     * replaces an earlier one.
     */
    private final class TabsTraditionDiscoFragmentSubcomponentBuilder extends TabsTraditionDiscoFragmentModule.Subcomponent.Builder {
      private TabsTraditionDiscoFragment fragment;

      public TabsTraditionDiscoFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TabsTraditionDiscoFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionDiscoFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionDiscoFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Same members and order as the tabs disco injector.
     */
    private final class TraditionDiscoFragmentSubcomponentImpl implements TraditionDiscoFragmentModule.Subcomponent {
      private TraditionDiscoFragmentSubcomponentImpl(TraditionDiscoFragmentSubcomponentBuilder builder) {
      }

      private TraditionDiscoFragment injectTraditionDiscoFragment(TraditionDiscoFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
        BaseFragmentInjector.setPageTracker(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        BaseFragmentInjector.setDialogManager(instance, ((MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo()));
        OttDiscoFragmentWiring.setNavigator(instance, ((VodStateController) AppComponent2.this.vodStateControllerProvider.O00000Oo()));
        OttDiscoFragmentWiring.setLockState(instance, ((RoomStateController) AppComponent2.this.roomStateControllerProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(TraditionDiscoFragment instance) {
        injectTraditionDiscoFragment(instance);
      }
    }

    /**
     * Builder for the tradition disco fragment. It throws from build() when no fragment was set.
     */
    private final class TraditionDiscoFragmentSubcomponentBuilder extends TraditionDiscoFragmentModule.Subcomponent.Builder {
      private TraditionDiscoFragment fragment;

      public TraditionDiscoFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionDiscoFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionDiscoFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TraditionDiscoFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Same members and order as the other two disco injectors.
     */
    private final class OttDiscoFragmentSubcomponentImpl implements OttDiscoFragmentModule.Subcomponent {
      private OttDiscoFragmentSubcomponentImpl(OttDiscoFragmentSubcomponentBuilder builder) {
      }

      private OttDiscoFragment injectOttDiscoFragment(OttDiscoFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
        BaseFragmentInjector.setPageTracker(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        BaseFragmentInjector.setDialogManager(instance, ((MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo()));
        OttDiscoFragmentWiring.setNavigator(instance, ((VodStateController) AppComponent2.this.vodStateControllerProvider.O00000Oo()));
        OttDiscoFragmentWiring.setLockState(instance, ((RoomStateController) AppComponent2.this.roomStateControllerProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(OttDiscoFragment instance) {
        injectOttDiscoFragment(instance);
      }
    }

    /**
     * Builder for the OTT disco fragment. It throws from build() when no fragment was set.
     */
    private final class OttDiscoFragmentSubcomponentBuilder extends OttDiscoFragmentModule.Subcomponent.Builder {
      private OttDiscoFragment fragment;

      public OttDiscoFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttDiscoFragment.class.getCanonicalName() + " must be set");
        }
        return new OttDiscoFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttDiscoFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Dialog fragment injector. It goes through BaseDialogFragmentHelper and sets only the view
     * model factory and the key handler. Unlike the plain fragments, it gets no application, video
     * store, page tracker or dialog manager.
     */
    private final class PaysingRechargeFragmentSubcomponentImpl implements PaysingRechargeFragmentModule.Subcomponent {
      private PaysingRechargeFragmentSubcomponentImpl(PaysingRechargeFragmentSubcomponentBuilder builder) {
      }

      private PaysingRechargeFragment injectPaysingRechargeFragment(PaysingRechargeFragment instance) {
        BaseDialogFragmentHelper.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        // The key handler is a KeyCtrlManager, cast at each injection.
        BaseDialogFragmentHelper.setKeyHandler(instance, ((KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(PaysingRechargeFragment instance) {
        injectPaysingRechargeFragment(instance);
      }
    }

    /**
     * Builder for the recharge dialog fragment. The fragment is required before build().
     */
    private final class PaysingRechargeFragmentSubcomponentBuilder extends PaysingRechargeFragmentModule.Subcomponent.Builder {
      private PaysingRechargeFragment fragment;

      public PaysingRechargeFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(PaysingRechargeFragment.class.getCanonicalName() + " must be set");
        }
        return new PaysingRechargeFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(PaysingRechargeFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Dialog fragment injector that also sets a SettingsNavigator. It reads the same
     * settingsNavigatorProvider that the plain fragments receive as their page tracker.
     */
    private final class OttGiftCodeLicenseFragmentSubcomponentImpl implements OttGiftCodeLicenseFragmentModule.Subcomponent {
      private OttGiftCodeLicenseFragmentSubcomponentImpl(OttGiftCodeLicenseFragmentSubcomponentBuilder builder) {
      }

      private OttGiftCodeLicenseFragment injectOttGiftCodeLicenseFragment(OttGiftCodeLicenseFragment instance) {
        BaseDialogFragmentHelper.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseDialogFragmentHelper.setKeyHandler(instance, ((KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo()));
        OttGiftCodeLicenseFragmentInjector.setSettingsNavigator(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(OttGiftCodeLicenseFragment instance) {
        injectOttGiftCodeLicenseFragment(instance);
      }
    }

    /**
     * Builder for the gift code license dialog fragment. The fragment is required before build().
     */
    private final class OttGiftCodeLicenseFragmentSubcomponentBuilder extends OttGiftCodeLicenseFragmentModule.Subcomponent.Builder {
      private OttGiftCodeLicenseFragment fragment;

      public OttGiftCodeLicenseFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttGiftCodeLicenseFragment.class.getCanonicalName() + " must be set");
        }
        return new OttGiftCodeLicenseFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttGiftCodeLicenseFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Same members as the gift code license injector: the two dialog base members plus a
     * SettingsNavigator, set through OttGiftCodeExchangeFragmentInjector.
     */
    private final class OttGiftCodeExchangeFragmentSubcomponentImpl implements OttGiftCodeExchangeFragmentModule.Subcomponent {
      private OttGiftCodeExchangeFragmentSubcomponentImpl(
          OttGiftCodeExchangeFragmentSubcomponentBuilder builder) {
      }

      private OttGiftCodeExchangeFragment injectOttGiftCodeExchangeFragment(
          OttGiftCodeExchangeFragment instance) {
        BaseDialogFragmentHelper.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseDialogFragmentHelper.setKeyHandler(instance, ((KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo()));
        OttGiftCodeExchangeFragmentInjector.setSettingsNavigator(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(OttGiftCodeExchangeFragment instance) {
        injectOttGiftCodeExchangeFragment(instance);
      }
    }

    /**
     * Builder for the gift code exchange dialog fragment. The fragment is required before build().
     */
    private final class OttGiftCodeExchangeFragmentSubcomponentBuilder extends OttGiftCodeExchangeFragmentModule.Subcomponent.Builder {
      private OttGiftCodeExchangeFragment fragment;

      public OttGiftCodeExchangeFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(OttGiftCodeExchangeFragment.class.getCanonicalName() + " must be set");
        }
        return new OttGiftCodeExchangeFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(OttGiftCodeExchangeFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Sets only the five base fragment members and nothing specific to the screen settings
     * fragment.
     */
    private final class TabsTraditionSettingScreenFragmentSubcomponentImpl implements TabsTraditionSettingScreenFragmentModule.Subcomponent {
      private TabsTraditionSettingScreenFragmentSubcomponentImpl(
          TabsTraditionSettingScreenFragmentSubcomponentBuilder builder) {
      }

      private TabsTraditionSettingScreenFragment injectTabsTraditionSettingScreenFragment(
          TabsTraditionSettingScreenFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
        BaseFragmentInjector.setPageTracker(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        BaseFragmentInjector.setDialogManager(instance, ((MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionSettingScreenFragment instance) {
        injectTabsTraditionSettingScreenFragment(instance);
      }
    }

    /**
     * Builder for the screen settings fragment. The fragment is required before build().
     */
    private final class TabsTraditionSettingScreenFragmentSubcomponentBuilder extends TabsTraditionSettingScreenFragmentModule.Subcomponent.Builder {
      private TabsTraditionSettingScreenFragment fragment;

      public TabsTraditionSettingScreenFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TabsTraditionSettingScreenFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TabsTraditionSettingScreenFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionSettingScreenFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Sets only the five base fragment members, the same as the screen settings injector.
     */
    private final class TabsTraditionWifiFragmentSubcomponentImpl implements TabsTraditionWifiFragmentModule.Subcomponent {
      private TabsTraditionWifiFragmentSubcomponentImpl(TabsTraditionWifiFragmentSubcomponentBuilder builder) {
      }

      private TabsTraditionWifiFragment injectTabsTraditionWifiFragment(
          TabsTraditionWifiFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
        BaseFragmentInjector.setPageTracker(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        BaseFragmentInjector.setDialogManager(instance, ((MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionWifiFragment instance) {
        injectTabsTraditionWifiFragment(instance);
      }
    }

    /**
     * Builder for the wifi settings fragment. The fragment is required before build().
     */
    private final class TabsTraditionWifiFragmentSubcomponentBuilder extends TabsTraditionWifiFragmentModule.Subcomponent.Builder {
      private TabsTraditionWifiFragment fragment;

      public TabsTraditionWifiFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TabsTraditionWifiFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionWifiFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionWifiFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injects the five base members plus a PlayerManager and a SystemCtrlManager through
     * OttEthernetFragmentInjector.
     */
    private final class TabsTraditionEthernetFragmentSubcomponentImpl implements TabsTraditionEthernetFragmentModule.Subcomponent {
      private TabsTraditionEthernetFragmentSubcomponentImpl(
          TabsTraditionEthernetFragmentSubcomponentBuilder builder) {
      }

      private TabsTraditionEthernetFragment injectTabsTraditionEthernetFragment(
          TabsTraditionEthernetFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
        BaseFragmentInjector.setPageTracker(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        BaseFragmentInjector.setDialogManager(instance, ((MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo()));
        // The ethernet fragment is the only one here that needs a PlayerManager and a
        // SystemCtrlManager. Both are read from the enclosing component's providers on each
        // injection.
        OttEthernetFragmentInjector.setSystemHelper(instance,
            ((PlayerManager) AppComponent2.this.playerManagerProvider.O00000Oo()));
        OttEthernetFragmentInjector.setEthernetManager(instance,
            ((SystemCtrlManager) AppComponent2.this.systemFeatureProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionEthernetFragment instance) {
        injectTabsTraditionEthernetFragment(instance);
      }
    }

    /**
     * Builder for the ethernet settings fragment. The fragment is required before build().
     */
    private final class TabsTraditionEthernetFragmentSubcomponentBuilder extends TabsTraditionEthernetFragmentModule.Subcomponent.Builder {
      private TabsTraditionEthernetFragment fragment;

      public TabsTraditionEthernetFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TabsTraditionEthernetFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TabsTraditionEthernetFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionEthernetFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injects the five base members, then a PreloadManager through RankFragmentHelper and a
     * LicenseViewModel through RankFragmentBinder.
     */
    private final class TabsTraditionRankFragmentSubcomponentImpl implements TabsTraditionRankFragmentModule.Subcomponent {
      private TabsTraditionRankFragmentSubcomponentImpl(TabsTraditionRankFragmentSubcomponentBuilder builder) {
      }

      private TabsTraditionRankFragment injectTabsTraditionRankFragment(
          TabsTraditionRankFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
        BaseFragmentInjector.setPageTracker(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        BaseFragmentInjector.setDialogManager(instance, ((MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo()));
        // The rank fragment reads preloadManagerProvider, the same provider the play list fragment
        // reads, and also gets a LicenseViewModel through RankFragmentBinder.
        RankFragmentHelper.setPresenter(instance, ((PreloadManager) AppComponent2.this.preloadManagerProvider.O00000Oo()));
        RankFragmentBinder.injectOpDataBuilder(instance, ((LicenseViewModel) AppComponent2.this.licenseViewModelProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionRankFragment instance) {
        injectTabsTraditionRankFragment(instance);
      }
    }

    /**
     * Builder for the tabs rank fragment. The fragment is required before build().
     */
    private final class TabsTraditionRankFragmentSubcomponentBuilder extends TabsTraditionRankFragmentModule.Subcomponent.Builder {
      private TabsTraditionRankFragment fragment;

      public TabsTraditionRankFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TabsTraditionRankFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionRankFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionRankFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injects the five base members plus a PreloadManager through PlayListFragmentHelper.
     */
    private final class TabsTraditionPlayListFragmentSubcomponentImpl implements TabsTraditionPlayListFragmentModule.Subcomponent {
      private TabsTraditionPlayListFragmentSubcomponentImpl(
          TabsTraditionPlayListFragmentSubcomponentBuilder builder) {
      }

      private TabsTraditionPlayListFragment injectTabsTraditionPlayListFragment(
          TabsTraditionPlayListFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, ((ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo()));
        BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
        BaseFragmentInjector.setPageTracker(instance, ((SettingsNavigator) AppComponent2.this.settingsNavigatorProvider.O00000Oo()));
        BaseFragmentInjector.setDialogManager(instance, ((MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo()));
        PlayListFragmentHelper.setPresenter(instance, ((PreloadManager) AppComponent2.this.preloadManagerProvider.O00000Oo()));
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionPlayListFragment instance) {
        injectTabsTraditionPlayListFragment(instance);
      }
    }

    /**
     * Builder for the tabs play list fragment. The fragment is required before build().
     */
    private final class TabsTraditionPlayListFragmentSubcomponentBuilder extends TabsTraditionPlayListFragmentModule.Subcomponent.Builder {
      private TabsTraditionPlayListFragment fragment;

      public TabsTraditionPlayListFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TabsTraditionPlayListFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TabsTraditionPlayListFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionPlayListFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }
  }
}
