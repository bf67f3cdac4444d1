package com.belbevio.muse.desktop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;

import cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;

/** The program starts as Android starts it: the manifest's App, then the launcher MainActivity, whose launch screen hands on to the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    /** The launch screen logs in, finds the song server (MlsService), inits the skin and hands on to the main screen. */
    @Test
    public void launchScreenHandsOnToTheMainScreen() throws Exception {
        assertEquals(OttMainFragment.class, start(OttMainFragment.class));
    }

    private static Class<?> start(Class<? extends Fragment> wanted) throws Exception {
        try {
            Fragment screen = waitFor(launch(), wanted);
            return screen == null ? null : screen.getClass();
        } finally {
            cloud.stop();
        }
    }

    /** The cloud replacement that {@link #launch()} started; the caller stops it. */
    public static CloudServer cloud;

    /** Starts the cloud replacement, then App + MainActivity as the start command does. */
    public static MainActivity launch() throws Exception {
        return launch(new File("stubs/data/cloud"));
    }

    /** As {@link #launch()}, with the cloud replacement's data in {@code cloudData}. */
    public static MainActivity launch(File cloudData) throws Exception {
        upgradePromptClosed = false;
        cloud = new CloudServer(0, cloudData);
        System.setProperty("muse.cloud.url", cloud.startServer());
        System.setProperty("muse.push.url", cloud.pushUrl());
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // A fresh process: no download engine nor event subscribers (screens) left from an earlier test in this class loader.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.liulishuo.okdownload.OkDownload.class, "singleton", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        PlaybackHost.install(new File("001_com/src/main/assets/default_db"));
        StartLauncher.signApp();
        StartLauncher.giveNetwork();
        StartLauncher.giveDisk();
        StartLauncher.grantPermissions();
        StartLauncher.bindOwnServices();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper in real time until {@code wanted} shows (at most 30 s); null if it never does. */
    public static <F extends Fragment> F waitFor(MainActivity activity, Class<F> wanted) throws Exception {
        F screen = null;
        // The device id and the config are read off the main thread: the looper runs until a screen shows.
        for (int i = 0; i < 600 && screen == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            StartLauncher.deliverStartedServices();
            screen = activity.findFragment(wanted);
        }
        if (screen != null && !upgradePromptClosed) {
            closeUpgradePrompt(activity);
        }
        return screen;
    }

    private static boolean upgradePromptClosed;

    /**
     * The cloud offers a newer package: after the start the app shows the prompt to install it
     * (UpgradeInfoDialog), which the user closes by BACK (at most 20 s after the screen showed).
     */
    private static void closeUpgradePrompt(MainActivity activity) throws Exception {
        upgradePromptClosed = true;
        for (int i = 0; i < 400; i++) {
            for (android.view.View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
                android.view.View prompt = window.findViewById(com.huiaichang.sdm.desktop.R.id.tv_upgrade_desc);
                // Seen once drawn: a window takes keys only after its first frame (until then they reach the activity).
                if (prompt != null && prompt.isShown() && prompt.isAttachedToWindow()) {
                    StartLauncher.pressKey(activity, "BACK");
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                    return;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            StartLauncher.deliverStartedServices();
        }
    }
}
