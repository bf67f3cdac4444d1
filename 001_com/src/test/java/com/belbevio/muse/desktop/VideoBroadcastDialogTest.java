/*
 * Opens VideoBroadcastDialog in a bare activity with two broadcasts parsed from JSON, the second
 * marked as playing. It lays out the dialog's list by hand to check the row texts. Clicking the
 * first row's status toggle should report that row's broadcast once the main looper has advanced
 * 300 ms.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The video broadcast list: numbered rows, the playing one offers stop, a row's toggle picks it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoBroadcastDialogTest {

    @Test
    public void marksThePlayingBroadcastAndReportsTheChosenOne() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A TypeToken keeps the generic list type, so Gson builds VideoBroadcast objects rather
        // than maps.
        List<VideoBroadcast> items = new Gson().fromJson(
                "[{\"id\":\"a\",\"name\":\"News\",\"url\":\"rtsp://h/a\"},"
                        + "{\"id\":\"b\",\"name\":\"Match\",\"url\":\"rtsp://h/b\"}]",
                new TypeToken<List<VideoBroadcast>>() {}.getType());
        // A thread-safe list that the selection listener appends to.
        List<VideoBroadcast> chosen = new CopyOnWriteArrayList<>();

        VideoBroadcastDialog broadcasts = new VideoBroadcastDialog(activity);
        broadcasts.setOnSelectedListener(chosen::add);
        // "b" is the playing id, so the second row should offer stop and the first row should
        // offer start.
        broadcasts.showBroadcasts(items, "b");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // list_empty is hidden because the list has items.
        assertEquals(View.GONE, dialog.findViewById(R.id.list_empty).getVisibility());

        RecyclerView list = dialog.findViewById(R.id.list);
        // No layout pass runs on its own here, so the list is measured and laid out at 800×600,
        // which binds its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // The row text is its 1-based position, a dot, then the name.
        assertEquals("1.News", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        assertEquals(activity.getString(R.string.video_broadcast_start),
                ((TextView) first.findViewById(R.id.text_status)).getText().toString());
        assertEquals(activity.getString(R.string.video_broadcast_stop),
                ((TextView) second.findViewById(R.id.text_status)).getText().toString());

        // The toggle bounces first and reports 300 ms later, on the main thread.
        first.findViewById(R.id.text_status).performClick();
        // Runs the main-thread tasks due within 300 ms, which includes the delayed report.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, chosen.size());
        // The reported item is the clicked row's broadcast, not the playing one.
        assertEquals("rtsp://h/a", chosen.get(0).getUrl());
    }
}
