/*
 * After base handling, copies three fields of a message's reportQosStats payload into these
 * properties. They stay null, or keep earlier values, when a message has no such payload.
 */
package app.action

import app.protocol.Message2
import app.protocol.VideoQuality

class FileDetailsHandler : BaseMessageHandler() {

    var filePath: String? = null
    var fileId: String? = null
    var fileInfo: VideoQuality? = null

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.reportQosStats?.let { payload ->
            fileId = payload.captureType
            filePath = payload.encoderType
            fileInfo = payload.videoQuality
        }
    }
}
