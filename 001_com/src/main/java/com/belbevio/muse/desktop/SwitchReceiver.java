/*
 * Listens for one broadcast action and calls the listener once for each matching broadcast that
 * has a non-null intent and action. registeredReceiver is static, so at most one receiver
 * registered here stays active across all instances.
 */
package com.belbevio.muse.desktop;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SwitchReceiver {
    private Context context;
    private static BroadcastReceiver registeredReceiver;

    public SwitchReceiver(Application context) {
        this.context = context;
    }

    /**
     * 注册广播的动作
     */
    public void registerListener(final OnSwitchAccompListener listener) {
        IntentFilter filter = new IntentFilter();
        //对应广播的action
        filter.addAction("com.bsl.action.F3");
        // Each call replaces the previously registered receiver, so only the latest listener runs
        // per broadcast.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts with a missing intent or action are dropped without calling the
                // listener.
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();

                if (action == null) {
                    return;
                }

                Logger2.debug("Receive Broadcast %s", action);

                listener.onSwitchAccomp();
            }
        };

        // The old receiver is unregistered before the new one is registered, so a repeated call
        // does not leave two receivers on the same action.
        if (registeredReceiver != null) {
            context.unregisterReceiver(registeredReceiver);
        }
        context.registerReceiver(receiver, filter);
        // Kept statically so that the next call, even from another instance, can unregister this
        // receiver.
        registeredReceiver = receiver;
    }



    /**
     * 切换伴唱的监听器
     */
    public interface OnSwitchAccompListener {
        void onSwitchAccomp();
    }
}
