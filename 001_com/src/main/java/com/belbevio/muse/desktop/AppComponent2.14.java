package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.AdditionalFragmentModule.AdditionalFragmentSubcomponent;
import com.belbevio.muse.desktop.AgeTestActivityModule.AgeTestActivitySubcomponent;
import com.belbevio.muse.desktop.AppStoreFragmentModule.AppStoreFragmentSubcomponent;
import com.belbevio.muse.desktop.AudioConfigFragmentModule.AudioConfigFragmentSubcomponent;
import com.belbevio.muse.desktop.ExtraFragmentModule.ExtraFragmentSubcomponent;
import com.belbevio.muse.desktop.MainActivityModule.MainActivitySubcomponent;
import com.belbevio.muse.desktop.NestedPageFragmentModule.NestedPageFragmentSubcomponent;
import com.belbevio.muse.desktop.TabsTraditionAppStoreModule.TabsTraditionAppStoreSubcomponent;
import com.belbevio.muse.desktop.TabsTraditionAppStoreModule.TabsTraditionAppStoreSubcomponent.TabsTraditionAppStoreSubcomponentFactory;
import com.belbevio.muse.desktop.TabsTraditionHomePagerModule.TabsTraditionHomePagerSubcomponent;
import com.belbevio.muse.desktop.TabsTraditionHomePagerModule.TabsTraditionHomePagerSubcomponent.TabsTraditionHomePagerSubcomponentFactory;
import com.belbevio.muse.desktop.TabsTraditionQuickSearchModule.TabsTraditionQuickSearchSubcomponent;
import com.belbevio.muse.desktop.TabsTraditionQuickSearchModule.TabsTraditionQuickSearchSubcomponent.TabsTraditionQuickSearchSubcomponentFactory;
import com.belbevio.muse.desktop.TabsTraditionSettingsModule.TabsTraditionSettingsSubcomponent;
import com.belbevio.muse.desktop.TabsTraditionSettingsModule.TabsTraditionSettingsSubcomponent.TabsTraditionSettingsSubcomponentFactory;
import com.belbevio.muse.desktop.TabsTraditionSingerListModule.TabsTraditionSingerListSubcomponent;
import com.belbevio.muse.desktop.TabsTraditionSingerListModule.TabsTraditionSingerListSubcomponent.TabsTraditionSingerListSubcomponentFactory;
import com.belbevio.muse.desktop.TabsTraditionSongListModule.TabsTraditionSongListSubcomponent;
import com.belbevio.muse.desktop.TabsTraditionSongListModule.TabsTraditionSongListSubcomponent.TabsTraditionSongListSubcomponentFactory;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.quicksearch.QuickSearchFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerListFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListBinder;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsInjector;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.songlist.SongListFragmentBinder;
import com.belbevio.muse.desktop.ui.tabsTradition.appstore.TabsTraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.home.TabsTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.quicksearch.TabsTraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.TabsTraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.songlist.TabsTraditionSongListFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Application-level component. Its provider fields are read directly by the non-static inner
 * subcomponent classes below, so those classes can only exist inside an instance of this class.
 */
public final class AppComponent2 implements AppComponent {
  private Application application;

  private Provider<MainActivitySubcomponent.Factory> mainActivityBuilderProvider;

  private Provider<PlayerManager> playerManagerProvider;

  private Provider<SystemCtrlManager> systemFeatureProvider;

  private Provider<SkinManager> templateProvider;

  private Provider<LicenseViewModel> licenseViewModelProvider;

  private Provider<VideoController> videoProvider;

  private Provider<SettingsRepository> settingsRepositoryProvider;

  private Provider<MainCtrlView> mainCtrlViewProvider;

  private Provider<ManagerServiceClient> managerServiceClientProvider;

  private Provider<SettingsNavigator> settingsNavigatorProvider;

  private Provider<PlaylistAdvertManager> playlistAdvertManagerProvider;

  private Provider<MapViewModelFactory> viewModelFactoryProvider;

  private Provider<PreloadManager> preloadManagerProvider;

