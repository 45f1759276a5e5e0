package com.ixsavo.proto

import app.protocol.Message2

/** The launch progress in percent of one emulator instance (mumuOperate.notifyProcess). */
class EmulatorProgressMessage : EmulatorMessage() {
    var vmIndex: Int = 0

    var progress: Int = 0

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.mumuOperate?.notifyProcess?.let { process ->
            vmIndex = process.vmIndex
            progress = process.progress
        }
    }
}
