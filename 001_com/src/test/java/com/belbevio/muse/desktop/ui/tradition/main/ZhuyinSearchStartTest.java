/*
 * Runs the quick search page end to end under Robolectric with a paused looper. The test starts
 * the main activity, opens quick search, switches to the zhuyin keyboard and presses five keys,
 * each by giving it focus and then sending DPAD_CENTER. It then picks the offered candidate and
 * checks the song list. After each remote press, run(...) lets queued UI work happen before the
 * next step. The candidate and the list are polled rather than checked once, because they appear
 * later. The shell is stopped in finally whether the assertions pass or fail.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.find;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusOn;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusable;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.run;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** With the shipped settings' zhuyin keyboard (ui.zhuyinKeyboard), the quick search's zhuyin keys, typed by the remote, list the matching songs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ZhuyinSearchStartTest {

    /** ㄉㄠㄒㄧㄤ (dao xiang) offers 稻香; OK on it searches it: the list shows 稻香 and not 十年. */
    @Test
    public void zhuyinTypedOnTheKeyboardListsMatchingSongs() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            TraditionQuickSearchFragment search = TraditionQuickSearchStartTest.openQuickSearch(activity, main);
            // The input-mode button gets focus first, because DPAD_CENTER acts on whichever view
            // holds focus.
            focusOn(activity, activity.findViewById(R.id.btn_input_zhuyin));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            run(1000);
            View keyboard = activity.findViewById(R.id.keyboard_zhuyin);
            assertTrue("the zhuyin keyboard is not shown", keyboard.isShown());
            // Keys are pressed in reading order. focusable(...) wraps the view found by its text,
            // because that view may not take focus itself.
            for (String key : new String[]{"ㄉ", "ㄠ", "ㄒ", "ㄧ", "ㄤ"}) {
                focusOn(activity, focusable(find(keyboard, key)));
                StartLauncher.pressKey(activity, "DPAD_CENTER");
                run(500);
            }
            View candidate = null;
            // Polls at most 100 times with run(50) between checks, about 5000 ms of run time. The
            // loop stops as soon as the candidate text is found inside the keyboard view.
            for (int i = 0; i < 100 && candidate == null; i++) {
                run(50);
                candidate = find(keyboard, "稻香");
            }
            assertNotNull("稻香 is not offered", candidate);
            focusOn(activity, focusable(candidate));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            View list = search.getView().findViewById(R.id.song_list);
            // Loops for up to 100 rounds until the list both shows 稻香 and no longer shows 十年. If
            // either condition is unmet the loop goes on, and the two assertions below report
            // which one never held.
            for (int i = 0; i < 100 && !(shows(list, "稻香") && !shows(list, "十年")); i++) {
                run(50);
            }
            assertTrue("稻香 not listed", shows(list, "稻香"));
            assertFalse(shows(list, "十年"));
        } finally {
            TraditionShellTest.stop();
        }
    }
}
