/*
 * Scores singing end to end. A small MIDI chart is built in memory, and a sine at a chosen
 * frequency is fed frame by frame through AudioInput into ScoreManager while song progress
 * advances. The final score comes back through onCursorChanged. Both are shared singletons,
 * initialised again on each sing call, so one test can score two frequencies. A second test holds
 * ScoreComputer's worker inside a callback and checks that a stop queued before the next load
 * reports the first song's id.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Live scoring: a score chart (MIDI) and the singer's PCM, fed as the microphone would feed it,
 * through AudioInput (YIN pitch) into ScoreManager and ScoreComputer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class ScoringTest {

    private static final int RATE = 16000;
    /**
     * At RATE, a frame of 512 samples lasts 32 ms and takes 1024 bytes of 16-bit PCM.
     */
    private static final int FRAME = 512;

    /** A type-2 score file: track 0 names the version, track 1 holds A4 (note 69) for six seconds. */
    private static byte[] chart() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 2, 0, 2, 1, (byte) 0xE0};
        out.write(header, 0, header.length);
        byte[] info = {0, (byte) 0xFF, 0x03, 2, 'V', '1', 0, (byte) 0xFF, 0x2F, 0};
        byte[] notes = {0, (byte) 0x90, 69, 100, (byte) 0xAC, 0x40, (byte) 0x80, 69, 0, 0, (byte) 0xFF, 0x2F, 0};
        for (byte[] track : new byte[][]{info, notes}) {
            // Only the last of the four length bytes is set, so each track must stay under 256
            // bytes.
            byte[] head = {'M', 'T', 'r', 'k', 0, 0, 0, (byte) track.length};
            out.write(head, 0, head.length);
            out.write(track, 0, track.length);
        }
        return out.toByteArray();
    }

    /**
     * Returns the score reported for one song sung at the given frequency.
     */
    private static int sing(double frequency) throws Exception {
        ScoreManager scores = ScoreManager.getInstance();
        CountDownLatch loaded = new CountDownLatch(1);
        AtomicReference<ScoreResult> result = new AtomicReference<>();
        CountDownLatch finished = new CountDownLatch(1);
        scores.setListener(new MidiScoreListener() {
            public void onReset() { }
            public void onScoreLoaded(ScoreTrack track) { }
            // The first progress report counts as the chart being loaded.
            public void onScoreProgress(ScoreTrack track, int progress) { loaded.countDown(); }
            public void onNoteEvent(ValuePair valuePair, ScoreTrack track) { }
            public void onCursorMoved(ScoreResult r) { }
            public void onTrackSelected(TextEntry track) { }
            // The cursor change taken as the song's final result; the test waits for it after
            // stopRate.
            public void onCursorChanged(ScoreResult r, boolean limitCursor) {
                result.set(r);
                finished.countDown();
            }
        });
        scores.init();
        scores.startDataService();

        AtomicInteger heard = new AtomicInteger();
        AudioInput mic = AudioInput.getInstance();
        mic.init(null, RATE, FRAME, FRAME * 2);
        mic.setListener(new AudioInput.Listener() {
            public void onRating(int pitch) {
                scores.onPitch(pitch);
                heard.incrementAndGet();
            }
            public void onPitch(int level, int pitch) { }
        });
        mic.startDataService();
        // Real time for the data service to start before rating is turned on.
        Thread.sleep(200);
        mic.onRating();

        // The frequency in the id gives each sing call its own song id.
        scores.startRating("song-" + frequency, "http://localhost/score.mid", 0, "", "", "", chart());
        assertTrue(loaded.await(5, TimeUnit.SECONDS));

        // 180 frames of 32 ms is 5.76 s, inside the six-second note. Progress is 40 + 32 ms per
        // frame, so the song time matches the audio fed.
        for (int frame = 0; frame < 180; frame++) {
            scores.onProgress(40 + frame * 32L);
            byte[] pcm = new byte[FRAME * 2];
            for (int i = 0; i < FRAME; i++) {
                // frame * FRAME + i counts samples from the start of the song, so the sine runs on
                // without a break between frames.
                short sample = (short) (12000 * Math.sin(2 * Math.PI * frequency * (frame * FRAME + i) / RATE));
                pcm[2 * i] = (byte) sample;
                pcm[2 * i + 1] = (byte) (sample >> 8);
            }
            mic.feed(pcm);
            long until = System.currentTimeMillis() + 2000;
            // Waits up to 2 s until this frame has been rated before feeding the next, keeping
            // pitch reports in step with progress.
            while (heard.get() <= frame && System.currentTimeMillis() < until) {
                Thread.sleep(1);
            }
        }
        mic.stopProcess();
        scores.stopRate(true);
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertNotNull(result.get());
        return result.get().score;
    }

    @Test
    public void inTuneSingingScoresAboveOffTune() throws Exception {
        // 440 Hz matches the chart's A4, note 69; 880 Hz is an octave above it.
        int inTune = sing(440.0);
        int offTune = sing(880.0);
        assertTrue("in tune " + inTune + ", off tune " + offTune, inTune > 0 && inTune > offTune);
    }

    @Test
    public void aStoppedSongIsReportedUnderItsOwnIdWhenTheNextLoadsAtOnce() throws Exception {
        ScoreComputer computer = ScoreComputer.getInstance();
        CountDownLatch release = new CountDownLatch(1);
        BlockingQueue<String> stops = new ArrayBlockingQueue<>(2);
        computer.setListener(new ScoreListener() {
            // The queue holds the media ids passed to onStop, in the order they are reported.
            public void onStop(String mediaId, int score, int total, int combo, int count) { stops.add(mediaId); }
            public void onScoreUpdate(int score, int total, int rate, int combo, int count) { }
            public void onProgress(double theory) {
                try {
                    // Holds the worker, so the stop below is still queued when the next song loads.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        computer.loadFromBytes("first", chart());
        // The stop is queued behind the worker held in onProgress, and the second load follows
        // before it is released.
        computer.stop();
        computer.loadFromBytes("second", chart());
        release.countDown();
        // The stop must carry "first" even though "second" had already loaded when it ran.
        assertEquals("first", stops.poll(5, TimeUnit.SECONDS));
    }
}
