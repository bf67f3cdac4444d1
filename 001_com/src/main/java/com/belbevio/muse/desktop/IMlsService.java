/*
 * Defines a Binder interface through which a caller registers and unregisters IMlsServiceListener
 * callbacks with a service that may run in another process. Stub is the receiving side: a service
 * subclasses it and implements both methods, and onTransact unpacks each incoming call and invokes
 * them. asInterface gives callers either the local object itself or a Proxy that packs each call
 * into a Parcel and sends it through the remote IBinder. Both sides must agree on the descriptor
 * string and the transaction codes, because these alone identify the interface and the method on
 * the wire.
 */
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMlsService extends IInterface {
    void addListener(IMlsServiceListener listener) throws RemoteException;

    void removeListener(IMlsServiceListener listener) throws RemoteException;


    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IMlsService {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the stub
            // itself, which is how asInterface skips the proxy for callers in the same process.
            this.attachInterface(this, "com.belbevio.muse.desktop.IMlsService");
        }

        public static IMlsService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * Cast an IBinder object into an com.belbevio.muse.desktop.IMlsService interface,
         * generating a proxy if needed.
         */
        public static IMlsService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.belbevio.muse.desktop.IMlsService");
            // In-process case: the binder is the service object, so calls reach it directly
            // without any parcels.
            if (((iin != null) && (iin instanceof IMlsService))) {
                return ((IMlsService) iin);
            }
            // Any other binder is wrapped in a new Proxy on every call of this method, and each
            // method call through it becomes a transaction.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.belbevio.muse.desktop.IMlsService";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the same string the proxy
                    // writes as its interface token.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_addListener: {
                    // If the caller's interface token differs from this descriptor, this throws
                    // SecurityException before any argument is read.
                    data.enforceInterface(descriptor);
                    IMlsServiceListener _arg0;
                    // The listener arrives as a binder, and asInterface turns it into a proxy back
                    // to the caller's process, or into the caller's own object when both share a
                    // process; a null binder becomes a null listener.
                    _arg0 = IMlsServiceListener.Stub.asInterface(data.readStrongBinder());
                    this.addListener(_arg0);
                    // The proxy's readException expects this no-exception marker before it can
                    // return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(descriptor);
                    IMlsServiceListener _arg0;
                    _arg0 = IMlsServiceListener.Stub.asInterface(data.readStrongBinder());
                    this.removeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes this interface doesn't define go to Binder, which handles the system
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMlsService {
            /**
             * The proxy calls this fallback instead when transact reports that the code was not
             * handled; null means there is no fallback.
             */
            public static IMlsService defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }


            @Override
            public void addListener(IMlsServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.belbevio.muse.desktop.IMlsService");
                    // A null listener is sent as a null binder, and the stub turns it back into
                    // null.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    // Flags 0 make this a blocking call that waits for the service's reply.
                    boolean _status = remote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; the
                    // call then goes to the default implementation if one is set, and otherwise
                    // the reply is read as usual.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().addListener(listener);
                        return;
                    }
                    // Rethrows here any exception the stub wrote into the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool on every exit path, including exceptions
                    // and the default-implementation return.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeListener(IMlsServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.belbevio.muse.desktop.IMlsService");
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = remote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().removeListener(listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Each code is an offset from FIRST_CALL_TRANSACTION. The proxy and the stub share these
         * constants, so renumbering one changes the wire format for both sides and breaks peers
         * built with the old numbers.
         */
        static final int TRANSACTION_addListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_removeListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

}