  /**
   * Builder for the age test activity subcomponent. It is a non-static inner class, so it can only
   * be created through an existing AppStoreComponent2 instance.
   */
  private final class AgeTestActivitySubcomponentFactory extends AgeTestActivitySubcomponent.Builder {
    private AgeTestActivity ageTestActivity;

    /**
     * The activity must be given through O000000o first. Calling build without it throws an
     * IllegalStateException naming AgeTestActivity, and no subcomponent is created.
     */
    public AgeTestActivitySubcomponent build() {
      if (ageTestActivity == null) {
        throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new AgeTestActivitySubcomponentImpl(this);
    }

    @Override
    public void O000000o(AgeTestActivity activity) {
      // The value stored here is whatever bvf.O000000o returns for the activity. A second call
      // replaces the first.
      this.ageTestActivity = Preconditions.O000000o(activity);
    }

    /**
     * Alias for build(). It throws under the same condition when no activity has been set.
     */
    @Override
    public AndroidInjector O00000Oo() {
      return build();
    }
  }

  // Builds the application component; modules that were not given are created with their defaults.
  private static final class ComponentBuilder implements AppComponent.Builder {
    /**
     * Stays null until build() runs, which fills it with a default FeatureModule. No setter for it
     * is shown, so the default is used whenever build() is reached.
     */
    private FeatureModule featureModule;

    private AppModule appModule;

    private Application application;

    private ServiceModule serviceModule;

    @Override
    public AppComponent.Builder application(Application application) {
      return setApplication(application);
    }

    /**
     * Defaults are filled in before the application check. A builder that fails here therefore
     * keeps its new module instances, and a later call after setting the application reuses them.
     */
    @Override
    public AppComponent build() {
      if (featureModule == null) {
        featureModule = new FeatureModule();
      }
      if (appModule == null) {
        appModule = new AppModule();
      }
      if (serviceModule == null) {
        serviceModule = new ServiceModule();
      }
      // The application is the one input with no default. Omitting setApplication or application()
      // always ends in IllegalStateException instead of a component.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new AppComponent2(this);
    }

    /**
     * Both application() and this method store the same field. The last call before build() wins.
     */
    public ComponentBuilder setApplication(Application application) {
      this.application = Preconditions.O000000o(application);
      return this;
    }
  }

  /**
   * Subcomponent scoped to the main activity. Its nested builders and injectors read the outer
   * component's providers and application, not copies.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private Provider<ExtraFragmentSubcomponent.Builder> extraFragmentBuilderProvider;

    private Provider<AdditionalFragmentSubcomponent.Builder> additionalFragmentBuilderProvider;

    private Provider<TabsTraditionHomePagerSubcomponentFactory> tabsTraditionHomePagerSubcomponentFactoryProvider;

    private Provider<TabsTraditionQuickSearchSubcomponentFactory> tabsTraditionQuickSearchSubcomponentFactoryProvider;

    private Provider<NestedPageFragmentSubcomponent.Builder> nestedPageFragmentBuilderProvider;

    /**
     * Builder for the audio config fragment subcomponent. It follows the same set-then-build
     * contract as the other builders in this class.
     */
    private final class AudioConfigFragmentSubcomponentFactory extends AudioConfigFragmentSubcomponent.Builder {
      private AudioConfigFragment audioConfigFragment;

