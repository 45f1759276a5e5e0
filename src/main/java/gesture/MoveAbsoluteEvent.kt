/*
 * Serializable absolute move event with an action string and x/y coordinates.
 */
package gesture

import kotlinx.serialization.Serializable

@Serializable(with = MoveAbsoluteEventSerializer::class)
class MoveAbsoluteEvent(
    val action: String = "finger_move_absolute", val absX: Int, val absY: Int
) {
    companion object
}
