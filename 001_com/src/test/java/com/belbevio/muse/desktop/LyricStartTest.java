/*
 * Starts the app and orders songs through PlaybackStartTest.startAndOrder, then waits until the
 * video view's playState is 2. It hands the screen a 60-line LRC through showLyric before the song
 * plays, as an .ls song's player would. Once the first song plays, it finds the MuseLyricView in
 * the window and reads its private currentIndex. The test passes when that index moves on by at
 * least two lines.
 */
package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.activity;
import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.playing;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.belbevio.muse.lyric.MuseLyricView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * From the start: the lyric a song hands over once prepared (as an .ls song's player does, through
 * the player's onLyricLoaded to the screen's VideoController) scrolls in the main screen's lyric view
 * with the playback position.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LyricStartTest {

    @After
    public void stop() {
        PlaybackStartTest.stopStart();
    }

    @Test
    public void theLyricFollowsThePlayingSong() throws Exception {
        List<Song> songs = PlaybackStartTest.startAndOrder(60000);
        MuseVideoView view = main.screenCtrl.getVideoView();
        // The 15 s limit covers the app's start and the download or open of the first song.
        assertTrue("the first song prepares " + state(), runUntil(() -> (int) ReflectionHelpers.getField(view, "playState") == 2, 15000));

        // An .ls song's player hands its lyric over once prepared, before it plays.
        StringBuilder lrc = new StringBuilder();
        // One line per second over the first minute, for example "[00:05.00]第5句" for s = 5, so the
        // current line index tracks the playback seconds.
        for (int s = 0; s < 60; s++) {
            lrc.append(String.format("[00:%02d.00]第%d句\n", s, s));
        }
        main.screenCtrl.showLyric(lrc.toString());
        assertTrue("the first song plays " + state(), runUntil(() -> playing(songs.get(0)), 15000));
        MuseLyricView lyric = find(activity.getWindow().getDecorView());
        assertNotNull("the main screen has a lyric view", lyric);

        // Waits up to 3 s for the view to have a current line, with an index of 0 or more.
        runUntil(() -> line(lyric) >= 0, 3000);
        int first = line(lyric);
        // At one line per second, 4 s leaves room to move two lines on from the first one seen,
        // for example from 1 to 3.
        assertTrue("the lyric scrolls from line " + first + " " + state(), runUntil(() -> line(lyric) >= first + 2, 4000));
    }

    /**
     * currentIndex is private, so it is read by reflection.
     */
    private static int line(MuseLyricView view) {
        return ReflectionHelpers.getField(view, "currentIndex");
    }

    /**
     * Depth-first search that returns the first MuseLyricView found, or null if the tree holds
     * none.
     */
    private static MuseLyricView find(View view) {
        if (view instanceof MuseLyricView) {
            return (MuseLyricView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MuseLyricView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
