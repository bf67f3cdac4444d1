/*
 * Builds the dialog's view model on a real DesktopDataStore preset to a 300 ms audio delay, hands
 * it to the dialog through a lifecycle callback, and shows the dialog on a bare activity. One
 * right key on the seek bar must move the bar by one step, set the delay in the model and the
 * store to 400 ms, and change the label to 0.4.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A/V sync: the remote's right key shifts the sound 100 ms later at once and stores it; the stored offset is the dialog's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OttAudioSyncFragmentTest {

    @Test
    public void rightKeyDelaysTheSoundByOneStepFromTheStoredOffset() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // The store is created with a new ConfigStore and preset before the view model reads it.
        DesktopDataStore store = new DesktopDataStore(activity, new ConfigStore());
        store.setAudioDelay(300);
        VolumeViewModel model = new VolumeViewModel(store);
        FragmentManager fm = activity.getSupportFragmentManager();
        // What the app's injector does for this dialog.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // The callback fires for every fragment attached to this manager but not to child
            // managers (the false argument); only OttAudioSyncFragment gets the model, and it gets
            // it before its onCreate.
            @Override
            public void onFragmentAttached(@NonNull FragmentManager m, @NonNull Fragment f, @NonNull Context c) {
                if (f instanceof OttAudioSyncFragment) {
                    AudioSyncFragmentInjector.injectViewModel((OttAudioSyncFragment) f, model);
                }
            }
        }, false);

        OttAudioSyncFragment.show(fm);
        // show only queues the transaction; idling the main looper commits it and builds the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        OttAudioSyncFragment dialog = (OttAudioSyncFragment) fm.getFragments().get(0);
        SeekBar bar = dialog.getDialog().findViewById(R.id.seek_bar_audio_delay);
        // The stored 300 ms must appear as step 23, and below 400 ms as step 24, so one step of
        // the bar is 100 ms.
        assertEquals(23, bar.getProgress());

        // The key goes straight to the seek bar, which moves by its key increment and reports the
        // change.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(24, bar.getProgress());
        // getCurrentVolume is static, so the new delay is read from the class rather than from
        // model.
        assertEquals(400, VolumeViewModel.getCurrentVolume());
        assertEquals(400, store.getAudioDelay());
        TextView label = dialog.getDialog().findViewById(R.id.text_value);
        assertTrue(label.getText().toString(), label.getText().toString().contains("0.4"));
    }
}
