package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Factory whose get() builds a new OttMainPresenter on every call. The twenty providers are stored
 * once and shared by every presenter it builds.
 */
public final class ComponentFactory2 implements Factory {
  private final Provider<PlayerManager2> firstProvider;

  private final Provider<StorageDeviceManager> secondProvider;

  private final Provider<LicenseViewModel> thirdProvider;

  private final Provider<DesktopDataStore> databaseProvider;

  private final Provider<VideoController> videoPlayerProvider;

  private final Provider<ErrorMessages> sixthProvider;

  private final Provider<DeviceServiceManager> seventhProvider;

  private final Provider<MediaManager> eighthProvider;

  private final Provider<KeyCtrlManager> ninthProvider;

  private final Provider<AppStoreManager> tenthProvider;

  private final Provider<SettingsNavigator> eleventhProvider;

  private final Provider<VolumeManager2> twelfthProvider;

  private final Provider<EftVolumeManager> thirteenthProvider;

  private final Provider<LightCtrl> fourteenthProvider;

  private final Provider<SystemCtrlManager> systemFeatureProvider;

  private final Provider<VodStateController> sixteenthProvider;

  private final Provider<AudioEqController> seventeenthProvider;

  private final Provider<MicSoundDetector> eighteenthProvider;

  private final Provider<RoomStateController> nineteenthProvider;

  private final Provider<MicManager> twentiethProvider;

  /**
   * The providers are only stored here. Nothing is resolved until createState() runs.
   */
  public ComponentFactory2(
      Provider<PlayerManager2> firstProvider,
      Provider<StorageDeviceManager> secondProvider,
      Provider<LicenseViewModel> thirdProvider,
      Provider<DesktopDataStore> databaseProvider,
      Provider<VideoController> videoPlayerProvider,
      Provider<ErrorMessages> sixthProvider,
      Provider<DeviceServiceManager> seventhProvider,
      Provider<MediaManager> eighthProvider,
      Provider<KeyCtrlManager> ninthProvider,
      Provider<AppStoreManager> tenthProvider,
      Provider<SettingsNavigator> eleventhProvider,
      Provider<VolumeManager2> twelfthProvider,
      Provider<EftVolumeManager> thirteenthProvider,
      Provider<LightCtrl> fourteenthProvider,
      Provider<SystemCtrlManager> systemFeatureProvider,
      Provider<VodStateController> sixteenthProvider,
      Provider<AudioEqController> seventeenthProvider,
      Provider<MicSoundDetector> eighteenthProvider,
      Provider<RoomStateController> nineteenthProvider,
      Provider<MicManager> twentiethProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.databaseProvider = databaseProvider;
    this.videoPlayerProvider = videoPlayerProvider;
    this.sixthProvider = sixthProvider;
    this.seventhProvider = seventhProvider;
    this.eighthProvider = eighthProvider;
    this.ninthProvider = ninthProvider;
    this.tenthProvider = tenthProvider;
    this.eleventhProvider = eleventhProvider;
    this.twelfthProvider = twelfthProvider;
    this.thirteenthProvider = thirteenthProvider;
    this.fourteenthProvider = fourteenthProvider;
    this.systemFeatureProvider = systemFeatureProvider;
    this.sixteenthProvider = sixteenthProvider;
    this.seventeenthProvider = seventeenthProvider;
    this.eighteenthProvider = eighteenthProvider;
    this.nineteenthProvider = nineteenthProvider;
    this.twentiethProvider = twentiethProvider;
  }

