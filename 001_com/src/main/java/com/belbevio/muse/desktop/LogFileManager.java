/*
 * Chooses the log file for a prefix. getLogFile sets the prefix, date format and year-start list,
 * then cleanupLogs scans the prefix's directory, trims it to the newest 10 files once there are 15
 * or more, and deletes stale files. It adopts a same-day file under 20 MB, or creates a new
 * timestamped file if none qualifies. needsRotate reuses the same name parsing and year-start
 * check, so it depends on state that getLogFile sets.
 */
package com.belbevio.muse.desktop;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogFileManager {
    // 日志文件名前缀
    private String filePrefix = PREFIX;
    // 文件日期格式化
    private SimpleDateFormat dateFormat;
    // 当前日志文件
    private File currentLogFile = null;
    // 各年年初时间
    private List<Long> yearStartTimes = new ArrayList<>();

    private static final String PREFIX = "mad_";
    private static final int ROTATE_FILE_SIZE = 20 * 1024 * 1024;
    private static final int MAX_FILES_COUNT = 15;
    private static final int RETAIN_FILES_COUNT = 10;
    private static final long MS_OF_DAY = 24 * 60 * 60 * 1000;

    private long startOfDay(long dayMs) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayMs);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Sorts newest first and deletes from index 10 onward: with 17 files the 7 oldest go and a
     * 10-item subList view is returned. Under 15 files nothing is sorted or deleted.
     */
    private List<File> trimOldLogs(List<File> logFiles) {
        if (logFiles.size() < MAX_FILES_COUNT) return logFiles;
        sortByDate(logFiles);
        for (int i = logFiles.size() - 1; i >= RETAIN_FILES_COUNT; i--) {
            File trimFile = logFiles.get(i);
            trimFile.delete();
            Logger2.i("delete extra log : %s", trimFile.getPath());
        }
        return logFiles.subList(0, RETAIN_FILES_COUNT);
    }

    private void cleanupLogs() {
        List<File> logFiles = FileUtil2.listFiles(getLogDir(), true);
        logFiles = trimOldLogs(logFiles);

        if (logFiles.size() == 0) return;
        boolean foundCurrent = false;
        for (File logFile : logFiles) {
            if (!logFile.isFile()) {
                logFile.delete();
                continue;
            }
            // 从文件名获取创建时间
            long createDate = parseCreateDate(logFile.getName());
            long nowDate = System.currentTimeMillis();

            // A name that fails to parse yields 0, which matches the 0 entry in yearStartTimes, so
            // such files are kept by this age rule.
            if (nowDate - createDate > 5 * MS_OF_DAY
                    && !isNearYearStart(createDate)) {
                // 判断日志是5天之前的
                // 判断不是年初
                logFile.delete();
                continue;
            }
            // The first same-day file under 20 MB becomes current. The loop goes on, so the
            // remaining files are still checked and deleted when stale.
            if (!foundCurrent && isSameDay(createDate, nowDate)
                    && logFile.length() < ROTATE_FILE_SIZE) {
                // 文件创建时间是相同日存在日志文件并且文件没有超过20M
                currentLogFile = logFile;
                foundCurrent = true;
            }

        }
    }

    /**
     * Compares midnights in the default time zone, so any two times on the same local calendar day
     * match.
     */
    private boolean isSameDay(long one, long two) {
        return startOfDay(one) == startOfDay(two);
    }

    /**
     * Group 1 is the text between the prefix and the last dot, because the regex is greedy, and it
     * is parsed as yyyyMMddHHmmss. No match, a parse error or a null dateFormat all give 0.
     */
    private long parseCreateDate(String fileName) {
        if (TextUtils.isEmpty(fileName)) return 0;
        try {
            String regex = filePrefix + "(.*)\\.(.*)";
            Pattern P = Pattern.compile(regex);
            Matcher matcher = P.matcher(fileName);
            if (matcher.find()) {
                final String createDate = matcher.group(1);
                try {
                    Date date = dateFormat.parse(createDate);
                    return date.getTime();
                } catch (Exception e) {
                    Logger2.e(e, "getCreateDate parse: %s error", fileName);
                }
            }
        } catch (Exception e) {
            Logger2.e(e, "getCreateDate Matcher: %s error", fileName);
        }
        return 0;
    }

    /**
     * Each prefix gets its own directory, muse/log/<prefix> under external storage, created on
     * first use.
     */
    private String getLogDir() {
        String yearPrefix = filePrefix;
        String dirPath = "/muse/log" + File.separator + yearPrefix;
        File dirFile = new File(Environment.getExternalStorageDirectory(), dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile.getPath();
    }

    /**
     * Pairwise swap sort, newest name date first, with ties going to the newer lastModified. Names
     * that parse to 0 end up last and are trimmed first.
     */
    private void sortByDate(List<File> values) {
        if (values.size() <= 1) return;
        for (int i = 0; i < values.size(); i++) {
            for (int j = i + 1; j < values.size(); j++) {
                File leftDate = values.get(i);
                long leftTime = parseCreateDate(leftDate.getName());
                File rightDate = values.get(j);
                long rightTime = parseCreateDate(rightDate.getName());

                if (leftTime < rightTime) {
                    values.set(i, rightDate);
                    values.set(j, leftDate);
                }
                if (leftTime == rightTime) {
                    long leftLastModify = leftDate.lastModified();
                    long rightLastModify = rightDate.lastModified();
                    if (leftLastModify < rightLastModify) {
                        values.set(i, rightDate);
                        values.set(j, leftDate);
                    }
                }
            }
        }
    }

    /**
     * True when the date lies within a fixed distance of any entry in yearStartTimes, including
     * the 0 entry.
     */
    private boolean isNearYearStart(final long date) {
        for (Long yearStart : yearStartTimes) {
            if (Math.abs(date - yearStart) < 28860000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * The timestamp goes down to the second, so two files made in the same second get the same
     * name.
     */
    private String buildFileName() {
        return filePrefix + dateFormat.format(System.currentTimeMillis()) + ".log";
    }

    private File createLogFile() {
        String path = getLogDir() + File.separator + buildFileName();
        File ret = new File(path);
        FileUtil2.writeFile(ret.getParent(), ret.getName(), "");
        return ret;
    }

    private SimpleDateFormat newDateFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    }

    private List<Long> buildYearStartTimes() {
        final List<Long> ret = new ArrayList<>();
        // GMT 0:00时间戳
        ret.add(0L);
        ret.add(1356998400000L);
        ret.add(1388534400000L);
        ret.add(1420070400000L);
        ret.add(1451606400000L);
        ret.add(1483228800000L);
        ret.add(1514764800000L);
        ret.add(1546300800000L);
        ret.add(1577836800000L);
        return ret;
    }

    LogFileManager() {
    }

    /**
     * Must run before needsRotate on the same instance, since it sets filePrefix to "mad_" plus
     * the argument and sets the dateFormat and yearStartTimes that parsing relies on.
     */
    File getLogFile(String filePrefix) {
        this.filePrefix = PREFIX + filePrefix;
        this.dateFormat = newDateFormat();
        this.yearStartTimes = buildYearStartTimes();

        cleanupLogs();

        if (currentLogFile == null) {
            currentLogFile = createLogFile();
        }
        Logger2.i("LogFileManager currentLogFile: %s, filePrefix: %s",
                currentLogFile.getPath(),
                this.filePrefix);
        return currentLogFile;
    }

    /**
     * True when the file's name date falls near a listed year start, or when the name does not
     * parse, since that yields 0.
     */
    boolean needsRotate(File currentLogFile) {
        long createDate = parseCreateDate(currentLogFile.getName());
        return isNearYearStart(createDate);
    }
}
