/*
 * Emits a StateSignal on the process's eventChannel and is launched for action 2.
 */
package app.obnodex.boot

import cloud.welrolor.StateSignal

class StateSignalCoroutine(private val process: ObnoDexBootProcess) {

    suspend fun run() {
        process.eventChannel.emit(StateSignal())
    }
}
