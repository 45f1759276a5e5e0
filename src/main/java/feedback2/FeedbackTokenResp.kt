/*
 * Holds the single token string of a decoded response; the secondary constructor lets the
 * serializer build it, and it fails when no token field was read.
 */
package feedback2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = FeedbackTokenRespSerializer::class)
data class FeedbackTokenResp(val token: String) {
    // Used by the serializer; bit 0 of [seen] tells whether "token" was read.
    constructor(seen: Int, token: String?) : this(requireToken(seen, token))
}

@OptIn(InternalSerializationApi::class)
private fun requireToken(seen: Int, token: String?): String {
    // Bit 0 clear means no token element was decoded, so for example seen 0 throws.
    if (1 != (seen and 1)) {
        throwMissingFieldException(seen, 1, FeedbackTokenRespSerializer.descriptor)
    }
    return token as String
}
