package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.playlist.PlayListFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.quicksearch.QuickSearchFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.rank.RankFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerListFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListBinder;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.rank.RankFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.songlist.SongListFragmentBinder;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomeInjector;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;
import com.belbevio.muse.desktop.ui.tradition.singerlist.TraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;

// This part of the class wires the age test activity, the main activity and its
// fragment subcomponents to the providers the application component holds.
// Members declared elsewhere in the class that this part uses:
// private Provider<PlatformSigner> platformSignerProvider;
// private Provider<MarketManager> marketManagerProvider;
// private Provider<SkinBannerRepository> skinBannerRepositoryProvider;
// private Provider<PlayerManager> playerManagerProvider;
// private Provider<SystemCtrlManager> systemFeatureProvider;
// private Provider<PlayerManager2> playerManager2Provider;
// private Provider<StorageDeviceManager> storageDeviceManagerProvider;
// private Provider<KeyCtrlManager> keyCtrlManagerProvider;
// private Provider<LanguageManager> languageManagerProvider;
// private Provider<VolumeManager2> volumeManager2Provider;
// private Provider<VodStateController> vodStateControllerProvider;
public final class AppComponent2 implements AppComponent {
  private Application application;

  private Provider<DesktopDataStore> databaseProvider;

  private Provider<LicenseViewModel> licenseViewModelProvider;

  private Provider<MapViewModelFactory> viewModelFactoryProvider;

  private Provider<VideoController> videoProvider;

  private Provider<SettingsNavigator> settingsNavigatorProvider;

  private Provider<MainCtrlView> mainCtrlViewProvider;

  private Provider<PreloadManager> preloadManagerProvider;

  private Provider<PlaylistAdvertManager> playlistAdvertManagerProvider;

  private Provider<MainActivityModule.Subcomponent.Builder> mainActivityBuilderProvider;

  /**
   * Builds the age test activity subcomponent. seedInstance must run first, or build throws
   * IllegalStateException naming AgeTestActivity, so no subcomponent is ever created without its
   * activity.
   */
  private final class AgeTestActivityBuilder extends AgeTestActivityModule.Subcomponent.Builder {
    private AgeTestActivity activity;

