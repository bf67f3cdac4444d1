package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The traditional-Chinese choice the language dialog saves takes effect at the next start: the screen's strings and the song names are traditional. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LanguageStartTest {

    @Test
    public void traditionalChineseShowsOnScreenAndInSongNames() throws Exception {
        new ConfigPrefs(RuntimeEnvironment.getApplication(), new ConfigStore())
                .setLanguage(new LanguageItem("tw", "繁體中文", false));
        try {
            MainActivity activity = StartTest.launch();
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(1000);
            Set<String> shown = new HashSet<>();
            texts(activity.getWindow().getDecorView(), shown);
            assertTrue(shown.toString(), shown.contains("歌曲推薦") && shown.contains("設置") && !shown.contains("设置"));
            for (int i = 0; i < 100 && StartTest.cloud.connectedBoxes() == 0; i++) {
                run(100);
            }
            for (String song : new String[]{"1003", "1008"}) {
                assertEquals(1, StartTest.cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o" + song + "\",\"media_id\":\"" + song
                        + "\",\"media_type\":1,\"nickname\":\"phone\",\"headimgurl\":\"\"}"));
                run(500);
            }
            String name = null;
            for (int i = 0; i < 100 && name == null; i++) {
                run(100);
                for (Media media : main.mainModel.getMediaList()) {
                    if ("1008".equals(media.getMediaId())) {
                        name = media.getMediaName();
                    }
                }
            }
            assertEquals("紅豆", name);
        } finally {
            AppConfig.language = "cn";
            StartTest.cloud.stop();
        }
    }

    private static void texts(View v, Set<String> into) {
        if (v instanceof TextView && v.isShown()) {
            into.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
    }

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
