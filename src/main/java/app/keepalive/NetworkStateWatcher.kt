package app.keepalive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered for android.net.conn.CONNECTIVITY_CHANGE at start-up: each broadcast reads the active
 * network and tells NetworkHelper's listeners whether the current network is connected.
 */
class NetworkStateWatcher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (NetworkHelper.isConnected()) {
            NetworkHelper.onCurrentNetworkConnected()
        } else {
            NetworkHelper.onCurrentNetworkDisconnected()
        }
    }
}
