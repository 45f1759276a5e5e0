/*
 * Serializer for FeedbackTokenResp with one required string element named token. Decoding loops
 * over element indices and records in a bit mask which ones arrived. It then hands the mask and
 * the value to the class's secondary constructor, which rejects a missing token. Encoding writes
 * the token as element 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feedback2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FeedbackTokenRespSerializer : GeneratedSerializer<FeedbackTokenResp> {
    /**
     * The descriptor declares one element, and false marks it as not optional; requireToken passes
     * this descriptor when it reports the missing field.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.feedback.api.model.FeedbackTokenResp", this, 1).apply {
        addElement("token", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): FeedbackTokenResp {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var token: String? = null
        var decoding = true
        var seen = 0
        while (decoding) {
            // Index 0 is token, and any other index besides DECODE_DONE throws
            // UnknownFieldException, so the loop ends only when the decoder reports completion.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    token = composite.decodeStringElement(descriptor, 0)
                    // Setting bit 0 here is what requireToken checks; a repeated token element
                    // just overwrites the value.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return FeedbackTokenResp(seen, token)
    }

    override fun serialize(encoder: Encoder, value: FeedbackTokenResp) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.token)
        composite.endStructure(descriptor)
    }
}
