package app.device.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One app of a remote PC or cloud PC: an entry of the device's app list and of its pinned apps
 * (LoadAppsJob, DeviceAppResp, the device_app_list_changed push). The app grid also shows a tile
 * for adding apps, which is this class with [id] -1 (DeviceStatusIcons.defaultEntry).
 * It travels to DeviceAppConfigActivity as the "device_app" extra.
 */
@Parcelize
@Serializable
data class DeviceApp(
    @SerialName("dapp_id") val appId: String? = null,
    @SerialName("user_id") val userId: String? = null,
    /** The id the server gives the app; per-app launch settings are stored under it. */
    @SerialName("app_id_of_server") val appIdOfServer: String? = null,
    @SerialName("id") val id: Int = 0,
    @SerialName("name") val name: String = "",
    @SerialName("icon_url") val iconUrl: String = "",
    /** Set when the app is reached through a shortcut on the PC. */
    @SerialName("shortcut_id") val shortcutId: String? = null,
    /** 1 when the app is installed on the PC. */
    @SerialName("status") val status: Int = 0,
    @SerialName("launch_config") val launchConfig: String? = null,
    /** How a session that launches this app connects; null when the app has no options. */
    @SerialName("connect_options") val connectOptions: ConnectOptions? = null,
) : Parcelable {

    val appName: String
        get() = name

    val state: Int
        get() = status

    val options: ConnectOptions?
        get() = connectOptions

    /** The key the app pickers keep selections under. */
    fun uniqueKey(): Int = id

    /** This app as an entry of the pinned-app list. */
    fun key(): AppPinItem = AppPinItem(appId)

    fun appId(): AppPinItem = key()
}
