/*
 * Pairs an upload URL with its authorization token, serialized through FilePickerParamSerializer.
 */
package app.network3

import kotlinx.serialization.Serializable

@Serializable(with = FilePickerParamSerializer::class)
data class UploadParams(val url: String, val token: String) {
    override fun toString(): String = "Param(url=$url, token=$token)"
}
