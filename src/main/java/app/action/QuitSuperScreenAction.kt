/*
 * Request to quit the super screen. It is accepted only when the peer's captureSetting flag is at
 * least 5, and isExclusive always returns true.
 */
package app.action

import app.action.FeatureUtils.Companion.isAtLeastV5
import app.protocol.FeatureFlag
import app.protocol.QuitSuperScreenRequest
import app.protocol.RpcRequest
import okio.ByteString

class QuitSuperScreenAction : TimedRequest() {

    override fun createPayload(): RpcRequest {
        return RpcRequest(quitSuperScreen = QuitSuperScreenRequest(ByteString.EMPTY))
    }

    /**
     * For example, captureSetting 4 is rejected, while 5 or more is accepted.
     */
    override fun accepts(feature: FeatureFlag): Boolean {
        return feature.isAtLeastV5()
    }

    override fun isExclusive(): Boolean {
        return true
    }
}
