package com.ixsavo.proto

import app.protocol.Message2
import app.protocol.VmStatusInfo

/**
 * The emulator instances on the remote PC (mumuOperate.playerList). isFull is set when the list
 * holds every instance; otherwise it holds only the ones that changed.
 */
class EmulatorListMessage : EmulatorMessage() {
    var isFull: Boolean = false

    var emulators: List<VmStatusInfo> = emptyList()

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.mumuOperate?.playerList?.let { list ->
            isFull = list.getAll
            emulators = list.listInfo.filterIsInstance<VmStatusInfo>()
        }
    }
}
