/*
 * Shows AiGuideDialog on a bare themed activity and checks the index's summary text. It then
 * clicks the online button to reach the guide list and checks the list size, the route label and
 * the detail text. Finally it sends BACK to the dialog and expects it to return to the index while
 * staying open.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The AI voice-command guide: its index, the guide list read from assets/ai/guides.json, back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AiGuideDialogTest {

    @Test
    public void onlineGuidesComeFromTheAssetAndBackReturnsToTheIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog's layouts are inflated with the app theme set here.
        activity.setTheme(R.style.AppTheme);
        new AiGuideDialog(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View index = dialog.findViewById(R.id.layout_index);
        RecyclerView list = dialog.findViewById(R.id.list_guide);
        TextView detail = dialog.findViewById(R.id.tv_detail);
        assertEquals(activity.getString(R.string.ifly_guide_sum_content), detail.getText().toString());

        ((AiGuideButton) dialog.findViewById(R.id.btn_online)).findViewById(R.id.layout_root).performClick();
        // Idling the main looper runs any work the click posted before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, index.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Five guides are expected from the asset, and the detail pane shows one of their
        // commands.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("语音帮助/在线指令", ((TextView) dialog.findViewById(R.id.tv_router)).getText().toString());
        assertTrue(detail.getText().toString().contains("我想唱月亮代表我的心"));

        // Only the down event is sent; here BACK steps back to the index instead of closing the
        // dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, index.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(dialog.isShowing());
    }
}
