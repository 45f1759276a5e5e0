/*
 * After base handling, copies a message's error report into these three properties; a message
 * without a report leaves them as they were.
 */
package app.action

import app.protocol.Message2

abstract class AbstractFileInfoHandler : BaseMessageHandler() {

    var fileId: String? = null
    var fileCount: Int = 0
    var fileType: Int = -1

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.reportError?.let { info ->
            fileId = info.errorMessage
            fileCount = info.errorCode
            fileType = info.action.value
        }
    }
}
