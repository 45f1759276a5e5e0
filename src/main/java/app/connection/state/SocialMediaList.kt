/*
 * Pairs an enabled flag with a list of SocialMedia entries, serialized through
 * SocialMediaListSerializer.
 */
package app.connection.state

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = SocialMediaListSerializer::class)
public data class SocialMediaList(
     @SerialName("social_media_enabled")
     val socialMediaEnabled: Boolean,
     @SerialName("social_media_list")
     val socialMediaList: List<SocialMedia>,
) {
    /**
     * In PUBLICATION mode the initializer may run more than once under contention, but only one
     * ListSerializer is published. Index 0 stays null because the boolean uses the built-in
     * serializer.
     */
    public companion object {
        // serializers by element index; only the list element needs one
        @JvmField
        public val lazySerializers: Array<Lazy<KSerializer<List<SocialMedia>>>?> = arrayOf(null, lazy(
            LazyThreadSafetyMode.PUBLICATION
        ) { ListSerializer(SocialMediaSerializer) })
    }
}
