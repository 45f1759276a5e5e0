/*
 * Holds one snapshot of streaming video statistics, such as bandwidth, delays, packet loss, frame
 * rates and codec and encoder or decoder implementations, as a kotlinx.serialization data class
 * whose JSON keys are the snake_case names in each @SerialName. Every field has a default, so
 * decoding still works when a key is absent; one derived property formats the current loss rate
 * for display.
 */
package com.ixsavo.streamer

import kotlin.math.roundToInt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * chromaSampling defaults to 1 and abnormalAnalyze to "abnormal_none", unlike the zero or empty
 * defaults elsewhere. lossRateString reads currentPacketLossRate as a fraction: 0.01234 becomes
 * 12.34, rounds to 12, and divides by 10 to give "1.2%"; a NaN rate makes roundToInt throw.
 */
@Suppress("unused")
@Serializable
data class StreamStatsInfo(
    @SerialName("video_track_index") val videoTrackIndex: Int = 0,
    @SerialName("band_width") val bandWidth: Double = 0.0,
    @SerialName("average_delay") val averageDelay: Double = 0.0,
    @SerialName("codec") val codec: String = "",
    @SerialName("sending_delay_interval") val sendingDelayInterval: Long = 0,
    @SerialName("current_packet_loss_rate") val currentPacketLossRate: Double = 0.0,
    @SerialName("max_delay") val maxDelay: Double = 0.0,
    @SerialName("current_delay") val currentDelay: Double = 0.0,
    @SerialName("packet_loss_rate") val packetLossRate: Double = 0.0,
    @SerialName("decode_ms_interval") val decodeInterval: Long = 0L,
    @SerialName("delay_ms_interval") val delayInterval: Long = 0L,
    @SerialName("chroma_sampling") val chromaSampling: Int = 1,
    @SerialName("actual_framerate") val actualFps: Int = 0,
    @SerialName("jank") val jank: Int = 0,
    @SerialName("decode_framerate") val decodeFrameRate: Int = 0,
    @SerialName("render_framerate") val renderFrameRate: Int = 0,
    @SerialName("received_framerate") val receivedFrameRate: Int = 0,
    @SerialName("frame_network_latency") val frameNetworkLatency: Long = 0L,
    @SerialName("abnormal_analyze") val abnormalAnalyze: String = "abnormal_none",
    @SerialName("frame_total_delay") val frameTotalDelay: Int = 0,
    @SerialName("decoder_impl") val decoderImpl: String = "",
    @SerialName("decoder") val decoder: String = "",
    @SerialName("capture_impl") val captureImpl: String = "",
    @SerialName("encoder_impl") val encoderImpl: String = "",
    @SerialName("encoder") val encoder: String = "",
) {
    // Loss rate as a percentage with one decimal place
    val lossRateString: String
        get() = "${(currentPacketLossRate * 1000).roundToInt().toFloat() / 10}%"
}
