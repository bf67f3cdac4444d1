package com.belbevio.muse.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reports the battery level (percent) and whether the box is charging, for the battery icon of
 * the main screen. The battery broadcast is sticky, so the current state arrives at registration.
 */
public class BatteryReceiver extends BroadcastReceiver {

    public interface Listener {
        void onBatteryChanged(int level, boolean charging);
    }

    private Listener listener;

    public void register(Context context, Listener listener) {
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void unregister(Context context) {
        listener = null;
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
            // Not registered (any more): nothing to undo.
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Listener l = listener;
        if (l == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        l.onBatteryChanged(level, charging);
    }
}
