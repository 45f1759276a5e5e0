package app.device.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The launch options of one device app. The copy stored in the device_app_config table wins over
 * the app's own while its [version] is at least as new (RoomRepository.loadRoomInfo).
 */
@Parcelize
@Serializable
data class ConnectOptions(
    @SerialName("version") val version: Int = 0,
    @SerialName("options") val options: List<ConnectOption> = emptyList(),
) : Parcelable {

    val entries: List<ConnectOption>
        get() = options

    val values: List<ConnectOption>
        get() = options
}

/**
 * One launch option; a "bool" option is on while [value] equals its on value [enabledValue] (the
 * session's launch control reads it as onValue), so "0" is off. [label] is the text the settings
 * page shows for it: the server's label, or the option's name without one.
 */
@Parcelize
@Serializable
data class ConnectOption(
    @SerialName("name") val name: String = "",
    @SerialName("type") val type: String = "",
    @SerialName("value") val value: String = "",
    @SerialName("default_value") val defaultValue: String = "",
    @SerialName("label") val title: String = "",
    @SerialName("on_value") val onValue: String = "1",
) : Parcelable {

    val enabledValue: String
        get() = onValue

    val label: String
        get() = title.ifEmpty { name }
}
