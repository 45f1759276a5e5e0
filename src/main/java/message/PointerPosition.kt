package message

import kotlinx.serialization.Serializable

/** Where the remote pointer is moved to, in remote screen pixels. */
@Serializable
data class PointerPosition(val x: Int, val y: Int)
