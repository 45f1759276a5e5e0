/*
 * Serializable payload reporting that the gamepad at index connected; action defaults to
 * gpd_connect.
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.gesture.contract.event.GamepadConnectEvent")
data class GamepadConnectEvent(
    val action: String = "gpd_connect",
    val index:Int
)
