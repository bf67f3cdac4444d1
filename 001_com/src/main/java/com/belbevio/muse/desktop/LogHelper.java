/*
 * Keeps a rolling in-memory buffer of timestamped lines; info appends a line and getLogText joins
 * all lines with newlines.
 */
package com.belbevio.muse.desktop;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志收集器
 * 保存 AiLight 的最近运行日志
 */
public class LogHelper {
    private static LogHelper instance;
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Copy-on-write lets getLogText iterate while other threads add lines.
     */
    private List<String> logLines = new CopyOnWriteArrayList<>();

    public static LogHelper getInstance() {
        if (instance == null) {
            instance = new LogHelper();
        }
        return instance;
    }

    /**
     * 格式化日志行
     */
    private synchronized String formatLine(String content) {
        String timestamp = sdf.format(System.currentTimeMillis());
        return timestamp + "  " + content;
    }


    /**
     * 添加日志一行
     */
    public void info(String msg) {
        try {
            // Removes the oldest line once more than 120 are held, so the buffer settles at 121
            // lines.
            if (logLines.size() > 120) {
                logLines.remove(0);
            }
            logLines.add(formatLine(msg));
        } catch (Exception e) {
            Logger2.e(e, "AiLight LogHelper info error");
        }
    }

    /**
     * 获取日志文本
     */
    public String getLogText() {
        StringBuilder sb = new StringBuilder();
        for (String line : logLines) {
            sb.append(line).append("\n");
        }
        return sb.toString();
    }
}
