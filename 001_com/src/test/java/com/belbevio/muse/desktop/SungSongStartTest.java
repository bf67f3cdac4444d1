package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.playing;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * From the start on the shipped settings (song.score, song.record): a song ordered by keys and sung into the box's
 * microphone is scored against its scoring data from the song server, its score shows at its end and is reported.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SungSongStartTest {

    @After
    public void stop() {
        System.clearProperty("muse.mic.pcm");
        PlaybackStartTest.stopStart();
    }

    @Test
    public void aSungSongIsScoredAndReported() throws Exception {
        System.setProperty("muse.mic.pcm", voice(440, 240).getPath());
        List<Media> songs = PlaybackStartTest.startAndOrderByKeys(30000);
        assertTrue("the first song plays " + state(), runUntil(() -> playing(songs.get(0)), 15000));
        assertTrue("it is scored " + state(), runUntil(() -> ScoreManager.getInstance().isScoring(), 10000));
        assertTrue("its score is reported " + state(), runUntil(() -> StartTest.cloud.reportCount("song-score/report") == 1, 40000));
        assertTrue("the second follows " + state(), runUntil(() -> playing(songs.get(1)), 30000));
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
