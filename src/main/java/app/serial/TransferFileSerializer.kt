/*
 * Reads and writes TransferFile as a structure of six fields, using kotlinx.serialization's
 * internal serializer classes; the file-level suppressions let this code reach them. The
 * descriptor fixes each field's name and index. childSerializers gives one serializer per index,
 * taking the type field's serializer from TransferFile's own table. deserialize reads the fields
 * in any order, records each one read in a bit mask, and hands the mask and the values to
 * TransferFile's constructor. serialize frames the structure and leaves the field writing to
 * TransferFile.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serial

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import com.ixsavo.file.api.model.TransferFile

object TransferFileSerializer : GeneratedSerializer<TransferFile> {

    /**
     * The order of the elements sets the indices 0–5 that childSerializers and deserialize rely
     * on; false marks each element as not optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.file.api.model.TransferFile", this, 6).apply {
            addElement("name", false)
            addElement("uri", false)
            addElement("type", false)
            addElement("modify_timestamp", false)
            addElement("size", false)
            addElement("icon_type", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entry 2 of TransferFile's table is lazy, and .value resolves the serializer for the type
        // field.
        val loadModel = TransferFile.`$childSerializers`
        return arrayOf(
            StringSerializer,                    // name
            StringSerializer,                    // uri
            loadModel[2].value,        // type
            LongSerializer,                     // modify_timestamp
            LongSerializer,                     // size
            StringSerializer                     // icon_type
        )
    }

    /**
     * TransferFile has no type parameters, so there are no serializers for them.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun deserialize(decoder: Decoder): TransferFile {
        val dec = decoder.beginStructure(descriptor)
        val loadModel = TransferFile.`$childSerializers`

        // bit mask of the elements that were read
        var seen = 0
        var name: String? = null
        var uri: String? = null
        var type: ItemClickListener? = null
        // The longs start at 0 and stay 0 when absent; only the mask tells whether they were read.
        var modifyTimestamp = 0L
        var size = 0L
        var iconType: String? = null

        // decodeElementIndex gives the next field's index, or -1 at the end of the structure, so
        // the fields may arrive in any order.
        loop@ while (true) {
            when (val idx = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    name = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    uri = dec.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The current value is passed as the previous one, so a repeated type field is
                    // decoded with the earlier value at hand.
                    type = dec.decodeSerializableElement(descriptor, 2,
                        loadModel[2].value as DeserializationStrategy<ItemClickListener>,
                        type
                    )
                    seen = seen or 4
                }
                3 -> {
                    modifyTimestamp = dec.decodeLongElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    size = dec.decodeLongElement(descriptor, 4)
                    // Bit n marks element n; for example, reading name, uri and size gives 1 | 2 |
                    // 0x10 = 0x13.
                    seen = seen or 0x10
                }
                5 -> {
                    iconType = dec.decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }
                -1 -> break@loop
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // The mask comes first, followed by the six values in element order.
        return TransferFile(seen, name, uri, type, modifyTimestamp, size, iconType, null)
    }

    override fun serialize(encoder: Encoder, value: TransferFile) {
        val enc = encoder.beginStructure(descriptor)
        // TransferFile's write$Self writes the fields between this encoder's beginStructure and
        // endStructure.
        TransferFile.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
