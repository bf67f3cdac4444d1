/*
 * Binder contract between the HTTP server's service and its listeners. The receiving side extends
 * Stub and implements the thirty methods; callers get an object from asInterface. A proxy call
 * writes the interface token and the arguments in declaration order into a parcel, sends it with
 * the method's fixed code, and blocks until the reply. onTransact checks the token, reads the
 * arguments back in that order, calls the method and writes an empty success reply. Codes and
 * argument order must match on both sides, so a new method needs the same new code in both the
 * switch and the proxy.
 */
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the HTTP server (its service) tells its listeners what the
 * local song server and the phone control sent: one method per message, codes 1.. in the order
 * below.
 */
public interface IHttpServerListener extends IInterface {

    /**
     * Code 1. One string is passed unchanged across the binder; a null string is written and read
     * back as null.
     */
    void callService(String json) throws RemoteException;

    /**
     * Code 2. Same layout as callService: one string.
     */
    void cancelService(String json) throws RemoteException;

    /**
     * Code 3. Takes no arguments, so the parcel carries only the interface token.
     */
    void cleanRoom() throws RemoteException;

    /**
     * Code 4. The parcel carries the token only.
     */
    void closeRoom() throws RemoteException;

    /**
     * Code 5. The parcel carries the token only, like closeRoomCtrlOn at code 6.
     */
    void closeRoomCtrlOff() throws RemoteException;

    /**
     * Code 6. The parcel carries the token only.
     */
    void closeRoomCtrlOn() throws RemoteException;

    /**
     * Code 7. The int is written before the string, and onTransact reads them in that same order.
     */
    void codeReport(int code, String arg) throws RemoteException;

    /**
     * Code 8. One string.
     */
    void dbSyncUpdate(String json) throws RemoteException;

    /**
     * Code 9. One string.
     */
    void dbUpgradeUpdate(String json) throws RemoteException;

    /**
     * Code 10. One string.
     */
    void diskSearchUpdate(String json) throws RemoteException;

    /**
     * Code 11. One string.
     */
    void erpQrcodeUpdate(String json) throws RemoteException;

    /**
     * Code 12. The parcel carries the token only, paired with fireAlarmOn at code 13.
     */
    void fireAlarmOff() throws RemoteException;

    /**
     * Code 13. The parcel carries the token only.
     */
    void fireAlarmOn() throws RemoteException;

    /**
     * Code 14. One string.
     */
    void mainDiskReport(String json) throws RemoteException;

    /**
     * Code 15. One string.
     */
    void marqueeUpdate(String json) throws RemoteException;

    /**
     * Code 16. One string.
     */
    void notifyUsbMovies(String json) throws RemoteException;

    /**
     * Code 17. The parcel carries the token only.
     */
    void onMlsReady() throws RemoteException;

    /**
     * Code 18. The parcel carries the token only.
     */
    void onSdkComplete() throws RemoteException;

    /**
     * Code 19. Two strings, songId first, then url. Both are strings, so a mismatch in write or
     * read order would swap them without any error.
     */
    void onSongUrlGot(String songId, String url) throws RemoteException;

    /**
     * Code 20. One string.
     */
    void openRoom(String json) throws RemoteException;

    /**
     * Code 21. The parcel carries the token only.
     */
    void powerOff() throws RemoteException;

    /**
     * Code 22. One string.
     */
    void pubPlayUpdate(String json) throws RemoteException;

    /**
     * Code 23. The parcel carries the token only.
     */
    void reboot() throws RemoteException;

    /**
     * Code 24. Two ints, type then time, read back in that order; nothing in the parcel tells them
     * apart.
     */
    void remind(int type, int time) throws RemoteException;

    /**
     * Code 25. One string.
     */
    void songAutoDelete(String json) throws RemoteException;

    /**
     * Code 26. One string.
     */
    void songDownloadUpdate(String json) throws RemoteException;

    /**
     * Code 27. The parcel carries the token only.
     */
    void songRefresh() throws RemoteException;

    /**
     * Code 28. One string.
     */
    void updateQrcode(String json) throws RemoteException;

    /**
     * Code 29. One string.
     */
    void updateUdiskAddSong(String json) throws RemoteException;

    /**
     * Code 30, the highest code used. A new method would take a code not yet in the switch.
     */
    void updateUdiskDisableProgress(String json) throws RemoteException;

