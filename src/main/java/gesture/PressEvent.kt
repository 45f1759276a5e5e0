/*
 * Serializable press event; action defaults to finger_down and button to 1.
 */
package gesture

import kotlinx.serialization.Serializable

@Serializable(with = PressEventSerializer::class)
data class PressEvent(
    val action: String="finger_down",
    val button:Int=1
) {
    companion object
}
