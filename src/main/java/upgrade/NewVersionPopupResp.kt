/*
 * Wraps the popups list decoded by NewVersionPopupRespSerializer and supplies its element
 * serializer lazily; the secondary constructor rejects input where the popups field was absent.
 */
package upgrade

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = NewVersionPopupRespSerializer::class)
data class NewVersionPopupResp(val popup: List<Any?>) {
    // Used by the serializer; bit 0 of [seen] tells whether "popups" was read.
    constructor(seen: Int, popup: List<Any?>?) : this(requirePopup(seen, popup))

    companion object {
        // Slot 0 resolves through ProviderFactory kind 0 to a list serializer of VersionInfo,
        // built once on first access.
        @JvmField
        val childSerializers: Array<Lazy<Any?>> = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION, ProviderFactory(0)))
    }
}

@OptIn(InternalSerializationApi::class)
private fun requirePopup(seen: Int, popup: List<Any?>?): List<Any?> {
    if (1 != (seen and 1)) {
        throwMissingFieldException(seen, 1, NewVersionPopupRespSerializer.descriptor)
    }
    return popup as List<Any?>
}
