/*
 * Stores the featureFlag from simple action messages in feature, keeping the previous flag when a
 * message carries none.
 */
package app.action

import app.protocol.FeatureFlag
import app.protocol.Message2

class SimpleActionFeatureHandler : PlainMessageHandler() {
    @JvmField
    var feature: FeatureFlag? = null

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.simpleAction?.let { simpleAction ->
            feature = simpleAction.featureFlag
        }
    }
}
