/*
 * Fakes the microphone by installing a sine-wave source in ShadowAudioRecord, records through
 * RecordManager, saves one take and checks the WAV header of the file it produces. A second test
 * runs two AudioSavers at once with different fill bytes. It checks that each file's audio after
 * the header holds only its own bytes. The waitFor helper idles the main looper while it polls, so
 * callbacks posted there can run.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Recording a song: the microphone's PCM (given here in place of the device's mic) goes through
 * RecordManager, AudioRecorder and AudioSaver into a WAV file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class RecordingTest {

    @After
    public void tearDown() {
        // Removes the fake source so it can't feed the microphone in later tests.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Polls for up to 5 s of real time, idling the main looper every 20 ms. It returns quietly on
     * timeout, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aSavedRecordingIsAWavFileOfTheSungPcm() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long frame;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit samples low byte first. The i + 1 bound skips a trailing odd byte
                // rather than writing past the requested size.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    // Frame advances across calls, so the 440 Hz sine stays continuous from one
                    // read to the next.
                    short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * frame++ / 32000.0));
                    data[i] = (byte) sample;
                    data[i + 1] = (byte) (sample >> 8);
                }
                try {
                    // A 10 ms pause per read keeps the fake microphone from being drained in a
                    // tight loop.
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
        RecordManager recorder = RecordManager.getInstance();
        recorder.init(null, "mic", "ott", 16000, false);
        recorder.start();

        AtomicReference<File> saved = new AtomicReference<>();
        recorder.save(new RecordTask("song-1", null, System.currentTimeMillis()), new SaveCallback() {
            @Override
            public void onSaveSuccess(RecordTask task, File file) {
                saved.set(file);
            }

            @Override
            public void onSaveFail(RecordTask task, String message) {
            }

            @Override
            public void onSaveStart(String recordName) {
            }
        });
        // Waits until the save has begun; the assertion after it catches a timeout.
        waitFor(recorder::isSaving);
        assertTrue(recorder.isSaving());
        // Half a second of real recording gives the file more than the 1000 audio bytes asserted
        // below.
        Thread.sleep(500);
        recorder.stopSave();
        waitFor(() -> saved.get() != null);

        File wav = saved.get();
        assertNotNull(wav);
        assertTrue(wav.getName().endsWith(".wav"));
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] head = new byte[12];
            in.readFully(head);
            assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
            assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
            // 44 header bytes plus more than 1000 bytes of audio.
            assertTrue(in.length() > 44 + 1000);
            // The header's data size is the audio after the 44 header bytes, which it doesn't overwrite.
            in.seek(40);
            // Bytes 40 to 43 hold the data size little-endian. readInt reads big-endian, so
            // reverseBytes is needed before comparing.
            assertEquals(in.length() - 44, Integer.reverseBytes(in.readInt()));
        }
    }

    @Test
    public void twoSaversRecordingAtOnceEachKeepTheirOwnFile() throws Exception {
        AudioSaver first = new AudioSaver(null, "a");
        AudioSaver second = new AudioSaver(null, "b");
        AtomicReference<File> firstFile = new AtomicReference<>();
        AtomicReference<File> secondFile = new AtomicReference<>();
        first.start2(new MonoAudioConfig(), 1, "a", savedTo(firstFile));
        second.start2(new MonoAudioConfig(), 1, "b", savedTo(secondFile));
        // Twenty rounds of 4 bytes per saver, interleaved 20 ms apart, so both are writing at the
        // same time.
        for (int i = 0; i < 20; i++) {
            first.writeData(new byte[] {1, 1, 1, 1});
            second.writeData(new byte[] {2, 2, 2, 2});
            Thread.sleep(20);
        }
        first.stop();
        second.stop();

        // Checked right after stop with no waiting, so the success callbacks must have come by the
        // time stop returns.
        assertNotNull(firstFile.get());
        assertNotNull(secondFile.get());
        byte[] firstData = Files.readAllBytes(firstFile.get().toPath());
        byte[] secondData = Files.readAllBytes(secondFile.get().toPath());
        // From byte 44 on, each byte must be this saver's own fill value. One byte from the other
        // saver fails the test.
        for (int i = 44; i < firstData.length; i++) {
            assertEquals(1, firstData[i]);
        }
        for (int i = 44; i < secondData.length; i++) {
            assertEquals(2, secondData[i]);
        }
    }

    private static SaveCallback savedTo(AtomicReference<File> saved) {
        return new SaveCallback() {
            @Override
            public void onSaveSuccess(RecordTask task, File file) {
                saved.set(file);
            }

            @Override
            public void onSaveFail(RecordTask task, String message) {
            }

            @Override
            public void onSaveStart(String recordName) {
            }
        };
    }
}
