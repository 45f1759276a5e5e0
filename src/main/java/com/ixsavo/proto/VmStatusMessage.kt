package com.ixsavo.proto

import app.action.BaseMessageHandler
import app.emulator.EmulatorStatus
import app.protocol.Message2

/**
 * The run state of one virtual machine (emulator instance) on the remote PC, read from
 * mumuOperate.notifyResult: its index and the state the emulator list shows for it.
 */
abstract class VmStatusMessage : BaseMessageHandler() {
    var vmIndex: Int = 0

    abstract val runStatus: EmulatorStatus

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.mumuOperate?.notifyResult?.let { result ->
            vmIndex = result.vmIndex
        }
    }
}
