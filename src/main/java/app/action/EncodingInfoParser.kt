package app.action

import app.protocol.Message2
import app.protocol.MumuErrorCodeConstants
import app.protocol.MumuNotifyType

/**
 * What happened to one MuMu emulator instance on the remote PC (the mumuOperate.notifyResult part
 * of a control message): [profile] is the instance's VM index, [codec] the kind of event and
 * [format] the error code that goes with it. Messages without that part leave the fields as they
 * were.
 */
class EncodingInfoParser : BaseMessageHandler() {
    @JvmField
    var profile: Int = 0

    @JvmField
    var codec: MumuNotifyType? = null

    @JvmField
    var format: MumuErrorCodeConstants? = null

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.mumuOperate?.notifyResult?.let { result ->
            profile = result.vmIndex
            codec = result.type
            format = result.errorCode
        }
    }
}
