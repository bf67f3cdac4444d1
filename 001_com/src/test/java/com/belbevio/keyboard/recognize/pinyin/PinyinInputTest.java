/*
 * Robolectric tests of pinyin input through PinyinManager and a locally bound PinyinInputService,
 * plus one check of PinyinUtils.normalizeList. connect binds the service in-process, registers the
 * recording listener under the key "kb" and idles the main looper so the connection completes
 * before any key is sent. The listener fills three lists the tests read: strings from onResult,
 * the latest onResultList, and strings from onError.
 */
package com.belbevio.keyboard.recognize.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.belbevio.muse.desktop.PinyinRecogListener;
import com.belbevio.muse.desktop.PinyinUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pinyin input: the manager binds the input service, whose engine unpacks the shipped dictionary.
 * The engine package is instrumented so that its System.loadLibrary calls are Robolectric no-ops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.belbevio.keyboard.recognize.pinyin")
public class PinyinInputTest {

    private final List<String> candidates = new ArrayList<>();
    private final List<String> composing = new ArrayList<>();
    private final List<String> committed = new ArrayList<>();

    /**
     * committed collects the argument of onError; in these tests that argument is the picked word.
     */
    private final PinyinRecogListener listener = new PinyinRecogListener.Stub() {
        @Override
        public void onIndexedResult(int id, String error) {
        }

        @Override
        public void onResult(String input) {
            composing.add(input);
        }

        @Override
        public void onResultList(List<String> content) {
            // Cleared first so candidates holds only the newest list, which the tests index into.
            candidates.clear();
            candidates.addAll(content);
        }

        @Override
        public void onError(String value) {
            committed.add(value);
        }
    };

    private PinyinManager connect() {
        Application app = RuntimeEnvironment.getApplication();
        PinyinInputService service = Robolectric.setupService(PinyinInputService.class);
        // Maps the service's component to the binder from onBind, so the manager's bindService
        // reaches this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PinyinInputService.class), service.onBind(null));
        PinyinManager manager = PinyinManager.getInstance(app);
        manager.registerListener("kb", listener);
        manager.connect();
        // Runs the posted bind callbacks; without it the manager would not yet hold the service
        // when keys arrive.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void initialsGiveCandidatesAndAPickCommitsTheWord() {
        PinyinManager manager = connect();
        manager.addKey("kb", "n");
        manager.addKey("kb", "h");
        assertEquals("你好", candidates.get(0));
        assertEquals("nh", composing.get(composing.size() - 1));

        // Candidate positions are 1-based: 1 picks the first, 你好.
        manager.selectCandidate("kb", 1);
        assertEquals("[你好]", committed.toString());
    }

    @Test
    public void pickingOneCharacterKeepsTheRestAndDeleteGivesItBack() {
        PinyinManager manager = connect();
        for (char c : "nihao".toCharArray()) {
            manager.addKey("kb", String.valueOf(c));
        }
        // ni > 0 below shows 你 is in the list but not first; if it sits at index 3,
        // selectCandidate gets 4.
        int ni = candidates.indexOf("你");
        assertTrue(ni > 0);
        manager.selectCandidate("kb", ni + 1);
        assertEquals("你hao", composing.get(composing.size() - 1));
        assertEquals("好", candidates.get(0));

        // Deleting removes the last pinyin letter and keeps the picked character, so nothing is
        // committed yet.
        manager.deleteKey("kb");
        assertEquals("你ha", composing.get(composing.size() - 1));
        assertTrue(committed.isEmpty());
        manager.clear();
    }

    @Test
    public void candidatesAreConvertedItemByItem() {
        // The simplified form of each candidate, one for one, as the zhuyin keyboard lists them.
        assertEquals(Arrays.asList("们", "1,2", ""), PinyinUtils.normalizeList(Arrays.asList("們", "1,2", "")));
    }
}
