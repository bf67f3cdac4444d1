/*
 * Binder interface through which the system service reports an int code and a text message; its
 * Stub registers itself under DESCRIPTOR.
 */
package com.pelmezo.ktv.tssystemservice_pangolin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Callback of the firmware system service (AIDL): an event code and its text. */
public interface ITSCallback extends IInterface {

    void callback(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements ITSCallback {
        public static final String DESCRIPTOR = "com.pelmezo.ktv.tssystemservice_pangolin.ITSCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITSCallback asInterface(IBinder obj) {
            // Returns the object attached under DESCRIPTOR when obj is a local Stub, and null for
            // a null binder.
            return obj == null ? null : (ITSCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
