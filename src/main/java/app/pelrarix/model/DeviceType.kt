package app.pelrarix.model

import kotlinx.serialization.Serializable

/**
 * Screen zone a plan's view control (drag to turn the camera) covers ("zone"). Only the default,
 * the full screen, is named in the code; the other zones and the JSON spellings could not be read.
 */
@Serializable
enum class DeviceType {
    FULL,
}
