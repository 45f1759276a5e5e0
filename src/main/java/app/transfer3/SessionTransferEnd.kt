package app.transfer3

import app.controller.RemoteDeviceSession

/**
 * Called by the transfer service once the last active task of this device has ended: a session
 * that no screen or listener holds any more (no callbacks left) was kept only for the transfers,
 * so it is released now. A session still in use stays open.
 */
internal fun RemoteDeviceSession.finishTransferring() {
    if (callbacks.isEmpty()) {
        release()
    }
}
