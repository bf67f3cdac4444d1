/*
 * A Binder IPC contract for a device service, in the usual AIDL shape. Stub.asInterface returns
 * the local implementation when caller and service share a process, and a Proxy otherwise. The
 * Proxy writes the interface token and the arguments into a Parcel and calls transact with a code
 * from 1 to 7. Stub.onTransact reads the same code, checks the token, calls the implementation and
 * writes the reply. Codes and read/write order must match on both sides, or calls reach the wrong
 * method or misread data.
 */
package com.belbevio.muse.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceService extends IInterface {
    /**
     * The callback travels as a binder, so the service can call back into the caller's process.
     */
    void addCmdListener(IDeviceCmdListener iDeviceCmdListener) throws RemoteException;

    String getDeviceStatus() throws RemoteException;

    void getMicBattery() throws RemoteException;

    void onMadStart() throws RemoteException;

    void onMadStop() throws RemoteException;

    void send(String keyCode) throws RemoteException;

    void sendTestCmd(String cmd) throws RemoteException;

    /**
     * Server-side base class: a subclass supplies the seven methods, and onTransact decodes
     * incoming calls to them.
     */
    public static abstract class Stub extends Binder implements IDeviceService {
        /**
         * Written first in every request and checked by enforceInterface. It is also returned when
         * the interface name is queried.
         */
        private static final String DESCRIPTOR = "com.belbevio.muse.device.aidl.IDeviceService";

        /**
         * A null binder gives null. A same-process object of this type is returned directly,
         * skipping parceling; anything else is wrapped in a Proxy.
         */
        public static IDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IDeviceService)) {
                return new Proxy(obj);
            }
            return (IDeviceService) iin;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        // A request with a different token fails here before any argument is read.
                        data.enforceInterface(DESCRIPTOR);
                        send(data.readString());
                        // The success header comes before any result, matching the Proxy, which
                        // calls readException and then reads the value.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        String _result = getDeviceStatus();
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        // The incoming binder is turned back into a listener through its own Stub.
                        addCmdListener(IDeviceCmdListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        getMicBattery();
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        sendTestCmd(data.readString());
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        onMadStart();
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        onMadStop();
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes go to Binder's default handling, which may return false to
                        // the caller's transact.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Answers the framework's interface query with the descriptor.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Client side: each method is a synchronous call (flags 0) that blocks until the service
         * replies.
         */
        private static class Proxy implements IDeviceService {
            /**
             * When set, calls fall back to this object if the remote reports a code as unhandled.
             */
            public static IDeviceService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.belbevio.muse.device.aidl.IDeviceService
            public void send(String keyCode) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, even when the call throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(keyCode);
                    // transact returns false when the remote did not handle the code. The call
                    // then goes to the default implementation if one is set; otherwise
                    // readException rethrows any exception the service reported.
                    if (this.mRemote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().send(keyCode);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.belbevio.muse.device.aidl.IDeviceService
            public String getDeviceStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The string is read after the exception header, in the order onTransact
                        // writes them.
                        return _reply.readString();
                    }
                    return Stub.getDefaultImpl().getDeviceStatus();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.belbevio.muse.device.aidl.IDeviceService
            public void addCmdListener(IDeviceCmdListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null listener becomes a null binder, which the service side turns back
                    // into null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (this.mRemote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().addCmdListener(listener);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.belbevio.muse.device.aidl.IDeviceService
            public void getMicBattery() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(4, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getMicBattery();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.belbevio.muse.device.aidl.IDeviceService
            public void sendTestCmd(String cmd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(cmd);
                    if (this.mRemote.transact(5, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendTestCmd(cmd);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.belbevio.muse.device.aidl.IDeviceService
            public void onMadStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(6, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onMadStart();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.belbevio.muse.device.aidl.IDeviceService
            public void onMadStop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(7, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onMadStop();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Null until code assigns Proxy.sDefaultImpl.
         */
        public static IDeviceService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
