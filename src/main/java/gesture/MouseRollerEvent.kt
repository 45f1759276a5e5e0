/*
 * Serializable scroll event with an action string and x/y deltas.
 */
package gesture

import kotlinx.serialization.Serializable

@Serializable(with = MouseRollerEventSerializer::class)
data class MouseRollerEvent(
    val action: String = "two_fingers_scroll",
    val deltaX: Int,
    val deltaY: Int
) {
    companion object
}
