/*
 * Binder interface to the device manager. Its Proxy packs each call into a Parcel under the
 * interface token and sends it as a blocking transaction. Code numbers run from 1 to 8 in
 * declaration order, so the Proxy codes must follow any change to the method list. The Stub
 * attaches itself under the descriptor, and asInterface returns that Stub in-process or a new
 * Proxy across processes.
 */
package com.belbevio.muse.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The device manager app's binder interface, as the app calls it (the service side lives in the
 * manager app). Transaction codes follow the declaration order, from 1.
 */
public interface IManagerService extends IInterface {
    void addListener(ManagerListener listener) throws RemoteException;

    void setFloatCtrlType(int type) throws RemoteException;

    void onSetLanguage(String json) throws RemoteException;

    void onTvShot(String shot) throws RemoteException;

    void onUpgrade(boolean isPublish, String info) throws RemoteException;

    void delayStartMad() throws RemoteException;

    void onSilentInstall(String path) throws RemoteException;

    String getMuseAppInfo() throws RemoteException;

    abstract class Stub extends Binder implements IManagerService {
        /**
         * Written first into every request, and also the key queryLocalInterface uses to find a
         * Stub in this process.
         */
        private static final String DESCRIPTOR = "com.belbevio.muse.manager.IManagerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local object when the binder lives in
         * this process, so no parceling happens, and otherwise a Proxy wrapping the binder.
         */
        public static IManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IManagerService) {
                return (IManagerService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IManagerService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends one call; the reply parcel is handed back unread past the exception. */
            private Parcel call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        // Arguments are written in the order given: ints as ints, booleans as 1 or
                        // 0, interfaces as their binder, anything else cast to String. For
                        // example, onUpgrade(true, info) sends 1 and then the info string.
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof Boolean) {
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else if (arg instanceof IInterface) {
                            data.writeStrongBinder(((IInterface) arg).asBinder());
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    // Flags 0 makes this a two-way call that blocks until the reply comes back.
                    // readException rethrows any exception the remote side reported.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    // The request parcel is finished with once transact returns, whatever the
                    // outcome.
                    data.recycle();
                }
            }

            @Override
            public void addListener(ManagerListener listener) throws RemoteException {
                // Nothing is read from the reply, so it is recycled at once. The other void
                // methods below do the same.
                call(1, listener).recycle();
            }

            @Override
            public void setFloatCtrlType(int type) throws RemoteException {
                call(2, type).recycle();
            }

            @Override
            public void onSetLanguage(String json) throws RemoteException {
                call(3, json).recycle();
            }

            @Override
            public void onTvShot(String shot) throws RemoteException {
                call(4, shot).recycle();
            }

            @Override
            public void onUpgrade(boolean isPublish, String info) throws RemoteException {
                call(5, isPublish, info).recycle();
            }

            @Override
            public void delayStartMad() throws RemoteException {
                call(6).recycle();
            }

            @Override
            public void onSilentInstall(String path) throws RemoteException {
                call(7, path).recycle();
            }

            @Override
            public String getMuseAppInfo() throws RemoteException {
                // Reads one string from the reply after the exception header, then recycles the
                // parcel whether or not the read throws.
                Parcel reply = call(8);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
