/*
 * Local hardware control built on sysfs files and shell commands. Battery level and state are read
 * from power-supply files, headset presence and amplifier power go through GPIO data files, and
 * battery presence comes from a system property read through the main API. Headset changes are
 * watched by a single background thread that polls the GPIO every 500 ms and reports to the
 * current listener.
 */
package com.pelmezo.ktv.tssystemapi.aidl.pangolin.local;

import com.belbevio.muse.desktop.BannerController;
import com.belbevio.muse.desktop.StringUtils2;
import com.pelmezo.ktv.tssystemapi.aidl.impl.HardwareApiImpl;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;

import java.io.File;
import java.util.function.Consumer;

/**本地的硬件控制实现
 *
 */
public class LocalHardwareApi extends HardwareApiImpl {

    private Consumer<Boolean> plugListener;

    private Thread plugThread;

    public LocalHardwareApi(TSSystemApiImpl apiImpl) {
        super(apiImpl);
    }

    @Override
    public int getBatteryCapacity() {
        // Falls back to 0 when the file cannot be read.
        return BannerController.readInt(new File("/sys/class/power_supply/cw-bat/capacity"), 0);
    }

    @Override
    public int getBatteryStatus() {
        String s = BannerController.readString(new File("/sys/class/power_supply/cw-bat/status"));
        if(s != null){
            // Maps the status text to 1 for discharging, 2 for charging and 3 for full; any other
            // text, or an unreadable file, gives -1.
            switch (s){
                case "Discharging":
                    return 1;
                case "Full":
                    return 3;
                case "Charging":
                    return 2;
                default:
            }
        }
        return -1;
    }

    @Override
    public boolean getHeadSetPlugin() {
        int ret = BannerController.readInt(new File("/sys/class/gpio_sw/PH24/data"), -1);
        // -1 is the default when the file can't be read, so a read failure reports no headset; any
        // nonzero value means plugged in.
        if(ret < 0){
            return false;
        }
        return ret != 0;
    }

    @Override
    public boolean hasBattery() {
        String ret = mainApi.getProp("sys.settings.battery");
        return StringUtils2.isNotEmpty(ret) && "1".equals(ret);
    }

    @Override
    public void setAmplifierMute(boolean mute) {
        //功放开关
        if(mute){
            mainApi.doCmd("echo 0 > /sys/class/gpio_sw/PH23/data");
        }else{
            mainApi.doCmd("echo 1 > /sys/class/gpio_sw/PH23/data");
        }
    }

    @Override
    public void setOnHeadSetPlugin(Consumer<Boolean> onPlugin) {
        if(onPlugin == null){
            return;
        }
        // The listener is replaced even when a thread is already running. The thread reads this
        // field on each change, so later events go to the new listener without a restart, but the
        // new listener gets no immediate current state.
        plugListener = onPlugin;
        if(plugThread != null && plugThread.isAlive()){
            return;
        }
        plugThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The first reading is always reported, and after that only changes are. The loop
                // never exits, and an interrupt only prints its trace.
                boolean status = getHeadSetPlugin();
                plugListener.accept(status);
                while (true){
                    try {
                        Thread.sleep(500l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    boolean status2 = getHeadSetPlugin();
                    if(status2 != status){
                        if(plugListener != null){
                            plugListener.accept(status2);
                            status = status2;
                        }
                    }
                }
            }
        });
        plugThread.start();
    }
}
