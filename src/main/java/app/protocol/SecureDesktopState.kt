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
 * Whether the remote PC shows its secure desktop (locked screen, UAC prompt), sent in
 * SystemStateChange.sdState. The tag number is this build's own because the tree gives none (the
 * remote PC here is this build's own stand-in using the same class).
 */
class SecureDesktopState(
    @JvmField val isLocked: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SecureDesktopState, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SecureDesktopState) return false
        if (unknownFields != other.unknownFields) return false
        return isLocked == other.isLocked
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + isLocked.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "SecureDesktopState{isLocked=$isLocked}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SecureDesktopState> = SecureDesktopStateAdapter(
            FieldEncoding.LENGTH_DELIMITED, SecureDesktopState::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for SecureDesktopState; fields at their proto3 default are left off the wire. */
class SecureDesktopStateAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<SecureDesktopState>(fieldEncoding, type, null, syntax, identity as SecureDesktopState?) {
    // No field of SecureDesktopState is redacted.
    override fun redact(value: SecureDesktopState): SecureDesktopState = value

    override fun encodedSize(value: SecureDesktopState): Int {
        var size = value.unknownFields.size
        if (value.isLocked != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isLocked)
        return size
    }

    override fun encode(writer: ProtoWriter, value: SecureDesktopState) {
        if (value.isLocked != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isLocked)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: SecureDesktopState) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.isLocked != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isLocked)
    }

    override fun decode(reader: ProtoReader): SecureDesktopState {
        var isLocked: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> isLocked = ProtoAdapter.BOOL.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return SecureDesktopState(isLocked, unknownFields)
    }
}
