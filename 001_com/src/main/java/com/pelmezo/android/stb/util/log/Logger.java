/*
 * A static logging front end over android.util.Log, where the configured level decides which calls
 * write output. setLogLevel sets one boolean per severity, and each public method checks its flag
 * before it formats anything. Methods without a tag build the tag and a method prefix from the
 * call stack. The tag overloads add LOG_TAG_NAME in front of the given tag. The debug, info and
 * verbose output also needs enableDebug, but error and warn output does not.
 */
package com.pelmezo.android.stb.util.log;

import android.util.Log;

public class Logger {
    private static final String LOG_TAG_NAME = "thunderPlayer:";
    private static boolean enableDebug = false;
    private static boolean warning = false;
    private static boolean error = false;
    private static boolean debugAble = false;
    private static boolean infoAble = false;
    private static boolean verbose = false;
    private static int logLevel = 0;

    private static class MessageInfo {
        public String className;
        public String methodName;
        public String message;

        public MessageInfo(String className, String methodName, String msg) {
            this.className = className;
            this.methodName = methodName + "()";
            this.message = this.methodName + ":" + msg;
        }
    }

    /**
     * Finds callers by their fixed depth in the stack: 0 is this method, 1 is d, 2 is the caller
     * of d, and 3 and 4 are the callers above it. For example, if run calls Baz.qux and qux calls
     * Foo.bar, which logs "x", the tag is "Baz/Foo" and the message is "run/qux/bar():x". Entries
     * 3 and 4 are used only when the stack is deep enough.
     */
    private static MessageInfo createDebugMessage(String msg) {
        StackTraceElement[] stackElements = (new Throwable()).getStackTrace();
        StackTraceElement e = stackElements[2];
        String callingClass = e.getClassName();
        callingClass = callingClass.substring(callingClass.lastIndexOf(".") + 1);
        StringBuilder stringBuilder = new StringBuilder();
        if (stackElements.length >= 5) {
            stringBuilder.append(stackElements[4].getMethodName() + "/");
        }
        if (stackElements.length >= 4) {
            callingClass = stackElements[3].getClassName().substring(stackElements[3].getClassName().lastIndexOf(".") + 1) + "/" + callingClass;
            stringBuilder.append(stackElements[3].getMethodName() + "/");
        }
        stringBuilder.append(e.getMethodName());
        return new MessageInfo(callingClass, stringBuilder.toString(), msg);
    }

    /**
     * Stack entry 2 is the code that called the public Logger method, because entry 0 is this
     * method and entry 1 is that Logger method. The tag is the prefix followed by the caller's
     * simple class name.
     */
    private static MessageInfo createMessage(String msg) {
        StackTraceElement e = (new Throwable()).getStackTrace()[2];
        String callingClass = e.getClassName();
        callingClass = "thunderPlayer:" + callingClass.substring(callingClass.lastIndexOf(".") + 1);
        return new MessageInfo(callingClass, e.getMethodName(), msg);
    }


    /**
     * Writes with the fuller stack-based tag and method path from createDebugMessage, while
     * debug(String) shows only the direct caller.
     */
    public static void d(String msg) {
        if (enableDebug && debugAble) {
            MessageInfo message = createDebugMessage(msg);
            Log.d(message.className, message.message);
        }
    }

    public static void debug(String msg) {
        if (enableDebug && debugAble) {
            MessageInfo message = createMessage(msg);
            Log.d(message.className, message.message);
        }
    }

    public static void debug(String tag, String msg) {
        if (enableDebug && debugAble) {
            String callingClass = LOG_TAG_NAME + tag;
            Log.d(callingClass, msg);
        }
    }

    public static void error(String msg) {
        if (error) {
            MessageInfo message = createMessage(msg);
            Log.e(message.className, message.message);
        }
    }

    public static void error(String tag, String msg) {
        if (error) {
            String callingClass = LOG_TAG_NAME + tag;
            Log.e(callingClass, msg);
        }
    }

    public static void error(String msg, Throwable tr) {
        if (error) {
            MessageInfo message = createMessage(msg);
            Log.e(message.className, message.message, tr);
        }
    }

    /**
     * An empty message still gets the calling method's "name():" prefix.
     */
    public static void error(Throwable t) {
        if (error) {
            MessageInfo message = createMessage("");
            Log.e(message.className, message.message, t);
        }
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void info(String msg) {
        if (enableDebug && infoAble) {
            MessageInfo message = createMessage(msg);
            Log.i(message.className, message.message);
        }
    }

    public static void info(String tag, String msg) {
        if (enableDebug && infoAble) {
            String callingClass = LOG_TAG_NAME + tag;
            Log.i(callingClass, msg);
        }
    }

    /**
     * Switches only the shared gate on debug, info and verbose output, and keeps the per-level
     * flags that setLogLevel set.
     */
    public static void setDebugEnable(boolean enable) {
        enableDebug = enable;
    }

    /**
     * Each level also enables every level below it. For example, level 3 turns on enableDebug,
     * error, warning and info but not debug or verbose, and level 0 or a negative level turns all
     * of them off.
     */
    public static void setLogLevel(int logLevel) {
        Logger.logLevel = logLevel;
        enableDebug = logLevel > 0;
        error = logLevel >= 1;
        warning = logLevel >= 2;
        infoAble = logLevel >= 3;
        debugAble = logLevel >= 4;
        verbose = logLevel >= 5;
    }

    public static void verbose(String msg) {
        if (enableDebug && verbose) {
            MessageInfo message = createMessage(msg);
            Log.v(message.className, message.message);
        }
    }

    public static void verbose(String tag, String msg) {
        if (enableDebug && verbose) {
            String callingClass = LOG_TAG_NAME + tag;
            Log.v(callingClass, msg);
        }
    }

    public static void warn(String msg) {
        if (warning) {
            MessageInfo message = createMessage(msg);
            Log.w(message.className, message.message);
        }
    }

    /**
     * Unlike the other tag overloads, this one still adds the calling method's "name():" prefix to
     * the message.
     */
    public static void warn(String tag, String msg) {
        if (warning) {
            MessageInfo message = createMessage(msg);
            String callingClass = LOG_TAG_NAME + tag;
            Log.w(callingClass, message.message);
        }
    }

}
