/*
 * Encodes EmptyData as a structure with no fields, and decodes it by reading a structure that must
 * report no fields.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class EmptyDataSerializer : KSerializer<EmptyData> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("EmptyData")

    override fun serialize(encoder: Encoder, value: EmptyData) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EmptyData {
        val a = EmptyData()
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // decodeElementIndex returns -1 (DECODE_DONE) at the end of the structure. Any other index
        // is rejected with an error, so an element reported inside the structure makes decoding
        // fail.
        loop@ while (true) {
            when (composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                else -> error("Unexpected field")
            }
        }
        composite.endStructure(descriptor)
        return a
    }

}
