package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars xlog's {@code Xlog} appender (native-only): only the members the app
 * calls. Lines are appended as plain text to {@code <logDir>/<prefix>_<yyyyMMdd>.xlog}, the file
 * names the log upload picks by date; files older than the max alive time are deleted on open.
 * The level, mode, cache dir and public key of {@link #open} are taken but not used (no
 * compression or encryption here).
 */
public class Xlog implements Log.LogImp {

    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "F"};

    private static String logDir;
    private static String namePrefix;
    private static long aliveSeconds = 10L * 24 * 3600;
    private static boolean console;
    private static Writer writer;
    private static String writerDay;

    public void setMaxAliveTime(long logInstancePtr, long aliveSeconds) {
        Xlog.aliveSeconds = aliveSeconds;
    }

    public static void open(int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
        synchronized (Xlog.class) {
            Xlog.logDir = logDir;
            Xlog.namePrefix = namePrefix;
            File dir = new File(logDir);
            dir.mkdirs();
            File[] files = dir.listFiles();
            long oldest = System.currentTimeMillis() - aliveSeconds * 1000L;
            if (files != null) {
                for (File file : files) {
                    if (file.getName().startsWith(namePrefix + "_") && file.lastModified() < oldest) {
                        file.delete();
                    }
                }
            }
        }
    }

    @Override
    public void write(int priority, String tag, String msg) {
        if (console) {
            System.out.println(LEVELS[priority] + "/" + tag + ": " + msg);
        }
        synchronized (Xlog.class) {
            if (logDir == null) {
                return;
            }
            Date now = new Date();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            try {
                if (writer == null || !day.equals(writerDay)) {
                    if (writer != null) {
                        writer.close();
                    }
                    writer = new FileWriter(new File(logDir, namePrefix + "_" + day + ".xlog"), true);
                    writerDay = day;
                }
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                        + " " + LEVELS[priority] + " " + tag + " " + msg + "\n");
            } catch (IOException e) {
                writer = null;
            }
        }
    }

    @Override
    public void appenderFlush() {
        synchronized (Xlog.class) {
            try {
                if (writer != null) {
                    writer.flush();
                }
            } catch (IOException e) {
                writer = null;
            }
        }
    }

    @Override
    public void setConsoleLogOpen(boolean open) {
        console = open;
    }
}
