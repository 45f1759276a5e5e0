/*
 * Reads and writes a DownloadCheckpoint with kotlinx.serialization as a structure of four indexed
 * elements: version, buffer size, file list and temporary file map. On write, an element is
 * skipped when it equals its default (version 1, size 0, an empty list, an empty map), unless the
 * format asks for defaults to be encoded. On read, a bitmask records which elements arrived, and
 * any missing element takes that same default. The list and map serializers come from
 * DownloadCheckpoint's own serializer through the private extension property, which builds a new
 * array on every access.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfer3

import com.ixsavo.file.api.model.TransferFile as TransferringFile
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Child serializers of DownloadCheckpoint's elements, as its generated serializer gives them. */
@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
private val DownloadCheckpoint.Companion.serializers: Array<Lazy<KSerializer<Any?>>>
    get() = (DownloadCheckpoint.serializer() as GeneratedSerializer<*>).childSerializers()
        .map { lazyOf(it as KSerializer<Any?>) }.toTypedArray()

@OptIn(InternalSerializationApi::class)
object DownloadCheckpointSerializer : GeneratedSerializer<DownloadCheckpoint> {
    // The serial name and the element names are what stored data is matched against, so renaming
    // them makes older data unreadable. The order in which elements are added fixes indices 0–3,
    // which deserialize and serialize use. The true flag marks each element optional, so an absent
    // key is not an error.
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.ixsavo.file.service.transfer.DownloadCheckpoint", this, 4
    ).also {
        it.addElement("version", true)
        it.addElement("transferred_file_list_buffer_size", true)
        it.addElement("transferring_file_list", true)
        it.addElement("transferring_tmp_file_list", true)
    }

    // Indices 0 and 1 are primitive serializers. Indices 2 and 3 reuse DownloadCheckpoint's
    // serializers, so list items and map values are handled exactly as in that serializer.
    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializerArr =
            DownloadCheckpoint.serializers
        return arrayOf(
            Int.serializer(), Long.serializer(), kSerializerArr[2].value,
            kSerializerArr[3].value
        )
    }

    override fun deserialize(decoder: Decoder): DownloadCheckpoint {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        val kSerializerArr =
            DownloadCheckpoint.serializers
        // Bits record which elements were read: 1 is version, 2 is size, 4 is the list and 8 is
        // the map.
        var bitMask = 0
        var version = 0
        var bufferSize = 0L
        var fileList: List<TransferringFile>? = null
        var tmpFileList: Map<String, TransferringFile>? = null
        var continueLoop = true
        // Elements may arrive in any order. The loop runs until decodeElementIndex returns -1,
        // which means the structure is done. A repeated index overwrites the earlier value, and
        // for the list and map the previous value is passed in as the old value.
        while (continueLoop) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            when (index) {
                -1 -> {
                    continueLoop = false
                }
                0 -> {
                    version =
                        compositeDecoder.decodeIntElement(serialDescriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    bufferSize =
                        compositeDecoder.decodeLongElement(serialDescriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    fileList = compositeDecoder.decodeSerializableElement(
                        serialDescriptor,
                        2,
                        kSerializerArr[2].value,
                        fileList
                    ) as List<TransferringFile>
                    bitMask = bitMask or 4
                }
                3 -> {
                    tmpFileList = compositeDecoder.decodeSerializableElement(
                        serialDescriptor,
                        3,
                        kSerializerArr[3].value,
                        tmpFileList
                    ) as Map<String, TransferringFile>
                    bitMask = bitMask or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the decoder leaves this structure before the caller
        // goes on reading.
        compositeDecoder.endStructure(descriptor)
        // Example: input holding only version 3 leaves bitMask at 1, which gives
        // DownloadCheckpoint(3, 0, emptyList(), emptyMap()). The 4 and 8 bits are set only after
        // fileList or tmpFileList has been assigned, so the !! operators have a value to read.
        return DownloadCheckpoint(
            if (bitMask and 1 != 0) version else 1,
            if (bitMask and 2 != 0) bufferSize else 0,
            if (bitMask and 4 != 0) fileList!! else emptyList(),
            if (bitMask and 8 != 0) tmpFileList!! else emptyMap()
        )
    }

    override fun serialize(encoder: Encoder, value: DownloadCheckpoint) {
        val serialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(serialDescriptor)
        // Example: with a format that omits defaults, version 1 is not written and reads back as 1
        // through the default branch in deserialize.
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDescriptor,
                0
            ) || value.version != 1
        ) {
            compositeEncoder.encodeIntElement(
                serialDescriptor,
                0,
                value.version
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDescriptor,
                1
            ) || value.transferredFileListBufferSize != 0L
        ) {
            compositeEncoder.encodeLongElement(
                serialDescriptor,
                1,
                value.transferredFileListBufferSize
            )
        }
        // The != check is structural equality, so any empty list is omitted, not only the
        // emptyList() instance.
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDescriptor,
                2
            ) || value.transferringFileList != emptyList<TransferringFile>()
        ) {
            val kSerializerArr =
                DownloadCheckpoint.serializers
            compositeEncoder.encodeSerializableElement(
                serialDescriptor,
                2,
                kSerializerArr[2].value,
                value.transferringFileList
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDescriptor,
                3
            ) || value.transferringTmpFileList != emptyMap<String, TransferringFile>()
        ) {
            val kSerializerArr =
                DownloadCheckpoint.serializers
            compositeEncoder.encodeSerializableElement(
                serialDescriptor,
                3,
                kSerializerArr[3].value,
                value.transferringTmpFileList
            )
        }
        compositeEncoder.endStructure(descriptor)
    }

    // DownloadCheckpoint has no type parameters, so no serializers are needed for them.
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
