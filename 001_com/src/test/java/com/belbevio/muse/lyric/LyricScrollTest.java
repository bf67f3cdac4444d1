package com.belbevio.muse.lyric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * A song's LRC lyric, loaded by the lyric controller, moves on in MuseLyricView as the playback
 * position advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class LyricScrollTest {

    private static final String LRC = "[00:01.00]第一句歌词\n[00:04.00]第二句歌词\n[00:07.00]第三句歌词\n[00:10.00]第四句歌词\n";

    private static int lineOf(MuseLyricView view) throws Exception {
        Field index = MuseLyricView.class.getDeclaredField("currentIndex");
        index.setAccessible(true);
        return index.getInt(view);
    }

    @Test
    public void theShownLineFollowsThePlaybackPosition() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MuseLyricView view = new MuseLyricView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(1280, 200));

        LyricManager lyrics = new LyricManager(activity);
        lyrics.setLyricView(view);
        lyrics.loadLyric(LRC);
        lyrics.start();
        shadowOf(Looper.getMainLooper()).idle();

        view.updateTime(1500);
        int first = lineOf(view);
        view.updateTime(7500);
        int third = lineOf(view);
        view.updateTime(10500);
        int fourth = lineOf(view);

        assertEquals(0, first);
        assertEquals(2, third);
        assertEquals(3, fourth);
    }
}
