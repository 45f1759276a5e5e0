/*
 * Converts MumuNotifyProcess to and from the protobuf wire format: vmIndex as int32 at tag 1, a
 * MumuNotifyType enum at tag 2 and progress as int32 at tag 3. Decoding starts every field at its
 * proto3 default and keeps unrecognised tags as unknown bytes. The encoders and encodedSize omit
 * any field equal to its default, so a default message with no unknown bytes encodes to nothing.
 */
package app.protocol

import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

internal class MumuNotifyProcessAdapter(
    fieldEncoding: FieldEncoding,
    messageClass: KClass<*>?,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<MumuNotifyProcess>(fieldEncoding, messageClass, null, syntax, identity as MumuNotifyProcess?) {
    // No field of MumuNotifyProcess is redacted.
    override fun redact(value: MumuNotifyProcess): MumuNotifyProcess = value

    /**
     * Defaults are 0, kMumuNotifyLaunch and 0. If a tag repeats, the last value read wins.
     */
    override fun decode(reader: ProtoReader): MumuNotifyProcess {
        var vmIndex = 0
        var type = MumuNotifyType.kMumuNotifyLaunch
        var progress = 0

        val token = reader.beginMessage()
        while (true) {
            var fieldTag = reader.nextTag()
            when (fieldTag) {
                -1 -> break

                1 -> vmIndex = ProtoAdapter.INT32.decode(reader)

                2 -> {
                    try {
                        type = MumuNotifyType.ADAPTER.decode(reader)
                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                        // An enum number not in MumuNotifyType leaves type at kMumuNotifyLaunch.
                        // The raw number is kept under tag 2 among the unknown fields instead of
                        // the decode failing.
                        reader.addUnknownField(
                            fieldTag,
                            FieldEncoding.VARINT, e.value.toLong()
                        )
                    }
                }

                3 -> progress = ProtoAdapter.INT32.decode(reader)

                else -> {
                    reader.readUnknownField(fieldTag)
                }
            }
        }

        // The token from beginMessage ends this message. The returned bytes hold the skipped tags
        // and any enum number saved above.
        val fieldBytes = reader.endMessageAndGetUnknownFields(token)
        return MumuNotifyProcess(
            vmIndex,
            type,
            progress,
            fieldBytes
        )

    }

    /**
     * Writes tags in ascending order followed by the unknown bytes. For example, vmIndex 2 with
     * the other fields at default writes only the key byte and the varint for 2.
     */
    override fun encode(writer: ProtoWriter, item: MumuNotifyProcess) {
        if (item.vmIndex != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, item.vmIndex)
        }
        if (item.type !== MumuNotifyType.kMumuNotifyLaunch) {
            MumuNotifyType.ADAPTER.encodeWithTag(writer, 2, item.type)
        }
        if (item.progress != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, item.progress)
        }
        writer.writeBytes(item.unknownFields)
    }

    /**
     * ReverseProtoWriter builds from the end, so the steps run in the opposite order to produce
     * the same bytes as the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, item: MumuNotifyProcess) {
        writer.writeBytes(item.unknownFields)
        if (item.progress != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, item.progress)
        }
        if (item.type !== MumuNotifyType.kMumuNotifyLaunch) {
            MumuNotifyType.ADAPTER.encodeWithTag(writer, 2, item.type)
        }
        if (item.vmIndex != 0) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, item.vmIndex)
        }
    }

    override fun encodedSize(item: MumuNotifyProcess): Int {
        var accumulator = item.unknownFields.size
        if (item.vmIndex != 0) {
            // The running total is passed into ProtoEnumHelper.sizeOfField and its return value
            // replaces it. The enum step below instead adds to the accumulator directly.
            accumulator = ProtoEnumHelper.sizeOfField(
                item.vmIndex,
                ProtoAdapter.INT32,
                1,
                accumulator
            )
        }
        if (item.type !== MumuNotifyType.kMumuNotifyLaunch) {
            accumulator += MumuNotifyType.ADAPTER.encodedSizeWithTag(2, item.type)
        }
        if (item.progress == 0) return accumulator
        return ProtoEnumHelper.sizeOfField(
            item.progress,
            ProtoAdapter.INT32,
            3,
            accumulator
        )
    }
}
