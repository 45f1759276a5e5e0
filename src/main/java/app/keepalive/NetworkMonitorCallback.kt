/*
 * Turns ConnectivityManager network callbacks into NetworkHelper events when kind is 0. It keeps a
 * map from each Network's hashCode to its NetworkInfo: onAvailable adds entries and onLost removes
 * them. The change between an empty and a non-empty map decides whether
 * NetworkHelper.onNetworkAvailable or onNetworkLost is posted to HandlerUtil.handler.
 * Link-property changes are forwarded without touching the map. Exceptions inside the map
 * bookkeeping are caught and their stack trace is logged, so they do not leave the callback.
 */
package app.keepalive

import java.util.concurrent.ConcurrentHashMap

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkInfo
import app.stacktrace.Logger2
import app.util2.ContextUtil
import app.util2.HandlerUtil
import com.tencent.mars.xlog.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Network callback whose behaviour depends on [kind]: 0 tracks the available networks in the map
 * held in [target] and tells NetworkHelper when the first one appears or the last one goes; other
 * kinds keep the framework defaults.
 */
class NetworkMonitorCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : ConnectivityManager.NetworkCallback() {

    /**
     * Gives kind 0 and an empty ConcurrentHashMap keyed by network hash code, which is the shape
     * onAvailable and onLost cast target to.
     */
    constructor() : this(0, ConcurrentHashMap<Int, NetworkInfo>())


    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                try {
                    val connectivityManager = ContextUtil.getApplication().getSystemService("connectivity") as ConnectivityManager
                    @Suppress("UNCHECKED_CAST")
                    val networkMonitor = target as MutableMap<Int, NetworkInfo>
                    // Captured before the put, so the post below fires only when this put makes
                    // the map non-empty.
                    val beforeAvailableNetwork = networkMonitor.isEmpty()
                    connectivityManager.getLinkProperties(network)
                    val networkInfo = connectivityManager.getNetworkInfo(network)
                    // If getNetworkInfo returns null, nothing is stored. For a first network that
                    // means the map stays empty and no available event is posted.
                    if (networkInfo != null) {
                        Log.i(
                            "[" + Logger2.tagPrefix + "][NetworkMonitorCallback]",
                            "network [" + network.hashCode() + "] available, type:" + networkInfo.typeName + ", subType:" + networkInfo.subtypeName + ",  connected:" + networkInfo.isConnected,
                        )
                        // Keyed by hashCode, so a repeated onAvailable for the same network
                        // overwrites its entry without changing emptiness.
                        networkMonitor.put(network.hashCode(), networkInfo)
                    }
                    if (beforeAvailableNetwork && !networkMonitor.isEmpty()) {
                        Log.i("[" + Logger2.tagPrefix + "][NetworkMonitorCallback]", "Detect available network! network [" + network.hashCode() + "]")
                        // Example: network A arrives on an empty map and gives size 1, so this
                        // posts. Network B then arrives while A is held, the map was not empty
                        // before, and nothing is posted.
                        HandlerUtil.handler.post { NetworkHelper.onNetworkAvailable() }
                    }
                } catch (e: Exception) {
                    // The full stack trace is rendered into a string so it can be logged as one
                    // error entry.
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    writer.flush()
                    Log.e("[" + Logger2.tagPrefix + "]", writer.toString())
                }
            }

            else -> super.onAvailable(network)
        }
    }


    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        when (kind) {
            0 -> {
                super.onLinkPropertiesChanged(network, linkProperties)
                // Every change is forwarded, whatever the map holds.
                HandlerUtil.handler.post { NetworkHelper.onNetworkLinkPropertiesChanged(network, linkProperties) }
            }

            else -> super.onLinkPropertiesChanged(network, linkProperties)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                super.onLost(network)
                @Suppress("UNCHECKED_CAST")
                val networkMonitor = target as MutableMap<Int, NetworkInfo>
                try {
                    // Example: with A and B held, losing A leaves size 1 and nothing is posted;
                    // losing B empties the map and posts. A network never stored returns null
                    // here, so it is not logged, but the emptiness check below still runs.
                    val networkInfo = networkMonitor.remove(network.hashCode())
                    if (networkInfo != null) {
                        Log.i(
                            "[" + Logger2.tagPrefix + "][NetworkMonitorCallback]",
                            "network [" + network.hashCode() + "] lost, type:" + networkInfo.typeName + ", subType:" + networkInfo.subtypeName,
                        )
                    }
                    // Unlike onAvailable, this posts whenever the map is empty after a loss, not only
                    // on a change.
                    if (networkMonitor.isEmpty()) {
                        Log.i("[" + Logger2.tagPrefix + "][NetworkMonitorCallback]", "Detect no available network!")
                        HandlerUtil.handler.post { NetworkHelper.onNetworkLost() }
                    }
                } catch (e: Exception) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    writer.flush()
                    Log.e("[" + Logger2.tagPrefix + "]", writer.toString())
                }
            }

            else -> super.onLost(network)
        }
    }

}
