package app.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A forced client upgrade from GET /api/v1/release/fetch/update/force; no data means no upgrade.
 * VersionUpgradeDialog gets it in its arguments under "releaseInfo" and lists the change log one
 * entry per line.
 */
@Serializable
@Parcelize
data class UpgradeInfo(
    @SerialName("change_logs") val changeLogs: List<String> = emptyList(),
    /** Where the new version is downloaded from; blank when the reply names none. */
    @SerialName("download_url") val downloadUrl: String = "",
) : Parcelable
