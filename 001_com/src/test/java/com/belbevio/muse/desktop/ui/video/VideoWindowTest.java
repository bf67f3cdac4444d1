/*
 * Builds a VideoController by filling its dependency fields with real managers that share one
 * DesktopDataStore, then checks its window sizes and its lyric view. Each test must call
 * startVideo first. It sets the style sizes in AppConfig.styleBean, creates the activity, attaches
 * the pane both as content and as the controller's container, and calls initDoubleScreenLayout
 * before init. After each controller call the main looper is idled, so posted changes are applied
 * before the layout params or the lyric state are read.
 */
package com.belbevio.muse.desktop.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.AiPreferences;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.DeviceServiceManager;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.HardwareMuteController;
import com.belbevio.muse.desktop.MicManager;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.SysConfigManager;
import com.belbevio.muse.desktop.VideoBroadcastManager;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.VolumeManagerInjector;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.video.layout.main.OttVideoMainLayout;
import com.belbevio.muse.lyric.MuseLyricView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The video window: set up in its pane, full screen from the remote, shrunk for child pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoWindowTest {

    private Activity activity;

    /** The controller as the app's graph wires it, with its page set up in a pane. */
    private VideoController startVideo(FrameLayout pane) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = activity.getApplication();
        // These are static shared fields written before the controller is built or initialised.
        // Their values stay set for any later code in the same process.
        AppConfig.styleBean.video.main_width = 1200;
        AppConfig.styleBean.video.main_height = 680;
        AppConfig.styleBean.video.child_width = 400;
        AppConfig.styleBean.video.child_height = 226;
        Gson gson = new Gson();
        // One store backs the player manager, the controller's config, the preferences and the
        // volume manager, so all of them read the same settings.
        DesktopDataStore store = new DesktopDataStore(app, new ConfigStore(gson));
        PlayerManager device = new PlayerManager(store);
        VideoController video = new VideoController();
        video.app = app;
        video.appConfig = store;
        video.deviceInfo = device;
        video.sessionState = new VideoBroadcastManager();
        video.doubleScreenManager = new DisplayController(app);
        AiPreferences prefs = new AiPreferences(store, null, gson);
        // The volume manager receives its system-config, device, mute and mic pieces when
        // constructed. The config repo and settings store are injected afterwards through
        // VolumeManagerInjector, before the manager becomes the controller's player host.
        VolumeManager2 volume = new VolumeManager2(app, new SysConfigManager(app, store, prefs), device,
                new DeviceServiceManager(app), new HardwareMuteController(new SystemCtrlManager(app)),
                new MicManager(app, () -> null));
        VolumeManagerInjector.injectConfigRepo(volume, prefs);
        VolumeManagerInjector.injectSettingsStore(volume, store);
        video.playerHost = volume;
        // The pane becomes the activity's content before setContainer, so the window the
        // controller puts into it sits in a view tree attached to the activity.
        activity.setContentView(pane);
        video.setContainer(pane);
        // As the main activity does before the main page sets up its video pane.
        video.initDoubleScreenLayout(activity);
        video.init(activity, false, null, null);
        return video;
    }

    @Test
    public void windowGoesFullScreenAndBackAndShrinksForChildPages() {
        FrameLayout pane = new FrameLayout(RuntimeEnvironment.getApplication());
        VideoController video = startVideo(pane);
        // startVideo leaves the video window as the pane's first child. Its starting width is
        // recorded as the main size that later checks compare against.
        View window = pane.getChildAt(0);
        assertTrue(window instanceof OttVideoMainLayout);
        int mainWidth = window.getLayoutParams().width;
        assertTrue(mainWidth > 0);

        // The first toggle must give a MATCH_PARENT width. The second toggle must restore exactly
        // the width recorded at start.
        video.toggleFullScreen();
        // Idling runs the posted layout change; without it the old params could still be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getLayoutParams().width);
        video.toggleFullScreen();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mainWidth, window.getLayoutParams().width);

        // hidePreview must shrink the window below the main width, and onHomeShown must bring it
        // back to exactly the main width.
        video.hidePreview();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.getLayoutParams().width < mainWidth);
        video.onHomeShown();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mainWidth, window.getLayoutParams().width);
    }

    @Test
    public void playbackTicksMoveTheShownLyricLine() throws Exception {
        FrameLayout pane = new FrameLayout(RuntimeEnvironment.getApplication());
        VideoController video = startVideo(pane);
        // There are four timed lines at 1 s, 4 s, 7 s and 10 s, which are indexes 0 to 3.
        video.showLyric("[00:01.00]一\n[00:04.00]二\n[00:07.00]三\n[00:10.00]四\n");
        shadowOf(Looper.getMainLooper()).idle();

        // 7300 ms lies between the 7 s and 10 s stamps, so the current line is the third one,
        // index 2.
        video.onPlaybackTick(7300);
        // currentIndex is private in MuseLyricView. It is read by reflection from the lyric view
        // of the window that startVideo added to the pane.
        Field line = MuseLyricView.class.getDeclaredField("currentIndex");
        line.setAccessible(true);
        assertEquals(2, line.getInt(((OttVideoMainLayout) pane.getChildAt(0)).getLyricView()));
    }
}
