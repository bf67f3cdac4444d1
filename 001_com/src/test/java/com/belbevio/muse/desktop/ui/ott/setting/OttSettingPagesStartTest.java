package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.feature.system.DisplayService;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttSettingPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.ui.OttSettingMarqueeFragment;
import com.huiaichang.sdm.desktop.R;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;


/** From the main screen by remote keys: the settings pages that are fragments of their own open from their settings rows, and BACK returns to the settings list; a TV display mode chosen there is the one marked and takes effect, a marquee text set there too, and the audio page shows its public-play volume and kind as set on reopening. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttSettingPagesStartTest {

    @Test
    public void settingPagesOpenAndClose() throws Exception {
        // A TV has no touch screen: its windows are never in touch mode.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            assertNotNull(main);
            run(1000);
            select(activity, R.string.button_settings);
            assertEquals(1, waitForSettings(activity, 1).size());
            // Public play sits on the player page.
            opens(activity, main, R.string.page_settings_player, R.string.pub_play_setting, OttSettingPubPlayFragment.class);
            opens(activity, main, R.string.page_settings_player, R.string.setting_tv_display_mode, TvDisplayModeFragment.class);
            opens(activity, main, R.string.page_settings_ui, R.string.setting_marquee_setting, OttSettingMarqueeFragment.class);
            key(activity, "DPAD_DOWN"); // a remote's arrow key: from now on the settings put the focus back in their list themselves
            opens(activity, main, R.string.page_settings_network, R.string.page_network_ethernet, OttEthernetFragment.class);
            // The display mode picked on its page goes to the box's display service.
            open(activity, R.string.page_settings_player);
            waitForSettings(activity, 2);
            open(activity, R.string.setting_tv_display_mode);
            run(1000);
            // The mode in use is the one row marked; OK on another moves the mark there.
            assertEquals(DisplayService.getInstance(activity).getDisplayMode() + " ", marked());
            focus(activity, focusable(text(top(), "1080P")));
            key(activity, "DPAD_CENTER");
            assertEquals("1080P ", marked());
            key(activity, "DPAD_CENTER");
            run(1000);
            assertEquals(DisplayMode.HDMI1080P(), DisplayService.getInstance(activity).getDisplayMode());
            key(activity, "BACK");
            waitForSettings(activity, 1);
            // The marquee text saved on its page is what the marquee line shows.
            open(activity, R.string.page_settings_ui);
            waitForSettings(activity, 2);
            open(activity, R.string.setting_marquee_setting);
            run(1000);
            StartLauncher.typeText(activity, "Happy hour"); // the start command's "text", into the page's focused field
            focus(activity, top().findViewById(R.id.button_confirm));
            key(activity, "DPAD_CENTER");
            assertEquals("Happy hour", ReflectionHelpers.getField(activity.findViewById(R.id.scroll_text), "text"));
            key(activity, "BACK");
            waitForSettings(activity, 1);
            // Audio config opens once the voice engine has started (5 s after the main screen).
            run(5000);
            opens(activity, main, 0, R.string.setting_audio_config, AudioConfigFragment.class);
            // The public-play volume moved by RIGHT keys on its bar and the fixed volume and fixed original/accompaniment kinds chosen there are shown on reopening the page.
            open(activity, R.string.setting_audio_config);
            run(1000);
            SeekBar bar = top().findViewById(R.id.pub_play_volume_seekbar).findViewById(R.id.seekbar);
            assertEquals(70, bar.getProgress());
            focus(activity, bar);
            key(activity, "DPAD_RIGHT");
            key(activity, "DPAD_RIGHT");
            int moved = bar.getProgress();
            focus(activity, focusable(text(top(), R.string.setting_audio_pub_play_fix_volume)));
            key(activity, "DPAD_CENTER");
            focus(activity, focusable(text(top(), R.string.setting_audio_pub_play_fix_origin_accomp)));
            key(activity, "DPAD_CENTER");
            key(activity, "BACK");
            waitForSettings(activity, 1);
            open(activity, R.string.setting_audio_config);
            run(1000);
            assertEquals(72, moved);
            assertEquals(moved, ((SeekBar) top().findViewById(R.id.pub_play_volume_seekbar).findViewById(R.id.seekbar)).getProgress());
            assertTrue(((RadioButton) text(top(), R.string.setting_audio_pub_play_fix_volume)).isChecked());
            assertTrue(((RadioButton) text(top(), R.string.setting_audio_pub_play_fix_origin_accomp)).isChecked());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** The names of the display mode rows whose check box shows its mark (drawn filled in the middle). */
    private static String marked() {
        RecyclerView list = top().findViewById(R.id.list_mode);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.check_box);
            Bitmap drawn = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
            box.draw(new Canvas(drawn));
            if (Color.alpha(drawn.getPixel(box.getWidth() / 2, box.getHeight() / 2)) != 0) {
                names.append(((TextView) list.getChildAt(i).findViewById(com.pelmezo.player.R.id.name)).getText()).append(' ');
            }
        }
        return names.toString();
    }

    /** In the settings group titled so (0: the first list), presses OK on the row, finds its page open, and BACK returns to the list. */
    private static void opens(MainActivity activity, OttMainFragment main, int group, int row, Class<? extends Fragment> page) throws Exception {
        int depth = group == 0 ? 1 : 2;
        if (group != 0) {
            open(activity, group);
            assertEquals(2, waitForSettings(activity, 2).size());
        }
        open(activity, row);
        Fragment shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            run(50);
            shown = main.findFragment(page);
        }
        assertNotNull(page.getSimpleName() + " did not open", shown);
        key(activity, "BACK");
        for (int i = 0; i < 50 && main.findFragment(page) != null; i++) {
            run(100);
        }
        assertNull(main.findFragment(page));
        assertEquals(depth, waitForSettings(activity, depth).size());
        assertTrue(settings(activity).get(depth - 1).getView().findViewById(R.id.setting_list).hasFocus());
        if (group != 0) {
            key(activity, "BACK");
            assertEquals(1, waitForSettings(activity, 1).size());
        }
    }
}
