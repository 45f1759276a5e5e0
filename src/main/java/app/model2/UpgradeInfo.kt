package app.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A forced client upgrade from GET /api/v1/release/fetch/update/force; no data means no upgrade.
 * The change log is required: the server answers `data:{}` when there is no upgrade, which then
 * reads as no data (the reply's parse fails) rather than an upgrade with nothing in it.
 * VersionUpgradeDialog gets it in its arguments under "releaseInfo" and lists the change log one
 * entry per line.
 */
@Serializable
@Parcelize
data class UpgradeInfo(
    @SerialName("change_logs") val changeLogs: List<String>,
    /** Where the new version is downloaded from; blank when the reply names none. */
    @SerialName("download_url") val downloadUrl: String = "",
) : Parcelable
