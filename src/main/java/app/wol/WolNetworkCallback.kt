package app.wol

import android.net.LinkProperties
import android.net.Network
import app.keepalive.NetworkStateListener
import app.logging.Logger
import com.google.android.gms.internal.measurement.D2_2
import kotlinx.coroutines.launch

/**
 * Only connecting to the current network and link property changes wake the watcher; availability
 * and loss are ignored.
 */
internal val wolNetworkCallback = object : NetworkStateListener {

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    override fun onNetworkUnavailable() {
    }

    override fun onCurrentNetworkConnected() {
        D2_2.q("[", Logger.processTag, "][WolWatcher]", "onCurrentNetworkConnected")
        // emit suspends, so it runs in the watcher scope instead of on the callback thread.
        WolWatcher.scope.launch {
            emitNetworkConnected()
        }
    }

    override fun onNetworkLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        D2_2.q("[", Logger.processTag, "][WolWatcher]", "onNetworkLinPropertiesChanged")
        WolWatcher.scope.launch {
            emitNetworkChanged()
        }
    }
}
