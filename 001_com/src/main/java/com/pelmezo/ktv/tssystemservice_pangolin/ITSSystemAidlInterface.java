/*
 * Binder interface of the box's system service: shell commands, system properties, display output,
 * audio, GPIO and touch, package settings, network addressing, disks and device information.
 * Several calls carry this package's model types: DisplayBounds for display bounds, IpConfig with
 * StaticIpConfig for per-interface addressing, and ITSCallback for events. Display calls come in
 * two forms, one without a display argument and a ByID form that takes a display id first. Clients
 * obtain an instance through Stub.asInterface on the service's binder.
 */
package com.pelmezo.ktv.tssystemservice_pangolin;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The firmware system service of the box (AIDL): shell, properties, displays, hardware, packages,
 * network, disks and device info.
 */
public interface ITSSystemAidlInterface extends IInterface {
    void addTSCallback(ITSCallback callback) throws RemoteException;
    int doCmd(String cmd) throws RemoteException;
    String getProp(String key) throws RemoteException;
    int setProp(String key, String value) throws RemoteException;
    String getTSSystemVersion() throws RemoteException;

    int reboot() throws RemoteException;
    int powerDown() throws RemoteException;
    void sendKeyDownUpSync(int keyCode) throws RemoteException;
    int updateRom(String path) throws RemoteException;

    /**
     * DisplayMode.getModeByID turns a returned id into a mode, or null when no mode has that id.
     */
    int getDisplayMode() throws RemoteException;
    int setDisplayMode(int modeId) throws RemoteException;
    int getDisplayModeByID(int display) throws RemoteException;
    int setDisplayModeByID(int display, int modeId) throws RemoteException;
    DisplayBounds getDisplayBounds() throws RemoteException;
    int setDisplayBounds(DisplayBounds bounds) throws RemoteException;
    DisplayBounds getDisplayBoundsByID(int display) throws RemoteException;
    int setDisplayBoundsByID(int display, DisplayBounds bounds) throws RemoteException;
    /**
     * DisplayColor(int[]) and DisplayColor.getParas convert such an array in the order bright,
     * contrast, hue, satu.
     */
    int[] getDisplayParas() throws RemoteException;
    int setDisplayParas(int[] paras) throws RemoteException;
    int[] getMainDisplayParas() throws RemoteException;
    int setMainDisplayParas(int[] paras) throws RemoteException;
    /**
     * DisplayScaler wraps this value.
     */
    int getDisplayScaler() throws RemoteException;
    int setDisplayScaler(int scaler) throws RemoteException;

    int getAudioOutput(int port) throws RemoteException;
    int getHardwareMute() throws RemoteException;
    int setHardwareMute(int config) throws RemoteException;
    int gpioBitGet(String gpio) throws RemoteException;
    int gpioBitSet(String gpio, int data) throws RemoteException;
    int gpioDirSet(String gpio, int data) throws RemoteException;
    void startTouch(int index, String uart) throws RemoteException;
    void stopTouch(int index) throws RemoteException;
    void startTouchCorrect(int index, String uart, float alpha, ITSCallback callback) throws RemoteException;

    void setComponentEnabledSetting(ComponentName name, int state, int flags) throws RemoteException;
    int getComponentEnabledSetting(ComponentName name) throws RemoteException;
    void setApplicationEnabledSetting(String packageName, int state, int flags) throws RemoteException;
    int getApplicationEnabledSetting(String packageName) throws RemoteException;
    String getDefaultLauncher() throws RemoteException;
    void setDefaultLauncher(String packageName, String className) throws RemoteException;
    void clearDefaultLauncher() throws RemoteException;

    String[] getAvailableInterfaces() throws RemoteException;
    boolean isAvailable(String iface) throws RemoteException;
    /**
     * IpConfig pairs the assignment (STATIC, DHCP or UNASSIGNED) and proxy setting with a
     * StaticIpConfig holding address, netmask, gateway and DNS servers.
     */
    IpConfig getConfiguration(String iface) throws RemoteException;
    void setConfiguration(String iface, IpConfig config) throws RemoteException;

    int getVoldServiceState() throws RemoteException;
    String getDiskConfig() throws RemoteException;
    int executeRepair(String diskId) throws RemoteException;
    void setDiskStateCallback(ITSCallback callback) throws RemoteException;

    String getAndroidVersion() throws RemoteException;
    String getAndroidModel() throws RemoteException;
    String getAndroidDisplay() throws RemoteException;
    String getFormattedKernelVersion() throws RemoteException;
    String getMacAddress() throws RemoteException;
    long getFlashSpace() throws RemoteException;
    long getRamSpace() throws RemoteException;
    int[] getCpuFreq() throws RemoteException;
    int getDdrFreq() throws RemoteException;
    int getGpuFreq() throws RemoteException;
    int[] getCpuTemp() throws RemoteException;

    /** The service's binder; asInterface hands back the in-process service itself. */
    abstract class Stub extends Binder implements ITSSystemAidlInterface {
        /**
         * Interface token under which the constructor attaches this stub and asInterface looks it
         * up; both sides must use the same string.
         */
        public static final String DESCRIPTOR = "com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface";

        public Stub() {
            // Without this call queryLocalInterface would not find the stub and asInterface would
            // return null for it.
            attachInterface(this, DESCRIPTOR);
        }

        public static ITSSystemAidlInterface asInterface(IBinder obj) {
            // Casts whatever queryLocalInterface returns; a null binder gives null.
            return obj == null ? null : (ITSSystemAidlInterface) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
