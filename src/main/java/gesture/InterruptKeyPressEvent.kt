/*
 * Serializable key-press event marked as interrupting, with the flag written under the key
 * "interrept" and the action "kbd_press".
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.gesture.contract.event.InterruptKeyPressEvent")
data class InterruptKeyPressEvent constructor(
  @SerialName("interrept") val interrupted: Boolean = true,
  val action: String = "kbd_press",
  val key: Int
) {
  constructor(key: Int) : this(true, "kbd_press", key)
}
