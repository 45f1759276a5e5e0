/*
 * Serializable description of one keyboard key: its code, shown name, side margins and relative
 * width.
 */
package app.virtualkey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.virtual_key.model.FullKeyboardItem")
data class FullKeyboardItem(
    val keyCode: Int,
    val displayName: String,
    val startMargin: Float = 0f,
    val endMargin: Float = 0f,
    val width: Float,
) {
    /**
     * Shorthand for a key with no margins and a width of 1f.
     */
    constructor(keyCode: Int, displayName: String) : this(keyCode, displayName, 0f, 0f, 1f)
}
