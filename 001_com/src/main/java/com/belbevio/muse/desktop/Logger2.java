/*
 * The planted trees live in a list guarded by its own lock, and each plant publishes a fresh array
 * copy in a volatile field, so logging calls read that array without locking. All the work is in
 * prepareLog: it returns early when no tree is planted, formats the message, appends any stack
 * trace and gives the same text to each tree in the order they were planted. Every public method
 * is a thin alias; only the level and the shape of the arguments differ.
 */
package com.belbevio.muse.desktop;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's logging facade: every call formats its message (String.format style) and hands it to the
 * planted trees (App plants a Log4jLogTree). With no tree planted a call does nothing. The method
 * names are the ones the callers use; each level takes (message, args), (throwable, message, args)
 * or (throwable).
 */
public final class Logger2 {

    /**
     * Every tree receives this same tag with every message, whatever the level.
     */
    private static final String TAG = "Muse";
    /**
     * The list that changes; it is read and written only while its own lock is held.
     */
    private static final List<LogTree> TREES = new ArrayList<>();
    /**
     * Replaced as a whole on each plant, so a reader sees either the old array or the new one,
     * never one half-built. It starts empty, so anything logged before the first plant is dropped.
     */
    private static volatile LogTree[] forest = new LogTree[0];

    private Logger2() {
    }

    /** A log destination. */
    public abstract static class LogTree {
        /**
         * Gets the finished text, which already contains the stack trace when there is one, and
         * also the throwable itself, or null when there is none.
         */
        protected abstract void log(int priority, String tag, String message, Throwable throwable);
    }

    public static void plant(LogTree tree) {
        // Refusing null here keeps null out of the array, so the loop in prepareLog never has to
        // check. Planting the same tree twice is allowed and makes it log each message twice.
        if (tree == null) {
            throw new NullPointerException("tree == null");
        }
        synchronized (TREES) {
            TREES.add(tree);
            forest = TREES.toArray(new LogTree[0]);
        }
    }

    private static void prepareLog(int priority, Throwable t, String message, Object... args) {
        // The volatile field is read once, so a plant that runs during this call cannot change
        // which trees get this message.
        LogTree[] trees = forest;
        // Returning before formatting means a call costs almost nothing while no tree is planted.
        if (trees.length == 0) {
            return;
        }
        // Formats only when arguments are given: "%d songs" alone is logged with the %d as it is,
        // while with argument 3 it becomes "3 songs". Locale.US keeps numbers such as decimals
        // written the same on every device.
        if (message != null && args != null && args.length > 0) {
            try {
                // A mismatch such as "%d" with a string argument throws an IllegalFormatException,
                // which is a RuntimeException and so is caught here.
                message = String.format(Locale.US, message, args);
            } catch (RuntimeException ignored) {
                // a message that is not a format string is logged as written
            }
        }
        if (t != null) {
            // For message "load failed" the text becomes "load failed", a newline, then the trace;
            // a null message gives the trace alone.
            message = (message == null ? "" : message + "\n") + stackTrace(t);
        }
        // Only a call with neither message nor throwable gets here with null, for example v(null),
        // and it logs nothing.
        if (message == null) {
            return;
        }
        // A tree that throws stops the loop, and the exception reaches the caller, so later trees
        // miss that message.
        for (LogTree tree : trees) {
            tree.log(priority, TAG, message, t);
        }
    }

    private static String stackTrace(Throwable t) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        // printStackTrace writes the whole chain, including causes, into the string buffer.
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * The VERBOSE level offers only the short name v, in the three shapes.
     */
    public static void v(String message, Object... args) {
        prepareLog(Log.VERBOSE, null, message, args);
    }

    public static void v(Throwable t, String message, Object... args) {
        prepareLog(Log.VERBOSE, t, message, args);
    }

    /**
     * A null message is passed, so what is logged is the stack trace alone.
     */
    public static void v(Throwable t) {
        prepareLog(Log.VERBOSE, t, null);
    }