    /**
     * Receiving side: a subclass implements the methods and is itself the binder handed out;
     * incoming transactions are decoded in onTransact.
     */
    abstract class Stub extends Binder implements IHttpServerListener {
        /**
         * Written first by every proxy call and checked by enforceInterface. It must be the same
         * string in both processes, and asInterface uses it to find a local object.
         */
        private static final String DESCRIPTOR = "com.belbevio.muse.desktop.IHttpServerListener";

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on it returns
            // this and same-process callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in the same process, else a proxy that sends each call over the binder. */
        public static IHttpServerListener asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process case: calls go straight to the implementation on the caller's thread,
            // with no parcels and no codes involved.
            if (iin instanceof IHttpServerListener) {
                return (IHttpServerListener) iin;
            }
            // Otherwise every call is marshalled. Each asInterface call on a remote binder creates
            // a new proxy.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder that other processes hold.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each listed code maps to one method. Codes not listed fall to the Binder default,
            // which returns false for codes it does not know.
            switch (code) {
                // Answers the standard interface query with the descriptor, before any token
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    // Throws SecurityException if the parcel's token is not this descriptor, so a
                    // parcel meant for another interface is refused before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns null when the proxy wrote null.
                    callService(data.readString());
                    // Runs only after the method returns normally. It marks the reply as
                    // successful, so the proxy's readException returns without throwing.
                    reply.writeNoException();
                    // true tells the binder that the code was handled.
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    cancelService(data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    // Nothing is read after the token for this code.
                    cleanRoom();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    closeRoom();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    closeRoomCtrlOff();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    closeRoomCtrlOn();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int then the string, the order in which the codeReport proxy
                    // writes them.
                    codeReport(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    dbSyncUpdate(data.readString());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    dbUpgradeUpdate(data.readString());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    diskSearchUpdate(data.readString());
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    erpQrcodeUpdate(data.readString());
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    // A remote call to this method runs on a binder pool thread rather than the
                    // main thread, as do the other remote calls here.
                    fireAlarmOff();
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    fireAlarmOn();
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    mainDiskReport(data.readString());
                    reply.writeNoException();
                    return true;
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    marqueeUpdate(data.readString());
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface(DESCRIPTOR);
                    notifyUsbMovies(data.readString());
                    reply.writeNoException();
                    return true;
                case 17:
                    data.enforceInterface(DESCRIPTOR);
                    onMlsReady();
                    reply.writeNoException();
                    return true;
                case 18:
                    data.enforceInterface(DESCRIPTOR);
                    onSdkComplete();
                    reply.writeNoException();
                    return true;
                case 19:
                    data.enforceInterface(DESCRIPTOR);
                    // songId is read first, then url, in the proxy's write order.
                    onSongUrlGot(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface(DESCRIPTOR);
                    openRoom(data.readString());
                    reply.writeNoException();
                    return true;
                case 21:
                    data.enforceInterface(DESCRIPTOR);
                    // When the call comes from another process, any UI work in powerOff has to be
                    // posted to the main thread by the implementation.
                    powerOff();
                    reply.writeNoException();
                    return true;
                case 22:
                    data.enforceInterface(DESCRIPTOR);
                    pubPlayUpdate(data.readString());
                    reply.writeNoException();
                    return true;
                case 23:
                    data.enforceInterface(DESCRIPTOR);
                    reboot();
                    reply.writeNoException();
                    return true;
                case 24:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads type first, then time.
                    remind(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 25:
                    data.enforceInterface(DESCRIPTOR);
                    songAutoDelete(data.readString());
                    reply.writeNoException();
                    return true;
                case 26:
                    data.enforceInterface(DESCRIPTOR);
                    songDownloadUpdate(data.readString());
                    reply.writeNoException();
                    return true;
                case 27:
                    data.enforceInterface(DESCRIPTOR);
                    songRefresh();
                    reply.writeNoException();
                    return true;
                case 28:
                    data.enforceInterface(DESCRIPTOR);
                    updateQrcode(data.readString());
                    reply.writeNoException();
                    return true;
                case 29:
                    data.enforceInterface(DESCRIPTOR);
                    updateUdiskAddSong(data.readString());
                    reply.writeNoException();
                    return true;
                case 30:
                    data.enforceInterface(DESCRIPTOR);
                    updateUdiskDisableProgress(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Covers every code outside 1 to 30 apart from the interface query.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a listener in another process: each method packs its arguments, sends a
         * two-way transaction and waits for the reply.
         */
        private static class Proxy implements IHttpServerListener {
            /**
             * The remote binder; every call goes through its transact.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this proxy, so it can be passed on or compared
                // with other references to the same object.
                return mRemote;
            }

            @Override
            public void callService(String json) throws RemoteException {
                // Both parcels come from the pool and go back to it in finally, also when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first, because onTransact's enforceInterface reads it before
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // Flags 0 make the call two-way: this thread blocks until onTransact in the
                    // other process has returned.
                    mRemote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply. After
                    // writeNoException it returns quietly.
                    _reply.readException();
                } finally {
                    // The reply is recycled first, then the data. Neither parcel may be used after
                    // recycle.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelService(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // If the listener's process has died, transact throws a RemoteException, which
                    // reaches the caller after the parcels are recycled.
                    mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cleanRoom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No argument follows the token for this code, matching case 3, which reads
                    // nothing.
                    mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeRoom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeRoomCtrlOff() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeRoomCtrlOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void codeReport(int code, String arg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int goes before the string, matching the order case 7 reads them.
                    _data.writeInt(code);
                    _data.writeString(arg);
                    mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dbSyncUpdate(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dbUpgradeUpdate(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void diskSearchUpdate(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void erpQrcodeUpdate(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void fireAlarmOff() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks like every proxy call here, even though no argument is sent and the
                    // reply carries only the exception header.
                    mRemote.transact(12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void fireAlarmOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(13, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void mainDiskReport(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(14, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void marqueeUpdate(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(15, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyUsbMovies(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(16, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMlsReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token-only transaction with code 17, decoded by case 17 in the stub.
                    mRemote.transact(17, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSdkComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token-only transaction with code 18.
                    mRemote.transact(18, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSongUrlGot(String songId, String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // songId is written before url, the order in which case 19 reads them.
                    _data.writeString(songId);
                    _data.writeString(url);
                    mRemote.transact(19, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openRoom(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(20, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void powerOff() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Returns only once the other side's powerOff has returned.
                    mRemote.transact(21, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pubPlayUpdate(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(22, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reboot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Returns only after the remote reboot method has finished, so the caller
                    // waits for it.
                    mRemote.transact(23, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void remind(int type, int time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // type is written before time, matching case 24's reads.
                    _data.writeInt(type);
                    _data.writeInt(time);
                    mRemote.transact(24, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void songAutoDelete(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(25, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void songDownloadUpdate(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(26, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void songRefresh() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token-only transaction with code 27.
                    mRemote.transact(27, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateQrcode(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(28, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateUdiskAddSong(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(29, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateUdiskDisableProgress(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // Uses the highest code; the stub's switch must decode the same number as
                    // updateUdiskDisableProgress.
                    mRemote.transact(30, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
