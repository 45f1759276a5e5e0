package com.ixsavo.proto

import app.action.BaseMessageHandler
import app.protocol.Message2

/** The title of the window that became active on the remote PC (Message2.activeWindowChange). */
class ActiveWindowChange : BaseMessageHandler() {
    var info: String? = null

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.activeWindowChange?.let { change ->
            info = change.info
        }
    }
}
