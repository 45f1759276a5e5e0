package com.tencent.mars.xlog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars xlog's {@code Xlog} appender (native-only): only the members the app
 * calls. Lines are appended to {@code <logDir>/<prefix>_<yyyyMMdd>.xlog}, the file names the log
 * upload picks by date, each line as one record of the form the app's reader reads
 * (app.font.AppHelpers.readNextRecord): the uncompressed marker 3, a 2-byte sequence number, the
 * hour of the first and of the last line, the 4-byte length (little-endian), the text, and a 0
 * byte. Files older than the max alive time are deleted on open. The level, mode, cache dir and
 * public key of {@link #open} are taken but not used (no compression or encryption here).
 */
public class Xlog implements Log.LogImp {

    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "F"};

    private static String logDir;
    private static String namePrefix;
    private static long aliveSeconds = 10L * 24 * 3600;
    private static boolean console;
    private static OutputStream writer;
    private static String writerDay;
    private static short sequence;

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
                    writer = new BufferedOutputStream(new FileOutputStream(new File(logDir, namePrefix + "_" + day + ".xlog"), true));
                    writerDay = day;
                }
                byte[] text = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                        + " " + LEVELS[priority] + " " + tag + " " + msg + "\n").getBytes(StandardCharsets.UTF_8);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
                ByteBuffer record = ByteBuffer.allocate(9 + text.length + 1).order(ByteOrder.LITTLE_ENDIAN);
                record.put((byte) 3).putShort(sequence++).put(hour).put(hour).putInt(text.length).put(text).put((byte) 0);
                writer.write(record.array());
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
