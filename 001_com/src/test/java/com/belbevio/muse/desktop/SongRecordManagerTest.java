/*
 * Starts two saves on a SongRecordManager whose record store only collects the tasks it is given
 * to add. It then plays the saver's success replies for the older save and then the newer one
 * through the manager's private callback. Only the newer save may end up stored.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class SongRecordManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates a file of sample rate × 2 × 60 bytes with only its length set. At 48000 that is
     * 5,760,000 bytes.
     */
    private File recording(String name) throws Exception {
        File file = folder.newFile(name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(RecordManager.getInstance().getSampleRate() * 2 * 60);
        }
        return file;
    }

    @Test
    public void aLateSuccessOfAReplacedSaveKeepsTheNewerSave() throws Exception {
        List<RecordTask> stored = new ArrayList<>();
        MediaManager store = new MediaManager(() -> null, () -> null) {
            @Override
            public void replaceMedia(List<RecordTask> added, List<RecordTask> removed) {
                stored.addAll(added);
            }
        };
        SongRecordManager manager = new SongRecordManager(null);
        // The store supplier is replaced before start, so every write goes to the collecting
        // store.
        manager.recordStore = () -> store;
        manager.start();
        manager.startSave("first", "a", 1);
        manager.startSave("second", "b", 2);
        // The private callback is read by reflection so the test can deliver the saver's results
        // directly, in the order it chooses.
        Field field = SongRecordManager.class.getDeclaredField("saveCallback");
        field.setAccessible(true);
        SaveCallback callback = (SaveCallback) field.get(manager);

        // This success belongs to the save the second startSave replaced, so it must not add
        // anything to the store.
        callback.onSaveSuccess(new RecordTask("first", "a", 1), recording("first.wav"));
        callback.onSaveSuccess(new RecordTask("second", "b", 2), recording("second.wav"));

        assertEquals(1, stored.size());
        assertEquals("second", stored.get(0).recordName);
    }
}
