/*
 * Static logging wrapper over android.util.Log that writes every line under one fixed tag and puts
 * "[module] " before the message. The level methods go through println, which drops anything below
 * MIN_LEVEL. e(String), printDataLog, printMethodCallStack and node call Log directly, so that
 * filter does not apply to them. printDataLog shows a byte buffer as uppercase hex.
 */
package com.pelmezo.miaimedia.utils;

import android.util.Log;

public class L {

    public static final String TAG = "com.pelmezo.ktv.xiaoaiModule";

    /**
     * The minimum level of logging.
     * Only the logs no less than this level will be printed to the log system.
     * Logs under this level will be ignored.
     * should be one of:
     *  Log.VERBOSE
     *  Log.DEBUG
     *  Log.INFO
     *  Log.WARN
     *  Log.ERROR
     */
    private static int MIN_LEVEL = Log.DEBUG;

    private L() {
    }

    /**
     * Masks each byte to 0..255 and pads it to two digits, so 0x0A gives "0A" and -1 gives "FF".
     * length must not exceed bArray.length.
     */
    private static final String bytesToHexString(byte[] bArray, int length) {
        StringBuffer sb = new StringBuffer(length);
        String sTemp;
        for (int i = 0; i < length; i++) {
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    public static void d(String module, String msg) {
        println(Log.DEBUG, module, msg);
    }

    // does not log
    public static void sd(String module, String msg) {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String module, String msg) {
        println(Log.ERROR, module, msg);
    }

    // does not log
    public static void se(String module, String msg) {
    }

    public static void e(String module, String msg, Throwable tr) {
        // The throwable's full stack trace is appended on the line after the message.
        println(Log.ERROR, module, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void i(String module, String msg) {
        println(Log.INFO, module, msg);
    }

    public static void v(String module, String msg) {
        println(Log.VERBOSE, module, msg);
    }

    public static void w(String module, String msg) {
        println(Log.WARN, module, msg);
    }

    public static void printDataLog(byte[] buffer, int length, String module) {
        Log.e(TAG, "[" + module + "] " + bytesToHexString(buffer, length));
    }

    /**
     * Frame 0 is this method itself, so the loop starts at 1 and prints the caller plus up to
     * depth further frames. With depth 2 it prints frames 1 to 3 with the prefixes "", "<-" and "
     * <-". It is gated on MIN_LEVEL but logs at INFO.
     */
    public static void printMethodCallStack(String module, int depth) {
        if (MIN_LEVEL <= Log.DEBUG) {
            final StackTraceElement[] stack = (new Throwable()).getStackTrace();
            final int len = Math.min(stack.length, depth + 2);
            String prefix = "";
            for (int i = 1; i < len; i++) {
                Log.i(TAG, "[" + module + "] " + prefix + stack[i]);
                if (i == 1) {
                    prefix = "<-";
                } else {
                    prefix = "  " + prefix;
                }
            }
        }
    }

    public static void node(String beginOrEnd, String str) {
        Log.i(TAG, "[" + beginOrEnd + "] " + str);
    }

    /**
     * The comparison is numeric, and the Log constants rise from VERBOSE (2) to ERROR (6), so with
     * MIN_LEVEL at DEBUG only VERBOSE is dropped.
     */
    private static void println(int priority, String module, String msg) {
        if (priority >= MIN_LEVEL) {
            Log.println(priority, TAG, "[" + module + "] " + msg);
        }
    }


}
