package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * Codec for SystemStateChange, a oneof of sdState (tag 1) and cursorShape (tag 2) in the order the
 * message declares them; only the field that is set goes on the wire. The tag numbers are this
 * build's own because the tree gives none (the remote PC here is this build's own stand-in using
 * the same class).
 */
class CursorUpdateAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<SystemStateChange>(fieldEncoding, type, null, syntax, identity as SystemStateChange?) {
    // No field of SystemStateChange is redacted.
    override fun redact(value: SystemStateChange): SystemStateChange = value

    override fun encodedSize(value: SystemStateChange): Int =
        value.unknownFields.size +
            SecureDesktopState.ADAPTER.encodedSizeWithTag(1, value.sdState) +
            CursorShape.ADAPTER.encodedSizeWithTag(2, value.cursorShape)

    override fun encode(writer: ProtoWriter, value: SystemStateChange) {
        SecureDesktopState.ADAPTER.encodeWithTag(writer, 1, value.sdState)
        CursorShape.ADAPTER.encodeWithTag(writer, 2, value.cursorShape)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: SystemStateChange) {
        writer.writeBytes(value.unknownFields)
        CursorShape.ADAPTER.encodeWithTag(writer, 2, value.cursorShape)
        SecureDesktopState.ADAPTER.encodeWithTag(writer, 1, value.sdState)
    }

    override fun decode(reader: ProtoReader): SystemStateChange {
        var sdState: SecureDesktopState? = null
        var cursorShape: CursorShape? = null
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> sdState = SecureDesktopState.ADAPTER.decode(reader)
                2 -> cursorShape = CursorShape.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return SystemStateChange(sdState, cursorShape, unknownFields)
    }
}
