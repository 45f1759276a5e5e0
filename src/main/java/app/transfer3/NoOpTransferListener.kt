/*
 * Accepts connection, position, stream-end, status and error callbacks and ignores each one, for
 * callers that need a listener but no reaction.
 */
package app.transfer3

import app.connect2.StreamerCallback
import app.connect2.ConnectError
import app.connect2.ConnectState

class NoOpTransferListener : StreamerCallback {
    override fun onConnected() {}

    override fun onDisconnected() {}

    override fun onPositionChanged(position: Long) {}

    override fun onStreamEnded() {}

    override fun onStatusChanged(error: ConnectError) {}

    override fun onErrorReceived(state: ConnectState) {}
}
