/*
 * Copies a reported error's typeValue into fileSize and its errorCode into the inherited
 * fileCount.
 */
package app.action

import app.protocol.Message2

class ScreenEventStatus : AbstractFileInfoHandler() {
    @JvmField
    var fileSize: Int = 0

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.reportError?.let { error ->
            fileSize = error.typeValue
            fileCount = error.errorCode
        }
    }
}
