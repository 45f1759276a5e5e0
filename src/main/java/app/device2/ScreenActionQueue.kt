package app.device2

import androidx.lifecycle.Observer
import app.base.ComposeFunction
import app.controller.RemoteDeviceSession

/**
 * Commands for the remote PC (emulator list snapshots, launches and the like) in the order they
 * were given. While the session is not connected they wait here; [remove] drops waiting commands
 * of the same kind before they are sent.
 */
class ScreenActionQueue(private val controller: RemoteDeviceSession) {
    private val pending = ArrayList<ComposeFunction>()
    private val connectedObserver = Observer<Boolean> { connected -> if (connected == true) flush() }
    private var observing = false

    fun send(action: ComposeFunction) {
        synchronized(pending) { pending.add(action) }
        if (!observing) {
            observing = true
            // connected reports its current value at once, which flushes when already connected.
            controller.connected.observeForever(connectedObserver)
        } else if (controller.connected.value == true) {
            flush()
        }
    }

    fun remove(action: ComposeFunction) {
        synchronized(pending) { pending.removeAll { it.javaClass == action.javaClass } }
    }

    private fun flush() {
        val toSend = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        toSend.forEach { controller.sendControlDataAsync(it.buildMessage()) }
    }

    fun release() {
        if (observing) {
            controller.connected.removeObserver(connectedObserver)
            observing = false
        }
        synchronized(pending) { pending.clear() }
    }
}
