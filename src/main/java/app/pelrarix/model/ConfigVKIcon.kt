package app.pelrarix.model

import kotlinx.serialization.Serializable

/**
 * alpha may be null but has no default, and radius and position are also required.
 */
@Serializable(ConfigVKIconSerializer::class)
data class ConfigVKIcon(
    val isVisible: Boolean = true,
    val radius: Float,
    val position: ConfigVKPosition,
    val alpha: Int?,
)
