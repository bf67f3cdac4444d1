// Stand-in for the client of the box's wireless-microphone service (a device service that is not
// here): the binder callback through which the service reports mic events.
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Callback2 extends IInterface {

    void onMicphoneNotification(int type, int action);

    void onMicphoneDongleEvent(int type, int value, int value1);

    abstract class Stub extends Binder implements Callback2 {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
