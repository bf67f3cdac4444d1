/*
 * Holds touch-calibration settings and sends shell commands through
 * SystemCtrlManager.setInputSource to stop or start a touch daemon and to set system properties.
 * init picks the serial device path, property names and daemon command line from the ROM version
 * code or device model and stores them in static fields. It must run before setStatus,
 * setPropPoint, getDevPath or getProgram give meaningful values. Calibration points are eight
 * non-negative integers written as four (x,y) pairs, which formatPoints produces, parsePoints
 * reads back, and which can be saved to a file on external storage.
 */
package com.belbevio.muse.desktop;

import android.os.Environment;
import android.text.TextUtils;

import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TouchCorrectConfig {
    /**
     * Static, so every instance and the static helpers share whatever the last init call set;
     * until then each is an empty string.
     */
    private static String devPath = "";
    private static String program = "";
    private static String propPoint = "";
    private static String propStatus = "";

    public static void killDaemon(SystemCtrlManager systemCtrlManager) {
        // Takes the second column of the matching ps lines, the process id, and force-kills that
        // process with signal 9.
        systemCtrlManager.setInputSource("ps | grep thunder_ts_daemon| busybox awk '{print $2}'| xargs kill -9");
    }

    public static void setStatus(SystemCtrlManager systemCtrlManager, int value) {
        // Before init, propStatus is empty and the setprop command carries no property name.
        systemCtrlManager.setInputSource("setprop " + propStatus + " " + value);
    }

    public static void startProgram(SystemCtrlManager systemCtrlManager, String variable) {
        Logger2.info("touchCorrect startProgram: %s", variable);
        systemCtrlManager.setInputSource(variable);
    }

    public static void saveToFile(String data) {
        FileUtil2.writeFile(Environment.getExternalStorageDirectory().getPath(), "thunderstone_touchinfo", data);
    }

    public static boolean isValidPoints(int[] points) {
        // Accepts exactly eight values, all zero or greater. A -1 from parseInt on a bad number
        // therefore makes a parsed array invalid.
        if (points == null || points.length != 8) {
            return false;
        }
        for (int point : points) {
            if (point < 0) {
                return false;
            }
        }
        return true;
    }

    public static String formatPoints(int[] points) {
        if (points == null || points.length != 8) {
            return "";
        }
        // Example: {1,2,3,4,5,6,7,8} gives (1,2),(3,4),(5,6),(7,8); a null or wrong-length array
        // gives an empty string.
        return String.format(Locale.getDefault(), "(%d,%d),(%d,%d),(%d,%d),(%d,%d)", Integer.valueOf(points[0]), Integer.valueOf(points[1]), Integer.valueOf(points[2]), Integer.valueOf(points[3]), Integer.valueOf(points[4]), Integer.valueOf(points[5]), Integer.valueOf(points[6]), Integer.valueOf(points[7]));
    }

    public static void setPropPoint(SystemCtrlManager systemCtrlManager, String value) {
        // Wraps the value in double quotes so the comma-separated pairs reach setprop as one
        // argument.
        systemCtrlManager.setInputSource("setprop " + propPoint + " " + ("\"" + value + "\""));
    }

    public static int[] parsePoints(String points) {
        if (TextUtils.isEmpty(points)) {
            return null;
        }
        // Spaces are stripped first because the pattern allows none. Only the first match is used,
        // and a group can be empty because each is [0-9]*.
        String format = points.replaceAll(" +", "");
        Logger2.info("dataTest data process: %s", format);
        try {
            Matcher matcher = Pattern.compile("\\(([0-9]*),([0-9]*)\\),\\(([0-9]*),([0-9]*)\\),\\(([0-9]*),([0-9]*)\\),\\(([0-9]*),([0-9]*)\\)").matcher(format);
            if (matcher.find()) {
                Logger2.debug("dataTest (%s,%s),(%s,%s),(%s,%s),(%s,%s)", matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4), matcher.group(5), matcher.group(6), matcher.group(7), matcher.group(8));
                // Each group goes through parseInt, so an empty or too-large group becomes -1
                // instead of throwing, and isValidPoints then rejects the array.
                return new int[]{parseInt(matcher.group(1)), parseInt(matcher.group(2)), parseInt(matcher.group(3)), parseInt(matcher.group(4)), parseInt(matcher.group(5)), parseInt(matcher.group(6)), parseInt(matcher.group(7)), parseInt(matcher.group(8))};
            }
            return null;
        } catch (Exception exception) {
            Logger2.error(exception, "convertToPoints regx error.");
            return null;
        }
    }

    public static String readTouchInfo() {
        return FileUtil2.readFileText(getTouchInfoFile());
    }

    /**
     * Returns -1 for any text Integer.valueOf rejects, such as an empty string or a number beyond
     * int range.
     */
    private static int parseInt(String string) {
        try {
            return Integer.valueOf(string);
        } catch (Exception exception) {
            return -1;
        }
    }

    public static File getTouchInfoFile() {
        return new File(Environment.getExternalStorageDirectory(), "thunderstone_touchinfo");
    }

    public void init() {
        // ROMs whose parsed version code is 10002 or more take this branch whatever the model. The
        // model check applies only to older ROMs, and every other device falls to the last branch.
        if (RomUtil.parseVersionCode(RomUtil.getRomVersion()) >= 10002) {
            Logger2.info("touchCorrect common配置初始化");
            devPath = "/dev/ttyTouch";
            propPoint = "persist.thunderbsp.cp.p";
            propStatus = "persist.thunderbsp.cp.correct";
            program = "thunder_ts_daemon /dev/ttyTouch  9600 /data/touch.fifo  persist.thunderbsp.cp.correct  persist.thunderbsp.cp.p  &";
        } else if (DeviceModelUtils.isOg3aDevice()) {
            Logger2.info("touchCorrect og3a配置初始化");
            devPath = "/dev/ttyAMA1";
            propPoint = "thunder.cp.p";
            propStatus = "thunder.cp.correct";
            program = "/system/bin/thunder_ts_daemon &";
        } else {
            Logger2.info("touchCorrect a40配置初始化");
            devPath = "/dev/ttyS2";
            propPoint = "thunder.cp.p";
            propStatus = "thunder.cp.correct";
            // Built from devPath, so devPath must be assigned earlier in this branch.
            program = "thunder_ts_daemon " + devPath + " &";
        }
        Logger2.info("touchCorrect config devPath: %s, propPoint: %s, propStatus: %s, program: %s", devPath, propPoint, propStatus, program);
    }

    public String getDevPath() {
        return devPath;
    }

    public String getProgram() {
        return program;
    }
}
