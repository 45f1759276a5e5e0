package app.allavio

import android.os.CancellationSignal

/**
 * The sensor request of one fingerprint authentication: [destroy] stops the sensor. The
 * presenter drops it when its authentication job completes (FingerprintHintCallbacks kind 0).
 */
class AuthenticationHandle(private val signal: CancellationSignal) {
    fun destroy() {
        if (!signal.isCanceled) signal.cancel()
    }
}
