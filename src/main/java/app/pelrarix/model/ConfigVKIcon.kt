package app.pelrarix.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * alpha may be null but has no default, and radius and position are also required.
 */
@Serializable(ConfigVKIconSerializer::class)
data class ConfigVKIcon(
    val isVisible: Boolean = true,
    val radius: Float,
    val position: ConfigVKPosition,
    val alpha: Int?,
) {
    // Used when decoding: visibility (bit 1) may be absent; radius, position and alpha (bits 2, 4
    // and 8) are required and their absence throws MissingFieldException.
    @OptIn(InternalSerializationApi::class)
    internal constructor(seen: Int, isVisible: Boolean, radius: Float, position: ConfigVKPosition?, alpha: Int?) : this(
        if ((seen and 1) == 0) true else isVisible,
        radius.also { if ((seen and 14) != 14) throwMissingFieldException(seen, 14, ConfigVKIconSerializer.descriptor) },
        position!!,
        alpha,
    )
}
