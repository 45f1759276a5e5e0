/*
 * Serializable finger-up payload; since both fields have defaults, ReleaseEvent() carries
 * finger_up and button 1.
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.gesture.contract.event.ReleaseEvent")
data class ReleaseEvent(
    val action:String="finger_up",
    val button:Int=1
)
