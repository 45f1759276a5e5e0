/*
 * Base for timed requests with a fixed 60,000 ms timeout, accepted only when the feature's
 * fileTransferFtp level is at least 1.
 */
package app.action

import app.protocol.FeatureFlag

abstract class AbstractFtpHandler : TimedRequest() {

    final override val timeoutMs: Long
        get() = 60_000

    final override fun accepts(feature: FeatureFlag): Boolean {
        return feature.fileTransferFtp >= 1
    }
}
