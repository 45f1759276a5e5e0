/*
 * kotlinx.serialization reads and writes this rectangle with its two offsets under the keys
 * width_offset and height_offset.
 */
package com.ixsavo.streamer.controller

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ViewPort(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    @SerialName("width_offset")
    val widthOffset: Int,
    @SerialName("height_offset")
    val heightOffset: Int,
)
