package app.pelrarix.model

import kotlinx.serialization.Serializable

/**
 * Mouse-move kind of a view-control gesture ("mouse_move"). Only the default, UNKNOWN (not set),
 * is named in the code; the other kinds and the JSON spellings could not be read.
 */
@Serializable
enum class ErrorCode {
    UNKNOWN,
}
