/*
 * Serializable decode capability lists, one each for H264 and H265.
 */
package com.ixsavo.streamer.controller

import kotlinx.serialization.Serializable

@Serializable
data class DecodeCapabilities(
    val H264: List<DecodeCapability>,
    val H265: List<DecodeCapability>
)
