/*
 * Serializable plain key-press event holding a key code, with the action defaulting to
 * "kbd_press".
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.gesture.contract.event.KeyPressEvent")
data class KeyPressEvent constructor(
  val action: String = "kbd_press",
  val key: Int
) {
  constructor(key: Int) : this("kbd_press", key)
}
