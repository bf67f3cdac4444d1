package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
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
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * This is the application-level component. Its provider fields and the Application are reached
 * directly by the nested builders and injectors, so every fragment injected through them shares
 * the providers held here.
 */
public final class AppComponent2 implements AppComponent{
  private Provider<PreloadManager> preloadManagerProvider;
  private Provider<LicenseViewModel> licenseViewModelProvider;
  private Provider<PlaylistAdvertManager> playlistAdvertManagerProvider;
  private Provider<SettingsNavigator> settingsNavigatorProvider;
  private Provider<MainCtrlView> mainCtrlViewProvider;

  private Provider<VideoController> videoProvider;
  private Provider<MapViewModelFactory> viewModelFactoryProvider;
  private Application application;

  private Provider<DesktopDataStore> databaseProvider;

  private Provider<PlayerManager> playerManagerProvider;


  private Provider<MainActivitySubcomponentFactory> mainActivityBuilderProvider;

  /**
   * This creates the per-activity subcomponent for AgeTestActivity. One builder is meant to be
   * used as setActivity followed by build().
   */
  private final class AgeTestActivityBuilder extends AgeTestActivitySubcomponentFactory {
    private AgeTestActivity activity;

    public AgeTestActivitySubcomponent build() {
      // build() refuses to run until setActivity has been called. The exception message is the
      // activity's canonical name followed by " must be set".
      if (activity == null) {
        throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new FragmentSubcomponentImpl(this);
    }

    @Override
    public void setActivity(AgeTestActivity activity) {
      // The incoming activity passes through bvf.O000000o before it is stored, and the null check
      // in build() reads only the stored value.
      this.activity = Preconditions.O000000o(activity);
    }

    /**
     * The base-typed entry point delegates to build(), so it is subject to the same unset-activity
     * check.
     */
    @Override
    public AndroidInjector buildBase() {
      return build();
    }
  }

  /**
   * This subcomponent owns the fragment builders below. The provider fields it holds are for its
   * fragment subcomponent factories.
   */
  private final class FragmentSubcomponentImpl implements AgeTestActivitySubcomponent {
    private Provider<HomeTplFragmentSubcomponentFactory> builderProvider1;

    private Provider<OttUdiskAddSongFragmentSubcomponentFactory> remoteInjectorProvider;

    private Provider<MediaFragmentSubcomponentFactory> mediaInjectorProvider;

    private Provider<TipFragmentSubcomponentFactory> tipInjectorProvider;

    private Provider<HelpFragmentSubcomponentFactory> helpInjectorProvider;

    private final class HomeTplFragmentBuilder extends HomeTplFragmentSubcomponentFactory {
      private HomeTplFragment fragment;

      /**
       * The pattern matches the activity builder: build() throws IllegalStateException naming
       * HomeTplFragment when setFragment was never called.
       */
      public HomeTplFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(HomeTplFragment.class.getCanonicalName()
              + " must be set");
        }
        return new HomeTplInjector(this);
      }

      @Override
      public void setFragment(HomeTplFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    private final class AppStoreFragmentBuilder extends AppStoreFragmentSubcomponentFactory {
      private AppStoreFragment fragment;

      public AppStoreFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(AppStoreFragment.class.getCanonicalName()
              + " must be set");
        }
        return new AppStoreFragmentInjector(this);
      }

