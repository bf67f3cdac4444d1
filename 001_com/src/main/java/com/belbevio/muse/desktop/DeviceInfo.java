/*
 * Reports storage size, RAM figures and the CPU hardware name. Storage comes from StatFs on the
 * data directory and memory from ActivityManager.MemoryInfo. Both are converted from bytes to
 * whole megabytes by integer division by 1048576 (1024 × 1024). The CPU name is parsed from
 * /proc/cpuinfo, and the result or the error is logged through Logger2.
 */
package com.belbevio.muse.desktop;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo {

    /**
     * The returned TimeRange puts total storage in start and available storage in end, both in MB.
     * Each value comes from its own StatFs query.
     */
    public static TimeRange getStorageInfo() {
        TimeRange sdcardMbUsageRange = new TimeRange();
        long storageTotal = totalStorageMb();
        sdcardMbUsageRange.setStart(storageTotal);
        long storageAvailable = availableStorageMb();
        sdcardMbUsageRange.setEnd(storageAvailable);
        return sdcardMbUsageRange;
    }

    /**
     * Used RAM is total minus available. If the activity service is unavailable, both helpers
     * return 0, so total and used are both 0.
     */
    public static UsageRange getMemoryInfo(Context context) {
        UsageRange ramMbUsageRange = new UsageRange();
        long memoryTotal = totalMemoryMb(context);
        ramMbUsageRange.setTotal(memoryTotal);
        long memoryAvailable = availableMemoryMb(context);
        ramMbUsageRange.setUsed(memoryTotal - memoryAvailable);
        return ramMbUsageRange;
    }

    private static long availableStorageMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division truncates, so 3,500,000,000 available bytes give 3337 MB.
        return stat.getAvailableBytes() / 1048576L;
    }

    private static long totalStorageMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes() / 1048576L;
    }

    private static long totalMemoryMb(Context cxt) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(outInfo);
            return outInfo.totalMem / 1048576L;
        }
        return 0L;
    }

    private static long availableMemoryMb(Context cxt) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(outInfo);
            return outInfo.availMem / 1048576L;
        }

        return 0L;
    }

    public static String getCpuHardware() {
        String cupHardware = "Unknown";
        try {
            BufferedReader buffer = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line = "";
            while ((line = buffer.readLine()) != null) {
                // Only the first line beginning with "Hardware" counts, and its value is the text
                // between the first and any second colon, trimmed. If there is no such line, or
                // reading throws IOException, "Unknown" is returned.
                if (line.startsWith("Hardware")) {
                    String[] split = line.split(":");
                    cupHardware = split[1].trim();
                    break;
                }
            }
            buffer.close();
            Logger2.logFormat("Get cpuInfo hardware: %s", cupHardware);
        } catch (IOException e) {
            Logger2.logError(e, "Get cpuInfo hardware error");
        }
        return cupHardware;
    }
}
