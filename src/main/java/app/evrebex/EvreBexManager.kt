/*
 * Holds the list of scheme hosts and selects the first one that is not blocked, plus foreground
 * and network flags that decide whether falling back to another host is allowed. Blocking or
 * unblocking reselects only when the blocked set actually changes.
 */
package app.evrebex

import app.core3.SchemeHost
import app.stacktrace.Logger2
import java.util.Collections
import java.util.LinkedHashSet
import com.tencent.mars.xlog.Log

object EvreBexManager {

    val hostList = ArrayList<SchemeHost>()

    @Volatile
    var selectedHost: SchemeHost? = null

    val blockedHosts: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet<String>())

    @Volatile
    var inForeground = true

    @Volatile
    var networkAvailable = false

    fun updateSelectedHost() {
        // With hosts a, b and c, blocking a selects b, and blocking all three selects c. hostList
        // must not be empty, since last() throws on an empty list.
        selectedHost = hostList.firstOrNull { !blockedHosts.contains(it.host) } ?: hostList.last()
    }

    fun canFallback() = networkAvailable && inForeground && hostList.size > 1

    fun blockHost(host: String) {
        val added = blockedHosts.add(host)
        if (added) {
            updateSelectedHost()
        }
    }

    fun unblockHost(host: String) {
        val removed = blockedHosts.remove(host)
        if (removed) {
            updateSelectedHost()
        }
    }

    fun onAppForeground(isForeground: Boolean) {
        inForeground = isForeground

        Log.i("[" + Logger2.logPrefix + "][HostFallback]", "onAppForeground: foreground=$isForeground")
    }

    fun onNetworkChange(isAvailable: Boolean) {
        if (networkAvailable != isAvailable) {
            // A flip in availability empties the block list, but selectedHost is left as it was
            // until the next block or unblock.
            blockedHosts.clear()
        }
        networkAvailable = isAvailable

        Log.i("[" + Logger2.logPrefix + "][HostFallback]", "onNetworkChange: isAvailable=$isAvailable")
    }

    var fallbackConfig: SchemeHost? = null

}
