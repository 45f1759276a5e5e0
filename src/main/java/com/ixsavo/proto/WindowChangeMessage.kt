package com.ixsavo.proto

import app.action.BaseMessageHandler
import app.protocol.ClientTypeConstants
import app.protocol.Message2

/**
 * The remote PC changed what it captures (Message2.captureChange): the whole desktop, one window or
 * an emulator. For a window capture, windowId names the window and title is its caption.
 */
class WindowChangeMessage : BaseMessageHandler() {
    var captureType: ClientTypeConstants = ClientTypeConstants.CT_DESKTOP

    var windowId: Int = 0

    var title: String = ""

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.captureChange?.let { change ->
            captureType = change.captureType
            windowId = change.typeValue
            title = change.desc
        }
    }
}
