package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog's {@code Log} (a native-only library that can't run here): only
 * the members the app calls. Every line goes to android.util.Log; when an {@link Xlog} appender is
 * set and opened it is also written to that appender's day file, which the log upload zips.
 */
public class Log {

    /** Receives each line once an appender is set. */
    public interface LogImp {
        void write(int priority, String tag, String msg);

        void appenderFlush();

        void setConsoleLogOpen(boolean open);
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    /** With the console open, each line is also printed to standard output. */
    public static void setConsoleLogOpen(boolean open) {
        if (logImp != null) {
            logImp.setConsoleLogOpen(open);
        }
    }

    public static void appenderFlush() {
        if (logImp != null) {
            logImp.appenderFlush();
        }
    }

    public static void v(String tag, String msg) {
        log(android.util.Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        String text = msg == null ? "" : msg;
        android.util.Log.println(priority, tag, text);
        LogImp imp = logImp;
        if (imp != null) {
            imp.write(priority, tag, text);
        }
    }
}
