/*
 * Converts FrameQualityCapability to and from any kotlinx.serialization format as a structure of
 * three required Int elements: chroma_sampling, max_frame_quality and result. The descriptor built
 * in init fixes each element's index. childSerializers, deserialize and serialize all follow that
 * same order, 0 to 2. Decoding accepts the elements in any order and rejects input that lacks one.
 * Encoding always writes all three.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.room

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object FrameQualityCapabilitySerializer : GeneratedSerializer<FrameQualityCapability> {
    public override val descriptor: SerialDescriptor

    init {
        // Element indices come from the order of the addElement calls, and the false flag marks
        // each element as not optional.
        val serialDescriptor =
            PluginGeneratedSerialDescriptor("com.ixsavo.room.api.model.FrameQualityCapability", this, 3)
        serialDescriptor.addElement("chroma_sampling", false)
        serialDescriptor.addElement("max_frame_quality", false)
        serialDescriptor.addElement("result", false)
        descriptor = serialDescriptor
    }

    /**
     * Entry i must be the serializer for element i, so all three entries are Int.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val intSerializer = Int.serializer()
        return arrayOf<KSerializer<*>>(intSerializer, intSerializer, intSerializer)
    }

    public override fun deserialize(decoder: Decoder): FrameQualityCapability {
        val composite = decoder.beginStructure(descriptor)
        var decoding = true
        var seen = 0
        var chromaSampling = 0
        var maxFrameQuality = 0
        var result = 0
        while (decoding) {
            // Elements may arrive in any order and each one sets its own bit in seen. A repeated
            // element keeps its last value, and an index outside 0 to 2 throws.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    chromaSampling = composite.decodeIntElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    maxFrameQuality = composite.decodeIntElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    result = composite.decodeIntElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // The structure is closed before the check. If only indices 0 and 2 arrive, seen is 1 or 4
        // = 5, and 5 and 7 = 5, which is not 7, so it throws.
        composite.endStructure(descriptor)
        // All three elements are required
        if ((seen and 7) != 7) {
            throwMissingFieldException(seen, 7, descriptor)
        }
        return FrameQualityCapability(chromaSampling, maxFrameQuality, result)
    }

    public override fun serialize(encoder: Encoder, value: FrameQualityCapability) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.chromaSampling)
        composite.encodeIntElement(descriptor, 1, value.maxFrameQuality)
        composite.encodeIntElement(descriptor, 2, value.result)
        composite.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
