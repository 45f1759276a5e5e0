/*
 * Converts CollectionInfo to and from any kotlinx.serialization format as a structure of two
 * optional elements, owner_id at index 0 and index at index 1. deserialize takes the elements in
 * whatever order the decoder returns them and records each one it reads in a bitmask. It passes
 * that mask to CollectionInfo's secondary constructor, which restores the default for every
 * element that was absent. serialize writes an element only when its value differs from the
 * default or the encoder asks for defaults. The descriptor, childSerializers and both methods must
 * all use the same element indices.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CollectionInfoSerializer : GeneratedSerializer<CollectionInfo> {
    /**
     * The order of the addElement calls sets indices 0 and 1 for every branch below. Reordering
     * them without changing the decode and encode branches would swap the two fields.
     */
    public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.ixsavo.pelrarix.api.model.CollectionInfo",
            this,
            2,
        ).apply {
            addElement("owner_id", isOptional = true)
            addElement("index", isOptional = true)
        }

    /**
     * Entry n is the serializer for element n, and formats that inspect the structure read it by
     * that position. It must therefore follow the descriptor's order.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        IntSerializer,
    )

    public override fun deserialize(decoder: Decoder): CollectionInfo {
        val composite = decoder.beginStructure(descriptor)
        var ownerId: String? = null
        var index = 0
        // Bit 1 means owner_id was read and bit 2 means index was read. Example: input that
        // carries only index 7 ends with mask 2 and ownerId still null, so the constructor uses
        // the default owner id and never unwraps the null.
        var localBitMask = 0
        var keepReading = true
        while (keepReading) {
            // The loop ends when the decoder returns DECODE_DONE. Any index other than 0 or 1
            // throws UnknownFieldException.
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> keepReading = false
                0 -> {
                    ownerId = composite.decodeStringElement(descriptor, 0)
                    localBitMask = localBitMask or 1
                }
                1 -> {
                    index = composite.decodeIntElement(descriptor, 1)
                    localBitMask = localBitMask or 2
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // endStructure must come after the last element so the decoder can close the enclosing
        // object.
        composite.endStructure(descriptor)
        return CollectionInfo(
            seen = localBitMask,
            ownerId = ownerId,
            index = index,
        )
    }

    public override fun serialize(encoder: Encoder, value: CollectionInfo) {
        val composite = encoder.beginStructure(descriptor)
        // owner_id is skipped when it equals the default and the format does not encode defaults.
        // So CollectionInfo(index = 5) writes only the index element.
        if (
            composite.shouldEncodeElementDefault(descriptor, 0) ||
            value.ownerId != ""
        ) {
            composite.encodeStringElement(
                descriptor,
                0,
                value.ownerId,
            )
        }
        if (
            composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.index != 0
        ) {
            composite.encodeIntElement(
                descriptor,
                1,
                value.index,
            )
        }
        composite.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
