/*
 * Shows the disk-scan dialog on a Robolectric activity with two disks and clicks its buttons.
 * Confirming with nothing chosen shows a toast, calls no listener and keeps the dialog open.
 * Select all followed by confirm calls the listener once with selectAll true and both disks, then
 * dismisses it.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The disk-scan dialog of the settings: nothing is confirmed until a disk is chosen, "select all"
 * marks every disk, and the confirmed list is the dialog's own copy of the disks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageSearchDialogTest {

    /**
     * Each disk gets path /mnt/<name>, total space 1000 and used space 10. Read-only is left
     * unset, which the last checks rely on.
     */
    private static DiskInfo disk(String name) {
        DiskInfo info = new DiskInfo();
        info.setName(name);
        info.setPath("/mnt/" + name);
        info.setTotalSpace(1000);
        info.setUsedSpace(10);
        return info;
    }

    @Test
    public void confirmNeedsASelectionAndSelectAllMarksEveryDisk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StorageSearchDialog dialog = new StorageSearchDialog(activity);
        List<Object[]> confirmed = new ArrayList<>();
        // Each confirm call is recorded as its two arguments, so the test can count calls and
        // inspect both values.
        dialog.setConfirmListener((selectAll, devices) -> confirmed.add(new Object[]{selectAll, devices}));
        List<DiskInfo> disks = Arrays.asList(disk("sda1"), disk("sdb1"));
        dialog.setDevices(disks);
        dialog.show();

        // No disk is chosen yet, so this click must only show the select-none toast.
        dialog.findViewById(R.id.button_confirm).performClick();
        assertTrue(confirmed.isEmpty());
        assertEquals(activity.getString(R.string.setting_local_file_select_none), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.button_select_all).performClick();
        dialog.findViewById(R.id.button_confirm).performClick();
        assertEquals(1, confirmed.size());
        assertEquals(true, confirmed.get(0)[0]);
        // The disks handed to the listener are marked read-only while the first disk given to
        // setDevices is not. That check fails if the dialog marks the objects it received.
        List<?> chosen = (List<?>) confirmed.get(0)[1];
        assertEquals(2, chosen.size());
        for (Object o : chosen) {
            assertTrue(((DiskInfo) o).isReadOnly());
        }
        assertFalse(disks.get(0).isReadOnly());
        assertFalse(dialog.isShowing());
    }
}
