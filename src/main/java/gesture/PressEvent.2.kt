package gesture

import kotlinx.serialization.Serializable

@Serializable
data class PressEvent(
    val action: String="finger_down",
    val button:Int=1
)
