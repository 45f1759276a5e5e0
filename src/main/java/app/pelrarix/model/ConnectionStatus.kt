package app.pelrarix.model

import kotlinx.serialization.Serializable

/**
 * Action type of a view-control gesture ("type"). Only the default, moving the mouse, is named
 * in the code; the other types and the JSON spellings could not be read.
 */
@Serializable
enum class ConnectionStatus {
    MOVE_MOUSE,
}
