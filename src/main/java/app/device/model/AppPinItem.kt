package app.device.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of a device's pinned-app list as it is saved (AppPinRequest): the app's id on the
 * device. Two entries are equal when they name the same app, which is how a reordered or edited
 * pin list is told apart from the saved one.
 */
@Serializable
data class AppPinItem(
    @SerialName("dapp_id") val appId: String?,
)
