/*
 * Defines the Binder callback a service uses to push events to a registered client: pair and
 * triple events as command and error strings, a decrypt result for a key, a state-change comment
 * and a song rating change. The client subclasses Stub and passes it to IMlsService.addListener.
 * The service receives it through asInterface as a Proxy that writes each callback into a Parcel
 * and sends it to the client, whose onTransact reads the fields back in the same order and calls
 * the matching method. Parcelable arguments travel behind a leading int flag so that null can be
 * sent.
 */
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;

public interface IMlsServiceListener extends IInterface {
    void onPairEvent(String cmd, String err) throws RemoteException;

    void onTripleEvent(String cmd, String err, String key) throws RemoteException;

    void onDecryptResult(String key, LsDecryptResult result) throws RemoteException;

    void onStateChanged(String comment) throws RemoteException;

    void onSongRatingChanged(SongRatingInfo info) throws RemoteException;


    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IMlsServiceListener {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets asInterface hand back this object itself when the
            // listener and the service share a process.
            this.attachInterface(this, "com.belbevio.muse.desktop.IMlsServiceListener");
        }

        public static IMlsServiceListener getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * Cast an IBinder object into an com.belbevio.muse.desktop.IMlsServiceListener interface,
         * generating a proxy if needed.
         */
        public static IMlsServiceListener asInterface(IBinder obj) {
            // A null binder gives a null listener, which is what the service receives when
            // addListener was passed null.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.belbevio.muse.desktop.IMlsServiceListener");
            if (((iin != null) && (iin instanceof IMlsServiceListener))) {
                return ((IMlsServiceListener) iin);
            }
            // Any other binder is wrapped, so each callback becomes a transaction to the client's
            // process.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.belbevio.muse.desktop.IMlsServiceListener";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onPairEvent: {
                    // Each case first checks the interface token the proxy wrote; a mismatch
                    // throws SecurityException before any argument is read.
                    data.enforceInterface(descriptor);
                    String _arg0;
                    // Strings are read in the exact order the proxy wrote them, cmd first and then
                    // err; both are plain strings, so swapping the order on one side would swap
                    // the values silently.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onPairEvent(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTripleEvent: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    // The order is cmd, err, key, which matches the proxy's writeString calls.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.onTripleEvent(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDecryptResult: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    LsDecryptResult _arg1;
                    // The proxy writes 1 before a present result and 0 for null, so only a nonzero
                    // flag means a parcelled LsDecryptResult follows, which its CREATOR reads from
                    // the current position.
                    if ((0 != data.readInt())) {
                        _arg1 = LsDecryptResult.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onDecryptResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStateChanged: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onStateChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSongRatingChanged: {
                    data.enforceInterface(descriptor);
                    SongRatingInfo _arg0;
                    // This uses the same flag scheme as the decrypt result: 0 gives a null info,
                    // and nothing more is read.
                    if ((0 != data.readInt())) {
                        _arg0 = SongRatingInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onSongRatingChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes this interface doesn't define fall through to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMlsServiceListener {
            /**
             * The proxy calls this fallback instead when transact reports that the code was not
             * handled; null means there is none.
             */
            public static IMlsServiceListener defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }


            @Override
            public void onPairEvent(String cmd, String err) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.belbevio.muse.desktop.IMlsServiceListener");
                    // Written in the order the stub reads, cmd first and then err; a null string
                    // is allowed and is read back as null.
                    _data.writeString(cmd);
                    _data.writeString(err);
                    // This is a blocking call (flags 0): the service's thread waits until the
                    // client's onPairEvent returns, and any exception the client reports comes
                    // back through readException.
                    boolean _status = remote.transact(Stub.TRANSACTION_onPairEvent, _data, _reply, 0);
                    // False from transact means the client did not handle the code; the call is
                    // then made on the default implementation if one is set.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPairEvent(cmd, err);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTripleEvent(String cmd, String err, String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.belbevio.muse.desktop.IMlsServiceListener");
                    _data.writeString(cmd);
                    _data.writeString(err);
                    _data.writeString(key);
                    boolean _status = remote.transact(Stub.TRANSACTION_onTripleEvent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onTripleEvent(cmd, err, key);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDecryptResult(String key, LsDecryptResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.belbevio.muse.desktop.IMlsServiceListener");
                    // The key goes first, then the presence flag and the result, which matches the
                    // stub's read order.
                    _data.writeString(key);
                    // Writes flag 1 followed by the result's own fields, or flag 0 alone for null,
                    // so the stub knows whether to call the CREATOR.
                    if ((result != null)) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(Stub.TRANSACTION_onDecryptResult, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onDecryptResult(key, result);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // The parcels are recycled on every exit path, including the fallback return
                    // and exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStateChanged(String comment) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.belbevio.muse.desktop.IMlsServiceListener");
                    _data.writeString(comment);
                    boolean _status = remote.transact(Stub.TRANSACTION_onStateChanged, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStateChanged(comment);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSongRatingChanged(SongRatingInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.belbevio.muse.desktop.IMlsServiceListener");
                    // Uses the same 1/0 presence flag as onDecryptResult, so a null info is
                    // delivered as null.
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(Stub.TRANSACTION_onSongRatingChanged, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSongRatingChanged(info);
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
         * Each code is FIRST_CALL_TRANSACTION plus a distinct offset, and the offsets don't follow
         * declaration order: onSongRatingChanged is +2, onStateChanged +3 and onDecryptResult +4.
         * Codes and methods are paired only through these constants, so a peer using other numbers
         * would send a call to the wrong method or to Binder's default.
         */
        static final int TRANSACTION_onPairEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onTripleEvent = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onDecryptResult = (IBinder.FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_onStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_onSongRatingChanged = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }

}
