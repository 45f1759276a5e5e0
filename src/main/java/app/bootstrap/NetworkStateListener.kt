package app.bootstrap

import app.evrebex.EvreBexManager
import app.keepalive.NetworkListener

/** Tells the host fallback when the network comes and goes, as initialize() did once at start. */
class NetworkStateListener : NetworkListener {
    override fun onNetworkAvailable() {
        EvreBexManager.onNetworkChange(true)
    }

    override fun onNetworkLost() {
        EvreBexManager.onNetworkChange(false)
    }
}
