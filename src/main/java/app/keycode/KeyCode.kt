package app.keycode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * KeyCode is a key value object; only [code] and [name] are serialized.
 * @property code the key code
 * @property name a string to identity this key value
 * @property imgResId the resource id of a icon
 * @property alias an alternative name, defaults to [name]
 */
@Serializable
@SerialName("com.ixsavo.gesture.contract.key.KeyCode")
data class KeyCode internal constructor(
        val code: Int,
        val name: String,
        @Transient val imgResId: Int? = null,
        @Transient val alias: String = name
) {
    /**
     * Empty, but it gives KeyCode.Companion as a receiver, so members can be added to it as
     * extension properties or functions.
     */
    companion object
}
