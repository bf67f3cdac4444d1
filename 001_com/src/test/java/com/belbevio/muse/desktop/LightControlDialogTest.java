/*
 * Opens a LightControlDialog on a plain activity with a stored PlayCtrl whose config holds six
 * items. The test checks that light 6 starts selected, and that clicking option 8 and then confirm
 * hands exactly 8 to the callback once. After the confirm, light 6 must no longer be selected.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.PlayCtrlItem;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The light-count setting: the dialog opens on the stored count and reports the one confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LightControlDialogTest {

    @Test
    public void opensOnTheStoredCountAndReportsTheConfirmedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayCtrl stored = new PlayCtrl();
        // The stored count is the size of this list: six empty items make 6, which should mark
        // checkbox_light_6.
        stored.setConfig(Arrays.asList(new PlayCtrlItem(), new PlayCtrlItem(), new PlayCtrlItem(),
                new PlayCtrlItem(), new PlayCtrlItem(), new PlayCtrlItem()));
        List<Integer> chosen = new ArrayList<>();

        // chosen::add records every count that the dialog reports, so a second report or a missing
        // one would show up in the list compare.
        new LightControlDialog(activity).show(stored, chosen::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.checkbox_light_6).isSelected());

        dialog.findViewById(R.id.option_light_8).performClick();
        View confirm = dialog.findViewById(R.id.button_confirm);
        confirm.performClick();
        // Only the confirm reports: the list holds 8 once, not the 6 it opened on.
        assertEquals(Arrays.asList(8), chosen);
        assertTrue(!dialog.findViewById(R.id.checkbox_light_6).isSelected());
    }
}
