/*
 * Serializable relative move event with an action string and x/y deltas.
 */
package gesture

import kotlinx.serialization.Serializable

@Serializable(with = MoveViewportEventSerializer::class)
class MoveViewportEvent(
    val action: String = "finger_move_relative", val deltaX: Int, val deltaY: Int
) {
    companion object
}
