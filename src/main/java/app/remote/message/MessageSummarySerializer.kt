/*
 * Converts MessageSummaryDto to and from a structure with one required integer element,
 * no_read_num, at index 0. deserialize reads element indices until the decoder signals the end.
 * serialize always writes the single field, and seen1 records whether the field was present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.remote.message

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object MessageSummarySerializer : GeneratedSerializer<MessageSummaryDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.ixsavo.message.model.MessageSummary",
        generatedSerializer = this,
        elementsCount = 1
    ).apply {
        addElement(name = "no_read_num", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer())
    }

    override fun deserialize(decoder: Decoder): MessageSummaryDto {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        // A bit flag passed to MessageSummaryDto. It stays 0 when the input has no no_read_num and
        // becomes 1 once the value is read, while noReadNum keeps 0 until then.
        var seen1 = 0
        var noReadNum = 0
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // -1 is the decoder's end-of-structure marker. Any index other than 0 is rejected
            // because the descriptor declares only one element.
            if (index != -1) {
                if (index != 0)
                    throw UnknownFieldException(index)

                noReadNum = compositeDecoder.decodeIntElement(descriptor, 0)
                seen1 = 1
            } else {
                break
            }
        }
        // Must run after the loop so the decoder can close the structure it opened.
        compositeDecoder.endStructure(descriptor)
        return MessageSummaryDto(seen1 = seen1, no_read_num = noReadNum)
    }

    override fun serialize(encoder: Encoder, value: MessageSummaryDto) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeIntElement(descriptor, 0, value.no_read_num)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * There are no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
