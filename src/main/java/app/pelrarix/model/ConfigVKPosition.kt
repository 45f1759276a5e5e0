/*
 * Holds a virtual key's position as rel_x and rel_y percentages within a named layout, which
 * defaults to global.
 */
package app.pelrarix.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(ConfigVKPositionSerializer::class)
data class ConfigVKPosition(
    val layout: String = "global",
    @SerialName("rel_x") val rateX: Float,
    @SerialName("rel_y") val rateY: Float,
)
