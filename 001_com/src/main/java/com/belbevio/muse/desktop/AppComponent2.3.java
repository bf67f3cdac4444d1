package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.AudioSyncFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.OttAudioSyncFragment;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragmentWiring;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentNearExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentNearExpiredFragmentMembersInjector;
import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragment;
import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragmentMembersInjector;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigInjector;
import com.belbevio.muse.desktop.ui.ott.setting.ui.OttSettingMarqueeFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.OttUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.UDiskFragmentInjector;
import com.belbevio.muse.desktop.ui.tabsTradition.disco.TabsTraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.udiskplay.TabsTraditionUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.udiskplay.TraditionUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.localserver.MlsService;
import com.belbevio.muse.localserver.MlsServiceInjector;

/**
 * Top-level component. It holds the Application and the ccb providers that every nested injector
 * reads through AppComponent2.this, and it is created only by AppComponentBuilder.build.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Base fragments get this object directly, not through a provider, so every one of them shares
     * this single instance.
     */
    private Application application;

    /**
     * Each ccb field is read through O00000Oo at the moment a fragment is injected, not when the
     * component is built, so each fragment gets whatever its provider yields at that call.
     */
    private Provider<MainActivityModule.Subcomponent.Builder> mainActivityBuilderProvider;

    private Provider<LicenseViewModel> licenseViewModelProvider;

    private Provider<VodStateController> vodStateControllerProvider;

    private Provider<KeyCtrlManager> keyCtrlManagerProvider;

    private Provider<MainCtrlView> mainCtrlViewProvider;

    private Provider<VolumeViewModel> volumeViewModelProvider;

    private Provider<MapViewModelFactory> viewModelFactoryProvider;

    /**
     * Subcomponent returned by AgeTestActivityBuilder.build. It nests a builder and injector pair
     * for each fragment type listed below.
     */
    private final class FragmentSubcomponentImpl implements AgeTestActivityModule.Subcomponent {
        private Provider<FragmentModule.Subcomponent.Builder> fragmentBuilderProvider;

        private Provider<OttUdiskAddSongFragmentModule.Subcomponent.Builder> ottUdiskAddSongBuilderProvider;

        private Provider<TabsTraditionSettingsFragmentModule.Subcomponent.Builder> tabsTraditionSettingsBuilderProvider;

        /**
         * Every builder in this class keeps the same rule: O000000o stores the instance, and build
         * throws IllegalStateException if nothing was stored. A later O000000o call replaces the
         * earlier value.
         */
        private final class KtvTraditionHomePagerFragmentBuilder extends KtvTraditionHomePagerFragmentModule.Subcomponent.Builder {
            private KtvTraditionHomePagerFragment fragment;

            public KtvTraditionHomePagerFragmentModule.Subcomponent build() {
                // The message starts with the canonical class name, e.g.
                // "com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment must be
                // set".
                if (this.fragment == null)
                    throw new IllegalStateException(KtvTraditionHomePagerFragment.class.getCanonicalName() + " must be set");
                // The builder itself goes to the injector; whatever the injector keeps from it is
                // decided there, not here.
                return new KtvTraditionHomePagerInjector(this);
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

        private final class AppStoreFragmentBuilder extends AppStoreFragmentModule.Subcomponent.Builder {
            private AppStoreFragment fragment;

            public AppStoreFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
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
         * Injector for a dialog fragment: the two base dialog members first, then the
         * VolumeViewModel for OttAudioSyncFragment itself.
         */
        private final class OttAudioSyncFragmentInjector implements OttAudioSyncFragmentModule.Subcomponent {
            /**
             * The builder argument is not kept. The fragment to fill comes in again through
             * O000000o, so the instance held by the builder only serves the null check in build.
             */
            private OttAudioSyncFragmentInjector(OttAudioSyncFragmentBuilder builder) {
            }

            /**
             * Members of the base dialog class are set before the subclass's own; keep that order
             * when adding members.
             */
            private OttAudioSyncFragment injectOttAudioSyncFragment(OttAudioSyncFragment fragment) {
                BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                AudioSyncFragmentInjector.injectViewModel(fragment, (VolumeViewModel) AppComponent2.this.volumeViewModelProvider.O00000Oo());
                // O000000o ignores this return value; the fragment is changed in place.
                return fragment;
            }

            @Override
            public void O000000o(OttAudioSyncFragment fragment) {
                injectOttAudioSyncFragment(fragment);
            }
        }

        private final class OttAudioSyncFragmentBuilder extends OttAudioSyncFragmentModule.Subcomponent.Builder {
            private OttAudioSyncFragment fragment;

            public OttAudioSyncFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(OttAudioSyncFragment.class.getCanonicalName() + " must be set");
                return new OttAudioSyncFragmentInjector(this);
            }

            @Override
            public void O000000o(OttAudioSyncFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttConnectAgentNearExpiredFragmentInjector implements OttConnectAgentNearExpiredFragmentModule.Subcomponent {
            private OttConnectAgentNearExpiredFragmentInjector(OttConnectAgentNearExpiredFragmentBuilder builder) {
            }

            /**
             * Same base dialog members as the other dialog injectors, plus the LicenseViewModel
             * through the subclass's own members injector.
             */
            private OttConnectAgentNearExpiredFragment injectOttConnectAgentNearExpiredFragment(OttConnectAgentNearExpiredFragment fragment) {
                BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                // The provider result is cast to LicenseViewModel; the cast must match the
                // parameter type of injectLicenseViewModel.
                OttConnectAgentNearExpiredFragmentMembersInjector.injectLicenseViewModel(fragment, (LicenseViewModel) AppComponent2.this.licenseViewModelProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttConnectAgentNearExpiredFragment fragment) {
                injectOttConnectAgentNearExpiredFragment(fragment);
            }
        }

        private final class OttConnectAgentNearExpiredFragmentBuilder extends OttConnectAgentNearExpiredFragmentModule.Subcomponent.Builder {
            private OttConnectAgentNearExpiredFragment fragment;

            public OttConnectAgentNearExpiredFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(OttConnectAgentNearExpiredFragment.class.getCanonicalName() + " must be set");
                return new OttConnectAgentNearExpiredFragmentInjector(this);
            }

            @Override
            public void O000000o(OttConnectAgentNearExpiredFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttConnectAgentFragmentInjector implements OttConnectAgentFragmentModule.Subcomponent {
            private OttConnectAgentFragmentInjector(OttConnectAgentFragmentBuilder builder) {
            }

            /**
             * Only the two base dialog members; OttConnectAgentFragment gets nothing of its own
             * here.
             */
            private OttConnectAgentFragment injectOttConnectAgentFragment(OttConnectAgentFragment fragment) {
                BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttConnectAgentFragment fragment) {
                injectOttConnectAgentFragment(fragment);
            }
        }

        private final class OttConnectAgentFragmentBuilder extends OttConnectAgentFragmentModule.Subcomponent.Builder {
            private OttConnectAgentFragment fragment;

            public OttConnectAgentFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(OttConnectAgentFragment.class.getCanonicalName() + " must be set");
                return new OttConnectAgentFragmentInjector(this);
            }

            @Override
            public void O000000o(OttConnectAgentFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * The three U-disk injectors (this one, TraditionUDiskPlayFragmentInjector and
         * OttUDiskPlayFragmentInjector) run the same eight steps in the same order. A change to
         * one should be made to all three.
         */
        private final class TabsTraditionUDiskPlayFragmentInjector implements TabsTraditionUDiskPlayFragmentModule.Subcomponent {
            private TabsTraditionUDiskPlayFragmentInjector(TabsTraditionUDiskPlayFragmentBuilder builder) {
            }

            /**
             * First come the five BaseFragmentInjector members, then the three
             * UDiskFragmentInjector ones.
             */
            private TabsTraditionUDiskPlayFragment injectTabsTraditionUDiskPlayFragment(TabsTraditionUDiskPlayFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                // The video store gets buz.O00000Oo applied to the provider itself, not a value
                // pulled from it. AudioConfigFragment instead gets videoProvider's value directly.
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, (SettingsNavigatorFactory) AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                // The dialog manager slot is filled from mainCtrlViewProvider, cast to
                // MainCtrlView.
                BaseFragmentInjector.setDialogManager(fragment, (MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                // These three setters receive, in order, the VodStateController, the
                // LicenseViewModel and the RoomStateFactory. Each cast must match the matching
                // setter's parameter type.
                UDiskFragmentInjector.injectEventBus(fragment, (VodStateController) AppComponent2.this.vodStateControllerProvider.O00000Oo());
                UDiskFragmentInjector.injectPlayerHelper(fragment, (LicenseViewModel) AppComponent2.this.licenseViewModelProvider.O00000Oo());
                UDiskFragmentInjector.injectUDiskManager(fragment, (RoomStateFactory) AppComponent2.this.roomStateProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TabsTraditionUDiskPlayFragment fragment) {
                injectTabsTraditionUDiskPlayFragment(fragment);
            }
        }

        private final class TabsTraditionUDiskPlayFragmentBuilder extends TabsTraditionUDiskPlayFragmentModule.Subcomponent.Builder {
            private TabsTraditionUDiskPlayFragment fragment;

            public TabsTraditionUDiskPlayFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(TabsTraditionUDiskPlayFragment.class.getCanonicalName() + " must be set");
                return new TabsTraditionUDiskPlayFragmentInjector(this);
            }

            @Override
            public void O000000o(TabsTraditionUDiskPlayFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class TraditionUDiskPlayFragmentInjector implements TraditionUDiskPlayFragmentModule.Subcomponent {
            private TraditionUDiskPlayFragmentInjector(TraditionUDiskPlayFragmentBuilder builder) {
            }

            /**
             * Same wiring as TabsTraditionUDiskPlayFragmentInjector.
             */
            private TraditionUDiskPlayFragment injectTraditionUDiskPlayFragment(TraditionUDiskPlayFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, (SettingsNavigatorFactory) AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, (MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                UDiskFragmentInjector.injectEventBus(fragment, (VodStateController) AppComponent2.this.vodStateControllerProvider.O00000Oo());
                UDiskFragmentInjector.injectPlayerHelper(fragment, (LicenseViewModel) AppComponent2.this.licenseViewModelProvider.O00000Oo());
                UDiskFragmentInjector.injectUDiskManager(fragment, (RoomStateFactory) AppComponent2.this.roomStateProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TraditionUDiskPlayFragment fragment) {
                injectTraditionUDiskPlayFragment(fragment);
            }
        }

        private final class TraditionUDiskPlayFragmentBuilder extends TraditionUDiskPlayFragmentModule.Subcomponent.Builder {
            private TraditionUDiskPlayFragment fragment;

            public TraditionUDiskPlayFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(TraditionUDiskPlayFragment.class.getCanonicalName() + " must be set");
                return new TraditionUDiskPlayFragmentInjector(this);
            }

            @Override
            public void O000000o(TraditionUDiskPlayFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttUDiskPlayFragmentInjector implements OttUDiskPlayFragmentModule.Subcomponent {
            private OttUDiskPlayFragmentInjector(OttUDiskPlayFragmentBuilder builder) {
            }

            /**
             * Same wiring as the two other U-disk injectors, for the Ott layout.
             */
            private OttUDiskPlayFragment injectOttUDiskPlayFragment(OttUDiskPlayFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, (SettingsNavigatorFactory) AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, (MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                UDiskFragmentInjector.injectEventBus(fragment, (VodStateController) AppComponent2.this.vodStateControllerProvider.O00000Oo());
                UDiskFragmentInjector.injectPlayerHelper(fragment, (LicenseViewModel) AppComponent2.this.licenseViewModelProvider.O00000Oo());
                UDiskFragmentInjector.injectUDiskManager(fragment, (RoomStateFactory) AppComponent2.this.roomStateProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttUDiskPlayFragment fragment) {
                injectOttUDiskPlayFragment(fragment);
            }
        }

        private final class OttUDiskPlayFragmentBuilder extends OttUDiskPlayFragmentModule.Subcomponent.Builder {
            private OttUDiskPlayFragment fragment;

            public OttUDiskPlayFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(OttUDiskPlayFragment.class.getCanonicalName() + " must be set");
                return new OttUDiskPlayFragmentInjector(this);
            }

            @Override
            public void O000000o(OttUDiskPlayFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttSettingMarqueeFragmentInjector implements OttSettingMarqueeFragmentModule.Subcomponent {
            private OttSettingMarqueeFragmentInjector(OttSettingMarqueeFragmentBuilder builder) {
            }

            /**
             * Only the two base dialog members; the marquee fragment has no members of its own
             * here.
             */
            private OttSettingMarqueeFragment injectOttSettingMarqueeFragment(OttSettingMarqueeFragment fragment) {
                BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttSettingMarqueeFragment fragment) {
                injectOttSettingMarqueeFragment(fragment);
            }
        }

        private final class OttSettingMarqueeFragmentBuilder extends OttSettingMarqueeFragmentModule.Subcomponent.Builder {
            private OttSettingMarqueeFragment fragment;

            public OttSettingMarqueeFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(OttSettingMarqueeFragment.class.getCanonicalName() + " must be set");
                return new OttSettingMarqueeFragmentInjector(this);
            }

            @Override
            public void O000000o(OttSettingMarqueeFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class VipExperienceFragmentInjector implements VipExperienceFragmentModule.Subcomponent {
            private VipExperienceFragmentInjector(VipExperienceFragmentBuilder builder) {
            }

            /**
             * Base dialog members first, then the settings navigator.
             */
            private VipExperienceFragment injectVipExperienceFragment(VipExperienceFragment fragment) {
                BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                // This is the same settingsNavigatorProvider that base fragments receive as their
                // page tracker.
                VipExperienceFragmentMembersInjector.injectSettingsNavigator(fragment, (SettingsNavigatorFactory) AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(VipExperienceFragment fragment) {
                injectVipExperienceFragment(fragment);
            }
        }

        private final class VipExperienceFragmentBuilder extends VipExperienceFragmentModule.Subcomponent.Builder {
            private VipExperienceFragment fragment;

            public VipExperienceFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(VipExperienceFragment.class.getCanonicalName() + " must be set");
                return new VipExperienceFragmentInjector(this);
            }

            @Override
            public void O000000o(VipExperienceFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class AudioConfigFragmentInjector implements AudioConfigFragmentModule.Subcomponent {
            private AudioConfigFragmentInjector(AudioConfigFragmentBuilder builder) {
            }

            /**
             * Two dialog base members, then the audio config view model, then the video
             * controller.
             */
            private AudioConfigFragment injectAudioConfigFragment(AudioConfigFragment fragment) {
                BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                AudioConfigInjector.injectAudioConfigViewModel(fragment, (AudioConfigViewModel) AppComponent2.this.audioConfigViewModelProvider.O00000Oo());
                // Here the value from videoProvider is cast to VideoController, while base
                // fragments get buz.O00000Oo over the same provider.
                AudioConfigInjector.injectVideoController(fragment, (VideoController) AppComponent2.this.videoProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(AudioConfigFragment fragment) {
                injectAudioConfigFragment(fragment);
            }
        }

        private final class AudioConfigFragmentBuilder extends AudioConfigFragmentModule.Subcomponent.Builder {
            private AudioConfigFragment fragment;

            public AudioConfigFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(AudioConfigFragment.class.getCanonicalName() + " must be set");
                return new AudioConfigFragmentInjector(this);
            }

            @Override
            public void O000000o(AudioConfigFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Both disco injectors (tabsTradition and tradition) use OttDiscoFragmentWiring for their
         * own members. Both take the same two values in the same order.
         */
        private final class TabsTraditionDiscoFragmentInjector implements TabsTraditionDiscoFragmentModule.Subcomponent {
            private TabsTraditionDiscoFragmentInjector(TabsTraditionDiscoFragmentBuilder builder) {
            }

            private TabsTraditionDiscoFragment injectTabsTraditionDiscoFragment(TabsTraditionDiscoFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, (SettingsNavigatorFactory) AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, (MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                // The navigator slot takes the VodStateController, and the lock state slot takes
                // the RoomStateFactory.
                OttDiscoFragmentWiring.setNavigator(fragment, (VodStateController) AppComponent2.this.vodStateControllerProvider.O00000Oo());
                OttDiscoFragmentWiring.setLockState(fragment, (RoomStateFactory) AppComponent2.this.roomStateProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TabsTraditionDiscoFragment fragment) {
                injectTabsTraditionDiscoFragment(fragment);
            }
        }

        private final class TabsTraditionDiscoFragmentBuilder extends TabsTraditionDiscoFragmentModule.Subcomponent.Builder {
            private TabsTraditionDiscoFragment fragment;

            public TabsTraditionDiscoFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(TabsTraditionDiscoFragment.class.getCanonicalName() + " must be set");
                return new TabsTraditionDiscoFragmentInjector(this);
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

        private final class TraditionDiscoFragmentInjector implements TraditionDiscoFragmentModule.Subcomponent {
            private TraditionDiscoFragmentInjector(TraditionDiscoFragmentBuilder builder) {
            }

            /**
             * Same wiring as TabsTraditionDiscoFragmentInjector.
             */
            private TraditionDiscoFragment injectTraditionDiscoFragment(TraditionDiscoFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, (SettingsNavigatorFactory) AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, (MainCtrlView) AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                OttDiscoFragmentWiring.setNavigator(fragment, (VodStateController) AppComponent2.this.vodStateControllerProvider.O00000Oo());
                OttDiscoFragmentWiring.setLockState(fragment, (RoomStateFactory) AppComponent2.this.roomStateProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TraditionDiscoFragment fragment) {
                injectTraditionDiscoFragment(fragment);
            }
        }

        private final class TraditionDiscoFragmentBuilder extends TraditionDiscoFragmentModule.Subcomponent.Builder {
            private TraditionDiscoFragment fragment;

            public TraditionDiscoFragmentModule.Subcomponent build() {
                if (this.fragment == null)
                    throw new IllegalStateException(TraditionDiscoFragment.class.getCanonicalName() + " must be set");
                return new TraditionDiscoFragmentInjector(this);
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
    }

    /**
     * Injector for MlsService. Like the builder-based injectors, it drops its builder argument and
     * works only on the service passed to O000000o.
     */
    private final class MlsServiceMembersInjector implements MlsServiceModule.Subcomponent {
        private MlsServiceMembersInjector(MlsServiceInjectorBuilder builder) {
        }

        private MlsService injectMlsService(MlsService service) {
            // Both members get buz.O00000Oo applied to a provider rather than a value taken from
            // it.
            MlsServiceInjector.setStorageDeviceManager(service, DoubleCheck.O00000Oo(AppComponent2.this.storageDeviceManagerProvider));
            MlsServiceInjector.setDeviceRepository(service, DoubleCheck.O00000Oo(AppComponent2.this.deviceIdManagerProvider));
            return service;
        }

        @Override
        public void O000000o(MlsService service) {
            injectMlsService(service);
        }
    }

    /**
     * Builds FragmentSubcomponentImpl. The AgeTestActivity must be set through O000000o first, or
     * build throws IllegalStateException.
     */
    private final class AgeTestActivityBuilder extends AgeTestActivityModule.Subcomponent.Builder {
        private AgeTestActivity activity;

        public AgeTestActivityModule.Subcomponent build() {
            if (this.activity == null)
                throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
            return new FragmentSubcomponentImpl(this);
        }

        @Override
        public void O000000o(AgeTestActivity activity) {
            this.activity = Preconditions.O000000o(activity);
        }

        @Override
        public AndroidInjector O00000Oo() {
            return build();
        }
    }

    /**
     * Root builder. The three modules are optional and get defaults, and the Application is the
     * only required input.
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {
        private NetworkModule networkModule;

        private AppModule appModule;

        private Application application;

        private DeviceModule deviceModule;

        @Override
        public AppComponent.Builder application(Application application) {
            return setApplication(application);
        }

        @Override
        public AppComponent build() {
            // A module left unset is replaced by a new default instance, so supplying one only
            // matters when it differs from the default.
            if (this.networkModule == null)
                this.networkModule = new NetworkModule();
            if (this.appModule == null)
                this.appModule = new AppModule();
            if (this.deviceModule == null)
                this.deviceModule = new DeviceModule();
            // This check runs after the defaults are created. A missing Application still throws,
            // and the modules just made are discarded.
            if (this.application == null)
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            // The builder, with all four fields now non-null, goes to the component.
            return new AppComponent2(this);
        }

        /**
         * Returns this so calls can be chained; application() delegates here, so both entry points
         * store the value the same way.
         */
        public AppComponentBuilder setApplication(Application application) {
            this.application = Preconditions.O000000o(application);
            return this;
        }
    }
}
