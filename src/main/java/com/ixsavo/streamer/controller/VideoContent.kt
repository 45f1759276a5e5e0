/*
 * Pairs a frame's rotation, type and source id with its ViewPort region.
 */
package com.ixsavo.streamer.controller

data class VideoContent(
    val rotation: Int,
    val type: VideoFrameType,
    val sourceId: Int,
    val viewPort: ViewPort
)
