/*
 * Binder callback interface through which volume, tone, playback, light, power and microphone
 * commands arrive. The Stub unpacks each incoming transaction and calls the matching method, and
 * the Proxy packs a call into a Parcel for the other process. Both halves number the methods 1 to
 * 24 in declaration order and write arguments in parameter order. Adding or reordering a method
 * therefore means changing the Stub switch, its range check and the Proxy codes together.
 * asInterface returns the Stub itself in-process, or a Proxy across processes.
 */
package com.belbevio.muse.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Commands the device service (microphone remote, effector, panel) sends back to the app, which
 * registers one of these through IDeviceService.addCmdListener. Transaction codes follow the
 * declaration order, from 1.
 */
public interface IDeviceCmdListener extends IInterface {    void onEffector(String mac, String source) throws RemoteException;
    void onExpression(String expression) throws RemoteException;
    void onCallService() throws RemoteException;
    void onCancelService() throws RemoteException;
    void OnCentralCtrl(String mac, String ip) throws RemoteException;
    void onIncrMicVolume() throws RemoteException;
    void onDecrMicVolume() throws RemoteException;
    void onIncrMusicVolume() throws RemoteException;
    void onDecrMusicVolume() throws RemoteException;
    void onReplay() throws RemoteException;
    void onSwitchMedia() throws RemoteException;
    void onSwitchPlayStatus() throws RemoteException;
    void onSwitchVoice() throws RemoteException;
    void onSwitchSilenceStatus() throws RemoteException;
    void onIncrTone() throws RemoteException;
    void onDecrTone() throws RemoteException;
    void onStdTone() throws RemoteException;
    void onSwitchSound(String sound) throws RemoteException;
    void onSwitchLight(String light) throws RemoteException;
    void onSetMusicVolume(int value) throws RemoteException;
    void onPowerOff() throws RemoteException;
    void onMicAiOff(int mic) throws RemoteException;
    void onMicAiOn(int mic) throws RemoteException;
    void onMicBattery(int soc, int mic) throws RemoteException;
    /**
     * Extended by the receiving side, which implements the 24 methods. An instance is a Binder, so
     * it can be handed to another process.
     */
    abstract class Stub extends Binder implements IDeviceCmdListener {
        /**
         * The Proxy writes this first into every request and the Stub checks it with
         * enforceInterface, so both sides must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.belbevio.muse.device.aidl.IDeviceCmdListener";

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it when
            // the binder is used in its own process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceCmdListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder is this Stub, so calls go straight to its methods
            // without parceling. Otherwise a Proxy forwards them.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDeviceCmdListener) {
                return (IDeviceCmdListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so passing it to another process sends this object.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The standard interface query is answered with the descriptor, without checking a
            // token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 24 are left to Binder's own handling instead of being dispatched
            // here.
            if (code < 1 || code > 24) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token the Proxy wrote first. A mismatch throws, so no method runs for a
            // request written under another descriptor.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                // Each case reads its arguments in the order the Proxy wrote them. Reading in any
                // other order would hand values to the wrong parameters.
                case 1:
                    onEffector(data.readString(), data.readString());
                    break;
                case 2:
                    onExpression(data.readString());
                    break;
                case 3:
                    onCallService();
                    break;
                case 4:
                    onCancelService();
                    break;
                case 5:
                    OnCentralCtrl(data.readString(), data.readString());
                    break;
                case 6:
                    onIncrMicVolume();
                    break;
                case 7:
                    onDecrMicVolume();
                    break;
                case 8:
                    onIncrMusicVolume();
                    break;
                case 9:
                    onDecrMusicVolume();
                    break;
                case 10:
                    onReplay();
                    break;
                case 11:
                    onSwitchMedia();
                    break;
                case 12:
                    onSwitchPlayStatus();
                    break;
                case 13:
                    onSwitchVoice();
                    break;
                case 14:
                    onSwitchSilenceStatus();
                    break;
                case 15:
                    onIncrTone();
                    break;
                case 16:
                    onDecrTone();
                    break;
                case 17:
                    onStdTone();
                    break;
                case 18:
                    onSwitchSound(data.readString());
                    break;
                case 19:
                    onSwitchLight(data.readString());
                    break;
                case 20:
                    onSetMusicVolume(data.readInt());
                    break;
                case 21:
                    onPowerOff();
                    break;
                case 22:
                    onMicAiOff(data.readInt());
                    break;
                case 23:
                    onMicAiOn(data.readInt());
                    break;
                case 24:
                    // Reads soc before mic, matching call(24, soc, mic). A battery level of 80 on
                    // mic 2 therefore arrives as onMicBattery(80, 2).
                    onMicBattery(data.readInt(), data.readInt());
                    break;
            }
            // Writes the no-exception header that the Proxy's readException expects to find first
            // in the reply.
            reply.writeNoException();
            return true;
        }

        /**
         * Stands in for a listener in another process. Each method maps to its transaction code
         * and passes its arguments through call.
         */
        private static class Proxy implements IDeviceCmdListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the wrapped remote binder, so handing a Proxy on passes the same remote
             * object rather than a new wrapper.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Ints arrive boxed as Integer and are written with writeInt. Every other argument is
             * cast to String, which fits this interface's parameters, and a null String is written
             * as a null string.
             */
            private void call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    // Flags 0 makes the call two-way: the caller blocks until the listener's
                    // method returns. readException then rethrows any exception the other side
                    // reported.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool whether the call succeeds or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEffector(String mac, String source) throws RemoteException {
                call(1, mac, source);
            }

