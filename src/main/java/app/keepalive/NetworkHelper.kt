/*
 * Fans network events out to registered listeners. The object is itself a NetworkListener, and
 * NetworkMonitorCallback posts its calls onto a handler. Each event is then logged and passed to
 * every listener in a snapshot of the listener set. The set is guarded by synchronizing on it, and
 * iteration runs over a copy, so the lock is not held while listeners run. isConnected and isWifi
 * ask ConnectivityManager for the active NetworkInfo on each call rather than reading the
 * connected flag.
 */
package app.keepalive

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkInfo
import app.stacktrace.Logger2
import app.util2.ContextUtil
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object NetworkHelper : NetworkListener {
    /**
     * LinkedHashSet keeps registration order and ignores a listener added twice; every read or
     * write here happens inside synchronized(listeners).
     */
    @JvmField
    val listeners: LinkedHashSet<NetworkListener> = LinkedHashSet()

    /**
     * Written only by onNetworkAvailable and onNetworkLost; isConnected does not read it.
     */
    @JvmField
    var connected: Boolean = false

    /**
     * Built with the no-argument constructor, so it runs kind 0 with its own empty map.
     */
    @JvmField
    val callback = NetworkMonitorCallback()

    @JvmField
    val connectivityReceiver = NetworkStateWatcher()

    @JvmStatic
    fun addListener(listener: NetworkListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
        // A listener added while the network is up hears at once that the current network is
        // connected, so it need not wait for the next change.
        GlobalScope.launch { if (isConnected()) listener.onCurrentNetworkConnected() }
    }

    @JvmStatic
    val isWifi: Boolean
        get() {
            val networkInfo = getNetworkInfo()
            return networkInfo != null && networkInfo.isConnected && networkInfo.type == 1
        }

    @JvmStatic
    fun isConnected(): Boolean {
        val networkInfo = getNetworkInfo()
        // With no active network, getNetworkInfo returns null and this yields false.
        return networkInfo?.isConnected ?: false
    }

    @JvmStatic
    fun getNetworkInfo(): NetworkInfo? {
        // Looked up fresh on every call, with nothing cached between calls.
        val connectivityManager = ContextUtil.getApplication().getSystemService("connectivity") as ConnectivityManager
        return connectivityManager.activeNetworkInfo
    }

    @JvmStatic
    val listenersCopy: LinkedHashSet<NetworkListener>
        get() {
            // The copy is filled under the lock and returned without it. A listener added or
            // removed during a dispatch loop does not affect the loop in progress.
            val set = LinkedHashSet<NetworkListener>()
            synchronized(listeners) {
                set.addAll(listeners)
            }
            return set
        }

    override fun onNetworkAvailable() {
        Log.i("[" + Logger2.tagPrefix + "][NetworkHelper]", "onNetworkAvailable")
        // Set before listeners run, so a listener that reads connected already sees the new value.
        connected = true
        for (networkListener in this.listenersCopy) {
            networkListener.onNetworkAvailable()
        }
    }

    override fun onNetworkLost() {
        Log.i("[" + Logger2.tagPrefix + "][NetworkHelper]", "onNetworkLost")
        connected = false
        for (networkListener in this.listenersCopy) {
            networkListener.onNetworkLost()
        }
    }

    /**
     * Unlike available and lost, this event leaves the connected flag untouched.
     */
    override fun onCurrentNetworkConnected() {
        Log.i("[" + Logger2.tagPrefix + "][NetworkHelper]", "onCurrentNetworkConnected")
        for (networkListener in this.listenersCopy) {
            networkListener.onCurrentNetworkConnected()
        }
    }

    override fun onCurrentNetworkDisconnected() {
        Log.i("[" + Logger2.tagPrefix + "][NetworkHelper]", "onCurrentNetworkDisconnected")
        for (networkListener in this.listenersCopy) {
            networkListener.onCurrentNetworkDisconnected()
        }
    }

    override fun onNetworkLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        Log.i("[" + Logger2.tagPrefix + "][NetworkHelper]", "onNetworkLinPropertiesChanged:")
        for (networkListener in this.listenersCopy) {
            networkListener.onNetworkLinkPropertiesChanged(network, linkProperties)
        }
    }
}
