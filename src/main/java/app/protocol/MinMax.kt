package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

/**
 * The allowed range of one custom setting (width, height or dpi of SettingRangeResolution): min on
 * tag 1, max on tag 2. The tag numbers are this build's own because the tree gives none (the
 * remote PC here is this build's own stand-in using the same class).
 */
class MinMax(
    @JvmField val min: Int = 0,
    @JvmField val max: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MinMax, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MinMax) return false
        return unknownFields == other.unknownFields && min == other.min && max == other.max
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + min
            result = result * 37 + max
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "MinMax{min=$min, max=$max}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MinMax> = MinMaxAdapter(
            FieldEncoding.LENGTH_DELIMITED, MinMax::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for MinMax; zeros are left off the wire. */
class MinMaxAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<MinMax>(fieldEncoding, type, null, syntax, identity as MinMax?) {
    // No field of MinMax is redacted.
    override fun redact(value: MinMax): MinMax = value

    override fun encodedSize(value: MinMax): Int {
        var size = value.unknownFields.size
        if (value.min != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.min)
        if (value.max != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.max)
        return size
    }

    override fun encode(writer: ProtoWriter, value: MinMax) {
        if (value.min != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.min)
        if (value.max != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.max)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: MinMax) {
        writer.writeBytes(value.unknownFields)
        if (value.max != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.max)
        if (value.min != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.min)
    }

    override fun decode(reader: ProtoReader): MinMax {
        var min = 0
        var max = 0
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> min = ProtoAdapter.INT32.decode(reader)
                2 -> max = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return MinMax(min, max, unknownFields)
    }
}
