/*
 * Carries display-control calls across a Binder connection. A caller gets an implementation from
 * asInterface; when the binder is remote, each call goes through the nested proxy. The proxy
 * writes the interface token and the arguments into a Parcel, sends them under a fixed transaction
 * code, and reads back an int or a nullable Parcelable. On the serving side, the abstract stub's
 * onTransact switches on that code, checks the token, reads the arguments in the same order, calls
 * the matching abstract method and writes the result. Codes 1 to 59 each map to one interface
 * method, and proxy and stub must agree on code, argument order and reply layout for each of them.
 */
package com.belbevio.muse.desktop;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every operation returns either an int or a Parcelable-backed object, and none declares
 * RemoteException. Transport failures therefore reach callers as an undeclared checked exception
 * thrown by the proxy through rethrow.
 */
public interface HiDisplayManager extends IInterface {
    /**
     * Service code extends this class and supplies the 59 operations. The Binder framework
     * delivers incoming transactions to onTransact, which turns wire data into calls on those
     * abstract methods.
     */
    public static abstract class HiDisplayManagerStub extends Binder implements HiDisplayManager {
        /**
         * Null input yields null, so callers must check the result before use. Otherwise the
         * binder is asked for an object registered under the descriptor. If one is found and
         * implements this interface, it is returned directly and calls skip marshaling; if not, a
         * proxy wraps the binder and every call becomes a transaction.
         */
        public static HiDisplayManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when an object was attached to this very
            // binder under the same descriptor string. The instanceof test then rejects an object
            // registered under that descriptor that does not implement this interface.
            IInterface iin = binder.queryLocalInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
            if (iin != null && (iin instanceof HiDisplayManager)) {
                return (HiDisplayManager) iin;
            }
            // A new proxy is built on each call. It holds the binder and nothing else, so several
            // proxies over one binder behave identically.
            return new HiDisplayManagerProxy(binder);
        }

