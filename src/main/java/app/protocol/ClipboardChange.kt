package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * The remote PC's notice that its clipboard changed (Message2 field 17). The tree reads no field
 * of it, so it carries only what the wire brings (kept as unknown fields).
 */
class ClipboardChange(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClipboardChange, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClipboardChange) return false
        return unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "ClipboardChange{}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClipboardChange> = ClipboardChangeAdapter(
            FieldEncoding.LENGTH_DELIMITED, ClipboardChange::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for ClipboardChange; only its unknown fields go on the wire. */
class ClipboardChangeAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ClipboardChange>(fieldEncoding, type, null, syntax, identity as ClipboardChange?) {
    // No field of ClipboardChange is redacted.
    override fun redact(value: ClipboardChange): ClipboardChange = value

    override fun encodedSize(value: ClipboardChange): Int {
        return value.unknownFields.size
    }

    override fun encode(writer: ProtoWriter, value: ClipboardChange) {
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ClipboardChange) {
        writer.writeBytes(value.unknownFields)
    }

    override fun decode(reader: ProtoReader): ClipboardChange {
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                else -> reader.readUnknownField(tag)
            }
        }
        return ClipboardChange(unknownFields)
    }
}
