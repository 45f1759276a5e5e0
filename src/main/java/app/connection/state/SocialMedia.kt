/*
 * Describes one social media entry with name, icon, package, app and web links, a display order
 * and a visibility flag. All seven fields are required when it is decoded through
 * SocialMediaSerializer.
 */
package app.connection.state

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = SocialMediaSerializer::class)
data class SocialMedia(
     @SerialName("applink")
     val applink: String,
     @SerialName("icon_url")
     val iconUrl: String,
     @SerialName("name")
     val name: String,
     @SerialName("order")
     val order: Int,
     @SerialName("package_name")
     val packageName: String,
     @SerialName("visible")
     val visible: Boolean,
     @SerialName("weblink")
     val weblink: String,
) {
    companion object
}
