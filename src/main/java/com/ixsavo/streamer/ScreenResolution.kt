/*
 * Serializable left/top/width/height integer rectangle, where all four JSON keys are required
 * because none has a default.
 */
package com.ixsavo.streamer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScreenResolution(
    @SerialName("left") val left: Int,
    @SerialName("top") val top: Int,
    @SerialName("width") val width: Int,
    @SerialName("height") val height: Int
)
