/*
 * Binder interface through which a client adds or removes an IHttpServerListener on a server that
 * may run in another process. The service side extends Stub and implements the two methods, and
 * onTransact decodes incoming calls into them. A client calls Stub.asInterface on the IBinder it
 * received. In the same process it gets the Stub object itself; otherwise it gets a Proxy that
 * writes the interface token and the listener's binder into a Parcel and sends transaction 1 (add)
 * or 2 (remove). Both sides must agree on the descriptor string and these codes.
 */
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHttpServer extends IInterface {
    void addListener(IHttpServerListener listener) throws RemoteException;

    void removeListener(IHttpServerListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IHttpServer {
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it in the
            // same process.
            attachInterface(this, "com.belbevio.muse.desktop.IHttpServer");
        }

        /**
         * A null binder gives null. A local stub is returned directly, with no Parcel work. Any
         * other binder gets a new Proxy on each call.
         */
        public static IHttpServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.belbevio.muse.desktop.IHttpServer");
            if (iin != null && iin instanceof IHttpServer) {
                return (IHttpServer) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            try {
                switch (code) {
                    // Answers descriptor queries from Binder's interface check.
                    case INTERFACE_TRANSACTION: {
                        reply.writeString("com.belbevio.muse.desktop.IHttpServer");
                        return true;
                    }
                    case 1: {
                        // Rejects a parcel whose interface token doesn't match the descriptor by
                        // throwing SecurityException.
                        data.enforceInterface("com.belbevio.muse.desktop.IHttpServer");
                        IHttpServerListener _arg0;
                        // The listener is read as a strong binder, in the same order Proxy wrote
                        // it.
                        _arg0 = IHttpServerListener.Stub.asInterface(data.readStrongBinder());
                        this.addListener(_arg0);
                        // Tells the caller's readException that the call succeeded. An exception
                        // from addListener escapes through sneakyThrow instead of being written to
                        // the reply.
                        reply.writeNoException();
                        return true;
                    }
                    case 2: {
                        data.enforceInterface("com.belbevio.muse.desktop.IHttpServer");
                        IHttpServerListener _arg0;
                        _arg0 = IHttpServerListener.Stub.asInterface(data.readStrongBinder());
                        this.removeListener(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                }
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }


        /**
         * Fallback used by Proxy when transact returns false; it is null unless Proxy.sDefaultImpl
         * is assigned.
         */
        public static IHttpServer getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is erased, so the unchecked cast never fails, and checked exceptions such as
            // RemoteException pass out of methods that don't declare them.
            throw (T) thrown;
        }

        private static class Proxy implements IHttpServer {
            public static IHttpServer sDefaultImpl;
            /**
             * Binder of the remote Stub; every call is sent through it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addListener(IHttpServerListener listener) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.belbevio.muse.desktop.IHttpServer");
                        // A null listener is sent as a null binder.
                        _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                        // Flags 0 make a two-way call that blocks until the server replies.
                        boolean _status = mRemote.transact(1, _data, _reply, 0);
                        // A false status means the call was not handled, so the default
                        // implementation takes it when one is set.
                        if (!_status && getDefaultImpl() != null) {
                            getDefaultImpl().addListener(listener);
                            return;
                        }
                        // Rethrows an exception the server wrote into the reply.
                        _reply.readException();
                    } finally {
                        // Both parcels go back to the pool even when an exception is thrown.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void removeListener(IHttpServerListener listener) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.belbevio.muse.desktop.IHttpServer");
                        _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                        // Same steps as addListener, with transaction code 2.
                        boolean _status = mRemote.transact(2, _data, _reply, 0);
                        if (!_status && getDefaultImpl() != null) {
                            getDefaultImpl().removeListener(listener);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions without declaring them.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
