/*
 * Prepares an RPC request that turns the virtual mouse on or off according to enabled. It is
 * accepted only for features whose virtualMouseDevice level is at least 1, and it reports itself
 * as exclusive.
 */
package app.action

import app.protocol.FeatureFlag
import app.protocol.RpcRequest
import app.protocol.VirtualMouseSwitchRequest
import okio.ByteString

class FeatureSupportRequest(private val enabled: Boolean) : TimedRequest()
{
    override fun createPayload(): RpcRequest
    {
        var payload: RpcRequest
        run {
            payload = RpcRequest(mouseSwitchRequest = VirtualMouseSwitchRequest(enable = enabled, unknownFields = ByteString.EMPTY))
        }

        return payload
    }

    // Virtual mouse switching needs a feature level of at least 1
    override fun accepts(feature: FeatureFlag): Boolean = feature.virtualMouseDevice >= 1

    override fun isExclusive(): Boolean = true
}