    @Override
    public AgeTestActivityModule.Subcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new FragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AgeTestActivity activity) {
      // checkNotNull rejects a null activity when it is seeded, so the failure shows up at the
      // caller instead of later in build.
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Main activity subcomponent. Each nested builder follows one rule: seedInstance with a non-null
   * fragment, then build. Each injector fills a fragment with the application-level providers of
   * AppComponent2.
   */
  private final class MainActivitySubcomponent implements MainActivityModule.Subcomponent {
    private Provider<PageFragmentModule.Subcomponent.Builder> pageFragmentBuilderProvider;

    private Provider<OttUdiskAddSongFragmentModule.Subcomponent.Builder> homeFragmentProvider;

    private Provider<RatingFragmentModule.Subcomponent.Builder> pageProvider;

    private Provider<OttConnectAgentFragmentModule.Subcomponent.Builder> ratingProvider;

    private Provider<OttAudioSyncFragmentModule.Subcomponent.Builder> ottConnectAgentBuilderProvider;

    /**
     * Same contract as the other builders. A null fragment fails in seedInstance, and an unseeded
     * builder fails in build with the class name in the message.
     */
    private final class AppStoreFragmentBuilder extends AppStoreFragmentModule.Subcomponent.Builder {
      private AppStoreFragment fragment;

      @Override
      public AppStoreFragmentModule.Subcomponent build() {
        // Reached only when seedInstance was never called, because seedInstance cannot store null.
        if (fragment == null) {
          throw new IllegalStateException(AppStoreFragment.class.getCanonicalName()
              + " must be set");
        }
        return new AppStoreFragmentInjector(this);
      }

      @Override
      public void seedInstance(AppStoreFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Builder for the KTV tradition home pager. It must be seeded before build.
     */
    private final class KtvTraditionHomePagerFragmentBuilder extends KtvTraditionHomePagerFragmentModule.Subcomponent.Builder {
      private KtvTraditionHomePagerFragment fragment;

      @Override
      public KtvTraditionHomePagerFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(KtvTraditionHomePagerFragment.class.getCanonicalName()
              + " must be set");
        }
        return new KtvTraditionHomePagerInjector(this);
      }

      @Override
      public void seedInstance(KtvTraditionHomePagerFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Builder for the tradition home pager. It must be seeded before build.
     */
    private final class TraditionHomePagerSubcomponentBuilder extends TraditionHomePagerFragmentModule.Subcomponent.Builder {
      private TraditionHomePagerFragment fragment;

      @Override
      public TraditionHomePagerFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionHomePagerFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TraditionHomePagerInjector(this);
      }

      @Override
      public void seedInstance(TraditionHomePagerFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Builder for the tradition song list. It must be seeded before build.
     */
    private final class TraditionSongListSubcomponentBuilder extends TraditionSongListFragmentModule.Subcomponent.Builder {
      private TraditionSongListFragment fragment;

      @Override
      public TraditionSongListFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionSongListFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TraditionSongListInjector(this);
      }

      @Override
      public void seedInstance(TraditionSongListFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Builder for the tradition singer list. It must be seeded before build.
     */
    private final class TraditionSingerListSubcomponentBuilder extends TraditionSingerListFragmentModule.Subcomponent.Builder {
      private TraditionSingerListFragment fragment;

      @Override
      public TraditionSingerListFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionSingerListFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TraditionSingerListInjector(this);
      }

      @Override
      public void seedInstance(TraditionSingerListFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Builder for the tradition quick search. It must be seeded before build.
     */
    private final class TraditionQuickSearchSubcomponentBuilder extends TraditionQuickSearchFragmentModule.Subcomponent.Builder {
      private TraditionQuickSearchFragment fragment;

      @Override
      public TraditionQuickSearchFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionQuickSearchFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TraditionQuickSearchInjector(this);
      }

      @Override
      public void seedInstance(TraditionQuickSearchFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Builder for the tradition play list. It must be seeded before build.
     */
    private final class TraditionPlayListSubcomponentBuilder extends TraditionPlayListFragmentModule.Subcomponent.Builder {
      private TraditionPlayListFragment fragment;

      @Override
      public TraditionPlayListFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionPlayListFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TraditionPlayListInjector(this);
      }

      @Override
      public void seedInstance(TraditionPlayListFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Builder for the tradition rank page. It must be seeded before build.
     */
    private final class TraditionRankSubcomponentBuilder extends TraditionRankFragmentModule.Subcomponent.Builder {
      private TraditionRankFragment fragment;

      @Override
      public TraditionRankFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionRankFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TraditionRankInjector(this);
      }

      @Override
      public void seedInstance(TraditionRankFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Builder for the audio config fragment. It must be seeded before build.
     */
    private final class AudioConfigFragmentBuilder extends AudioConfigFragmentModule.Subcomponent.Builder {
      private AudioConfigFragment fragment;

      @Override
      public AudioConfigFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(AudioConfigFragment.class.getCanonicalName()
              + " must be set");
        }
        return new AudioConfigFragmentInjector(this);
      }

      @Override
      public void seedInstance(AudioConfigFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects the KTV tradition home pager. It receives the same base and home pager members as
     * TraditionHomePagerInjector, plus three TraditionHomeInjector members. Changes to the shared
     * part must be made in both injectors.
     */
    private final class KtvTraditionHomePagerInjector implements KtvTraditionHomePagerFragmentModule.Subcomponent {
      private KtvTraditionHomePagerInjector(KtvTraditionHomePagerFragmentBuilder builder) {
      }

      @Override
      public void inject(KtvTraditionHomePagerFragment fragment) {
        // The fragment is filled in place, so the returned reference is not needed here.
        injectFragment(fragment);
      }

      private KtvTraditionHomePagerFragment injectFragment(KtvTraditionHomePagerFragment ktvTraditionHomePagerFragment) {
        // Base fragment members come first, then the members of the more specific binders,
        // following the class hierarchy. Every fragment injector in this subcomponent repeats
        // these five calls.
        BaseFragmentInjector.setViewModelFactory(ktvTraditionHomePagerFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(ktvTraditionHomePagerFragment, application);
        // DoubleCheck.lazy defers videoProvider.get() until the fragment first asks for the
        // controller, then caches that result. Each injection gets its own Lazy wrapper.
        BaseFragmentInjector.setVideoStore(ktvTraditionHomePagerFragment, DoubleCheck.lazy(videoProvider));
        BaseFragmentInjector.setPageTracker(ktvTraditionHomePagerFragment, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(ktvTraditionHomePagerFragment, mainCtrlViewProvider.get());
        // These home pager bindings pull a fresh get() from each provider on every injection.
        // Whether two fragments share an instance depends on how each provider is scoped.
        OttHomePagerBinder.bindHomeRecommendState(ktvTraditionHomePagerFragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.get());
        OttHomePagerBinder.bindHomeRankState(ktvTraditionHomePagerFragment, (PlayerManager2) AppComponent2.this.playerManager2Provider.get());
        OttHomePagerBinder.bindHomeHistoryState(ktvTraditionHomePagerFragment, (StorageDeviceManager) AppComponent2.this.storageDeviceManagerProvider.get());
        OttHomePagerBinder.bindHomeTopicState(ktvTraditionHomePagerFragment, (PlatformSigner) AppComponent2.this.platformSignerProvider.get());
        OttHomePagerBinder.bindSystemCtrlManager(ktvTraditionHomePagerFragment, (SystemCtrlManager) AppComponent2.this.systemFeatureProvider.get());
        OttHomePagerBinder.bindHomeFloorState(ktvTraditionHomePagerFragment, licenseViewModelProvider.get());
        OttHomePagerBinder.bindHomeCategoryState(ktvTraditionHomePagerFragment, (VolumeManager2) AppComponent2.this.volumeManager2Provider.get());
        OttHomePagerBinder.bindHomeSearchState(ktvTraditionHomePagerFragment, (LanguageManager) AppComponent2.this.languageManagerProvider.get());
        OttHomePagerBinder.bindDbAccess(ktvTraditionHomePagerFragment, databaseProvider.get());
        // templateProvider builds a new BannerImageLoader on every call, so this loader is not
        // shared with any other fragment.
        OttHomePagerBinder.bindTemplateImageLoader(ktvTraditionHomePagerFragment, templateProvider());
        OttHomePagerBinder.bindSkinBannerRepository(ktvTraditionHomePagerFragment, (SkinBannerRepository) AppComponent2.this.skinBannerRepositoryProvider.get());
        OttHomePagerBinder.bindHomeLiveState(ktvTraditionHomePagerFragment, (VodStateController) AppComponent2.this.vodStateControllerProvider.get());
        OttHomePagerBinder.bindHomeTabState(ktvTraditionHomePagerFragment, (PlayerManager) AppComponent2.this.playerManagerProvider.get());
        // These three calls exist only for the KTV tradition home pager.
        // TraditionHomePagerInjector stops before them.
        TraditionHomeInjector.injectFirstDependency(ktvTraditionHomePagerFragment, (MarketManager) AppComponent2.this.marketManagerProvider.get());
        // This is a second, separate BannerImageLoader. It is not the one passed to
        // bindTemplateImageLoader above, because templateProvider is called again.
        TraditionHomeInjector.injectBannerImageLoader(ktvTraditionHomePagerFragment, templateProvider());
        // The repository is taken from its provider a second time. It is the same object as the
        // one bound above only if that provider is scoped.
        TraditionHomeInjector.injectSecondDependency(ktvTraditionHomePagerFragment, (SkinBannerRepository) AppComponent2.this.skinBannerRepositoryProvider.get());
        return ktvTraditionHomePagerFragment;
      }

      /**
       * Returns a new loader on each call and caches nothing. Each call site therefore gets its
       * own instance, built from the application.
       */
      private BannerImageLoader templateProvider() {
        return new BannerImageLoader(application);
      }
    }

    /**
     * Injects the tradition home pager. The calls match KtvTraditionHomePagerInjector up to
     * bindHomeTabState, without the TraditionHomeInjector members.
     */
    private final class TraditionHomePagerInjector implements TraditionHomePagerFragmentModule.Subcomponent {
      private TraditionHomePagerInjector(TraditionHomePagerSubcomponentBuilder builder) {
      }

      @Override
      public void inject(TraditionHomePagerFragment fragment) {
        // Fills the fragment in place. The returned reference is not used.
        injectFragment(fragment);
      }

      private TraditionHomePagerFragment injectFragment(TraditionHomePagerFragment traditionHomePagerFragment) {
        // The same five base fragment members as every other injector here, set before the home
        // pager bindings.
        BaseFragmentInjector.setViewModelFactory(traditionHomePagerFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(traditionHomePagerFragment, application);
        BaseFragmentInjector.setVideoStore(traditionHomePagerFragment, DoubleCheck.lazy(videoProvider));
        BaseFragmentInjector.setPageTracker(traditionHomePagerFragment, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(traditionHomePagerFragment, mainCtrlViewProvider.get());
        OttHomePagerBinder.bindHomeRecommendState(traditionHomePagerFragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.get());
        OttHomePagerBinder.bindHomeRankState(traditionHomePagerFragment, (PlayerManager2) AppComponent2.this.playerManager2Provider.get());
        OttHomePagerBinder.bindHomeHistoryState(traditionHomePagerFragment, (StorageDeviceManager) AppComponent2.this.storageDeviceManagerProvider.get());
        OttHomePagerBinder.bindHomeTopicState(traditionHomePagerFragment, (PlatformSigner) AppComponent2.this.platformSignerProvider.get());
        OttHomePagerBinder.bindSystemCtrlManager(traditionHomePagerFragment, (SystemCtrlManager) AppComponent2.this.systemFeatureProvider.get());
        OttHomePagerBinder.bindHomeFloorState(traditionHomePagerFragment, licenseViewModelProvider.get());
        OttHomePagerBinder.bindHomeCategoryState(traditionHomePagerFragment, (VolumeManager2) AppComponent2.this.volumeManager2Provider.get());
        OttHomePagerBinder.bindHomeSearchState(traditionHomePagerFragment, (LanguageManager) AppComponent2.this.languageManagerProvider.get());
        OttHomePagerBinder.bindDbAccess(traditionHomePagerFragment, databaseProvider.get());
        // A new BannerImageLoader is created for this injection only.
        OttHomePagerBinder.bindTemplateImageLoader(traditionHomePagerFragment, templateProvider());
        OttHomePagerBinder.bindSkinBannerRepository(traditionHomePagerFragment, (SkinBannerRepository) AppComponent2.this.skinBannerRepositoryProvider.get());
        OttHomePagerBinder.bindHomeLiveState(traditionHomePagerFragment, (VodStateController) AppComponent2.this.vodStateControllerProvider.get());
        OttHomePagerBinder.bindHomeTabState(traditionHomePagerFragment, (PlayerManager) AppComponent2.this.playerManagerProvider.get());
        return traditionHomePagerFragment;
      }

      private BannerImageLoader templateProvider() {
        return new BannerImageLoader(application);
      }
    }

    /**
     * Injects the tradition song list. It sets the base members, then the song list presenter,
     * playback controller and action listener.
     */
    private final class TraditionSongListInjector implements TraditionSongListFragmentModule.Subcomponent {
      private TraditionSongListInjector(TraditionSongListSubcomponentBuilder builder) {
      }

      @Override
      public void inject(TraditionSongListFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * Base members come first, then the song list binders. The last two calls take their values
       * from licenseViewModelProvider and playlistAdvertManagerProvider.
       */
      private TraditionSongListFragment injectFragment(TraditionSongListFragment traditionSongListFragment) {
        BaseFragmentInjector.setViewModelFactory(traditionSongListFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(traditionSongListFragment, application);
        BaseFragmentInjector.setVideoStore(traditionSongListFragment, DoubleCheck.lazy(videoProvider));
        BaseFragmentInjector.setPageTracker(traditionSongListFragment, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(traditionSongListFragment, mainCtrlViewProvider.get());
        SongListBinder.setPresenter(traditionSongListFragment, preloadManagerProvider.get());
        SongListFragmentBinder.setPlaybackController(traditionSongListFragment, licenseViewModelProvider.get());
        SongListFragmentBinder.setActionListener(traditionSongListFragment, playlistAdvertManagerProvider.get());
        return traditionSongListFragment;
      }
    }

    /**
     * Injects the tradition singer list. It sets the base members, then the view model and
     * presenter from the preload manager and license view model providers.
     */
    private final class TraditionSingerListInjector implements TraditionSingerListFragmentModule.Subcomponent {
      private TraditionSingerListInjector(TraditionSingerListSubcomponentBuilder builder) {
      }

      @Override
      public void inject(TraditionSingerListFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The order is base fragment members first, then the singer list members.
       */
      private TraditionSingerListFragment injectFragment(TraditionSingerListFragment traditionSingerListFragment) {
        BaseFragmentInjector.setViewModelFactory(traditionSingerListFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(traditionSingerListFragment, application);
        BaseFragmentInjector.setVideoStore(traditionSingerListFragment, DoubleCheck.lazy(videoProvider));
        BaseFragmentInjector.setPageTracker(traditionSingerListFragment, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(traditionSingerListFragment, mainCtrlViewProvider.get());
        SingerListFragmentInjector.injectViewModel(traditionSingerListFragment, preloadManagerProvider.get());
        OttSingerListFragmentBinder.bindPresenter(traditionSingerListFragment, licenseViewModelProvider.get());
        return traditionSingerListFragment;
      }
    }

    /**
     * Injects the tradition quick search. It sets the base members, then the presenter and song op
     * helper.
     */
    private final class TraditionQuickSearchInjector implements TraditionQuickSearchFragmentModule.Subcomponent {
      private TraditionQuickSearchInjector(TraditionQuickSearchSubcomponentBuilder builder) {
      }

      @Override
      public void inject(TraditionQuickSearchFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The order is base fragment members first, then the quick search members.
       */
      private TraditionQuickSearchFragment injectFragment(TraditionQuickSearchFragment traditionQuickSearchFragment) {
        BaseFragmentInjector.setViewModelFactory(traditionQuickSearchFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(traditionQuickSearchFragment, application);
        BaseFragmentInjector.setVideoStore(traditionQuickSearchFragment, DoubleCheck.lazy(videoProvider));
        BaseFragmentInjector.setPageTracker(traditionQuickSearchFragment, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(traditionQuickSearchFragment, mainCtrlViewProvider.get());
        QuickSearchFragmentHelper.setPresenter(traditionQuickSearchFragment, preloadManagerProvider.get());
        OttQuickSearchFragmentInjector.injectSongOpHelper(traditionQuickSearchFragment, licenseViewModelProvider.get());
        return traditionQuickSearchFragment;
      }
    }

    /**
     * Injects the tradition play list. It sets only the base members and one presenter from
     * preloadManagerProvider.
     */
    private final class TraditionPlayListInjector implements TraditionPlayListFragmentModule.Subcomponent {
      private TraditionPlayListInjector(TraditionPlayListSubcomponentBuilder builder) {
      }

      @Override
      public void inject(TraditionPlayListFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * This is the smallest injector here: it adds no licenseViewModelProvider binding.
       */
      private TraditionPlayListFragment injectFragment(TraditionPlayListFragment traditionPlayListFragment) {
        BaseFragmentInjector.setViewModelFactory(traditionPlayListFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(traditionPlayListFragment, application);
        BaseFragmentInjector.setVideoStore(traditionPlayListFragment, DoubleCheck.lazy(videoProvider));
        BaseFragmentInjector.setPageTracker(traditionPlayListFragment, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(traditionPlayListFragment, mainCtrlViewProvider.get());
        PlayListFragmentHelper.setPresenter(traditionPlayListFragment, preloadManagerProvider.get());
        return traditionPlayListFragment;
      }
    }

    /**
     * Injects the tradition rank page. It sets the base members, then the presenter and op data
     * builder.
     */
    private final class TraditionRankInjector implements TraditionRankFragmentModule.Subcomponent {
      private TraditionRankInjector(TraditionRankSubcomponentBuilder builder) {
      }

      @Override
      public void inject(TraditionRankFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The order is base fragment members first, then the rank members from
       * preloadManagerProvider and licenseViewModelProvider.
       */
      private TraditionRankFragment injectFragment(TraditionRankFragment traditionRankFragment) {
        BaseFragmentInjector.setViewModelFactory(traditionRankFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(traditionRankFragment, application);
        BaseFragmentInjector.setVideoStore(traditionRankFragment, DoubleCheck.lazy(videoProvider));
        BaseFragmentInjector.setPageTracker(traditionRankFragment, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(traditionRankFragment, mainCtrlViewProvider.get());
        RankFragmentHelper.setPresenter(traditionRankFragment, preloadManagerProvider.get());
        RankFragmentBinder.setOpDataBuilder(traditionRankFragment, licenseViewModelProvider.get());
        return traditionRankFragment;
      }
    }
  }
}
