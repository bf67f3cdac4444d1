/*
 * Watches connectivity broadcasts and passes them on to NetworkListener objects. All state is
 * static: one lazily created receiver, a flag that keeps register and unregister from acting
 * twice, and a copy-on-write listener list. Listeners can be added before register and stay across
 * unregister, but hear events only while the receiver is registered. On each broadcast onReceive
 * resolves the type through NetworkTypeResolver, logs it and hands it to notifyListeners.
 */
package com.belbevio.muse.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * A second register call before unregister is a no-op, so this class never registers the
     * single instance twice.
     */
    private static boolean registered = false;

    private static final CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Holder idiom: INSTANCE is created when Holder is first used, by the first register or
     * unregister that reaches it.
     */
    private static class Holder {
        private static final NetworkReceiver INSTANCE = new NetworkReceiver();
    }


    public static void register(Context context) {
        if (!registered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(Holder.INSTANCE, filter);
            registered = true;
        }
    }

    public static void unregister(Context context) {
        if (registered) {
            // unregisterReceiver throws IllegalArgumentException for a receiver not registered on
            // that context; the exception is swallowed and the flag is still cleared, so register
            // can run again.
            try {
                context.unregisterReceiver(Holder.INSTANCE);
            }catch (Exception ignored){}
            registered = false;
        }
    }

    public static void addListener(NetworkListener listener) {
        if (listener == null) {
            return;
        }
        // contains uses equals, so adding the same listener twice keeps one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(NetworkListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Independent of registration and listeners, it queries the active network directly.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkType networkType = NetworkTypeResolver.getNetworkType(context);
            Logger2.log("Network changed: %s", networkType.toString());
            notifyListeners(networkType);
        }
    }

    private void notifyListeners(NetworkType networkType) {
        // The copy-on-write list iterates a snapshot, so a listener may add or remove listeners
        // during dispatch without breaking the loop.
        if (networkType == NetworkType.NETWORK_NO) {
            for (NetworkListener listener : listeners) {
                listener.onNetworkLost();
            }
        }else {
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged(networkType);
            }
        }
    }
}