        /**
         * For codes 1 to 59 and the descriptor query, a reply is written and true is returned; any
         * other code falls to Binder's default handling. Each numbered case has the same shape. It
         * calls enforceInterface first, then reads the arguments in the order the proxy wrote
         * them, then writes the no-exception header before the payload. The header must come first
         * because the proxy calls readException before reading the payload and would misparse the
         * reply otherwise.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Shared boolean used only by code 18. It starts false, so a zero on the wire leads to
            // setEnabled(false).
            boolean flag = false;
            switch (code) {
                case 1:
                    // enforceInterface throws when the incoming token does not carry this
                    // descriptor, so a mismatched client never reaches setDisplayMode. The single
                    // int that follows the token is the mode.
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result = setDisplayMode(data.readInt());
                    reply.writeNoException();
                    // The int written here is read back by the proxy's setDisplayMode after its
                    // readException call, unchanged.
                    reply.writeInt(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 2 takes no arguments beyond the token. The reply is the exception
                    // header followed by one int, matching what the proxy's getDisplayMode reads.
                    int _result2 = getDisplayMode();
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case 3:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 3 reads exactly one int. An extra or missing int from the client would
                    // shift nothing here, but the proxy writes exactly one.
                    int _result3 = setColorMode(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                case 4:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 4 has no arguments. The color mode int is the whole payload after the
                    // header.
                    int _result4 = getColorMode();
                    reply.writeNoException();
                    reply.writeInt(_result4);
                    return true;
                case 5:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 5 passes the saturation int straight through and returns the
                    // implementation's int status.
                    int _result5 = setSaturation(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result5);
                    return true;
                case 6:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 6 is the saturation read. The reply layout is the same header-then-int
                    // used by every int getter.
                    int _result6 = getSaturation();
                    reply.writeNoException();
                    reply.writeInt(_result6);
                    return true;
                case 7:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Two ints are read left to right: first the parameter selector, then its
                    // value. Java evaluates argument lists left to right, so this matches the
                    // proxy's write order; swapping the reads would swap their meaning.
                    int _result7 = setDisplayParam(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result7);
                    return true;
                case 8:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 8 returns contrast. Note that the setter is code 10, not the next
                    // number, so codes cannot be inferred from getter/setter pairing.
                    int _result8 = getContrast();
                    reply.writeNoException();
                    reply.writeInt(_result8);
                    return true;
                case 9:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 9 returns hue. Its setter is code 12.
                    int _result9 = getHue();
                    reply.writeNoException();
                    reply.writeInt(_result9);
                    return true;
                case 10:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 10 reads the single contrast int that the proxy's setContrast wrote
                    // after the token.
                    int _result10 = setContrast(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result10);
                    return true;
                case 11:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 11 returns sharpness. Its setter is code 16.
                    int _result11 = getSharpness();
                    reply.writeNoException();
                    reply.writeInt(_result11);
                    return true;
                case 12:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 12 reads one hue int.
                    int _result12 = setHue(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result12);
                    return true;
                case 13:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 13 returns noise level. Its setter is code 22.
                    int _result13 = getNoiseLevel();
                    reply.writeNoException();
                    reply.writeInt(_result13);
                    return true;
                case 14:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Four ints arrive as x, y, width, height, and left-to-right argument
                    // evaluation guarantees the reads happen in that sequence. For example, a
                    // proxy call (10, 20, 640, 480) is rebuilt here as the same tuple.
                    int _result14 = setDisplayRect(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result14);
                    return true;
                case 15:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 15 is the first of four cases returning an object rather than an int,
                    // so the reply gains a presence marker.
                    Rect _result15 = getWindowRect();
                    reply.writeNoException();
                    // A null rectangle is sent as a single 0. Otherwise a 1 precedes the flattened
                    // Rect; this is the marker the proxy's getWindowRect checks before it calls
                    // Rect.CREATOR.
                    if (_result15 != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, telling
                        // writeToParcel that the object is being written as a return value.
                        _result15.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 16:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 16 reads one sharpness int.
                    int _result16 = setSharpness(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result16);
                    return true;
                case 17:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 17 returns backlight. Its setter is code 28.
                    int _result17 = getBacklight();
                    reply.writeNoException();
                    reply.writeInt(_result17);
                    return true;
                case 18:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Any nonzero int counts as true, so a value such as 2 from another client
                    // still enables. The proxy itself only ever sends 0 or 1.
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    int _result18 = setEnabled(flag);
                    reply.writeNoException();
                    reply.writeInt(_result18);
                    return true;
                case 19:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 19 returns the gamma mode. Its setter is code 30.
                    int _result19 = getGammaMode();
                    reply.writeNoException();
                    reply.writeInt(_result19);
                    return true;
                case 20:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 20 reads two ints, selector then value, in the same order as code 7.
                    int _result20 = setColorParam(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result20);
                    return true;
                case 21:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 21 returns temperature. Its setter is code 36.
                    int _result21 = getTemperature();
                    reply.writeNoException();
                    reply.writeInt(_result21);
                    return true;
                case 22:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 22 reads one noise-level int.
                    int _result22 = setNoiseLevel(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result22);
                    return true;
                case 23:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 23 returns tint. Its setter is code 40.
                    int _result23 = getTint();
                    reply.writeNoException();
                    reply.writeInt(_result23);
                    return true;
                case 24:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 24 calls getDisplayInfo, whose result type is DisplayConfig. It is
                    // written with the same 0/1 marker scheme as the rectangles.
                    DisplayConfig _result24 = getDisplayInfo();
                    reply.writeNoException();
                    if (_result24 != null) {
                        reply.writeInt(1);
                        _result24.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 25:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 25 calls getCurrentProfile, whose result type is DisplayInfo. The proxy
                    // must read it with DisplayInfo.CREATOR, not DisplayConfig.CREATOR, or the
                    // bytes would be misread.
                    DisplayInfo _result25 = getCurrentProfile();
                    reply.writeNoException();
                    if (_result25 != null) {
                        reply.writeInt(1);
                        _result25.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 26:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 26 reads one edge-enhance int. No getter exists for this value in the
                    // interface.
                    int _result26 = setEdgeEnhance(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result26);
                    return true;
                case 27:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 27 returns the refresh rate. Its setter is code 48.
                    int _result27 = getRefreshRate();
                    reply.writeNoException();
                    reply.writeInt(_result27);
                    return true;
                case 28:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 28 reads one backlight int.
                    int _result28 = setBacklight(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result28);
                    return true;
                case 29:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 29 returns the resolution. Its setter is code 50.
                    int _result29 = getResolution();
                    reply.writeNoException();
                    reply.writeInt(_result29);
                    return true;
                case 30:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 30 reads one gamma-mode int.
                    int _result30 = setGammaMode(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result30);
                    return true;
                case 31:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 31 returns the power state. Its setter is code 54.
                    int _result31 = getPowerState();
                    reply.writeNoException();
                    reply.writeInt(_result31);
                    return true;
                case 32:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Codes 32 through 35 are argument-free int getters with identical reply
                    // layouts.
                    int _result32 = getAspectRatio();
                    reply.writeNoException();
                    reply.writeInt(_result32);
                    return true;
                case 33:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result33 = getOverscan();
                    reply.writeNoException();
                    reply.writeInt(_result33);
                    return true;
                case 34:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result34 = getFrameRate();
                    reply.writeNoException();
                    reply.writeInt(_result34);
                    return true;
                case 35:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 35 returns the scan mode and follows the same header-then-int layout.
                    int _result35 = getScanMode();
                    reply.writeNoException();
                    reply.writeInt(_result35);
                    return true;
                case 36:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 36 reads one temperature int.
                    int _result36 = setTemperature(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result36);
                    return true;
                case 37:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 37 returns the signal type.
                    int _result37 = getSignalType();
                    reply.writeNoException();
                    reply.writeInt(_result37);
                    return true;
                case 38:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 38 returns a Rect from getDisplayArea. A null result becomes a lone 0
                    // in the reply.
                    Rect _result38 = getDisplayArea();
                    reply.writeNoException();
                    if (_result38 != null) {
                        reply.writeInt(1);
                        _result38.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 39:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 39 returns the sync status.
                    int _result39 = getSyncStatus();
                    reply.writeNoException();
                    reply.writeInt(_result39);
                    return true;
                case 40:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 40 reads one tint int.
                    int _result40 = setTint(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result40);
                    return true;
                case 41:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 41 returns the HDR mode.
                    int _result41 = getHdrMode();
                    reply.writeNoException();
                    reply.writeInt(_result41);
                    return true;
                case 42:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 42 reads one output-format int. There is no matching getter.
                    int _result42 = setOutputFormat(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result42);
                    return true;
                case 43:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Codes 43 and 44 are int getters.
                    int _result43 = getTemperatureSensor();
                    reply.writeNoException();
                    reply.writeInt(_result43);
                    return true;
                case 44:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result44 = getFanSpeed();
                    reply.writeNoException();
                    reply.writeInt(_result44);
                    return true;
                case 45:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 45 reads a selector and a value, in that order, for setSaturationParam.
                    int _result45 = setSaturationParam(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result45);
                    return true;
                case 46:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 46 reads one source int.
                    int _result46 = setInputSource(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result46);
                    return true;
                case 47:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 47 returns the panel type.
                    int _result47 = getPanelType();
                    reply.writeNoException();
                    reply.writeInt(_result47);
                    return true;
                case 48:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 48 reads one refresh-rate int.
                    int _result48 = setRefreshRate(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result48);
                    return true;
                case 49:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 49 returns the bit depth.
                    int _result49 = getBitDepth();
                    reply.writeNoException();
                    reply.writeInt(_result49);
                    return true;
                case 50:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 50 reads one resolution int.
                    int _result50 = setResolution(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result50);
                    return true;
                case 51:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Codes 51 to 53 are int getters with no arguments.
                    int _result51 = getColorSpace();
                    reply.writeNoException();
                    reply.writeInt(_result51);
                    return true;
                case 52:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result52 = getPanelStatus();
                    reply.writeNoException();
                    reply.writeInt(_result52);
                    return true;
                case 53:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result53 = getVideoTiming();
                    reply.writeNoException();
                    reply.writeInt(_result53);
                    return true;
                case 54:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Code 54 reads one power-state int.
                    int _result54 = setPowerState(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result54);
                    return true;
                case 55:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Codes 55 to 59 are argument-free int getters and close the numbered range.
                    // Adding an operation means choosing a new code here and the same code in the
                    // proxy.
                    int _result55 = getGamut();
                    reply.writeNoException();
                    reply.writeInt(_result55);
                    return true;
                case 56:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result56 = getLumaRange();
                    reply.writeNoException();
                    reply.writeInt(_result56);
                    return true;
                case 57:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result57 = getChromaRange();
                    reply.writeNoException();
                    reply.writeInt(_result57);
                    return true;
                case 58:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result58 = getFirmwareVersion();
                    reply.writeNoException();
                    reply.writeInt(_result58);
                    return true;
                case 59:
                    data.enforceInterface("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    int _result59 = getHardwareVersion();
                    reply.writeNoException();
                    reply.writeInt(_result59);
                    return true;
                // Reply with the interface descriptor.
                case IBinder.INTERFACE_TRANSACTION:
                    // The framework's descriptor query reaches this case without any token check,
                    // since it carries no token. The string written must equal the one both sides
                    // use for enforceInterface and writeInterfaceToken.
                    reply.writeString("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    return true;
                default:
                    try {
                        // Binder.onTransact handles framework codes and returns false for unknown
                        // ones. It declares RemoteException, which this override does not, so a
                        // checked exception is passed on through rethrow without wrapping.
                        return super.onTransact(code, data, reply, flags);
                    } catch (RemoteException e) {
                        throw rethrow(e);
                    }
            }
        }

        // Rethrows a checked exception unchanged, since the interface methods declare none.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Erasure makes the cast unchecked at runtime, so the original exception object is
            // thrown as is. The RuntimeException return type only lets call sites write throw
            // rethrow(e) to satisfy the compiler's definite-return checks; no value is ever
            // returned. A caller's catch for RuntimeException will not intercept it.
            throw (T) thrown;
        }

        /**
         * Client-side implementation. Each method is a synchronous round trip over the held
         * binder, and nothing is cached, so every getter reflects the service's state at the
         * moment of the call.
         */
        private static class HiDisplayManagerProxy implements HiDisplayManager {
            /**
             * Set once by the constructor and never reassigned, so all calls from one proxy go to
             * the same binder.
             */
            private IBinder remote;

            HiDisplayManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the wrapped binder itself rather than a new object, so two proxies over one
             * connection report the same binder.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Two pooled Parcels are taken per call: data carries only the token here, and reply
             * receives the exception header and the int. The return expression is evaluated before
             * finally runs, so the int is read before both Parcels are recycled.
             */
            public int getDisplayMode() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // Flag 0 makes the call synchronous, so transact blocks until the service has
                    // filled reply. That is why reading the reply straight afterwards is valid.
                    this.remote.transact(2, data, reply, 0);
                    // readException consumes the header written by writeNoException. If the
                    // service wrote an exception instead, it is rethrown here and the int is never
                    // read.
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    // Recycling in finally returns both Parcels to the pool on every path,
                    // including a thrown exception. Neither Parcel may be touched afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the mode under code 1. The returned int is whatever the service's
             * setDisplayMode produced, passed through without interpretation.
             */
            public int setDisplayMode(int mode) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    // The argument must follow the token, because the stub's enforceInterface
                    // consumes the token before its readInt. Writing them in the other order would
                    // fail the check.
                    data.writeInt(mode);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 7 carries two ints, selector then value. For example, (3, 50) is written as 3
             * then 50 and read back in that order by the stub.
             */
            public int setDisplayParam(int displayParam, int value) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(displayParam);
                    data.writeInt(value);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 14 writes four ints in parameter order. The stub rebuilds them positionally, so
             * reordering these writes would silently swap coordinates and sizes, for example
             * turning width 640 into a y of 640.
             */
            public int setDisplayRect(int x, int y, int mwidth, int mheight) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(x);
                    data.writeInt(y);
                    data.writeInt(mwidth);
                    data.writeInt(mheight);
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * _result doubles as the wire encoding. It starts at 0 and becomes 1 only when enable
             * is true, so false sends 0 and true sends 1. After the call the same variable is
             * overwritten with the service's reply int.
             */
            public int setEnabled(boolean enable) {
                int _result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    if (enable) {
                        _result = 1;
                    }
                    data.writeInt(_result);
                    this.remote.transact(18, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                    return _result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Queries code 4 with no arguments and returns the service's color mode int unchanged.
             */
            public int getColorMode() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 3 with one mode int. The pairing with code 4 for the getter is a protocol rule,
             * not derived from method order here.
             */
            public int setColorMode(int mode) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(mode);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 20 writes selector then value, mirroring setDisplayParam's two-int layout but
             * under its own code.
             */
            public int setColorParam(int colorParam, int value) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(colorParam);
                    data.writeInt(value);
                    this.remote.transact(20, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 8 round trip with no arguments. A service-side exception surfaces from
             * readException before any int is read.
             */
            public int getContrast() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 10 carries the contrast int after the token.
             */
            public int setContrast(int contrast) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(contrast);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 6 round trip returning the saturation int.
             */
            public int getSaturation() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 5 carries one saturation int. The stub replies with the implementation's int
             * result.
             */
            public int setSaturation(int saturation) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(saturation);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 45 writes the selector first and the value second; the stub reads them in the
             * same order.
             */
            public int setSaturationParam(int saturationParam, int value) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(saturationParam);
                    data.writeInt(value);
                    this.remote.transact(45, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 9 round trip returning hue.
             */
            public int getHue() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 12 carries one hue int.
             */
            public int setHue(int hue) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(hue);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 11 round trip returning sharpness.
             */
            public int getSharpness() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 16 carries one sharpness int.
             */
            public int setSharpness(int sharpness) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(sharpness);
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 13 round trip returning the noise level.
             */
            public int getNoiseLevel() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 22 carries one noise-level int.
             */
            public int setNoiseLevel(int noiseLevel) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(noiseLevel);
                    this.remote.transact(22, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 26 carries one edge-enhance int. Its result comes back as a plain int.
             */
            public int setEdgeEnhance(int edgeEnhance) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(edgeEnhance);
                    this.remote.transact(26, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The reply carries a presence marker before the rectangle. A 0 yields null without
             * reading further; a nonzero marker makes Rect.CREATOR rebuild the rectangle from the
             * following bytes. Callers must handle a null result.
             */
            public Rect getWindowRect() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    Rect rect = reply.readInt() != 0 ? Rect.CREATOR.createFromParcel(reply) : null;
                    return rect;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 19 round trip returning the gamma mode.
             */
            public int getGammaMode() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 30 carries one gamma-mode int.
             */
            public int setGammaMode(int gammaMode) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(gammaMode);
                    this.remote.transact(30, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 17 round trip returning the backlight value.
             */
            public int getBacklight() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 28 carries the single int argument straight through to the service's
             * setBacklight.
             */
            public int setBacklight(int blacklight) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(blacklight);
                    this.remote.transact(28, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 21 round trip returning the temperature int.
             */
            public int getTemperature() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(21, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 36 carries one temperature int.
             */
            public int setTemperature(int temperature) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(temperature);
                    this.remote.transact(36, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 23 round trip returning tint.
             */
            public int getTint() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(23, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 40 carries one tint int.
             */
            public int setTint(int tint) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(tint);
                    this.remote.transact(40, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 31 round trip returning the power state.
             */
            public int getPowerState() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(31, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 54 carries one state int. Because the call is synchronous, this returns only
             * after the service's setPowerState has finished.
             */
            public int setPowerState(int state) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(state);
                    this.remote.transact(54, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 46 carries one source int.
             */
            public int setInputSource(int source) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(source);
                    this.remote.transact(46, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 25 yields a DisplayInfo, read with DisplayInfo.CREATOR after a nonzero marker.
             * A 0 marker yields null.
             */
            public DisplayInfo getCurrentProfile() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(25, data, reply, 0);
                    reply.readException();
                    DisplayInfo displayInfo = reply.readInt() != 0 ? DisplayInfo.CREATOR.createFromParcel(reply) : null;
                    return displayInfo;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 42 carries one format int.
             */
            public int setOutputFormat(int format) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(format);
                    this.remote.transact(42, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 24 yields a DisplayConfig, read with DisplayConfig.CREATOR after a nonzero
             * marker. Using the wrong creator would misread the payload, since the stub writes the
             * object with its own writeToParcel.
             */
            public DisplayConfig getDisplayInfo() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(24, data, reply, 0);
                    reply.readException();
                    DisplayConfig displayConfig = reply.readInt() != 0 ? DisplayConfig.CREATOR.createFromParcel(reply) : null;
                    return displayConfig;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 27 round trip returning the refresh rate.
             */
            public int getRefreshRate() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(27, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 48 carries one refresh-rate int.
             */
            public int setRefreshRate(int refreshRate) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(refreshRate);
                    this.remote.transact(48, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 29 round trip returning the resolution int.
             */
            public int getResolution() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(29, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 50 carries one resolution int.
             */
            public int setResolution(int resolution) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    data.writeInt(resolution);
                    this.remote.transact(50, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 33 round trip returning the overscan int.
             */
            public int getOverscan() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(33, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 32 round trip returning the aspect-ratio int.
             */
            public int getAspectRatio() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(32, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 34 round trip returning the frame rate.
             */
            public int getFrameRate() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(34, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 35 round trip returning the scan mode.
             */
            public int getScanMode() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(35, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 38 follows the same marker scheme as getWindowRect and may return null.
             */
            public Rect getDisplayArea() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(38, data, reply, 0);
                    reply.readException();
                    Rect rect = reply.readInt() != 0 ? Rect.CREATOR.createFromParcel(reply) : null;
                    return rect;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 37 round trip returning the signal type.
             */
            public int getSignalType() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(37, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 39 round trip returning the sync status.
             */
            public int getSyncStatus() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(39, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 41 round trip returning the HDR mode.
             */
            public int getHdrMode() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(41, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 47 round trip returning the panel type.
             */
            public int getPanelType() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(47, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 49 round trip returning the bit depth.
             */
            public int getBitDepth() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(49, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 51 round trip returning the color space.
             */
            public int getColorSpace() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(51, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 55 round trip returning the gamut int.
             */
            public int getGamut() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(55, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 53 round trip returning the video timing int.
             */
            public int getVideoTiming() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(53, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 56 round trip returning the luma range.
             */
            public int getLumaRange() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(56, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 57 round trip returning the chroma range.
             */
            public int getChromaRange() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(57, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 58 round trip returning an int. Any structure inside that int is left to the
             * caller to interpret.
             */
            public int getFirmwareVersion() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(58, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 59 round trip, the highest code in use.
             */
            public int getHardwareVersion() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(59, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 52 round trip returning the panel status.
             */
            public int getPanelStatus() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(52, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 43 round trip returning an int reading.
             */
            public int getTemperatureSensor() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(43, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 44 round trip returning an int reading. Like every proxy method, it recycles
             * both Parcels before returning.
             */
            public int getFanSpeed() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hisilicon.android.hidisplaymanager.IHiDisplayManager");
                    this.remote.transact(44, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Dispatched as transaction code 32. The int travels back unchanged as the reply payload.
     */
    int getAspectRatio();

    int getBacklight();

    int getBitDepth();

    int getChromaRange();

    int getColorMode();

    int getColorSpace();

    int getContrast();

    /**
     * Transaction code 25. The result may be null, which is sent as a 0 marker.
     */
    DisplayInfo getCurrentProfile();

    /**
     * Transaction code 38. The result may be null, which is sent as a 0 marker.
     */
    Rect getDisplayArea();

    int getDisplayMode();

    /**
     * Transaction code 24. The result type is DisplayConfig despite the method name, and it may be
     * null.
     */
    DisplayConfig getDisplayInfo();

    int getFanSpeed();

    int getFirmwareVersion();

    int getFrameRate();

    int getGamut();

    int getGammaMode();

    int getHardwareVersion();

    int getHdrMode();

    int getHue();

    int getLumaRange();

    int getNoiseLevel();

    int getOverscan();

    int getPanelStatus();

    int getPanelType();

    int getPowerState();

    int getRefreshRate();

    int getResolution();

    int getSaturation();

    int getScanMode();

    int getSharpness();

    int getSignalType();

    int getSyncStatus();

    int getTemperature();

    int getTemperatureSensor();

    int getTint();

    int getVideoTiming();

    /**
     * Transaction code 15. The result may be null.
     */
    Rect getWindowRect();

    int setBacklight(int backlight);

    int setColorMode(int mode);

    /**
     * Transaction code 20. The arguments are sent in declaration order.
     */
    int setColorParam(int colorParam, int value);

    int setContrast(int contrast);

    int setDisplayMode(int mode);

    /**
     * Transaction code 7. The arguments are sent in declaration order.
     */
    int setDisplayParam(int displayParam, int value);

    /**
     * Transaction code 14. All four ints are sent in declaration order.
     */
    int setDisplayRect(int x, int y, int mwidth, int mheight);

    int setEdgeEnhance(int edgeEnhance);

    /**
     * Transaction code 18. The boolean is sent as 0 or 1 and decoded as true for any nonzero
     * value.
     */
    int setEnabled(boolean enable);

    int setGammaMode(int gammaMode);

    int setHue(int hue);

    int setInputSource(int source);

    int setNoiseLevel(int noiseLevel);

    int setOutputFormat(int format);

    int setPowerState(int state);

    int setRefreshRate(int refreshRate);

    int setResolution(int resolution);

    int setSaturation(int saturation);

    /**
     * Transaction code 45. The selector is sent before the value.
     */
    int setSaturationParam(int saturationParam, int value);

    int setSharpness(int sharpness);

    int setTemperature(int temperature);

    /**
     * Transaction code 40, the last setter.
     */
    int setTint(int tint);
}