            @Override
            public void onExpression(String expression) throws RemoteException {
                call(2, expression);
            }

            @Override
            public void onCallService() throws RemoteException {
                call(3);
            }

            @Override
            public void onCancelService() throws RemoteException {
                call(4);
            }

            @Override
            public void OnCentralCtrl(String mac, String ip) throws RemoteException {
                call(5, mac, ip);
            }

            @Override
            public void onIncrMicVolume() throws RemoteException {
                call(6);
            }

            @Override
            public void onDecrMicVolume() throws RemoteException {
                call(7);
            }

            @Override
            public void onIncrMusicVolume() throws RemoteException {
                call(8);
            }

            @Override
            public void onDecrMusicVolume() throws RemoteException {
                call(9);
            }

            @Override
            public void onReplay() throws RemoteException {
                call(10);
            }

            @Override
            public void onSwitchMedia() throws RemoteException {
                call(11);
            }

            @Override
            public void onSwitchPlayStatus() throws RemoteException {
                call(12);
            }

            @Override
            public void onSwitchVoice() throws RemoteException {
                call(13);
            }

            @Override
            public void onSwitchSilenceStatus() throws RemoteException {
                call(14);
            }

            @Override
            public void onIncrTone() throws RemoteException {
                call(15);
            }

            @Override
            public void onDecrTone() throws RemoteException {
                call(16);
            }

            @Override
            public void onStdTone() throws RemoteException {
                call(17);
            }

            @Override
            public void onSwitchSound(String sound) throws RemoteException {
                call(18, sound);
            }

            @Override
            public void onSwitchLight(String light) throws RemoteException {
                call(19, light);
            }

            @Override
            public void onSetMusicVolume(int value) throws RemoteException {
                // The int boxes to Integer, so call writes it with writeInt, which is the type
                // case 20 reads.
                call(20, value);
            }

            @Override
            public void onPowerOff() throws RemoteException {
                call(21);
            }

            @Override
            public void onMicAiOff(int mic) throws RemoteException {
                call(22, mic);
            }

            @Override
            public void onMicAiOn(int mic) throws RemoteException {
                call(23, mic);
            }

            @Override
            public void onMicBattery(int soc, int mic) throws RemoteException {
                call(24, soc, mic);
            }
        }
    }
}
