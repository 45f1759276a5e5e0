/*
 * Runs a one-shot callback when the stream position first goes above zero, then removes itself
 * from the session so later position updates don't fire it again; all other stream events are
 * ignored.
 */
package app.device.detail

import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.controller.RemoteDeviceSession
import app.stacktrace.Logger2

class TickCallback(
    private val callback: () -> Unit,
    private val controller: RemoteDeviceSession,
    private val kind: Int
) : StreamerCallback {
    override fun onConnected() {
    }

    override fun onDisconnected() {
    }

    override fun onPositionChanged(currentPosition: Long) {
        when (kind) {
            0 -> {
                // A position of zero or below leaves the listener registered, so it keeps waiting
                // for the next update.
                if (currentPosition > 0) {
                    callback()
                    controller.removeCallback(this)
                }
            }

            1 -> {
                if (currentPosition > 0) {
                    callback()
                    controller.removeCallback(this)
                }
            }

            else -> {
                // Only kinds other than 0 and 1 log each position; apart from that, the three
                // branches behave the same.
                Logger2.e("ClickDesktopPresenter", "force login, handle $currentPosition")
                if (currentPosition > 0) {
                    callback()
                    controller.removeCallback(this)
                }
            }
        }
    }

    override fun onStreamEnded() {
    }

    override fun onStatusChanged(status: ConnectError) {
    }

    override fun onErrorReceived(errorState: ConnectState) {
    }
}
