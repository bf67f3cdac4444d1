package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.activity;
import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.playing;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.PATH;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.focus;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.OttScreensStartTest;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListFragment;
import com.huiaichang.sdm.desktop.R;
import com.belbevio.score.view.ScoreResultView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * From the start on the shipped settings (song.score, song.record), by keys: a song ordered from the song list and
 * sung into the box's microphone is scored against its scoring data from the song server, its score shows at its
 * end and is reported, the next song follows, and the recording of the sung song is kept.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SungSongStartTest {

    @After
    public void stop() {
        System.clearProperty("muse.mic.pcm");
        PlaybackStartTest.stopStart();
    }

    @Test
    public void aSungSongIsScoredReportedAndRecorded() throws Exception {
        System.setProperty("muse.mic.pcm", voice(440, 300).getPath());
        // Songs over a minute long: the app keeps no shorter recording.
        List<Media> songs = PlaybackStartTest.startAndOrderByKeys(90000);
        assertTrue("the first song plays " + state(), runUntil(() -> playing(songs.get(0)), 15000));
        assertTrue("it is scored " + state(), runUntil(() -> ScoreManager.getInstance().isScoring(), 10000));

        ScoreResultView card = find(activity.getWindow().getDecorView(), ScoreResultView.class);
        assertTrue("its score shows at its end " + state(), runUntil(() -> card.isResultShown(), 100000));
        // The score shows, readable apart from the song name, on the card (mini when the card is the video's small frame).
        TextView[] score = new TextView[2];
        Rect at = new Rect(), songAt = new Rect();
        assertTrue("the score shows on the card", runUntil(() -> {
            boolean mini = card.findViewById(R.id.layout_mini).getVisibility() == View.VISIBLE;
            score[0] = card.findViewById(mini ? R.id.text_user_score_mini : R.id.text_user_score);
            score[1] = card.findViewById(mini ? R.id.text_song_name_mini : R.id.text_song_name);
            return score[0].isShown() && score[0].getWidth() > 0 && score[0].length() > 0;
        }, 3000));
        assertTrue("apart from the song name", score[0].getGlobalVisibleRect(at) && score[1].getGlobalVisibleRect(songAt) && !Rect.intersects(at, songAt));
        assertTrue("and is reported " + state(), runUntil(() -> StartTest.cloud.reportCount("song-score/report") == 1, 5000));
        assertTrue("the next song follows the score " + state(), runUntil(() -> playing(songs.get(1)), 20000));

        File records = new File(android.os.Environment.getExternalStorageDirectory(), "muse/audio/record");
        assertTrue("the recording is kept " + java.util.Arrays.toString(records.list()), runUntil(() -> {
            File[] wavs = records.listFiles((dir, name) -> name.endsWith(".wav"));
            return wavs != null && wavs.length == 1 && wavs[0].length() > 60 * 48000 * 2;
        }, 5000));

        // The order list's sung tab (right from its ordered tab; focusing a tab opens its page) lists the sung song
        // with its share icon: right reaches the icon, left the song's row, right the icon again; OK opens its share (QR) page.
        for (int i = 0; i < 12 && focus(activity) != R.id.button_order_list; i++) {
            View before = activity.getWindow().getDecorView().findFocus();
            keys(activity, "DPAD_LEFT");
            if (activity.getWindow().getDecorView().findFocus() == before) {
                keys(activity, "DPAD_DOWN");
            }
        }
        keys(activity, "DPAD_CENTER", "DPAD_UP", "DPAD_RIGHT");
        OttOrderListFragment orderList = main.findFragment(OttOrderListFragment.class);
        assertTrue(PATH.toString(), orderList != null && runUntil(() -> OttScreensStartTest.shows(orderList.getView(), songs.get(0).getMediaName()), 3000));
        View share = orderList.getView().findViewById(R.id.image_share);
        assertTrue("the sung song shows its share icon", share != null && share.isShown());
        keys(activity, "DPAD_RIGHT");
        assertEquals(PATH.toString(), R.id.image_share, focus(activity));
        keys(activity, "DPAD_LEFT");
        assertEquals(PATH.toString(), R.id.root_view, focus(activity));
        keys(activity, "DPAD_RIGHT");
        assertEquals(PATH.toString(), R.id.image_share, focus(activity));
        keys(activity, "DPAD_CENTER");
        assertTrue("its share page opens " + PATH, runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image_qrcode)).getDrawable() != null, 5000));
        assertEquals(1, StartTest.cloud.reportCount("device-recording/create"));
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A singer holding the tone (Hz) for the given seconds, as the microphone takes it: 16-bit stereo PCM at 48 kHz. */
    private static File voice(double hz, int seconds) throws Exception {
        File file = File.createTempFile("voice", ".pcm");
        file.deleteOnExit();
        try (OutputStream out = new java.io.BufferedOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < 48000 * seconds; i++) {
                short s = (short) (12000 * Math.sin(2 * Math.PI * hz * i / 48000));
                out.write(new byte[]{(byte) s, (byte) (s >> 8), (byte) s, (byte) (s >> 8)});
            }
        }
        return file;
    }
}
