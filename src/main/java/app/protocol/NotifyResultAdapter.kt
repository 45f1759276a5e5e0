/*
 * Serializes MumuNotifySimple. vmIndex is an unsigned varint at tag 1, and two enums follow: type
 * at tag 2 and errorCode at tag 3. Each field is left out while it holds its default (0,
 * kMumuNotifyLaunch, kMumuErrorCodeSuccess). decode starts from those same defaults, so omitted
 * fields come back unchanged. Enum numbers the decoder does not recognize are not dropped; they
 * stay in unknownFields and are written back on the next encode.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * identity is cast to MumuNotifySimple?, so a non-null value of another type fails at
 * construction.
 */
class NotifyResultAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<MumuNotifySimple>(
    fieldEncoding,
    type,
    null,
    syntax,
    identity as MumuNotifySimple?
) {
    /**
     * Uses the same three default checks as encode; a mismatch would corrupt the length prefix
     * when this message is nested. Example: vmIndex 2 with both enums at their defaults costs 2
     * bytes, one key byte and one varint byte.
     */
    override fun encodedSize(value: MumuNotifySimple): Int {
        var size = value.unknownFields.size + 0
        if (value.vmIndex != 0) {
            size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.vmIndex)
        }
        if (value.type != MumuNotifyType.kMumuNotifyLaunch) {
            size += MumuNotifyType.ADAPTER.encodedSizeWithTag(2, value.type)
        }
        if (value.errorCode != MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
            size += MumuErrorCodeConstants.ADAPTER.encodedSizeWithTag(3, value.errorCode)
        }
        return size
    }

    override fun encode(writer: ProtoWriter, value: MumuNotifySimple) {
        if (value.vmIndex != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.vmIndex)
        }
        if (value.type != MumuNotifyType.kMumuNotifyLaunch) {
            MumuNotifyType.ADAPTER.encodeWithTag(writer, 2, value.type)
        }
        if (value.errorCode != MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
            MumuErrorCodeConstants.ADAPTER.encodeWithTag(writer, 3, value.errorCode)
        }
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: MumuNotifySimple) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer prepends, so tags are written here from 3 down to 1. The final bytes
        // then read tag 1, 2, 3, followed by unknown fields.
        if (value.errorCode != MumuErrorCodeConstants.kMumuErrorCodeSuccess) {
            MumuErrorCodeConstants.ADAPTER.encodeWithTag(writer, 3, value.errorCode)
        }
        if (value.type != MumuNotifyType.kMumuNotifyLaunch) {
            MumuNotifyType.ADAPTER.encodeWithTag(writer, 2, value.type)
        }
        if (value.vmIndex != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.vmIndex)
        }
    }

    override fun decode(reader: ProtoReader): MumuNotifySimple {
        var vmIndex: Int = 0
        var type: MumuNotifyType = MumuNotifyType.kMumuNotifyLaunch
        var errorCode: MumuErrorCodeConstants = MumuErrorCodeConstants.kMumuErrorCodeSuccess
        val token = reader.beginMessage()
        while (true) {
            when (val tag = reader.nextTag()) {
                -1 -> break
                1 -> vmIndex = ProtoAdapter.UINT32.decode(reader)
                // If the number is not a MumuNotifyType constant, type stays kMumuNotifyLaunch and
                // the raw number is stored under tag 2. Re-encoding then emits it from
                // unknownFields, after the known fields rather than in tag order.
                2 -> try {
                    type = MumuNotifyType.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // Unknown enum values are kept as unknown fields.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                // Same handling as tag 2: errorCode stays kMumuErrorCodeSuccess and the raw number
                // moves to unknownFields.
                3 -> try {
                    errorCode = MumuErrorCodeConstants.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return MumuNotifySimple(
                vmIndex,
                type,
                errorCode,
                unknownFields
        )
    }

    /**
     * Keeps all three fields and clears only the unknown-field bytes, which also drops any
     * unrecognized enum numbers held there.
     */
    override fun redact(value: MumuNotifySimple): MumuNotifySimple =
        MumuNotifySimple(
                value.vmIndex,
                value.type,
                value.errorCode,
                ByteString.EMPTY
        )
}
