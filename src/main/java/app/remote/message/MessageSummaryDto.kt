package app.remote.message

import kotlinx.serialization.Serializable

/**
 * The message centre's summary as the server sends it: how many messages are still unread.
 */
@Serializable(with = MessageSummarySerializer::class)
class MessageSummaryDto(val no_read_num: Int) {
    /**
     * Used by the serializer: bit 0 of seen1 tells whether no_read_num was in the input; when it
     * was not, the count is 0.
     */
    constructor(seen1: Int, no_read_num: Int) : this(if (seen1 and 1 != 0) no_read_num else 0)
}
