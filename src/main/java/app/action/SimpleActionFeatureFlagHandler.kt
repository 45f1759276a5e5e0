/*
 * Keeps the feature flag carried by the latest simple action message; other messages leave it
 * unchanged.
 */
package app.action

import app.protocol.FeatureFlag
import app.protocol.Message2

class SimpleActionFeatureFlagHandler : PlainMessageHandler() {

    @JvmField
    var feature: FeatureFlag? = null

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.simpleAction?.let { process ->
            feature = process.featureFlag
        }
    }
}
