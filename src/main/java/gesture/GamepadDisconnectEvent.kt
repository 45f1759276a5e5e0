/*
 * Serializable payload reporting that the gamepad at index disconnected, with action defaulting to
 * gpd_disconnect.
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name is the type label used when this event is serialized
 * polymorphically.
 */
@Serializable
@SerialName("com.ixsavo.gesture.contract.event.GamepadDisconnectEvent")
data class GamepadDisconnectEvent(
    val action: String="gpd_disconnect",
    val index:Int
)
