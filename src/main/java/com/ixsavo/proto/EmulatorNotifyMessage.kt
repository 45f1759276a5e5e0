package com.ixsavo.proto

import app.protocol.Message2
import app.protocol.MumuErrorCodeConstants
import app.protocol.MumuNotifyType

/**
 * What happened to one emulator instance (mumuOperate.notifyResult): launched, stopped, removed and
 * the like, with the error code of a launch.
 */
class EmulatorNotifyMessage : EmulatorMessage() {
    var vmIndex: Int = 0

    var notifyType: MumuNotifyType = MumuNotifyType.kMumuNotifyLaunch

    var errorCode: MumuErrorCodeConstants? = null

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.mumuOperate?.notifyResult?.let { result ->
            vmIndex = result.vmIndex
            notifyType = result.type
            errorCode = result.errorCode
        }
    }
}
