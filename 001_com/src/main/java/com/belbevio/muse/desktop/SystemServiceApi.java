/*
 * Declares the calls the app makes on the box's firmware system service: string and property
 * lookups, values keyed by port or index, identity and build strings, key mappings, package and
 * component states, display bounds and levels, and network interface settings. The types
 * DisplayBounds, IpConfig and ITSCallback come from the firmware's service library. Every method
 * can throw RemoteException, so each call has to be able to fail. The Stub ties an implementation
 * to DESCRIPTOR so that asInterface can find it in the same process.
 */
package com.belbevio.muse.desktop;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pelmezo.ktv.tssystemservice_pangolin.DisplayBounds;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSCallback;
import com.pelmezo.ktv.tssystemservice_pangolin.IpConfig;

/** The older firmware system service of the box (AIDL), under the member names its callers use. */
public interface SystemServiceApi extends IInterface {
    /**
     * The lookups keyed by a string hand back an int status, a string or the result code of a set.
     */
    int getStringStatus(String cmd) throws RemoteException;
    String getOptionByName(String key) throws RemoteException;
    int setProperty(String key, String value) throws RemoteException;
    String getSystemName() throws RemoteException;

    /**
     * The port argument selects which value is read or written.
     */
    int getIndexValue(int port) throws RemoteException;
    int setDeviceValue(int port, int mode) throws RemoteException;

    String getHardwareId() throws RemoteException;
    String getSerialNumber() throws RemoteException;
    String getBuildInfo() throws RemoteException;
    long getTimestamp() throws RemoteException;
    String getModel() throws RemoteException;
    String getPlatformName() throws RemoteException;
    long getUptime() throws RemoteException;

    String getRevision() throws RemoteException;
    int setDisplayRegion(int year, int month, int day, int hour, int minute, int second) throws RemoteException;
    /**
     * The key calls address an entry by two chars, group and pin; the mapped and set variants also
     * take an int value.
     */
    int getKeyCode(char group, char pin) throws RemoteException;
    int getMappedKey(char group, char pin, int value) throws RemoteException;
    int setKeyMapping(char group, char pin, int value) throws RemoteException;
    /**
     * Hands the service an ITSCallback together with the id, string and float, so the service
     * holds a reference through which it can call back.
     */
    void startWithCallback(int id, String uart, float alpha, ITSCallback callback) throws RemoteException;
    void setInputSource(int id, String uart) throws RemoteException;
    void setHardwareLevel(int id) throws RemoteException;

    int getCount() throws RemoteException;
    int getAlternateCount() throws RemoteException;
    void setMode(int keyCode) throws RemoteException;
    int getFlags() throws RemoteException;
    int getState() throws RemoteException;

    /**
     * These calls take a package name, a ComponentName or a path, plus state and flag ints, and
     * most return an int.
     */
    int getNamedIndex(String packageName) throws RemoteException;
    int setDefaultComponent(ComponentName name) throws RemoteException;
    void setPortMode(String packageName, int state, int flags) throws RemoteException;
    void setComponentMode(ComponentName name, int state, int flags) throws RemoteException;
    int getNamedValue(String path) throws RemoteException;
    int getStringValue(String packageName) throws RemoteException;
    int applyStringSetting(String path) throws RemoteException;

    /**
     * The bounds travel as a DisplayBounds object in both directions; the setter returns an int
     * result.
     */
    DisplayBounds getDisplayBounds() throws RemoteException;
    int setDisplayBounds(DisplayBounds bounds) throws RemoteException;
    int getDisplayMode() throws RemoteException;
    int getOptionValue(int format) throws RemoteException;
    int getDeviceState(int bright) throws RemoteException;
    int getStatusCode(int contrast) throws RemoteException;
    int getLevel(int hue) throws RemoteException;
    int getModeValue(int satu) throws RemoteException;

    /**
     * The network settings are read and written per interface name as IpConfig objects;
     * isSupported answers for one name.
     */
    String[] getDeviceList() throws RemoteException;
    IpConfig getIpConfig(String iface) throws RemoteException;
    void setIpConfig(String iface, IpConfig config) throws RemoteException;
    boolean isSupported(String iface) throws RemoteException;
    void setEnabled(boolean enable) throws RemoteException;

    /** The service's binder; asInterface hands back the in-process service itself. */
    abstract class Stub extends Binder implements SystemServiceApi {
        /**
         * An implementation must be attached under exactly this string, or asInterface finds
         * nothing for it.
         */
        public static final String DESCRIPTOR = "com.belbevio.muse.desktop.SystemServiceApi";

        public Stub() {
            // Registering here is what lets queryLocalInterface return this object.
            attachInterface(this, DESCRIPTOR);
        }

        public static SystemServiceApi asInterface(IBinder obj) {
            // queryLocalInterface yields null for a binder from another process, so this returns
            // null there, as it does for a null binder.
            return obj == null ? null : (SystemServiceApi) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
