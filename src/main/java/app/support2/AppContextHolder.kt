package app.support2

import android.os.Process
import android.os.SystemClock
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Snapshots of this process's resource use, read from /proc/self, for the resource watcher's
 * periodic log lines (ResourceWatcherHandler kind 1). A value that can't be read is left at 0.
 */
object AppContextHolder {

    /** Resident memory now and at its peak, in MB: {"RssCurrent": .., "RssPeak": ..}. */
    @JvmStatic
    fun getMemoryInfo(): JSONObject {
        var current = 0.0
        var peak = 0.0
        runCatching {
            File("/proc/self/status").forEachLine { line ->
                when {
                    line.startsWith("VmRSS:") -> current = kbToMb(line)
                    line.startsWith("VmHWM:") -> peak = kbToMb(line)
                }
            }
        }
        return JSONObject().put("RssCurrent", current).put("RssPeak", peak)
    }

    private fun kbToMb(line: String): Double =
        (line.substringAfter(':').trim().substringBefore(' ').toLongOrNull() ?: 0L) / 1024.0

    private var lastCpuTime = 0L
    private var lastWallTime = 0L

    /**
     * CPU use of this process since the previous call, in percent of one core, and its thread
     * count: {"cpuRate": .., "threadSize": ..}. The first call measures from process start.
     */
    @JvmStatic
    @Synchronized
    fun getCpuInfo(): JSONObject {
        val cpuTime = Process.getElapsedCpuTime()
        val wallTime = SystemClock.elapsedRealtime()
        val sinceWall = if (lastWallTime == 0L) wallTime - Process.getStartElapsedRealtime() else wallTime - lastWallTime
        val rate = if (sinceWall > 0) (cpuTime - lastCpuTime) * 100.0 / sinceWall else 0.0
        lastCpuTime = cpuTime
        lastWallTime = wallTime
        val threads = File("/proc/self/task").list()?.size ?: Thread.activeCount()
        return JSONObject().put("cpuRate", rate).put("threadSize", threads)
    }

    /**
     * The open file descriptors: {"fdSize": count, "fdList": [{"file": target}, ...]}, where the
     * target is what the descriptor points at (e.g. "socket:[1234]"); fds that can't be resolved
     * are counted but not listed.
     */
    @JvmStatic
    fun getFdInfo(): JSONObject {
        val fds = File("/proc/self/fd").listFiles() ?: emptyArray()
        val list = JSONArray()
        for (fd in fds) {
            val target = runCatching { java.nio.file.Files.readSymbolicLink(fd.toPath()).toString() }.getOrNull() ?: continue
            list.put(JSONObject().put("file", target))
        }
        return JSONObject().put("fdSize", fds.size).put("fdList", list)
    }
}
