package com.belbevio.muse.desktop.ui.tradition.main;

import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusOn;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.run;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belbevio.input.handwrite.HandwriteApi;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.Charset;

/** The quick search's handwriting keyboard, chosen by keys: strokes drawn on its board go to the recogniser, and its word lists the matching songs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = TraditionHandwriteSearchStartTest.Recogniser.class,
        instrumentedPackages = "com.belbevio.input.handwrite")
public class TraditionHandwriteSearchStartTest {

    /** 手写 chosen by keys shows the board; two strokes drawn on it, read as 十 by the recogniser, list 十年 and not 稻香. */
    @Test
    public void strokesOnTheHandwritingBoardListMatchingSongs() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            TraditionQuickSearchFragment search = TraditionQuickSearchStartTest.openQuickSearch(activity, main);
            focusOn(activity, activity.findViewById(R.id.btn_input_handwrite));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            run(500);
            View board = activity.findViewById(R.id.drawing_board);
            assertTrue("手写 shows no drawing board", board.isShown() && board.getHeight() > 0);
            stroke(board, 0.2f, 0.5f, 0.8f, 0.5f);
            stroke(board, 0.5f, 0.2f, 0.5f, 0.8f);
            View list = search.getView().findViewById(R.id.song_list);
            for (int i = 0; i < 300 && !(shows(list, "十年") && !shows(list, "稻香")); i++) {
                run(50);
            }
            assertTrue("十年 not listed", shows(list, "十年"));
            assertFalse(shows(list, "稻香"));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** A finger drawn across the board from (x0, y0) to (x1, y1), in fractions of its size, as the touch panel reports it. */
    private static void stroke(View board, float x0, float y0, float x1, float y1) throws Exception {
        int[] at = new int[2];
        board.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = at[0] + board.getWidth() * (x0 + (x1 - x0) * i / 10);
            float y = at[1] + board.getHeight() * (y0 + (y1 - y0) * i / 10);
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            board.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        run(100);
    }

    /** The native recogniser (no engine in this build): strokes packed as two finished strokes read as 十. */
    @Implements(HandwriteApi.class)
    public static class Recogniser {
        @Implementation
        protected static int getNativeHandWriteWords(char[] points, int pointCount, byte[] result) {
            int ends = 0;
            for (int i = 0; i + 1 < points.length && !(points[i] == 0xFFFF && points[i + 1] == 0xFFFF); i += 2) {
                ends += points[i] == 0xFFFF && points[i + 1] == 0 ? 1 : 0;
            }
            byte[] word = (ends == 2 ? "十" : "").getBytes(Charset.forName("GB18030"));
            System.arraycopy(word, 0, result, 0, word.length);
            result[word.length] = 0;
            return word.length;
        }
    }
}
