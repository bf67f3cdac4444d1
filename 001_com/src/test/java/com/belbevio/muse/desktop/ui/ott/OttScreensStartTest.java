package com.belbevio.muse.desktop.ui.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.OrderListSongAdapter;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;

/** The OTT screens from the program's start, driven by remote keys as the start command presses them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttScreensStartTest {

    /** Home's song tile opens the song list; OK on three rows orders them; the order list shows them, and a row's move-to-top and delete act by keys. */
    @Test
    public void songOrderedFromTheSongListShowsInTheOrderList() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            orderTwoSongs(activity, main);
            keys(activity, "DPAD_DOWN", "DPAD_CENTER");
            run(2000);
            List<Media> ordered = new java.util.ArrayList<>(main.mainModel.getMediaList());
            assertEquals(PATH.toString(), 3, ordered.size());
            String second = ordered.get(1).getMediaName();
            String last = ordered.get(2).getMediaName();
            // Left off the list reaches the control bar, or the video pane above it (then down); left walks the bar to its first button.
            for (int i = 0; i < 12 && focus(activity) != R.id.button_order_list; i++) {
                View before = activity.getWindow().getDecorView().findFocus();
                keys(activity, "DPAD_LEFT");
                if (activity.getWindow().getDecorView().findFocus() == before) {
                    keys(activity, "DPAD_DOWN");
                }
            }
            assertEquals(PATH.toString(), R.id.button_order_list, focus(activity));
            keys(activity, "DPAD_CENTER");
            OttOrderListFragment orderList = page(main, OttOrderListFragment.class);
            assertNotNull(orderList);
            run(2000);
            assertTrue(last + " not listed", shows(orderList.getView(), last));
            // Right of a waiting song stand move-to-top (from the third row on) and delete, reached and pressed by keys;
            // the focus stays with the moved song, and goes to the song before the deleted one.
            TraditionPagesStartTest.focusOn(activity, control(orderList, last, R.id.image_add_to_top));
            keys(activity, "DPAD_CENTER");
            assertEquals(last, main.mainModel.getMediaList().get(1).getMediaName());
            assertTrue(PATH.toString(), control(orderList, last, R.id.root_view).hasFocus());
            TraditionPagesStartTest.focusOn(activity, control(orderList, second, R.id.image_delete));
            keys(activity, "DPAD_CENTER");
            assertEquals(2, main.mainModel.getMediaList().size());
            assertNull(second + " still listed", control(orderList, second, R.id.root_view));
            assertTrue(PATH.toString(), control(orderList, last, R.id.root_view).hasFocus());
            // BACK leaves the song list as it was: the order list's tab strip and its count go with their page.
            keys(activity, "BACK");
            assertNull(PATH.toString(), main.findFragment(OttOrderListFragment.class));
            assertFalse(activity.findViewById(R.id.order_switch_layout).isShown() || activity.findViewById(R.id.toplay_list_count).isShown());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** Home's song tile opens the song list; its control bar holds the focus, right walks along it into the list, and OK on two rows orders them: the ordered songs. */
    public static List<Media> orderTwoSongs(MainActivity activity, OttMainFragment main) throws Exception {
        run(3000);
        keys(activity, "DPAD_RIGHT", "DPAD_CENTER");
        assertNotNull(PATH.toString(), page(main, OttSongListFragment.class));
        run(3000);
        for (int i = 0; i < 12 && !activity.findViewById(R.id.song_list).hasFocus(); i++) {
            keys(activity, "DPAD_RIGHT");
        }
        keys(activity, "DPAD_CENTER", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
        run(2000);
        List<Media> ordered = new java.util.ArrayList<>(main.mainModel.getMediaList());
        assertEquals(PATH.toString(), 2, ordered.size());
        return ordered;
    }

    /** The page that opens in the main screen's page container (at most 30 s); null if none does. */
    public static <F extends androidx.fragment.app.Fragment> F page(OttMainFragment main, Class<F> wanted) throws Exception {
        F page = null;
        for (int i = 0; i < 600 && page == null; i++) {
            run(50);
            page = main.findFragment(wanted);
        }
        return page;
    }

    /** The control {@code id} on the ordered songs' row of {@code song} (the page's other tab lists sung songs); null without a row. */
    private static View control(OttOrderListFragment page, String song, int id) {
        java.util.ArrayList<View> names = new java.util.ArrayList<>();
        page.getView().findViewsWithText(names, song, View.FIND_VIEWS_WITH_TEXT);
        for (View name : names) {
            View row = (View) name.getParent();
            if (name.isShown() && name.getId() == R.id.text_song_name && ((RecyclerView) row.getParent()).getAdapter() instanceof OrderListSongAdapter) {
                return row.findViewById(id);
            }
        }
        return null;
    }

    public static int focus(MainActivity activity) {
        View focus = activity.getWindow().getDecorView().findFocus();
        return focus == null ? View.NO_ID : focus.getId();
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final StringBuilder PATH = new StringBuilder();

    public static void keys(MainActivity activity, String... names) throws Exception {
        for (String name : names) {
            StartLauncher.pressKey(activity, name);
            run(1500);
            View focus = activity.getWindow().getDecorView().findFocus();
            android.graphics.Rect r = new android.graphics.Rect();
            if (focus != null) focus.getGlobalVisibleRect(r);
            PATH.append(name).append("->").append(focus == null ? "-" : focus.getClass().getSimpleName() + r.toShortString()).append(' ');
        }
    }

    public static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
