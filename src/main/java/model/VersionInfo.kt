package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of the "what's new" popup, an element of "popups" in the reply of
 * GET /api/v1/release/fetch/popups/info. NewVersionInfoDialog gets the list in its arguments
 * under "versionInfos" and shows each page's title and text.
 */
@Serializable
@Parcelize
data class VersionInfo(
    @SerialName("title") val title: String = "",
    @SerialName("content") val content: String = "",
) : Parcelable
