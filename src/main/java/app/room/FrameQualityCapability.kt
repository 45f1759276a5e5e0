package app.room

import kotlinx.serialization.Serializable

/**
 * The frame quality the remote side can encode, as the room API reports it (JSON names
 * chroma_sampling, max_frame_quality, result).
 */
@Serializable(with = FrameQualityCapabilitySerializer::class)
data class FrameQualityCapability(val chromaSampling: Int, val maxFrameQuality: Int, val result: Int)
