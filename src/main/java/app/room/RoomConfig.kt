/*
 * Describes RoomConfig's wire shape: eight keys named by @SerialName, with device_name alone
 * optional through its "" default.
 */
package app.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property names differ from the key names, so the keys come only from the annotations.
 */
@Serializable
@SerialName("com.ixsavo.room.api.model.RoomConfig")
data class RoomConfig(
    @SerialName("signaling_server")
    val server: String,
    @SerialName("token")
    val token: String,
    @SerialName("signaling_list")
    val serverList: List<String>,
    @SerialName("ws_connect_timeout_ms")
    val timeout: Int,
    @SerialName("streamer_retry_delta_ms")
    val signalReconnectDelay: Int,
    @SerialName("report_token")
    val reportToken: String,
    @SerialName("report_url")
    val reportUrl: String,
    @SerialName("device_name")
    val deviceName: String = ""
)
