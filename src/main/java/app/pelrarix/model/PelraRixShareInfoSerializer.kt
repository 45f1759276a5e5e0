/*
 * Converts PelraRixShareInfo to and from a two-element structure whose serial names are share_code
 * and share_info. Both elements are declared required; decoding collects them in any order, marks
 * each in a bit mask and fails if either is absent, while encoding always writes both in index
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PelraRixShareInfoSerializer : GeneratedSerializer<PelraRixShareInfo> {

    /**
     * Index 0 is share_code and index 1 is share_info, and deserialize and serialize use these
     * fixed positions.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.pelrarix.api.model.PelraRixShareInfo", this, 2).apply {
        addElement("share_code", false)
        addElement("share_info", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): PelraRixShareInfo {
        val desc = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(desc)
        var loop = true
        var seen = 0
        var shareCode: String? = null
        var shareInfo: String? = null
        while (loop) {
            // Returns -1 once the structure has no more elements, which ends the loop.
            val decodeElementIndex = compositeDecoder.decodeElementIndex(desc)
            if (decodeElementIndex == -1) {
                loop = false
            } else if (decodeElementIndex == 0) {
                seen = seen or 1
                shareCode = compositeDecoder.decodeStringElement(desc, 0)
            } else if (decodeElementIndex == 1) {
                shareInfo = compositeDecoder.decodeStringElement(desc, 1)
                seen = seen or 2
            } else {
                // Any other index is an element this descriptor does not declare.
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(desc)
        // Both fields are required
        if (3 != (seen and 3)) {
            // Example: input with only share_code sets seen to 1; 1 and 3 is 1, so the call
            // reports share_info as missing.
            throwMissingFieldException(seen, 3, desc)
        }
        // Both casts hold because the mask check has confirmed that each string was decoded.
        return PelraRixShareInfo(shareCode as String, shareInfo as String)
    }

    override fun serialize(encoder: Encoder, value: PelraRixShareInfo) {
        val desc = descriptor
        val beginStructure = encoder.beginStructure(desc)
        val compositeEncoder: CompositeEncoder = beginStructure
        // There is no default skipping, so the two required strings are always written.
        compositeEncoder.encodeStringElement(desc, 0, value.shareCode)
        compositeEncoder.encodeStringElement(desc, 1, value.shareInfo)
        beginStructure.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

}
