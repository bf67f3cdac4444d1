package com.belbevio.muse.desktop.ui.ott;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** From the start, a remote user sees which control has the focus. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttFocusColourStartTest {

    /** From home's second tile (the first's is the video, left of the bar), up into the control bar and right along it (搜索 已点 伴唱 切歌 暂停 重唱): the focused button alone shows the focus colour. */
    @Test
    public void theFocusedBarButtonAloneShowsTheFocusColour() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            OttScreensStartTest.run(3000);
            View home = main.findFragment(OttHomePagerFragment.class).getView();
            int[] bar = {R.id.quick_search, R.id.button_order_list, R.id.ctrl_music_accomp, R.id.ctrl_switch_song, R.id.ctrl_pause, R.id.ctrl_replay};
            OttScreensStartTest.keys(activity, "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_UP");
            for (int i = 0; i < bar.length; i++) {
                if (i > 0) {
                    OttScreensStartTest.keys(activity, "DPAD_RIGHT");
                }
                assertEquals(OttScreensStartTest.PATH.toString(), bar[i], OttScreensStartTest.focus(activity));
                for (int id : bar) {
                    Drawable shown = home.findViewById(id).getBackground().getCurrent();
                    boolean focusColour = shown instanceof ColorDrawable
                            && ((ColorDrawable) shown).getColor() == activity.getResources().getColor(R.color.color_control_focused);
                    assertEquals(activity.getResources().getResourceEntryName(id) + " with the focus on " + i, id == bar[i], focusColour);
                }
            }
        } finally {
            StartTest.cloud.stop();
        }
    }
}
