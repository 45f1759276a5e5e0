/*
 * Describes one on-screen virtual key read from configuration, with helpers that derive its compat
 * label, touch mode, screen-relative position and mouse-scroll status. ConfigVKInfoSerializer
 * reads and writes it, using the lazy list serializer held in the companion. compatLabel defaults
 * to vkLabel when it is not given.
 */
package app.pelrarix.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(ConfigVKInfoSerializer::class)
class ConfigVKInfo(
    val id: String,
    val type: String,
    @SerialName("description") val desc: String = "",
    @SerialName("label") val vkLabel: String,
    @SerialName("display_name") val displayName: String = "",
    @SerialName("icon") val icon: ConfigVKIcon,
    val extra: ConfigVKExtra = ConfigVKExtra(),
    @SerialName("collection_info") val collectionInfo: CollectionInfo? = null,
    @SerialName("macro_sequence") val macroSequence: List<StateDetailMacro>? = null,
    @SerialName("compatLabel") val compatLabel: String = vkLabel,
) {
    /**
     * Slot 8 matches the macro_sequence element index, which is how the serializer looks it up;
     * the other slots stay null.
     */
    internal companion object {
        // Serializer of the macro sequence list, created on first use
        @JvmField
        val typeSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(StateDetailMacro.serializer()) },
            null,
        )
    }

    fun resolveCompatLabel(): String {
        return if (compatLabel.isEmpty() && type == "directional_mouse_scroll") {
            "mouse_scroll_all"
        } else {
            compatLabel
        }
    }

    fun resolveTouchMode(): String {
        return when {
            // movable wins over lock when both are set.
            extra.movable -> "movable"
            extra.lock -> "lock"
            else -> "click"
        }
    }

    fun getRelativeX(): Float {
        // Converts a percentage to a fraction clamped to 0..1; for example, rateX 150 gives 1.5,
        // which becomes 1.
        return (icon.position.rateX / 100f).coerceAtLeast(0f).coerceAtMost(1f)
    }

    fun getRelativeY(): Float {
        return (icon.position.rateY / 100f).coerceAtLeast(0f).coerceAtMost(1f)
    }

    fun isMouseScroll(): Boolean {
        return type == "oneway_mouse_scroll" || type == "directional_mouse_scroll" || type == "single_key" && resolveCompatLabel().contains(
            "MOUSE"
        )
    }
}
