/*
 * Release counterpart of the interrupting key press: the same "interrept" flag, defaulting to
 * true, but with the action "kbd_release".
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.gesture.contract.event.InterruptKeyReleaseEvent")
data class InterruptKeyReleaseEvent constructor(
  @SerialName("interrept") val interrupted: Boolean = true,
  val action: String = "kbd_release",
  val key: Int
) {
  constructor(key: Int) : this(true, "kbd_release", key)
}
