/*
 * Serializable record of a decode limit: frame width, height and frame rate.
 */
package com.ixsavo.streamer.controller

import kotlinx.serialization.Serializable

@Serializable
data class DecodeCapability(
    val width: Int,
    val height: Int,
    val fps: Int
)
