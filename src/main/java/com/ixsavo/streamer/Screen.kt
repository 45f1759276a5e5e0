/*
 * Describes a serializable screen by id, frame rate and current resolution; height and width read
 * straight through to that resolution.
 */
package com.ixsavo.streamer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Screen(
    @SerialName("screen_id")
    val screenId:Int,
    val fps:Int,
    @SerialName("current_resolution")
    val currentResolution:ScreenResolution
) {
    val resolutionHeight:Int
        get() = currentResolution.height
    val resolutionWidth:Int
        get() = currentResolution.width
}
