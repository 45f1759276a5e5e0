package app.keepalive

import android.net.LinkProperties
import android.net.Network

/**
 * Connectivity events that [NetworkHelper] fans out. A listener overrides the events it cares
 * about; the others are ignored.
 */
interface NetworkListener {
    fun onNetworkAvailable() {}

    fun onNetworkLost() {}

    fun onNetworkUnavailable() {}

    fun onNetworkIdle() {}

    fun onNetworkReady() {}

    fun onCurrentNetworkConnected() {}

    fun onCurrentNetworkDisconnected() {}

    fun onNetworkLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {}
}
