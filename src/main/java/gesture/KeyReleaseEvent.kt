/*
 * Serializable plain key-release event with a key code and default action "kbd_release", and no
 * interrupt flag.
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.gesture.contract.event.KeyReleaseEvent")
data class KeyReleaseEvent constructor(
  val action: String = "kbd_release",
  val key: Int
) {
  constructor(key: Int) : this("kbd_release", key)
}