      @Override
      public void setFragment(AppStoreFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    private final class AudioConfigFragmentBuilder extends AudioConfigFragmentSubcomponentFactory {
      private AudioConfigFragment audioConfigFragment;

      public AudioConfigFragmentSubcomponent build() {
        if (audioConfigFragment == null) {
          throw new IllegalStateException(AudioConfigFragment.class.getCanonicalName()
              + " must be set");
        }
        return new AudioConfigFragmentInjector(this);
      }

      @Override
      public void setFragment(AudioConfigFragment fragment) {
        this.audioConfigFragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    private final class TraditionHomePagerSubcomponentBuilder extends TraditionHomePagerSubcomponentFactory {
      private TraditionHomePagerFragment fragment;

      public TraditionHomePagerSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionHomePagerFragment.class
              .getCanonicalName() + " must be set");
        }
        return new TraditionHomePagerInjector(this);
      }

      @Override
      public void setFragment(TraditionHomePagerFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    /**
     * This injector copies no state from the builder. Every dependency is pulled from the
     * enclosing components' providers each time injectFragment runs.
     */
    private final class TraditionHomePagerInjector implements TraditionHomePagerSubcomponent {
      private TraditionHomePagerInjector(TraditionHomePagerSubcomponentBuilder builder) {
      }

      /**
       * Every call constructs a new loader from the application, so each injected fragment gets
       * its own instance.
       */
      private BannerImageLoader createBannerImageLoader() {
        return new BannerImageLoader(application);
      }

      /**
       * This fills a TraditionHomePagerFragment that was already constructed and returns the same
       * object. The five BaseFragmentInjector setters come first, as in every injector in this
       * class, and the home pager bindings follow them.
       */
      private TraditionHomePagerFragment injectFragment(TraditionHomePagerFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        // Unlike the other setters, this passes the videoProvider holder itself to buz.O00000Oo
        // instead of a value taken from it with O00000Oo().
        BaseFragmentInjector
            .setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        OttHomePagerBinder.bindHomeRecommendState(instance, keyCtrlManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeRankState(instance, playerManager2Provider.O00000Oo());
        OttHomePagerBinder.bindHomeHistoryState(instance, storageDeviceManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeTopicState(instance, platformSignerProvider.O00000Oo());
        OttHomePagerBinder.bindSystemControl(instance, systemFeatureProvider.O00000Oo());
        OttHomePagerBinder.bindHomeFloorState(instance, licenseViewModelProvider.O00000Oo());
        OttHomePagerBinder.bindHomeCategoryState(instance, volumeManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeSearchState(instance, languageManagerProvider.O00000Oo());
        OttHomePagerBinder.bindDbAccess(instance, databaseProvider.O00000Oo());
        // This loader is made fresh here rather than taken from a provider, unlike its neighbours.
        OttHomePagerBinder.bindTemplateImageLoader(instance, createBannerImageLoader());
        OttHomePagerBinder.bindSkinBannerRepository(instance, skinBannerRepositoryProvider.O00000Oo());
        OttHomePagerBinder.bindHomeLiveState(instance, vodStateControllerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeTabState(instance, playerManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void inject(TraditionHomePagerFragment instance) {
        injectFragment(instance);
      }
    }

    /**
     * Each fragment builder in this class follows the same contract. setFragment stores the
     * fragment, build() throws IllegalStateException with the fragment's canonical name if it is
     * still null, and buildBase() delegates to build().
     */
    private final class KtvTraditionHomePagerFragmentBuilder extends KtvTraditionHomePagerFragmentSubcomponentFactory {
      private KtvTraditionHomePagerFragment fragment;

      public KtvTraditionHomePagerFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(KtvTraditionHomePagerFragment.class
              .getCanonicalName() + " must be set");
        }
        return new KtvTraditionHomePagerInjector(this);
      }

      @Override
      public void setFragment(KtvTraditionHomePagerFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    /**
     * This injector is a superset of TraditionHomePagerInjector for KtvTraditionHomePagerFragment.
     */
    private final class KtvTraditionHomePagerInjector implements KtvTraditionHomePagerFragmentSubcomponent {
      private KtvTraditionHomePagerInjector(KtvTraditionHomePagerFragmentBuilder builder) {
      }

      private BannerImageLoader createBannerImageLoader() {
        return new BannerImageLoader(application);
      }

      /**
       * This repeats every binding of TraditionHomePagerInjector in the same order, then adds
       * three TraditionHomeInjector setters. A change to the plain home pager's bindings has to be
       * mirrored here by hand, or the two pagers will drift apart.
       */
      private KtvTraditionHomePagerFragment injectFragment(KtvTraditionHomePagerFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector
            .setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        OttHomePagerBinder.bindHomeRecommendState(instance, keyCtrlManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeRankState(instance, playerManager2Provider.O00000Oo());
        OttHomePagerBinder.bindHomeHistoryState(instance, storageDeviceManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeTopicState(instance, platformSignerProvider.O00000Oo());
        OttHomePagerBinder.bindSystemControl(instance, systemFeatureProvider.O00000Oo());
        OttHomePagerBinder.bindHomeFloorState(instance, licenseViewModelProvider.O00000Oo());
        OttHomePagerBinder.bindHomeCategoryState(instance, volumeManagerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeSearchState(instance, languageManagerProvider.O00000Oo());
        OttHomePagerBinder.bindDbAccess(instance, databaseProvider.O00000Oo());
        OttHomePagerBinder.bindTemplateImageLoader(instance, createBannerImageLoader());
        OttHomePagerBinder.bindSkinBannerRepository(instance, skinBannerRepositoryProvider.O00000Oo());
        OttHomePagerBinder.bindHomeLiveState(instance, vodStateControllerProvider.O00000Oo());
        OttHomePagerBinder.bindHomeTabState(instance, playerManagerProvider.O00000Oo());
        // These three setters run only for the KTV pager; the plain tradition pager never receives
        // a market manager.
        TraditionHomeInjector.injectMarketManager(instance, marketManagerProvider.O00000Oo());
        // This calls createBannerImageLoader() a second time, so TraditionHomeInjector and
        // OttHomePagerBinder each receive their own BannerImageLoader rather than one shared
        // instance.
        TraditionHomeInjector.injectBannerImageLoader(instance, createBannerImageLoader());
        TraditionHomeInjector.injectSkinBannerRepository(instance, skinBannerRepositoryProvider.O00000Oo());
        return instance;
      }

      @Override
      public void inject(KtvTraditionHomePagerFragment instance) {
        injectFragment(instance);
      }
    }

    private final class TraditionSongListSubcomponentBuilder extends TraditionSongListSubcomponentFactory {
      private TraditionSongListFragment fragment;

      public TraditionSongListSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionSongListFragment.class
              .getCanonicalName() + " must be set");
        }
        return new TraditionSongListInjector(this);
      }

      @Override
      public void setFragment(TraditionSongListFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    private final class TraditionSongListInjector implements TraditionSongListSubcomponent {
      private TraditionSongListInjector(TraditionSongListSubcomponentBuilder builder) {
      }

      /**
       * This is the common base injection followed by three list-specific setters.
       * licenseViewModelProvider is the value handed to setPlaybackController.
       */
      private TraditionSongListFragment injectFragment(TraditionSongListFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector
            .setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        SongListBinder.setPresenter(instance, preloadManagerProvider.O00000Oo());
        // The same licenseViewModelProvider also feeds the singer list presenter, the quick search
        // op helper, the rank op data builder and the home floor state. A change to its type
        // therefore touches all of those fragments.
        SongListFragmentBinder.setPlaybackController(instance, licenseViewModelProvider.O00000Oo());
        SongListFragmentBinder.setActionListener(instance, playlistAdvertManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void inject(TraditionSongListFragment instance) {
        injectFragment(instance);
      }
    }

    private final class TraditionSingerListSubcomponentBuilder extends TraditionSingerListSubcomponentFactory {
      private TraditionSingerListFragment fragment;

      public TraditionSingerListSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionSingerListFragment.class
              .getCanonicalName() + " must be set");
        }
        return new TraditionSingerListInjector(this);
      }

      @Override
      public void setFragment(TraditionSingerListFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    private final class TraditionSingerListInjector implements TraditionSingerListSubcomponent {
      private TraditionSingerListInjector(TraditionSingerListSubcomponentBuilder builder) {
      }

      /**
       * The base setters are followed by two singer-list setters, one fed by
       * preloadManagerProvider and one by licenseViewModelProvider.
       */
      private TraditionSingerListFragment injectFragment(TraditionSingerListFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector
            .setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        SingerListFragmentInjector.injectViewModel(instance, preloadManagerProvider.O00000Oo());
        OttSingerListFragmentBinder.bindPresenter(instance, licenseViewModelProvider.O00000Oo());
        return instance;
      }

      @Override
      public void inject(TraditionSingerListFragment instance) {
        injectFragment(instance);
      }
    }

    private final class TraditionQuickSearchSubcomponentBuilder extends TraditionQuickSearchSubcomponentFactory {
      private TraditionQuickSearchFragment fragment;

      public TraditionQuickSearchSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionQuickSearchFragment.class
              .getCanonicalName() + " must be set");
        }
        return new TraditionQuickSearchInjector(this);
      }

      @Override
      public void setFragment(TraditionQuickSearchFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    private final class TraditionQuickSearchInjector implements TraditionQuickSearchSubcomponent {
      private TraditionQuickSearchInjector(TraditionQuickSearchSubcomponentBuilder builder) {
      }

      /**
       * The shape is the same as the other list injectors: the base setters run first, then
       * preloadManagerProvider and licenseViewModelProvider fill the two search-specific slots.
       */
      private TraditionQuickSearchFragment injectFragment(TraditionQuickSearchFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector
            .setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        QuickSearchFragmentHelper.setPresenter(instance, preloadManagerProvider.O00000Oo());
        OttQuickSearchFragmentInjector.injectSongOpHelper(instance, licenseViewModelProvider.O00000Oo());
        return instance;
      }

      @Override
      public void inject(TraditionQuickSearchFragment instance) {
        injectFragment(instance);
      }
    }

    private final class TraditionRankSubcomponentBuilder extends TraditionRankSubcomponentFactory {
      private TraditionRankFragment fragment;

      public TraditionRankSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionRankFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TraditionRankInjector(this);
      }

      @Override
      public void setFragment(TraditionRankFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    private final class TraditionRankInjector implements TraditionRankSubcomponent {
      private TraditionRankInjector(TraditionRankSubcomponentBuilder builder) {
      }

      /**
       * The base setters run, then the rank helper takes preloadManagerProvider and the op data
       * builder takes licenseViewModelProvider.
       */
      private TraditionRankFragment injectFragment(TraditionRankFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector
            .setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        RankFragmentHelper.setPresenter(instance, preloadManagerProvider.O00000Oo());
        RankFragmentBinder.setOpDataBuilder(instance, licenseViewModelProvider.O00000Oo());
        return instance;
      }

      @Override
      public void inject(TraditionRankFragment instance) {
        injectFragment(instance);
      }
    }

    private final class TraditionPlayListSubcomponentBuilder extends TraditionPlayListSubcomponentFactory {
      private TraditionPlayListFragment fragment;

      public TraditionPlayListSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TraditionPlayListFragment.class
              .getCanonicalName() + " must be set");
        }
        return new TraditionPlayListInjector(this);
      }

      @Override
      public void setFragment(TraditionPlayListFragment fragment) {
        this.fragment = Preconditions.O000000o(fragment);
      }

      @Override
      public AndroidInjector buildBase() {
        return build();
      }
    }

    private final class TraditionPlayListInjector implements TraditionPlayListSubcomponent {
      private TraditionPlayListInjector(TraditionPlayListSubcomponentBuilder builder) {
      }

      /**
       * The play list gets only the base setters plus one presenter from preloadManagerProvider.
       * It is the only tradition list injector that does not use licenseViewModelProvider.
       */
      private TraditionPlayListFragment injectFragment(TraditionPlayListFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.O00000Oo());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector
            .setVideoStore(instance, DoubleCheck.O00000Oo(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.O00000Oo());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.O00000Oo());
        PlayListFragmentHelper.setPresenter(instance, preloadManagerProvider.O00000Oo());
        return instance;
      }

      @Override
      public void inject(TraditionPlayListFragment instance) {
        injectFragment(instance);
      }
    }
  }
}
