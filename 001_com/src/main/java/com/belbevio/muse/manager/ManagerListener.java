/*
 * Defines a Binder interface carrying seven lifecycle callbacks (start, pause, resume, stop,
 * destroy, finish, release) and one isActive query between processes. The receiving side extends
 * ManagerListenerStub, whose onTransact maps transaction codes 1 to 8 onto the interface methods.
 * The calling side gets a ManagerListener from asInterface, which returns the local object when
 * the binder lives in the same process and otherwise a ManagerListenerProxy that writes the
 * interface token, sends the matching code and reads the reply. Stub and proxy must agree on every
 * code and on the descriptor string, since enforceInterface rejects a parcel whose token differs.
 * Every proxy call uses flags 0, so the caller blocks until the remote method returns.
 */
package com.belbevio.muse.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ManagerListener extends IInterface {

    /**
     * The methods are declared in this order, but the wire codes follow the stub's switch, not
     * this order.
     */
    void onStart() throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    void onResume() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onFinish() throws RemoteException;

    /**
     * This is the only method with a result, and across processes it travels as an int.
     */
    boolean isActive() throws RemoteException;

    void onRelease() throws RemoteException;

    /**
     * This is the receiving half: a concrete subclass implements the eight methods and is handed
     * out as an IBinder, and for calls from another process onTransact runs on a binder thread
     * rather than the main thread.
     */
    abstract class ManagerListenerStub extends Binder implements ManagerListener {

        public ManagerListenerStub() {
            // Registering the descriptor lets queryLocalInterface on this same object return it,
            // which is how asInterface skips the proxy for callers in the same process.
            attachInterface(this, "com.belbevio.muse.manager.IManagerListener");
        }

        // 转型
        public static ManagerListener asInterface(IBinder obj) {
            // A null binder maps to a null listener rather than to a proxy around nothing.
            if (obj == null) {
                return null;
            }

            // In the same process this yields the stub itself; across processes it is null, so the
            // binder is wrapped in a proxy that marshals each call.
            IInterface iInterface = obj.queryLocalInterface("com.belbevio.muse.manager.IManagerListener");
            if (iInterface == null || !(iInterface instanceof ManagerListener)) {
                return new ManagerListenerProxy(obj);
            }

            return (ManagerListener) iInterface;
        }

        /**
         * Returns the shared fallback that the proxies use when a transaction is not handled; it
         * stays null unless something assigns it.
         */
        public static ManagerListener getDefaultImpl() {
            return ManagerListenerProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so calling asBinder on a local listener returns the same
            // object that was passed in.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These codes must match those the proxy sends: onResume is 3 and onStop is 4, unlike
            // their order in the interface, so renumbering either side alone would route calls to
            // the wrong method.
            switch (code) {
                case 1: {// ml.onStart()
                    // Rejects a parcel whose token is not this descriptor, throwing instead of
                    // running the callback.
                    data.enforceInterface("com.belbevio.muse.manager.IManagerListener");
                    onStart();
                    // Writes the no-exception header that the proxy's readException expects before
                    // any result.
                    reply.writeNoException();
                    return true;
                }

                case 2: {// ml.onPause()
                    data.enforceInterface("com.belbevio.muse.manager.IManagerListener");
                    onPause();
                    reply.writeNoException();
                    return true;
                }

                case 3: {// ml.onResume()
                    data.enforceInterface("com.belbevio.muse.manager.IManagerListener");
                    onResume();
                    reply.writeNoException();
                    return true;
                }

                case 4: {// ml.onStop()
                    data.enforceInterface("com.belbevio.muse.manager.IManagerListener");
                    onStop();
                    reply.writeNoException();
                    return true;
                }

                case 5: {// ml.onDestroy()
                    data.enforceInterface("com.belbevio.muse.manager.IManagerListener");
                    onDestroy();
                    reply.writeNoException();
                    return true;
                }

                case 6: {// ml.onFinish()
                    data.enforceInterface("com.belbevio.muse.manager.IManagerListener");
                    onFinish();
                    reply.writeNoException();
                    return true;
                }

                case 7: {// ml.isActive()
                    data.enforceInterface("com.belbevio.muse.manager.IManagerListener");
                    boolean result = isActive();
                    reply.writeNoException();
                    // The proxy treats any nonzero value here as true.
                    reply.writeInt((result) ? 1 : 0);//1 true 0 false
                    return true;
                }

                case 8: {// ml.onRelease()
                    data.enforceInterface("com.belbevio.muse.manager.IManagerListener");
                    onRelease();
                    reply.writeNoException();
                    return true;
                }

                // Returns the descriptor without checking for an interface token.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("com.belbevio.muse.manager.IManagerListener");
                    return true;
                }
            }

            // Unknown codes fall through to Binder, which handles its own system transactions and
            // otherwise returns false.
            return super.onTransact(code, data, reply, flags);
        }

        // 代理
        private static class ManagerListenerProxy implements ManagerListener {
            // 默认实现
            public static ManagerListener defaultImpl;

            // 远程对象
            private IBinder remote;

            /**
             * Holds the remote binder; every method sends one transaction through it, and asBinder
             * returns it unchanged.
             */
            ManagerListenerProxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public void onStart() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.belbevio.muse.manager.IManagerListener");
                    // transact returns false when the target did not handle the code; only then,
                    // and only if a default implementation is set, is the call handed to that
                    // implementation locally.
                    boolean isRemote = this.remote.transact(1, _data, _reply, 0);
                    if (isRemote || getDefaultImpl() == null) {
                        // Rethrows any exception the remote side reported through the reply
                        // header.
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().onStart();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belbevio.muse.manager.IManagerListener");

                    // Sends code 2, which the stub dispatches to onPause.
                    boolean isRemote = this.remote.transact(2, _data, _reply, 0);
                    if (isRemote || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().onPause();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belbevio.muse.manager.IManagerListener");

                    // Sends code 4, which the stub maps to onStop, not 3.
                    boolean isRemote = this.remote.transact(4, _data, _reply, 0);
                    if (isRemote || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().onStop();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onResume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belbevio.muse.manager.IManagerListener");

                    // Sends code 3, which the stub dispatches to onResume.
                    boolean isRemote = this.remote.transact(3, _data, _reply, 0);
                    if (isRemote || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().onResume();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDestroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belbevio.muse.manager.IManagerListener");

                    boolean isRemote = this.remote.transact(5, _data, _reply, 0);
                    if (isRemote || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().onDestroy();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belbevio.muse.manager.IManagerListener");

                    boolean isRemote = this.remote.transact(6, _data, _reply, 0);
                    if (isRemote || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().onFinish();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belbevio.muse.manager.IManagerListener");

                    // Sends code 7; the reply holds the exception header followed by one int.
                    boolean isRemote = this.remote.transact(7, _data, _reply, 0);
                    if (isRemote || getDefaultImpl() == null) {
                        _reply.readException();
                        // Reads the int written after the header; any nonzero value is true, so 1
                        // gives true and 0 gives false.
                        return _reply.readInt() != 0;
                    }

                    return getDefaultImpl().isActive();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRelease() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belbevio.muse.manager.IManagerListener");

                    // Sends code 8, the last code the stub handles.
                    boolean isRemote = this.remote.transact(8, _data, _reply, 0);
                    if (isRemote || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().onRelease();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the proxy, so passing it on hands over
                // the original object.
                return this.remote;
            }
        }
    }
}
