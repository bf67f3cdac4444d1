/*
 * Runs wake-word detection on a dedicated thread that reads 320-byte chunks of recorded audio,
 * checks each with a native detector and keeps a rolling cache of recent audio. setEnableWakeup
 * toggles the volatile flag the thread polls. On the first enabled pass the thread starts recorder
 * wake-up capture, and once disabled it stops it. On detection the listener gets onWakeUp and,
 * after a 600 ms pause on the same thread, the cached audio; in debug mode that cache is also
 * written to storage.
 */
package com.pelmezo.miaimedia;

import com.pelmezo.miaimedia.jni.ThunderException;
import com.pelmezo.miaimedia.jni.XiaomiMind;
import com.pelmezo.miaimedia.recoder.ArrayBytesDeque;
import com.pelmezo.miaimedia.recoder.RecorderData;
import com.pelmezo.miaimedia.utils.FileIOUtilsThird;
import com.pelmezo.miaimedia.utils.FileSizeUtil;
import com.pelmezo.miaimedia.utils.FileUtils;
import com.pelmezo.miaimedia.utils.L;
import com.pelmezo.plugin.MiPluginParam;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiXiaoAIWakeUp {
    private static final String TAG = "MiXiaoAIWakeUp";
    private static volatile MiXiaoAIWakeUp instance;

    private Thread wakeUpThread;

    private volatile boolean enableWakeup = false;

    private ArrayBytesDeque arrayBytesDeque = null;

    /**
     * The cache gets capacity 96000 and, after each chunk is added, is trimmed with a limit of
     * 64000. The thread starts here, so creating the singleton begins polling.
     */
    private MiXiaoAIWakeUp() {
        arrayBytesDeque = new ArrayBytesDeque(96000);
        if (wakeUpThread == null) {
            wakeUpThread = new Thread(new WakeUpRunable(), "WakeUpMiBrain");
            wakeUpThread.start();
        }
    }

    public static MiXiaoAIWakeUp getInstance() {
        if (instance == null) {
            synchronized (MiXiaoAIWakeUp.class) {
                if (instance == null) {
                    instance = new MiXiaoAIWakeUp();
                }
            }
        }
        return instance;
    }

    private void msleep(int i) {
        try {
            Thread.sleep(i);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private class WakeUpRunable implements Runnable {

        @Override
        public void run() {

            byte[] bytes = new byte[320];
            byte[] bytesAll = new byte[320];
            int len = 0;
            int allCount = 0;
            boolean isStart = false;
            while (true) {
                // While disabled the thread sleeps 30 ms per pass and stops capture once, on the
                // first disabled pass after a start.
                if (!enableWakeup) {
                    msleep(30);
                    if (isStart) {
                        L.d(TAG, "do stopXiaoAiWakeup ");
                        RecorderData.getInstance().stopXiaoAiWakeup();
                        isStart = false;
                    }
                } else {
                    if (!isStart) {
                        L.d(TAG, "do startXiaoAiWakeup ");
                        RecorderData.getInstance().startXiaoAiWakeup();
                        isStart = true;
                    }
                    allCount = 0;
                    // The single pass fills exactly 320 bytes by repeated reads, waiting 10 ms
                    // when a read returns 0; reads of 200 then 120 bytes fill the chunk.
                    for (int i = 0; i < 1; i++) {
                        int size = 320;
                        int sizeAll = 0;
                        while (size > 0) {
                            len = RecorderData.getInstance().readXiaoAiWakeupData(bytes, 0, size);
                            if (len == 0) {
                                msleep(10);
                                continue;
                            }
                            System.arraycopy(bytes, 0, bytesAll, allCount + sizeAll, len);
                            sizeAll += len;
                            size -= len;
                        }
                        allCount += 320;
                    }

                    boolean isMiMindWakeUp = false;
                    try {
                        // If the detector throws, the chunk is not added to the cache, because the
                        // add follows in the same try, and detection stays false.
                        isMiMindWakeUp = XiaomiMind.getInstance().isMiMindWakeUp(bytesAll);
                        arrayBytesDeque.add(bytesAll, 0, 320);
                        arrayBytesDeque.splitCacheByLimit(64000);
                    } catch (ThunderException e) {
                        e.printStackTrace();
                    }
                    if (isMiMindWakeUp) {
                        if (onXiaoAIWakeUp != null) {
                            onXiaoAIWakeUp.onWakeUp();
                            L.d(TAG, " on wake up runnable time is = " + System.currentTimeMillis());
                            // The cache is sent only if it holds more than one chunk (over 320
                            // bytes). The 600 ms sleep blocks this thread, so no chunks are read
                            // or checked during it.
                            if (wakeUpThread.isAlive() &&
                                    arrayBytesDeque != null &&
                                    arrayBytesDeque.getCache() != null &&
                                    arrayBytesDeque.getCacheLen() > 320) {
                                L.i(TAG, " 小爱上报数据 大小 ： " + arrayBytesDeque.getCacheLen());
                                try {
                                    Thread.sleep(600);
                                    onXiaoAIWakeUp.sendWakeUpData(arrayBytesDeque.getCache());
                                    if (MiPluginParam.getInstance().isDebug()){
                                        saveWakeUpData(arrayBytesDeque.getCache());
                                    }

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        L.i(TAG, "WakeUpMiBrain : " + "唤醒小爱" + "\n" + "test ai time:" + "唤醒 时间 WakeUpMiBrain : " + System.currentTimeMillis());
                    }
                }

            }
        }
    }

    /**
     * If the directory size exceeds 10 in the unit chosen by argument 3, the whole directory is
     * deleted, nothing is saved and the method returns true. Otherwise the data goes to a file
     * named by a seconds-resolution timestamp, and it returns false.
     */
    private boolean saveWakeUpData(byte[] data) {
        String dirPath = "/sdcard/xiaoai/wakeupdata/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        double folderSize = (double) FileSizeUtil.getFileOrFilesSize(dirPath, 3);
        if (folderSize > 10) {
            FileUtils.delete(dir);
            return true;
        }

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String dateStr = format.format(date);
        L.d(TAG, "saveWakeUpData: " + dirPath + dateStr + ".data :  " + FileIOUtilsThird.writeFileFromBytesByChannel(dirPath + dateStr + ".dat", data, true));

        return false;
    }

    public boolean isEnableWakeup() {
        return enableWakeup;
    }

    /**
     * Package-private: only code in this package toggles detection, and the thread reacts within
     * one polling pass.
     */
    void setEnableWakeup(boolean enableWakeup) {
        this.enableWakeup = enableWakeup;
    }

    private OnXiaoAIWakeUp onXiaoAIWakeUp = null;

    public interface OnXiaoAIWakeUp {
        void onWakeUp();

        void sendWakeUpData(byte[] data);
    }

    public void setOnXiaoAIWakeUp(OnXiaoAIWakeUp listener) {
        onXiaoAIWakeUp = listener;
    }
}
