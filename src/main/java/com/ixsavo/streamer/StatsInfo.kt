/*
 * Holds one snapshot of connection and media statistics decoded from snake_case JSON keys. Every
 * field has a default, so partial payloads still decode. The getters derive connection labels and
 * per-track stats, and the companion formats delay values.
 */
package com.ixsavo.streamer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatsInfo(
    @SerialName("candidate_type")
    val candidateType: String = "",
    @SerialName("local_ip")
    val ipLocal: String = "",
    val protocol: String = "",
    @SerialName("remote_ip")
    val ipRemote: String = "",
    @SerialName("network_type")
    val networkType: String = "",
    @SerialName("media_streams")
    val streamStatsList: List<StreamStatsInfo>? = null,
    @SerialName("webrtc_version")
    val webrtcVersion: String = "",
    @SerialName("streamer_version")
    val streamerVersion: String = "",
    @SerialName("is_capturing_performance")
    val isCapturingPerf: Int = 0,
    @SerialName("is_lan_connection")
    val isLanConnection: Boolean = false,
) {
    /**
     * Any networkType other than "wifi" in any letter case, including blank, reports "Mobile
     * Data".
     */
    val networkTypeDesc: String
        get() {
            return if (isWifiNetwork) {
                "Wi-Fi"
            } else {
                "Mobile Data"
            }
        }

    /**
     * Falls back to a default StreamStatsInfo when the list is null or empty, so callers never get
     * null.
     */
    val defaultStreamStatsInfo: StreamStatsInfo
        get() = streamStatsList?.firstOrNull() ?: StreamStatsInfo()

    /**
     * Matches on videoTrackIndex, not list position; if no entry has index 2,
     * getStreamStatsInfo(2) returns a fresh default.
     */
    fun getStreamStatsInfo(index: Int): StreamStatsInfo {
        return streamStatsList?.find { it.videoTrackIndex == index } ?: StreamStatsInfo()
    }

    /**
     * A default-constructed StatsInfo counts as invalid, because all three fields are blank.
     */
    val isInvalid: Boolean
        get() = candidateType.isBlank() && ipLocal.isBlank() && ipRemote.isBlank()

    /**
     * Only an exact "relay" means not P2P, so a blank candidateType counts as P2P.
     */
    val isP2P: Boolean
        get() = candidateType != "relay"

    val isWifiNetwork: Boolean
        get() = networkType.equals("wifi", ignoreCase = true)

    companion object {
        const val DETAIL_UNKNOWN = "unknown"

        const val STATS_INFO_DURATION: Long = 500L

        fun delayText(delay: Int?): String {
            // 42 gives "42 ms" with a narrow space, 1000 gives "999+ ms", and null or -1 gives
            // "NaN".
            return if (delay != null && delay >= 0) {
                if (delay < 1000) {
                    "$delay\u2006ms"
                } else {
                    "999+\u2006ms"
                }
            } else {
                "NaN"
            }
        }
    }
}
