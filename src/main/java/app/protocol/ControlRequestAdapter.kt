/*
 * Reads and writes MumuControl messages, where tag 1 is a repeated INT32 list of VM indexes and
 * tag 2 is a ControlAction enum whose default is kMumuControlLaunch. decode appends each tag-1
 * value it reads to a list created on first use. It keeps unknown tags and unknown enum numbers as
 * unknown fields. The encoders write the list packed and omit the enum when it holds the default,
 * and encodedSize counts by those same rules.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class ControlRequestAdapter(
	fieldEncoding: FieldEncoding,
	typeClass: KClass<*>,
	syntax: Syntax,
	obj: Any?
) : ProtoAdapter<MumuControl>(fieldEncoding, typeClass, null, syntax, obj as MumuControl?) {
	// No field of MumuControl is redacted.
	override fun redact(value: MumuControl): MumuControl = value

    override fun decode(reader: com.squareup.wire.ProtoReader): MumuControl {
        var listVmIndex: MutableList<Int>? =null
        var control =ControlAction.kMumuControlLaunch
        val beginMessage = reader.beginMessage()
        while (true) {
            val nextTag = reader.nextTag()
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        reader.readUnknownField(nextTag)
                    } else {
                        try {
                            // If the number has no ControlAction constant, control keeps its
                            // previous value and the raw number is stored, so a re-encode still
                            // carries it.
                            control =
                                ControlAction.ADAPTER.decode(reader) as ControlAction
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An unrecognised enum value is kept as an unknown varint field
                            reader.addUnknownField(
                                nextTag, FieldEncoding.VARINT,
                                e.value.toLong()
                            )
                        }
                    }
                } else {
                    if (listVmIndex == null) {
                        // The initial capacity is the minimum remaining length of the next field
                        // divided by one byte per element, since an int32 varint takes at least
                        // one byte. It is clamped to Int.MAX_VALUE so toInt cannot overflow; for
                        // example, 6 remaining bytes give a capacity of 6.
                        var sizeOfNextField: Long = reader.nextFieldMinLengthInBytes() / 1L
                        if (sizeOfNextField > 2147483647L) {
                            sizeOfNextField = 2147483647L
                        }
                        listVmIndex = ArrayList(sizeOfNextField.toInt())
                    }
                    listVmIndex.add(ProtoAdapter.INT32.decode(reader))
                }
            } else {
                // When no tag-1 data was read the list is still null, so an empty list is passed
                // instead.
                return MumuControl(listVmIndex ?: listOf(), control, reader.endMessageAndGetUnknownFields(beginMessage))
            }
        }
    }

    override fun encode(writer: ProtoWriter, value: MumuControl) {
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 1, value.listVmIndex)
        val type: ControlAction = value.type
        // The default action is not written, so on the wire it cannot be told apart from an absent
        // tag 2.
        if (type != ControlAction.kMumuControlLaunch) {
            ControlAction.ADAPTER.encodeWithTag(writer, 2, type)
        }
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Runs the forward steps backwards because ReverseProtoWriter fills its output from the end.
     */
    override fun encode(writer: ReverseProtoWriter, value: MumuControl) {
        writer.writeBytes(value.unknownFields)
        val type: ControlAction = value.type
        if (type != ControlAction.kMumuControlLaunch) {
            ControlAction.ADAPTER.encodeWithTag(writer, 2, type)
        }
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer,
            1,
            value.listVmIndex
        )
    }

    override fun encodedSize(value: MumuControl): Int {
        var encodedSizeWithTag = value.unknownFields.size + ProtoAdapter.INT32.asPacked().encodedSizeWithTag(1, value.listVmIndex)
        val type: ControlAction = value.type
        return if (type != ControlAction.kMumuControlLaunch) encodedSizeWithTag + ControlAction.ADAPTER.encodedSizeWithTag(2, type) else encodedSizeWithTag
    }
}