    /**
     * The seven names d, debug, log, logFormat, logFormatted, logMessage and debugError all log at
     * DEBUG and behave the same.
     */
    public static void d(String message, Object... args) {
        prepareLog(Log.DEBUG, null, message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        prepareLog(Log.DEBUG, t, message, args);
    }

    public static void d(Throwable t) {
        prepareLog(Log.DEBUG, t, null);
    }

    public static void debug(String message, Object... args) {
        prepareLog(Log.DEBUG, null, message, args);
    }

    public static void debug(Throwable t, String message, Object... args) {
        prepareLog(Log.DEBUG, t, message, args);
    }

    public static void debug(Throwable t) {
        prepareLog(Log.DEBUG, t, null);
    }

    /**
     * log is DEBUG level, not INFO, so a tree that filters by level treats it as debug output.
     */
    public static void log(String message, Object... args) {
        prepareLog(Log.DEBUG, null, message, args);
    }

    public static void log(Throwable t, String message, Object... args) {
        prepareLog(Log.DEBUG, t, message, args);
    }

    public static void log(Throwable t) {
        prepareLog(Log.DEBUG, t, null);
    }

    public static void logFormat(String message, Object... args) {
        prepareLog(Log.DEBUG, null, message, args);
    }

    public static void logFormat(Throwable t, String message, Object... args) {
        prepareLog(Log.DEBUG, t, message, args);
    }

    public static void logFormat(Throwable t) {
        prepareLog(Log.DEBUG, t, null);
    }

    public static void logFormatted(String message, Object... args) {
        prepareLog(Log.DEBUG, null, message, args);
    }

    public static void logFormatted(Throwable t, String message, Object... args) {
        prepareLog(Log.DEBUG, t, message, args);
    }

    public static void logFormatted(Throwable t) {
        prepareLog(Log.DEBUG, t, null);
    }

    public static void logMessage(String message, Object... args) {
        prepareLog(Log.DEBUG, null, message, args);
    }

    public static void logMessage(Throwable t, String message, Object... args) {
        prepareLog(Log.DEBUG, t, message, args);
    }

    public static void logMessage(Throwable t) {
        prepareLog(Log.DEBUG, t, null);
    }

    /**
     * Despite its name, debugError logs at DEBUG, not ERROR.
     */
    public static void debugError(String message, Object... args) {
        prepareLog(Log.DEBUG, null, message, args);
    }

    public static void debugError(Throwable t, String message, Object... args) {
        prepareLog(Log.DEBUG, t, message, args);
    }

    public static void debugError(Throwable t) {
        prepareLog(Log.DEBUG, t, null);
    }

    /**
     * The six names i, info, logInfo, infoFormat, infoError and infoException all log at INFO.
     */
    public static void i(String message, Object... args) {
        prepareLog(Log.INFO, null, message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        prepareLog(Log.INFO, t, message, args);
    }

    public static void i(Throwable t) {
        prepareLog(Log.INFO, t, null);
    }

    public static void info(String message, Object... args) {
        prepareLog(Log.INFO, null, message, args);
    }

    public static void info(Throwable t, String message, Object... args) {
        prepareLog(Log.INFO, t, message, args);
    }

    public static void info(Throwable t) {
        prepareLog(Log.INFO, t, null);
    }

    public static void logInfo(String message, Object... args) {
        prepareLog(Log.INFO, null, message, args);
    }

    public static void logInfo(Throwable t, String message, Object... args) {
        prepareLog(Log.INFO, t, message, args);
    }

    public static void logInfo(Throwable t) {
        prepareLog(Log.INFO, t, null);
    }

    public static void infoFormat(String message, Object... args) {
        prepareLog(Log.INFO, null, message, args);
    }

    public static void infoFormat(Throwable t, String message, Object... args) {
        prepareLog(Log.INFO, t, message, args);
    }

    public static void infoFormat(Throwable t) {
        prepareLog(Log.INFO, t, null);
    }

    /**
     * infoError and infoException stay at INFO; the throwable form only adds the stack trace.
     */
    public static void infoError(String message, Object... args) {
        prepareLog(Log.INFO, null, message, args);
    }

    public static void infoError(Throwable t, String message, Object... args) {
        prepareLog(Log.INFO, t, message, args);
    }

    public static void infoError(Throwable t) {
        prepareLog(Log.INFO, t, null);
    }

    public static void infoException(String message, Object... args) {
        prepareLog(Log.INFO, null, message, args);
    }

    public static void infoException(Throwable t, String message, Object... args) {
        prepareLog(Log.INFO, t, message, args);
    }

    public static void infoException(Throwable t) {
        prepareLog(Log.INFO, t, null);
    }

    /**
     * The four names w, warn, warnError and logWarning all log at WARN.
     */
    public static void w(String message, Object... args) {
        prepareLog(Log.WARN, null, message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        prepareLog(Log.WARN, t, message, args);
    }

    public static void w(Throwable t) {
        prepareLog(Log.WARN, t, null);
    }

    public static void warn(String message, Object... args) {
        prepareLog(Log.WARN, null, message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        prepareLog(Log.WARN, t, message, args);
    }

    public static void warn(Throwable t) {
        prepareLog(Log.WARN, t, null);
    }

    /**
     * warnError logs at WARN, not ERROR.
     */
    public static void warnError(String message, Object... args) {
        prepareLog(Log.WARN, null, message, args);
    }

    public static void warnError(Throwable t, String message, Object... args) {
        prepareLog(Log.WARN, t, message, args);
    }

    public static void warnError(Throwable t) {
        prepareLog(Log.WARN, t, null);
    }

    public static void logWarning(String message, Object... args) {
        prepareLog(Log.WARN, null, message, args);
    }

    public static void logWarning(Throwable t, String message, Object... args) {
        prepareLog(Log.WARN, t, message, args);
    }

    public static void logWarning(Throwable t) {
        prepareLog(Log.WARN, t, null);
    }

    /**
     * The ten names e, error, logError, logErrorFormat, logException, printError, errorWithCause,
     * errorException, errorFormat and exception all log at ERROR.
     */
    public static void e(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    public static void e(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    public static void error(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    public static void error(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    public static void logError(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void logError(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    public static void logError(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    public static void logErrorFormat(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void logErrorFormat(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    public static void logErrorFormat(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    public static void logException(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void logException(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    public static void logException(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    public static void printError(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void printError(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    public static void printError(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    /**
     * This form takes no cause, so only the formatted message is logged.
     */
    public static void errorWithCause(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void errorWithCause(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    public static void errorWithCause(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    public static void errorException(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void errorException(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    public static void errorException(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    public static void errorFormat(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void errorFormat(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    public static void errorFormat(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }

    /**
     * Without a throwable, exception logs just the message, with no stack trace.
     */
    public static void exception(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    public static void exception(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    /**
     * The last alias; like every throwable-only form, it logs the trace alone at its level.
     */
    public static void exception(Throwable t) {
        prepareLog(Log.ERROR, t, null);
    }
}
