package messages

import kotlinx.serialization.Serializable

/** Key-down message sent to the PC; [press] is the pressed key's config as JSON. */
@Serializable
data class PressMessage(val press: String)

/** Key-up message sent to the PC; [release] is the released key's config as JSON. */
@Serializable
data class ReleaseMessage(val release: String)
