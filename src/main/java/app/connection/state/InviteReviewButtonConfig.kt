/*
 * Holds the four strings of an invite review button (label, package name, app link and web link),
 * each defaulting to a string resource or a fixed value, and serializes them under their
 * SerialName keys through InviteReviewButtonConfigSerializer.
 */
package app.connection.state

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.util2.resString

@Serializable(with = InviteReviewButtonConfigSerializer::class)
public data class InviteReviewButtonConfig(
     // default label comes from a string resource
     @SerialName("button_name")
     val buttonName: String = resString(2131952499),
     @SerialName("package_name")
     val packageName: String = "com.discord",
     @SerialName("applink")
     val appLink: String = "https://discord.com/invite/example",
     @SerialName("weblink")
     val weblink: String = "https://discord.com/invite/example",
) {
    public companion object
}
