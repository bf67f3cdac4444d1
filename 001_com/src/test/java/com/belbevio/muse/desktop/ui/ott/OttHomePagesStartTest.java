package com.belbevio.muse.desktop.ui.ott;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.PATH;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.focus;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.page;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.playlist.OttPlayListFragment;
import com.belbevio.muse.desktop.ui.ott.rank.OttRankFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest;
import com.belbevio.muse.desktop.ui.video.VideoPageView;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The home page's song, singer, rank, playlist and disco tiles from the program's start, driven by remote keys; a playlist opens by its card. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttHomePagesStartTest {

    /**
     * The home template's tiles run song, singer, rank, playlist, apps, disco: OK opens each page with the song server's
     * data, BACK returns home every time, from a song row too, and after the video's idle time (60 s on the shipped
     * settings) with no key pressed.
     */
    @Test
    public void homeTilesOpenTheirPagesAndBackReturnsHome() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The disco styles animate without end: frames come at vsync times, not at once (else the looper never idles).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(3000);
            // Home's focus starts left of the tiles, and BACK puts it there again: right steps along the tiles.
            open(activity, main, 1, OttSongListFragment.class, "十年", 0);
            open(activity, main, 2, OttSingerListFragment.class, "周杰伦", 0);
            // Rank rows show their song's and singer's names whole, as the song list does; DOWN walks them to 下一页, shown whole.
            open(activity, main, 3, OttRankFragment.class, "月亮代表我的心", 0, "月亮代表我的心", "邓丽君");
            open(activity, main, 4, OttPlayListFragment.class, "经典老歌", 0);
            open(activity, main, 6, OttDiscoFragment.class, null, 0);
            open(activity, main, 1, OttSongListFragment.class, "十年", 70_000);
            open(activity, main, 2, OttSingerListFragment.class, "周杰伦", 0);
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** Right to the song tile, OK: the song list shows its area tab, 全部 and 本地 once each, above the songs. */
    @Test
    public void songListShowsItsAreaTab() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(3000);
            keys(activity, "DPAD_RIGHT", "DPAD_CENTER");
            assertNotNull(PATH.toString(), page(main, OttSongListFragment.class));
            run(3000);
            View area = activity.findViewById(R.id.area_switch_layout);
            assertTrue("no area tab", area.isShown());
            for (int title : new int[] {R.string.song_area_all, R.string.song_area_local}) {
                java.util.ArrayList<View> tabs = new java.util.ArrayList<>();
                area.findViewsWithText(tabs, activity.getString(title), View.FIND_VIEWS_WITH_TEXT);
                assertEquals(activity.getString(title), 1, tabs.size());
            }
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** Right to the playlist tile, OK: the playlist cards stand apart; right to the second card, OK: the song list lists that playlist's songs. */
    @Test
    public void playlistCardsStandApartAndOkListsTheChosenPlaylist() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(3000);
            keys(activity, "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
            Fragment page = page(main, OttPlayListFragment.class);
            assertNotNull(PATH.toString(), page);
            run(3000);
            String[] names = {"经典老歌", "校园民谣", "中国风"};
            Rect[] cards = new Rect[names.length];
            for (int i = 0; i < names.length; i++) {
                View card = TraditionPagesStartTest.focusable(TraditionPagesStartTest.find(page.getView(), names[i]));
                assertNotNull(names[i], card);
                cards[i] = new Rect();
                assertTrue(names[i] + " off screen", card.getGlobalVisibleRect(cards[i]));
                for (int j = 0; j < i; j++) {
                    assertFalse(names[j] + cards[j] + " overlaps " + names[i] + cards[i], Rect.intersects(cards[j], cards[i]));
                }
            }
            keys(activity, "DPAD_RIGHT");
            assertTrue(PATH.toString(), TraditionPagesStartTest.focusable(TraditionPagesStartTest.find(page.getView(), names[1])).hasFocus());
            keys(activity, "DPAD_CENTER");
            Fragment songs = page(main, OttSongListFragment.class);
            assertNotNull(PATH.toString(), songs);
            run(3000);
            assertTrue("那些花儿 not listed", shows(songs.getView(), "那些花儿"));
            assertFalse(shows(songs.getView(), "月亮代表我的心"));
        } finally {
            StartTest.cloud.stop();
        }
    }

    /**
     * Right to the {@code tile}th tile, OK opens the page showing {@code item} (on the song list, right walks the
     * page's keys into its songs; on the rank page DOWN walks the rows to 下一页), no key for {@code idle} ms, then BACK closes the
     * page again; each of {@code whole} shows unclipped.
     */
    private static void open(MainActivity activity, OttMainFragment main, int tile, Class<? extends Fragment> wanted, String item, long idle, String... whole) throws Exception {
        for (int i = 0; i < tile; i++) {
            keys(activity, "DPAD_RIGHT");
        }
        keys(activity, "DPAD_CENTER");
        Fragment page = page(main, wanted);
        assertNotNull(wanted.getSimpleName() + " " + PATH, page);
        run(3000);
        assertTrue(item + " not on " + wanted.getSimpleName(), item == null || shows(page.getView(), item));
        if (wanted == OttSongListFragment.class) {
            for (int i = 0; i < 12 && !activity.findViewById(R.id.song_list).hasFocus(); i++) {
                keys(activity, "DPAD_RIGHT");
            }
            assertTrue("no song row focused " + PATH, activity.findViewById(R.id.song_list).hasFocus());
        }
        for (String text : whole) {
            TextView view = (TextView) TraditionPagesStartTest.find(page.getView(), text);
            assertNotNull(text + " not on " + wanted.getSimpleName(), view);
            // Each of these Chinese characters is a square as wide as the text is high.
            float wide = text.length() * view.getTextSize();
            assertTrue(text + " clipped to " + view.getWidth() + " px of " + wide, view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight() >= wide);
        }
        if (wanted == OttRankFragment.class) {
            for (int i = 0; i < 12 && focus(activity) != R.id.button_next; i++) {
                keys(activity, "DPAD_DOWN");
            }
            assertEquals(PATH.toString(), R.id.button_next, focus(activity));
            assertTrue("下一页 cut off the window", TraditionPagesStartTest.whole(page.getView().findViewById(R.id.button_next)));
            assertTrue("the first rank row cut", TraditionPagesStartTest.whole(((MyRecyclerView) page.getView().findViewById(R.id.song_list)).recyclerView.getChildAt(0)));
        }
        if (idle > 0) {
            // No key for the video's idle time: it goes full screen over the page, as a device's does, and the first
            // BACK leaves full screen (OttVideoMainLayout.handleBack), back to the page and its focus.
            run(idle);
            VideoPageView video = (VideoPageView) ((ViewGroup) activity.findViewById(R.id.video_view_container)).getChildAt(0);
            assertTrue("no full screen after the idle time", video.isFullscreen());
            View focus = activity.getWindow().getDecorView().findFocus();
            keys(activity, "BACK");
            assertFalse("BACK leaves no full screen", video.isFullscreen());
            assertNotNull(wanted.getSimpleName() + " closed with full screen " + PATH, main.findFragment(wanted));
            assertTrue("the focus left " + focus + " " + PATH, focus.hasFocus());
        }
        keys(activity, "BACK");
        run(1000);
        assertNull(wanted.getSimpleName() + " still open " + PATH, main.findFragment(wanted));
    }
}
