/*
 * Serializes TransferTaskStateExtJson with two elements: progress as a Float and is_manual_pause
 * as a Boolean. Serializing always writes both, in index order. Deserializing reads whichever
 * indices the decoder yields and keeps the defaults 0f and false for absent ones. It records which
 * elements were seen in a bit mask that is passed to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.transfer3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TransferTaskStateSerializer : GeneratedSerializer<TransferTaskStateExtJson> {
    /**
     * The serial name and element names are what the format reads and writes, so renaming either
     * changes the stored form.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.file.service.transfer.TransferTaskStateExtJsonObj", this, 2).apply {
            // false marks each element as not optional.
            addElement("progress", false)
            addElement("is_manual_pause", false)
        }

    override fun serialize(encoder: Encoder, value: TransferTaskStateExtJson) {
        encoder.beginStructure(descriptor).run {
            encodeFloatElement(descriptor, 0, value.progress)
            encodeBooleanElement(descriptor, 1, value.isManualPause)
            endStructure(descriptor)
        }
    }

    /**
     * The order matches element indices 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(FloatSerializer, BooleanSerializer)

    override fun deserialize(decoder: Decoder): TransferTaskStateExtJson {
        val dec = decoder.beginStructure(descriptor)
        var progress = 0f
        var isManualPause = false
        // Bit n is set once element n has been read
        var bitMask = 0
        loop@ while (true) {
            // Elements can arrive in any order; an index beyond 1 throws UnknownFieldException.
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    progress = dec.decodeFloatElement(descriptor, 0)
                    bitMask = bitMask or 0x00000001
                }

                1 -> {
                    isManualPause = dec.decodeBooleanElement(descriptor, 1)
                    bitMask = bitMask or 0x00000002
                }

                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // For example, input holding only progress 0.5 gives progress 0.5, mask 1 and
        // isManualPause false.
        return TransferTaskStateExtJson(progress, bitMask, isManualPause)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