      /**
       * Throws IllegalStateException naming AudioConfigFragment if O000000o was never called.
       */
      public AudioConfigFragmentSubcomponent build() {
        if (audioConfigFragment == null) {
          throw new IllegalStateException(
              AudioConfigFragment.class.getCanonicalName() + " must be set");
        }
        return new AudioConfigFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(AudioConfigFragment fragment) {
        this.audioConfigFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Builder for the app store fragment subcomponent. build() refuses to run until a fragment has
     * been set.
     */
    private final class AppStoreFragmentSubcomponentFactory extends AppStoreFragmentSubcomponent.Builder {
      private AppStoreFragment appStoreFragment;

      public AppStoreFragmentSubcomponent build() {
        if (appStoreFragment == null) {
          throw new IllegalStateException(
              AppStoreFragment.class.getCanonicalName() + " must be set");
        }
        return new AppStoreFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(AppStoreFragment fragment) {
        this.appStoreFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injector for the quick search tab. The work happens in O000000o, which fills the given
     * fragment in place.
     */
    private final class TabsTraditionQuickSearchFragmentSubcomponentImpl implements TabsTraditionQuickSearchSubcomponent {
      private TabsTraditionQuickSearchFragmentSubcomponentImpl(TabsTraditionQuickSearchFragmentSubcomponentFactory factory) {
      }

      /**
       * The five BaseFragmentInjector calls are shared by every tab fragment in this class. A
       * shared dependency added to one should be added to all of them, or those fragments will
       * differ in what their base class receives.
       */
      private TabsTraditionQuickSearchFragment injectTabsTraditionQuickSearchFragment(TabsTraditionQuickSearchFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        // The provider itself is passed to buz.O00000Oo here instead of its O00000Oo() value. The
        // video store input is therefore not read from the provider at this point, unlike the
        // other arguments.
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        QuickSearchFragmentHelper.setPresenter(instance, preloadManagerProvider.O00000Oo());
        OttQuickSearchFragmentInjector.injectSongOpHelper(instance, licenseViewModelProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionQuickSearchFragment tabsTraditionQuickSearchFragment) {
        injectTabsTraditionQuickSearchFragment(tabsTraditionQuickSearchFragment);
      }
    }

    /**
     * Builder for the quick search tab. A null or unset fragment makes build() throw
     * IllegalStateException.
     */
    private final class TabsTraditionQuickSearchFragmentSubcomponentFactory
        extends TabsTraditionQuickSearchSubcomponentFactory {
      private TabsTraditionQuickSearchFragment tabsTraditionQuickSearchFragment;

      public TabsTraditionQuickSearchSubcomponent build() {
        if (tabsTraditionQuickSearchFragment == null) {
          throw new IllegalStateException(
              TabsTraditionQuickSearchFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionQuickSearchFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionQuickSearchFragment fragment) {
        this.tabsTraditionQuickSearchFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injector for the singer list tab. It uses the shared base fields plus a singer-list view
     * model and presenter.
     */
    private final class TabsTraditionSingerListFragmentSubcomponentImpl implements TabsTraditionSingerListSubcomponent {
      private TabsTraditionSingerListFragmentSubcomponentImpl(TabsTraditionSingerListFragmentSubcomponentFactory factory) {
      }

      /**
       * Every provider is read at injection time, so each call receives whatever the provider
       * yields at that moment.
       */
      private TabsTraditionSingerListFragment injectTabsTraditionSingerListFragment(TabsTraditionSingerListFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        SingerListFragmentInjector.injectViewModel(instance, preloadManagerProvider.O00000Oo());
        OttSingerListFragmentBinder.bindPresenter(instance, licenseViewModelProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionSingerListFragment tabsTraditionSingerListFragment) {
        injectTabsTraditionSingerListFragment(tabsTraditionSingerListFragment);
      }
    }

    private final class TabsTraditionSingerListFragmentSubcomponentFactory
        extends TabsTraditionSingerListSubcomponentFactory {
      private TabsTraditionSingerListFragment tabsTraditionSingerListFragment;

      public TabsTraditionSingerListSubcomponent build() {
        if (tabsTraditionSingerListFragment == null) {
          throw new IllegalStateException(
              TabsTraditionSingerListFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionSingerListFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionSingerListFragment fragment) {
        this.tabsTraditionSingerListFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injector for the song list tab. It gets the shared base fields plus three song-list
     * dependencies.
     */
    private final class TabsTraditionSongListFragmentSubcomponentImpl implements TabsTraditionSongListSubcomponent {
      private TabsTraditionSongListFragmentSubcomponentImpl(TabsTraditionSongListFragmentSubcomponentFactory factory) {
      }

      /**
       * The two SongListFragmentBinder calls set separate fields, so the two provider arguments
       * must stay matched to their setters.
       */
      private TabsTraditionSongListFragment injectTabsTraditionSongListFragment(TabsTraditionSongListFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        SongListBinder.injectViewModel(instance, preloadManagerProvider.O00000Oo());
        SongListFragmentBinder.setPlaybackController(instance, licenseViewModelProvider.O00000Oo());
        SongListFragmentBinder.setActionListener(instance, playlistAdvertManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionSongListFragment tabsTraditionSongListFragment) {
        injectTabsTraditionSongListFragment(tabsTraditionSongListFragment);
      }
    }

    private final class TabsTraditionSongListFragmentSubcomponentFactory
        extends TabsTraditionSongListSubcomponentFactory {
      private TabsTraditionSongListFragment tabsTraditionSongListFragment;

      public TabsTraditionSongListSubcomponent build() {
        if (tabsTraditionSongListFragment == null) {
          throw new IllegalStateException(
              TabsTraditionSongListFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionSongListFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionSongListFragment fragment) {
        this.tabsTraditionSongListFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injector for the settings tab. It takes the largest set of dependencies among the tab
     * fragments.
     */
    private final class TabsTraditionSettingsFragmentSubcomponentImpl implements TabsTraditionSettingsSubcomponent {
      private TabsTraditionSettingsFragmentSubcomponentImpl(TabsTraditionSettingsFragmentSubcomponentFactory factory) {
      }

      /**
       * Settings inputs are set one by one after the shared base fields. Each OttSettingsInjector
       * call must keep its provider argument, because the setters share one target instance and
       * none of them checks the type's purpose.
       */
      private TabsTraditionSettingsFragment injectTabsTraditionSettingsFragment(TabsTraditionSettingsFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        OttSettingsInjector.injectLanguageManager(instance, licenseViewModelProvider.O00000Oo());
        OttSettingsInjector.injectPlayerManager(instance, settingsPageManagerProvider.O00000Oo());
        // As with the video store, the repository provider is wrapped through buz.O00000Oo. Its
        // value is not read directly at injection time.
        OttSettingsInjector.injectSettingsProvider(instance, DoubleCheck.O00000Oo(settingsRepositoryProvider));
        OttSettingsInjector.injectNetworkManager(instance, playerManagerProvider.O00000Oo());
        OttSettingsInjector.injectUpdateManager(instance, updateManagerProvider.O00000Oo());
        OttSettingsInjector.injectSystemFeature(instance, systemFeatureProvider.O00000Oo());
        OttSettingsInjector.injectTemplatePresenter(instance, templateProvider.O00000Oo());
        OttSettingsInjector.injectDeviceManager(instance, audioEqControllerProvider.O00000Oo());
        OttSettingsInjector.injectDisplayManager(instance, managerServiceClientProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionSettingsFragment tabsTraditionSettingsFragment) {
        injectTabsTraditionSettingsFragment(tabsTraditionSettingsFragment);
      }
    }

    private final class TabsTraditionSettingsFragmentSubcomponentFactory
        extends TabsTraditionSettingsSubcomponentFactory {
      private TabsTraditionSettingsFragment tabsTraditionSettingsFragment;

      public TabsTraditionSettingsSubcomponent build() {
        if (tabsTraditionSettingsFragment == null) {
          throw new IllegalStateException(
              TabsTraditionSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionSettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionSettingsFragment fragment) {
        this.tabsTraditionSettingsFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injector for the app store tab. After the base fields it sets a system service, a router and
     * an action guard.
     */
    private final class TabsTraditionAppStoreFragmentSubcomponentImpl implements TabsTraditionAppStoreSubcomponent {
      private TabsTraditionAppStoreFragmentSubcomponentImpl(TabsTraditionAppStoreFragmentSubcomponentFactory factory) {
      }

      private TabsTraditionAppStoreFragment injectTabsTraditionAppStoreFragment(TabsTraditionAppStoreFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        AppStoreFragmentInjector.setSystemService(instance, systemFeatureProvider.O00000Oo());
        AppStoreFragmentInjector.setRouter(instance, displayControllerProvider.O00000Oo());
        AppStoreFragmentInjector.setActionGuard(instance, roomStateControllerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionAppStoreFragment tabsTraditionAppStoreFragment) {
        injectTabsTraditionAppStoreFragment(tabsTraditionAppStoreFragment);
      }
    }

    private final class TabsTraditionAppStoreFragmentSubcomponentFactory
        extends TabsTraditionAppStoreSubcomponentFactory {
      private TabsTraditionAppStoreFragment tabsTraditionAppStoreFragment;

      public TabsTraditionAppStoreSubcomponent build() {
        if (tabsTraditionAppStoreFragment == null) {
          throw new IllegalStateException(
              TabsTraditionAppStoreFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionAppStoreFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionAppStoreFragment fragment) {
        this.tabsTraditionAppStoreFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }

    /**
     * Injector for the home pager tab. It is the only injector here that constructs an object
     * itself instead of taking everything from providers.
     */
    private final class TabsTraditionHomePagerFragmentSubcomponentImpl implements TabsTraditionHomePagerSubcomponent {
      private TabsTraditionHomePagerFragmentSubcomponentImpl(TabsTraditionHomePagerFragmentSubcomponentFactory factory) {
      }

      /**
       * Creates a new BannerImageLoader on every call, so each injected home pager fragment gets
       * its own loader. The loader is built on the Application, not on the fragment.
       */
      private BannerImageLoader createTemplate() {
        return new BannerImageLoader(application);
      }

      /**
       * Twelve home-state dependencies are bound after the shared base fields. The template loader
       * is created fresh while all the others come from providers.
       */
      private TabsTraditionHomePagerFragment injectTabsTraditionHomePagerFragment(TabsTraditionHomePagerFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        OttHomePagerBinder.bindHomeRecommendState(instance, keyCtrlManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeRankState(instance, playerManager2Provider.O00000Oo());
        OttHomePagerBinder.bindHomeHistoryState(instance, storageDeviceManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeTopicState(instance, platformSignerProvider.O00000Oo());
        OttHomePagerBinder.bindSystemFeature(instance, systemFeatureProvider.O00000Oo());
        OttHomePagerBinder.bindHomeFloorState(instance, licenseViewModelProvider.O00000Oo());
        OttHomePagerBinder.bindHomeCategoryState(instance, volumeManager2Provider.O00000Oo());
        OttHomePagerBinder.bindHomeSearchState(instance, updateManagerProvider.O00000Oo());
        OttHomePagerBinder.bindDbAccess(instance, desktopDataStoreProvider.O00000Oo());
        // A new loader is created here on every injection. Re-injecting the same fragment replaces
        // its loader with a new instance.
        OttHomePagerBinder.bindTemplateImageLoader(instance, createTemplate());
        OttHomePagerBinder.bindSkinBannerRepository(instance, skinBannerRepositoryProvider.O00000Oo());
        OttHomePagerBinder.bindHomeLiveState(instance, vodStateControllerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeTabState(instance, playerManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void O000000o(TabsTraditionHomePagerFragment tabsTraditionHomePagerFragment) {
        injectTabsTraditionHomePagerFragment(tabsTraditionHomePagerFragment);
      }
    }

    /**
     * Builder for the home pager tab. Like the other builders, build() throws
     * IllegalStateException until O000000o has stored a fragment.
     */
    private final class TabsTraditionHomePagerFragmentSubcomponentFactory
        extends TabsTraditionHomePagerSubcomponentFactory {
      private TabsTraditionHomePagerFragment tabsTraditionHomePagerFragment;

      /**
       * The exception message uses the canonical class name, so the failing builder can be
       * identified from the log.
       */
      public TabsTraditionHomePagerSubcomponent build() {
        if (tabsTraditionHomePagerFragment == null) {
          throw new IllegalStateException(
              TabsTraditionHomePagerFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionHomePagerFragmentSubcomponentImpl(this);
      }

      @Override
      public void O000000o(TabsTraditionHomePagerFragment fragment) {
        this.tabsTraditionHomePagerFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector O00000Oo() {
        return build();
      }
    }
  }
}
