package com.belbevio.muse.desktop.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The running program obeys the TV remote's keys, its control server (port 9050) and the phone remote's push commands. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemoteControlTest {

    /** One start (the control server's port and the song server are the process's): keys, the phone remote, then 9050. */
    @Test
    public void remoteCommandsChangeWhatTheAppShows() throws Exception {
        try {
            // A TV has no touch screen: its windows are never in touch mode.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
            // The user's fullscreen delay (1 s): idle, the video fills the screen, where its header shows the marquee line.
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("muse_config", 0).edit().putInt("fullscreen_delay", 1).commit();
            MainActivity activity = StartTest.launch();
            // This box's config turns the video header's scroll line on (ui.showHorizontalScroll).
            for (int i = 0; i < 600 && !FeatureFlags.songConfig.ui.launchAnimation; i++) {
                run(50);
                StartLauncher.deliverStartedServices();
            }
            FeatureFlags.songConfig.ui.showHorizontalScroll = true;
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            assertNotNull(main);
            remoteKeysMoveTheFocus(activity);
            pushedOrderLandsInTheOrderedList(main);
            controlServerRequestsChangeWhatTheAppShows(activity);
            // The app's own log (App.initLogTree) holds what the control server's handlers logged.
            assertTrue(logHolds(new File(Environment.getExternalStorageDirectory(), "muse/log"), "/api/v1/fire-warning/close"));
        } finally {
            ShadowMediaPlayer.setCreateListener(null);
            StartTest.cloud.stop();
        }
    }

    /** The TV remote's arrow keys, as the start command sends them, move the focus on the main screen. */
    private static void remoteKeysMoveTheFocus(MainActivity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The home page, once built, gives the focus to its own focus holder.
        for (int i = 0; i < 200 && focused(decor) == null; i++) {
            run(50);
        }
        for (String key : new String[]{"DPAD_RIGHT", "DPAD_DOWN"}) {
            View before = focused(decor);
            assertNotNull(before);
            ReflectionHelpers.callStaticMethod(StartLauncher.class, "pressKey",
                    ClassParameter.from(Activity.class, activity), ClassParameter.from(String.class, key));
            run(500);
            assertNotNull(key, focused(decor));
            assertNotSame(key, before, focused(decor));
        }
    }

    private static View focused(View view) {
        if (view.isFocused()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = focused(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A song ordered on the phone, relayed by the push server, lands in the box's ordered list. */
    private static void pushedOrderLandsInTheOrderedList(OttMainFragment main) throws Exception {
        for (int i = 0; i < 100 && StartTest.cloud.connectedBoxes() == 0; i++) {
            run(100);
        }
        // The first song plays at once; the second waits in the ordered list.
        for (String song : new String[]{"1003", "1001"}) {
            assertEquals(1, StartTest.cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o" + song + "\",\"media_id\":\"" + song
                    + "\",\"media_type\":1,\"nickname\":\"phone\",\"headimgurl\":\"\"}"));
            run(500);
        }
        boolean ordered = false;
        for (int i = 0; i < 100 && !ordered; i++) {
            run(100);
            for (Media media : main.mainModel.getMediaList()) {
                ordered |= "1001".equals(media.getMediaId());
            }
        }
        assertTrue(ordered);
    }

    /**
     * Requests posted to the control server (port 9050) change what the running program shows: the song server's
     * U-disk report (a dialog), a realtime marquee (the video header's scroll line) and the
     * fire alarm (its looping tone).
     */
    private static void controlServerRequestsChangeWhatTheAppShows(MainActivity activity) throws Exception {
        post("udisk-disable-progress/update", "{\"success\":1}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.setting_udisk_config_success),
                ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());

        post("marquee/update", "{\"realtime_marquee\":{\"content\":\"Happy hour till nine\",\"count\":2}}");
        View line = activity.findViewById(R.id.scroll_text);
        for (int i = 0; i < 50 && line.getVisibility() != View.VISIBLE; i++) run(100);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("Happy hour till nine", ReflectionHelpers.getField(line, "text"));

        // The host's player plays the app's alarm tone (res/raw) as it plays the catalogue's songs.
        int tone = R.raw.fire_alarm_bgm;
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        post("fire-warning/open", "{}");
        ShadowMediaPlayer alarm = players.stream().filter(p -> p.getSourceResId() == tone).findFirst().get();
        assertEquals(ShadowMediaPlayer.State.STARTED, alarm.getState());
        post("fire-warning/close", "{}");
        assertEquals(ShadowMediaPlayer.State.STOPPED, alarm.getState());
    }

    private static void post(String route, String json) throws Exception {
        assertEquals("{\"errmsg\":\"OK\",\"errcode\":0}", new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:9050/api/v1/" + route)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string());
        run(1000);
    }

    private static boolean logHolds(File dir, String text) throws Exception {
        for (int i = 0; i < 50; i++, run(100)) {
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                if (files.filter(Files::isRegularFile).anyMatch(f -> read(f).contains(text))) return true;
            } catch (java.io.UncheckedIOException | java.nio.file.NoSuchFileException ignored) {
                // not written yet
            }
        }
        return false;
    }

    private static String read(Path file) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
