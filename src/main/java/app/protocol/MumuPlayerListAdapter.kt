/*
 * Reads and writes MumuPlayerList messages: tag 1 is a bool, tag 2 a repeated MumuInfo message,
 * and tag 3 a packed list of uint32 values. Decoding collects both lists as elements arrive and
 * keeps unknown tags. Encoding writes getAll only when it is true and hands each list to a
 * repeated or packed adapter. The private infos and indices helpers cast the message's untyped
 * lists before every encode and size call.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class MumuPlayerListAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<MumuPlayerList>(fieldEncoding, type, null, syntax, identity as MumuPlayerList?) {
    // No field of MumuPlayerList is redacted.
    override fun redact(value: MumuPlayerList): MumuPlayerList = value

    // The message keeps both lists untyped; on the wire they hold MumuInfo records and uint32s.
    @Suppress("UNCHECKED_CAST")
    private fun infos(value: MumuPlayerList): List<MumuInfo> = value.listInfo as List<MumuInfo>

    /**
     * The cast on a generic List is unchecked, so a wrong element type fails only when an element
     * is read during encoding, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun indices(value: MumuPlayerList): List<Int> = value.listVmIndex as List<Int>

    override fun decode(reader: ProtoReader): MumuPlayerList {
        val listInfo1 = ArrayList<MumuInfo>()
        val token: Long = reader.beginMessage()
        var getAllBoolean = false
        var listVmIndex1: MutableList<Int>? = null
        while (true) {
            when (val tag = reader.nextTag()) {
                1 -> getAllBoolean = BOOL.decode(reader)
                2 -> listInfo1.add(MumuInfo.ADAPTER.decode(reader))
                3 -> {
                    // The index list is created on the first tag-3 value, so a message without tag
                    // 3 decodes to emptyList() and allocates no list.
                    if (listVmIndex1 == null) {
                        // Pre-size from the field length; each uint32 takes at least one byte
                        val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                            .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                        // For example, a 6-byte packed run reserves room for 6 indices, the most
                        // it can hold.
                        listVmIndex1 = ArrayList(initialCapacity)
                    }
                    listVmIndex1.add(UINT32.decode(reader))
                }
                -1 -> break
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return MumuPlayerList(getAllBoolean, listInfo1, listVmIndex1 ?: emptyList(), unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: MumuPlayerList) {
        val getAllBoolean = value.getAll
        if (getAllBoolean) BOOL.encodeWithTag(writer, 1, getAllBoolean)
        MumuInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, infos(value))
        // An empty list writes nothing for tag 3, so after a round trip an empty index list cannot
        // be told apart from an absent one.
        UINT32.asPacked().encodeWithTag(writer, 3, indices(value))
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: MumuPlayerList) {
        writer.writeBytes(value.unknownFields)
        UINT32.asPacked().encodeWithTag(writer, 3, indices(value))
        MumuInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, infos(value))
        val getAllBoolean = value.getAll
        if (getAllBoolean) BOOL.encodeWithTag(writer, 1, getAllBoolean)
    }

    override fun encodedSize(value: MumuPlayerList): Int {
        var size = value.unknownFields.size
        val getAllBoolean = value.getAll
        if (getAllBoolean) size += BOOL.encodedSizeWithTag(1, getAllBoolean)
        // Adds the repeated and packed sizes to the bool and unknown-field bytes so the total
        // matches what either encoder writes.
        return (size + MumuInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, infos(value)) + UINT32.asPacked().encodedSizeWithTag(3, indices(value)))
    }
}
