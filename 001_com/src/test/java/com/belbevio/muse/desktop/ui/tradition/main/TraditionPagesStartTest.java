package com.belbevio.muse.desktop.ui.tradition.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.utils.view.StaticLayoutView;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListFragment;
import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet.TraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tradition.singerlist.TraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The tradition home shell's pages, opened and left by remote keys from the program's start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class TraditionPagesStartTest {

    /** Keys reach the songs tile; OK opens the song list with the song server's songs; BACK returns home. */
    @Test
    public void songsTileOpensTheSongListAndBackLeavesIt() throws Exception {
        MainActivity activity = start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            TraditionSongListFragment songs = openSongs(activity, main);
            assertTrue("the song list shows songs", shows(songs.getView(), "十年"));
            StartLauncher.pressKey(activity, "BACK");
            run(2000);
            assertFalse("BACK leaves the song list", songs.isAdded() && !songs.isHidden() && songs.getView() != null && songs.getView().isShown());
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** Keys reach the singer, rank and playlist tiles: OK opens each page with the song server's data, BACK returns home. */
    @Test
    public void homeTilesOpenSingerRankAndPlaylistPages() throws Exception {
        MainActivity activity = start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            open(activity, main, "歌星", TraditionSingerListFragment.class, "周杰伦");
            open(activity, main, "排行榜", TraditionRankFragment.class, "月亮代表我的心");
            open(activity, main, "歌单", TraditionPlayListFragment.class, "经典老歌");
        } finally {
            TraditionShellTest.stop();
        }
    }

    /**
     * On the shipped settings (the video's idle time 60 s), keys open the singer list and keep moving along its
     * singers past that time: BACK then closes it, as it closes the song list.
     */
    @Test
    public void backLeavesTheSingerListAfterTheVideoIdleTime() throws Exception {
        TraditionShellTest.chooseSkin(true, false);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        long start = System.currentTimeMillis();
        MainActivity activity = StartTest.launch();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            TraditionSingerListFragment singers = openTile(activity, main, "歌星", TraditionSingerListFragment.class);
            View singer = null;
            for (int i = 0; i < 100 && singer == null; i++) {
                run(50);
                singer = focusable(find(singers.getView(), "周杰伦"));
            }
            assertNotNull("no singer 周杰伦", singer);
            // The singer filter's first tab joins its area's and its type's names: 全部, not 全部全部.
            assertTrue(shows(activity.findViewById(R.id.singer_tab_layout), "全部"));
            focusOn(activity, singer);
            while (System.currentTimeMillis() - start < 80_000) {
                StartLauncher.pressKey(activity, "DPAD_RIGHT");
                run(1000);
                StartLauncher.pressKey(activity, "DPAD_LEFT");
                run(1000);
            }
            StartLauncher.pressKey(activity, "BACK");
            run(1000);
            assertNull("BACK leaves the singer list open", main.findFragment(TraditionSingerListFragment.class));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** A song ordered from the song list; the control bar's 已点 opens the order list, which lists it; BACK closes it. */
    @Test
    public void orderListShowsTheOrderedSong() throws Exception {
        MainActivity activity = start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            order(activity, main);
            focusOn(activity, activity.findViewById(R.id.ctrl_orderlist));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            TraditionOrderListFragment list = page(main, TraditionOrderListFragment.class);
            assertNotNull("已点 opens no order list", list);
            for (int i = 0; i < 100 && !shows(list.getView(), "十年"); i++) {
                run(50);
            }
            assertTrue("十年 not in the order list", shows(list.getView(), "十年"));
            // The dialog takes its keys half a second after it opens (BaseDialogFragment.setupKeyListener).
            run(1000);
            StartLauncher.pressKey(activity, "BACK");
            run(1000);
            assertNull("BACK leaves the order list open", main.findFragment(TraditionOrderListFragment.class));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** With a song current, the header's 设置 opens the settings; its network row opens the network settings, whose rows open the Wi-Fi and Ethernet pages. */
    @Test
    public void settingsOpenTheWifiAndEthernetPages() throws Exception {
        MainActivity activity = start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            order(activity, main);
            focusOn(activity, activity.findViewById(R.id.button_settings));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            TraditionSettingsFragment settings = page(main, TraditionSettingsFragment.class);
            assertNotNull("设置 opens no settings", settings);
            run(1000);
            press(activity, settings.getView(), "网络设置");
            View network = activity.findViewById(R.id.home_container);
            // The shipped settings (sysWifi) open the system's own Wi-Fi settings.
            press(activity, network, "无线网络");
            android.content.Intent started;
            do {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (started != null && !android.provider.Settings.ACTION_WIFI_SETTINGS.equals(started.getAction()));
            assertNotNull("无线网络 opens no system Wi-Fi settings", started);
            press(activity, network, "有线网络");
            TraditionEthernetFragment ethernet = page(main, TraditionEthernetFragment.class);
            assertNotNull("有线网络 opens no Ethernet page", ethernet);
            run(1500);
            assertTrue("the Ethernet page shows no DHCP choice", shows(ethernet.getView(), activity.getString(R.string.setting_label_dhcp)));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /**
     * Keys to the home tile {@code tile}, OK: the page {@code wanted} shows {@code item} (a singer page also a second-row
     * singer, focused by keys, with its name whole in the window); BACK closes it.
     */
    public static void open(MainActivity activity, TraditionMainFragment main, String tile, Class<? extends Fragment> wanted, String item) throws Exception {
        Fragment page = openTile(activity, main, tile, wanted);
        for (int i = 0; i < 100 && !shows(page.getView(), item); i++) {
            run(50);
        }
        assertTrue(item + " not on " + wanted.getSimpleName(), shows(page.getView(), item));
        if (page instanceof TraditionSingerListFragment) {
            View name = find(page.getView(), "王菲");
            focusOn(activity, focusable(name));
            assertTrue("the second row's singer name is cut off", whole(name));
        }
        StartLauncher.pressKey(activity, "BACK");
        run(1000);
        assertNull("BACK leaves " + wanted.getSimpleName() + " open", main.findFragment(wanted));
    }

    /** Keys to the home tile {@code tile}, OK: the page {@code wanted} it opens. */
    public static <F extends Fragment> F openTile(MainActivity activity, TraditionMainFragment main, String tile, Class<F> wanted) throws Exception {
        View view = null;
        for (int i = 0; i < 200 && view == null; i++) {
            run(50);
            view = focusable(find(activity.getWindow().getDecorView(), tile));
        }
        assertNotNull("no tile " + tile, view);
        focusOn(activity, view);
        StartLauncher.pressKey(activity, "DPAD_CENTER");
        F page = page(main, wanted);
        assertNotNull(tile + " opens no " + wanted.getSimpleName(), page);
        return page;
    }

    /** 十年 ordered from the song list by keys (it becomes the current song); BACK returns home. */
    private static void order(MainActivity activity, TraditionMainFragment main) throws Exception {
        TraditionSongListFragment songs = openSongs(activity, main);
        focusSong(activity, songs, "十年");
        StartLauncher.pressKey(activity, "DPAD_CENTER");
        for (int i = 0; i < 200 && main.getHomePager().getCurrentMedia() == null; i++) {
            run(50);
        }
        assertNotNull("OK on a song makes it current", main.getHomePager().getCurrentMedia());
        StartLauncher.pressKey(activity, "BACK");
        run(1000);
    }

    /** Keys to a song of the song list: the page keys lead down to the control bar; RIGHT from its last key (+) leads into the songs. */
    static void focusSong(MainActivity activity, TraditionSongListFragment songs, String song) throws Exception {
        focusOn(activity, activity.findViewById(R.id.ctrl_volume_plus));
        StartLauncher.pressKey(activity, "DPAD_RIGHT");
        run(400);
        focusOn(activity, focusable(find(songs.getView(), song)));
    }

    /** Keys to the settings row titled {@code title} under {@code root}, OK on its button. */
    public static void press(MainActivity activity, View root, String title) throws Exception {
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            run(50);
            row = find(root, title);
        }
        assertNotNull("no row " + title, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        focusOn(activity, row.findViewById(R.id.button));
        StartLauncher.pressKey(activity, "DPAD_CENTER");
        run(1000);
    }

    static MainActivity start() throws Exception {
        return start(true, false);
    }

    /** A tradition (or tabs-tradition) skin stored, the video's idle timer off (-1) so a slow run keeps it windowed, a TV's keys; then the start. */
    public static MainActivity start(boolean tradition, boolean tabs) throws Exception {
        TraditionShellTest.chooseSkin(tradition, tabs);
        RuntimeEnvironment.getApplication().getSharedPreferences("muse_config", 0).edit().putInt("fullscreen_delay", -1).commit();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return StartTest.launch();
    }

    /** Keys to the home's songs tile, OK: the song list page, once it lists songs. */
    static TraditionSongListFragment openSongs(MainActivity activity, TraditionMainFragment main) throws Exception {
        View tile = null;
        for (int i = 0; i < 200 && tile == null; i++) {
            run(50);
            tile = focusable(find(activity.getWindow().getDecorView(), "歌曲"));
        }
        assertNotNull("no songs tile", tile);
        focusOn(activity, tile);
        StartLauncher.pressKey(activity, "DPAD_CENTER");
        TraditionSongListFragment songs = page(main, TraditionSongListFragment.class);
        assertNotNull("OK on the songs tile opens no song list", songs);
        for (int i = 0; i < 100 && !shows(songs.getView(), "十年"); i++) {
            run(50);
        }
        return songs;
    }

    /** A page of the main fragment (pages are its children), polled for at most 20 s. */
    public static <F extends Fragment> F page(TraditionMainFragment main, Class<F> wanted) throws Exception {
        F page = null;
        for (int i = 0; i < 400 && page == null; i++) {
            run(50);
            page = main.findFragment(wanted);
        }
        return page;
    }

    /** Arrow keys toward {@code target} (across while it is level with the focus, else up or down) until it has the focus; the focus is read in the target's window (a dialog's own). */
    public static void focusOn(MainActivity activity, View target) throws Exception {
        StringBuilder path = new StringBuilder();
        java.util.Set<View> seen = new java.util.HashSet<>();
        for (int i = 0; i < 30 && !target.hasFocus(); i++) {
            View focus = target.getRootView().findFocus();
            Rect f = new Rect();
            Rect t = new Rect();
            target.getGlobalVisibleRect(t);
            String key = "DPAD_DOWN";
            if (focus != null) {
                focus.getGlobalVisibleRect(f);
                boolean level = f.top < t.bottom && t.top < f.bottom;
                // Up and down that only come back to a view seen before go across instead, as a user turns toward the target.
                boolean across = level || !seen.add(focus);
                key = across ? (t.centerX() < f.centerX() ? "DPAD_LEFT" : "DPAD_RIGHT") : (t.centerY() < f.centerY() ? "DPAD_UP" : "DPAD_DOWN");
                path.append(text(focus)).append(f.toShortString()).append(' ');
            }
            path.append(key).append(' ');
            StartLauncher.pressKey(activity, key);
            run(400);
        }
        Rect at = new Rect();
        target.getGlobalVisibleRect(at);
        assertTrue("keys never reached " + text(target) + at.toShortString() + ": " + path, target.hasFocus());
    }

    /** The shown view whose text (a text view's, or a key's drawn label) is exactly {@code text}, or null. */
    public static View find(View view, String text) {
        CharSequence label = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof StaticLayoutView && ReflectionHelpers.getField(view, "layout") != null
                ? ((Layout) ReflectionHelpers.getField(view, "layout")).getText() : null;
        if (label != null && text.contentEquals(label) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view itself or its nearest ancestor that takes the focus. */
    public static View focusable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isFocusable()) {
                return v;
            }
        }
        return null;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = text(((ViewGroup) view).getChildAt(i));
            if (!t.isEmpty()) {
                return t;
            }
        }
        return "";
    }

    /** The view is shown and drawn whole inside the window. */
    public static boolean whole(View view) {
        Rect at = new Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(at) && at.width() == view.getWidth() && at.height() == view.getHeight();
    }

    static boolean shows(View view, String text) {
        return view != null && find(view, text) != null;
    }

    public static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            StartLauncher.deliverStartedServices();
        }
    }
}
