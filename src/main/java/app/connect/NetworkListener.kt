/*
 * Reacts to network changes. A loss forces a disconnect at once and schedules a check that
 * releases the room if the network is still down after networkRecoveryDelay. When the network is
 * available again, it reconnects in the foreground and cancels that pending release. Idle and
 * ready events are ignored.
 */
package app.connect

import app.keepalive.NetworkHelper
import app.keepalive.NetworkListener as NetworkStateListener
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class NetworkListener(val presenter: ConnectPresenter) : NetworkStateListener {

    /**
     * Holds the pending release; further losses while it is set schedule no second one.
     */
    var reconnectJob: Job? = null

    override fun onNetworkAvailable() {
        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "onNetworkAvailable")
        presenter.reconnectIfForeground()
        reconnectJob?.cancel(null)
        reconnectJob = null
    }

    override fun onNetworkIdle() { }

    override fun onNetworkLost() {
        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "onNetworkLost")
        presenter.room?.forceDisconnect()
        // Give up on the room if the network does not come back in time
        if (reconnectJob == null)
            reconnectJob = presenter.lifecycleScope.launch {
                delay(presenter.networkRecoveryDelay)
                if (!NetworkHelper.connected) presenter.room?.releaseRoom()
            }
    }

    override fun onNetworkReady() { }
}
