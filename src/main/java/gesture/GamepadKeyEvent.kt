/*
 * Carries one gamepad state snapshot for serialization: the pad index, button flags, both trigger
 * axes and both thumbstick axes, tagged with the action string "gpd_update" under a fixed serial
 * name.
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.gesture.contract.event.GamepadKeyEvent")
data class GamepadKeyEvent constructor(
  val action: String = "gpd_update",
  val index: Int,
  @SerialName("buttons") val buttonStateFlags: Int,
  @SerialName("left_trigger") val triggerLAxis: Int,
  @SerialName("right_trigger") val triggerRAxis: Int,
  @SerialName("left_thumb_x") val joystickLAxisX: Int,
  @SerialName("left_thumb_y") val joystickLAxisY: Int,
  @SerialName("right_thumb_x") val joystickRAxisX: Int,
  @SerialName("right_thumb_y") val joystickRAxisY: Int
) {
  /**
   * Lets callers pass the eight values by position, since the primary constructor's leading
   * defaulted action would otherwise force named arguments.
   */
  constructor(
    index: Int,
    buttonStateFlags: Int,
    triggerLAxis: Int,
    triggerRAxis: Int,
    joystickLAxisX: Int,
    joystickLAxisY: Int,
    joystickRAxisX: Int,
    joystickRAxisY: Int
  ) : this("gpd_update", index, buttonStateFlags, triggerLAxis, triggerRAxis, joystickLAxisX, joystickLAxisY,
      joystickRAxisX, joystickRAxisY)
}