  /**
   * Builds one presenter. Eighteen dependencies are handed over as Lazy wrappers, so those
   * instances are not obtained during the build. Two providers are resolved here, on every build.
   */
  public static OttMainPresenter buildPresenter(
      Provider<PlayerManager2> firstProvider,Provider<StorageDeviceManager> secondProvider,
      Provider<LicenseViewModel> thirdProvider,Provider<DesktopDataStore> databaseProvider,
      Provider<VideoController> videoPlayerProvider,Provider<ErrorMessages> sixthProvider,
      Provider<DeviceServiceManager> seventhProvider,Provider<MediaManager> eighthProvider,
      Provider<KeyCtrlManager> ninthProvider,Provider<AppStoreManager> tenthProvider,
      Provider<SettingsNavigator> eleventhProvider,Provider<VolumeManager2> twelfthProvider,
      Provider<EftVolumeManager> thirteenthProvider,Provider<LightCtrl> fourteenthProvider,
      Provider<SystemCtrlManager> systemFeatureProvider,Provider<VodStateController> sixteenthProvider,
      Provider<AudioEqController> seventeenthProvider,Provider<MicSoundDetector> eighteenthProvider,
      Provider<RoomStateController> nineteenthProvider,Provider<MicManager> twentiethProvider
  ) {
    // The presenter is created first with its no-arg constructor and every field is set
    // afterwards, so nothing in its constructor can use these dependencies.
    final var presenter = new OttMainPresenter();
    PresenterInjector.setFirst(presenter, DoubleCheck.lazy(firstProvider));
    PresenterInjector.setSecond(presenter, DoubleCheck.lazy(secondProvider));
    PresenterInjector.setThird(presenter, DoubleCheck.lazy(thirdProvider));
    PresenterInjector.setDatabase(presenter, DoubleCheck.lazy(databaseProvider));
    PresenterInjector.setVideoPlayer(presenter, DoubleCheck.lazy(videoPlayerProvider));
    PresenterInjector.setSixth(presenter, DoubleCheck.lazy(sixthProvider));
    PresenterInjector.setSeventh(presenter, DoubleCheck.lazy(seventhProvider));
    PresenterInjector.setEighth(presenter, DoubleCheck.lazy(eighthProvider));
    PresenterInjector.setNinth(presenter, DoubleCheck.lazy(ninthProvider));
    PresenterInjector.setTenth(presenter, DoubleCheck.lazy(tenthProvider));
    // Resolved now instead of wrapped. Its provider runs on each build, and an exception from it
    // aborts the whole build.
    PresenterInjector.setEleventh(presenter, eleventhProvider.get());
    PresenterInjector.setTwelfth(presenter, DoubleCheck.lazy(twelfthProvider));
    PresenterInjector.setThirteenth(presenter, DoubleCheck.lazy(thirteenthProvider));
    PresenterInjector.setFourteenth(presenter, DoubleCheck.lazy(fourteenthProvider));
    PresenterInjector.setSystemFeature(presenter, DoubleCheck.lazy(systemFeatureProvider));
    // Also resolved eagerly, like the eleventh, so a failing provider here fails the build too.
    PresenterInjector.setSixteenth(presenter, sixteenthProvider.get());
    PresenterInjector.setSeventeenth(presenter, DoubleCheck.lazy(seventeenthProvider));
    PresenterInjector.setEighteenth(presenter, DoubleCheck.lazy(eighteenthProvider));
    PresenterInjector.setNineteenth(presenter, DoubleCheck.lazy(nineteenthProvider));
    PresenterInjector.setTwentieth(presenter, DoubleCheck.lazy(twentiethProvider));
    return presenter;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same twenty providers.
   */
  public static ComponentFactory2 create(
      Provider<PlayerManager2> firstProvider,Provider<StorageDeviceManager> secondProvider,
      Provider<LicenseViewModel> thirdProvider,Provider<DesktopDataStore> databaseProvider,
      Provider<VideoController> videoPlayerProvider,Provider<ErrorMessages> sixthProvider,
      Provider<DeviceServiceManager> seventhProvider,Provider<MediaManager> eighthProvider,
      Provider<KeyCtrlManager> ninthProvider,Provider<AppStoreManager> tenthProvider,
      Provider<SettingsNavigator> eleventhProvider,Provider<VolumeManager2> twelfthProvider,
      Provider<EftVolumeManager> thirteenthProvider,Provider<LightCtrl> fourteenthProvider,
      Provider<SystemCtrlManager> systemFeatureProvider,Provider<VodStateController> sixteenthProvider,
      Provider<AudioEqController> seventeenthProvider,Provider<MicSoundDetector> eighteenthProvider,
      Provider<RoomStateController> nineteenthProvider,Provider<MicManager> twentiethProvider) {
    return new ComponentFactory2(firstProvider, secondProvider, thirdProvider, databaseProvider,
            videoPlayerProvider, sixthProvider, seventhProvider,
            eighthProvider, ninthProvider, tenthProvider, eleventhProvider,
            twelfthProvider, thirteenthProvider, fourteenthProvider,
            systemFeatureProvider, sixteenthProvider, seventeenthProvider,
            eighteenthProvider, nineteenthProvider, twentiethProvider);
  }

  /**
   * Each call returns a fresh presenter. Nothing is cached in this factory.
   */
  public OttMainPresenter createState() {
    return buildPresenter(firstProvider, secondProvider, thirdProvider, databaseProvider,
            videoPlayerProvider, sixthProvider, seventhProvider,
            eighthProvider, ninthProvider, tenthProvider, eleventhProvider,
            twelfthProvider, thirteenthProvider, fourteenthProvider,
            systemFeatureProvider, sixteenthProvider, seventeenthProvider,
            eighteenthProvider, nineteenthProvider, twentiethProvider);
  }

  /**
   * Returns Object to satisfy Factory. The value is always an OttMainPresenter.
   */
  @Override
  public Object get() {
    return createState();
  }
}
