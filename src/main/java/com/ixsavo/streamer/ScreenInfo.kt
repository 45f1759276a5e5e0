/*
 * Serializable screen list with a current_screen_id that falls back to 0 when absent from the
 * JSON.
 */
package com.ixsavo.streamer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScreenInfo(
    @SerialName("current_screen_id") val currentScreenId: Int = 0,
    @SerialName("screens") val screens: List<Screen>
)
