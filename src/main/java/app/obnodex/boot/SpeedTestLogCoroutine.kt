/*
 * Runs a network speed check on the plugin's service in GlobalScope, so cancelling the caller
 * stops only the wait. It then logs the result under the plugin's name.
 */
package app.obnodex.boot

import app.elnetix.NetworkSpeedChecker
import app.stacktrace.Logger2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class SpeedTestLogCoroutine(private val owner: ObnoDexPlugin) {

    suspend fun run() {
        val tag = owner.name
        val speedChecker = NetworkSpeedChecker(owner.getService())
        val result = GlobalScope.async { speedChecker.run() }.await()
        Logger2.log(tag, "speed test: $result")
    }
}
