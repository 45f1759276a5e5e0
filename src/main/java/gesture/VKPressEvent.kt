/*
 * Serializable virtual-key press payload: config is serialized under the key virtual_keys_config,
 * and action defaults to virtual_keys_press.
 */
package gesture

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.gesture.contract.event.VKPressEvent")
data class VKPressEvent(
    val action: String = "virtual_keys_press",
    @SerialName("virtual_keys_config")
    val config:String
)
