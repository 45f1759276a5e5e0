/*
 * Serializable virtual-key release payload, shaped like VKPressEvent; only the class serial name
 * and the action default differ.
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.gesture.contract.event.VKReleaseEvent")
data class VKReleaseEvent(
    val action: String = "virtual_keys_release",
    @SerialName("virtual_keys_config")
    val config:String
)
