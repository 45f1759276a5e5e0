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
 * The title of the window that became active on the remote PC (Message2 field 23); the screen
 * shows it. The tag numbers follow the order of its callers and are this build's own because the tree
 * gives none (the remote PC here is this build's own stand-in using the same class).
 */
class ActiveWindowChange(
    @JvmField val info: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActiveWindowChange, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActiveWindowChange) return false
        if (unknownFields != other.unknownFields) return false
        return info == other.info
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + info.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "ActiveWindowChange{info=$info}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActiveWindowChange> = ActiveWindowChangeAdapter(
            FieldEncoding.LENGTH_DELIMITED, ActiveWindowChange::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for ActiveWindowChange; fields at their proto3 default are left off the wire. */
class ActiveWindowChangeAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ActiveWindowChange>(fieldEncoding, type, null, syntax, identity as ActiveWindowChange?) {
    // No field of ActiveWindowChange is redacted.
    override fun redact(value: ActiveWindowChange): ActiveWindowChange = value

    override fun encodedSize(value: ActiveWindowChange): Int {
        var size = value.unknownFields.size
        if (value.info != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.info)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ActiveWindowChange) {
        if (value.info != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.info)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ActiveWindowChange) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.info != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.info)
    }

    override fun decode(reader: ProtoReader): ActiveWindowChange {
        var info: String = ""
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> info = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return ActiveWindowChange(info, unknownFields)
    }
}
