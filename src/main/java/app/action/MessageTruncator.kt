package app.action

import com.squareup.wire.Message

/**
 * The log text of a protocol message, cut to a bounded length so that large payloads (file chunks,
 * clipboard data) do not flood the log.
 */
object MessageTruncator {
    private const val MAX_LENGTH = 512

    fun truncate(msg: Message<*, *>): String {
        val text = msg.toString()
        return if (text.length <= MAX_LENGTH) text else text.substring(0, MAX_LENGTH) + "…(" + text.length + " chars)"
    }
}
