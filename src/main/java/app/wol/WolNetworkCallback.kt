/*
 * Passes two network callbacks, current-network-connected and link-property changes, into
 * WolWatcher's event flow. The available, lost and unavailable callbacks do nothing.
 */
package app.wol

import android.net.LinkProperties
import android.net.Network
import app.keepalive.NetworkListener as NetworkStateListener
import app.stacktrace.Logger2 as Logger
import kotlinx.coroutines.launch
import com.tencent.mars.xlog.Log

class WolNetworkCallback : NetworkStateListener {

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    override fun onNetworkUnavailable() {
    }

    override fun onCurrentNetworkConnected() {
        Log.i("[" + Logger.processTag + "][WolWatcher]", "onCurrentNetworkConnected")
        // The emit is launched on WolWatcher.scope so the callback returns at once, even when
        // emitting suspends.
        WolWatcher.scope.launch {
            emitNetworkConnected()
        }
    }

    override fun onNetworkLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        Log.i("[" + Logger.processTag + "][WolWatcher]", "onNetworkLinPropertiesChanged")
        WolWatcher.scope.launch {
            emitNetworkChanged()
        }
    }
}
