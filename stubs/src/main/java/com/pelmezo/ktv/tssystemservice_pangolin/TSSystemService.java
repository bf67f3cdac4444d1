package com.pelmezo.ktv.tssystemservice_pangolin;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the box firmware's system service (the device side of ITSSystemAidlInterface). It
 * keeps properties, display settings, enable states and the launcher in memory, answers device
 * info and a disk config with one data partition, and records the commands it is sent (shell
 * commands, reboot, power down, keys, ROM updates) in {@link #commands}; nothing is executed.
 */
public class TSSystemService extends Service {
    public final List<String> commands = new ArrayList<>();
    public final Map<String, String> props = new HashMap<>();
    private final Map<Integer, Integer> modes = new HashMap<>();
    private final Map<Integer, DisplayBounds> bounds = new HashMap<>();
    private final Map<String, Integer> enabled = new HashMap<>();
    private final Map<String, IpConfig> ipConfigs = new HashMap<>();
    private int[] paras = {50, 50, 50, 50};
    private int[] mainParas = {50, 50, 50, 50};
    private int scaler = 100;
    private int mute;
    private String launcher;

    private final ITSSystemAidlInterface.Stub binder = new ITSSystemAidlInterface.Stub() {
        @Override public void addTSCallback(ITSCallback callback) { }
        @Override public int doCmd(String cmd) { return record(cmd); }
        @Override public String getProp(String key) { return props.get(key); }
        @Override public int setProp(String key, String value) { props.put(key, value); return 0; }
        @Override public String getTSSystemVersion() { return "stand-in 1.0"; }

        @Override public int reboot() { return record("reboot"); }
        @Override public int powerDown() { return record("powerDown"); }
        @Override public void sendKeyDownUpSync(int keyCode) { record("key " + keyCode); }
        @Override public int updateRom(String path) { return record("updateRom " + path); }

        @Override public int getDisplayMode() { return getDisplayModeByID(1); }
        @Override public int setDisplayMode(int modeId) { return setDisplayModeByID(1, modeId); }
        @Override public int getDisplayModeByID(int display) { return modes.getOrDefault(display, 4); }
        @Override public int setDisplayModeByID(int display, int modeId) { modes.put(display, modeId); return 0; }
        @Override public DisplayBounds getDisplayBounds() { return getDisplayBoundsByID(1); }
        @Override public int setDisplayBounds(DisplayBounds b) { return setDisplayBoundsByID(1, b); }
        @Override public DisplayBounds getDisplayBoundsByID(int display) {
            DisplayBounds b = bounds.get(display);
            return b == null ? new DisplayBounds(0, 0, 0, 0) : new DisplayBounds(b.left, b.top, b.right, b.bottom);
        }
        @Override public int setDisplayBoundsByID(int display, DisplayBounds b) { bounds.put(display, b); return 0; }
        @Override public int[] getDisplayParas() { return paras.clone(); }
        @Override public int setDisplayParas(int[] p) { paras = p.clone(); return 0; }
        @Override public int[] getMainDisplayParas() { return mainParas.clone(); }
        @Override public int setMainDisplayParas(int[] p) { mainParas = p.clone(); return 0; }
        @Override public int getDisplayScaler() { return scaler; }
        @Override public int setDisplayScaler(int s) { scaler = s; return 0; }

        @Override public int getAudioOutput(int port) { return 0; }
        @Override public int getHardwareMute() { return mute; }
        @Override public int setHardwareMute(int config) { mute = config; return 0; }
        @Override public int gpioBitGet(String gpio) { return 0; }
        @Override public int gpioBitSet(String gpio, int data) { return record("gpio " + gpio + "=" + data); }
        @Override public int gpioDirSet(String gpio, int data) { return record("gpiodir " + gpio + "=" + data); }
        @Override public void startTouch(int index, String uart) { record("startTouch " + index); }
        @Override public void stopTouch(int index) { record("stopTouch " + index); }
        @Override public void startTouchCorrect(int index, String uart, float alpha, ITSCallback callback) {
            record("startTouchCorrect " + index);
        }

        @Override public void setComponentEnabledSetting(ComponentName name, int state, int flags) {
            enabled.put(name.flattenToString(), state);
        }
        @Override public int getComponentEnabledSetting(ComponentName name) {
            return enabled.getOrDefault(name.flattenToString(), 0);
        }
        @Override public void setApplicationEnabledSetting(String pkg, int state, int flags) { enabled.put(pkg, state); }
        @Override public int getApplicationEnabledSetting(String pkg) { return enabled.getOrDefault(pkg, 0); }
        @Override public String getDefaultLauncher() { return launcher; }
        @Override public void setDefaultLauncher(String pkg, String cls) { launcher = pkg + "/" + cls; }
        @Override public void clearDefaultLauncher() { launcher = null; }

        @Override public String[] getAvailableInterfaces() { return new String[]{"eth0"}; }
        @Override public boolean isAvailable(String iface) { return "eth0".equals(iface); }
        @Override public IpConfig getConfiguration(String iface) {
            IpConfig config = ipConfigs.get(iface);
            return config != null ? config : new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null);
        }
        @Override public void setConfiguration(String iface, IpConfig config) { ipConfigs.put(iface, config); }

        @Override public int getVoldServiceState() { return 0; }
        @Override public String getDiskConfig() {
            String point = "/mnt/sata/data";
            return "{\"version\":\"1\",\"disk\":[{\"id\":\"sda\",\"label\":\"disk\",\"repair\":0,\"size\":0,"
                    + "\"part\":[{\"id\":\"sda1\",\"label\":\"data\",\"point\":\"" + point
                    + "\",\"free\":0,\"total\":0,\"state\":\"mounted\",\"code\":3000}]}]}";
        }
        @Override public int executeRepair(String diskId) { return record("repair " + diskId); }
        @Override public void setDiskStateCallback(ITSCallback callback) { }

        @Override public String getAndroidVersion() { return android.os.Build.VERSION.RELEASE; }
        @Override public String getAndroidModel() { return android.os.Build.MODEL; }
        @Override public String getAndroidDisplay() { return android.os.Build.DISPLAY; }
        @Override public String getFormattedKernelVersion() { return System.getProperty("os.version"); }
        @Override public String getMacAddress() { return "00:00:00:00:00:00"; }
        @Override public long getFlashSpace() { return new java.io.File("/").getTotalSpace(); }
        @Override public long getRamSpace() { return Runtime.getRuntime().maxMemory(); }
        @Override public int[] getCpuFreq() { return new int[]{0}; }
        @Override public int getDdrFreq() { return 0; }
        @Override public int getGpuFreq() { return 0; }
        @Override public int[] getCpuTemp() { return new int[]{0}; }
    };

    private synchronized int record(String command) {
        commands.add(command);
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
