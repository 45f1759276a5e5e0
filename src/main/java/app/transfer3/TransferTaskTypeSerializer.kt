/*
 * Serializes TransferTaskInfo as five optional elements: uri, device_name, target_uri,
 * total_buffer_size and total_transfer_files_count. Encoding skips an element whose value equals
 * its default, an empty string or zero, unless the format asks for defaults. Decoding accepts
 * elements in any order and puts the same defaults in place of absent ones, so an omitted value
 * reads back unchanged.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TransferTaskTypeSerializer : GeneratedSerializer<TransferTaskInfo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.file.service.transfer.TransferTaskTypeJsonObj", this, 5).apply {
            // true marks each element optional, so the input may leave it out.
            addElement("uri", true)
            addElement("device_name", true)
            addElement("target_uri", true)
            addElement("total_buffer_size", true)
            addElement("total_transfer_files_count", true)
        }

    override fun serialize(encoder: Encoder, value: TransferTaskInfo) {
        encoder.beginStructure(descriptor).run {
            // Default values are only written when the format asks for them
            if (shouldEncodeElementDefault(descriptor, 0) || value.uri != "") encodeStringElement(descriptor, 0, value.uri)
            if (shouldEncodeElementDefault(descriptor, 1) || value.deviceName != "") encodeStringElement(descriptor, 1, value.deviceName)
            if (shouldEncodeElementDefault(descriptor, 2) || value.targetUri != "") encodeStringElement(descriptor, 2, value.targetUri)
            // For example, a totalBufferSize of 0, with defaults not requested, writes nothing for
            // index 3, while 1024 is written.
            if (shouldEncodeElementDefault(descriptor, 3) || value.totalBufferSize != 0L) encodeLongElement(descriptor, 3, value.totalBufferSize)
            if (shouldEncodeElementDefault(descriptor, 4) || value.totalTransferFilesCount != 0) encodeIntElement(descriptor, 4, value.totalTransferFilesCount)
            endStructure(descriptor)
        }
    }

    /**
     * The serializers are listed in element index order, 0 to 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, StringSerializer, LongSerializer, IntSerializer)

    override fun deserialize(decoder: Decoder): TransferTaskInfo {
        val dec = decoder.beginStructure(descriptor)
        // The strings start as null so an absent element can be told apart from a decoded one; the
        // constructor call maps null to an empty string.
        var uri: String? = null
        var deviceName: String? = null
        var targetUri: String? = null
        // The numeric fields start at their defaults directly.
        var totalBufferSize = 0L
        var totalTransferFilesCount = 0
        // Bit n is set once element n has been read
        var bitMask = 0
        // The loop ends only on DECODE_DONE.
        loop@ while (true) {
            // Indices arrive in whatever order the input holds them; any index above 4 throws
            // UnknownFieldException.
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    uri = dec.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0x00000001
                }

                1 -> {
                    deviceName = dec.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 0x00000002
                }

                2 -> {
                    targetUri = dec.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 0x00000004
                }

                3 -> {
                    totalBufferSize = dec.decodeLongElement(descriptor, 3)
                    bitMask = bitMask or 0x00000008
                }

                4 -> {
                    totalTransferFilesCount = dec.decodeIntElement(descriptor, 4)
                    bitMask = bitMask or 0x00000010
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure has to follow the loop so the decoder can finish the structure.
        dec.endStructure(descriptor)
        // For example, input holding only uri "a" and total_transfer_files_count 3 gives uri "a",
        // an empty deviceName and targetUri, a totalBufferSize of 0 and a count of 3, with mask
        // 0x11.
        return TransferTaskInfo(uri ?: "", deviceName ?: "", targetUri ?: "", totalBufferSize, totalTransferFilesCount)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
