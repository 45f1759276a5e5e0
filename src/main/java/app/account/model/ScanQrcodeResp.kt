/*
 * Holds a QR scan response with image URL, text and token, parcelable on Android and encoded by
 * ScanQrcodeRespSerializer with img_url as a serial name.
 */
package app.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable(with = ScanQrcodeRespSerializer::class)
data class ScanQrcodeResp(
    @SerialName("img_url")
    val imgUrl: String,
    val text: String,
    val token: String,
) : Parcelable {
    companion object
}
