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
 * Sets a lock key of the remote PC (SimpleAction.keyToggle, tag 3): which lock key (the enum the
 * tree calls ClipboardMode: caps, num or scroll lock) and whether to toggle it or turn it off or
 * on. The tag numbers are this build's own because the tree gives none (the remote PC here is this
 * build's own stand-in using the same class).
 */
class ActionKeyToggle(
    @JvmField val key: ClipboardMode = ClipboardMode.UNKNOWN,
    @JvmField val state: ToggleState = ToggleState.TOGGLE,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActionKeyToggle, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActionKeyToggle) return false
        if (unknownFields != other.unknownFields) return false
        return key == other.key &&
            state == other.state
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + key.hashCode()
            result = result * 37 + state.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "ActionKeyToggle{key=$key, state=$state}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActionKeyToggle> = ActionKeyToggleAdapter(
            FieldEncoding.LENGTH_DELIMITED, ActionKeyToggle::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for ActionKeyToggle; fields at their proto3 default are left off the wire. */
class ActionKeyToggleAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<ActionKeyToggle>(fieldEncoding, type, null, syntax, identity as ActionKeyToggle?) {
    // No field of ActionKeyToggle is redacted.
    override fun redact(value: ActionKeyToggle): ActionKeyToggle = value

    override fun encodedSize(value: ActionKeyToggle): Int {
        var size = value.unknownFields.size
        if (value.key != ClipboardMode.UNKNOWN) size += ClipboardMode.ADAPTER.encodedSizeWithTag(1, value.key)
        if (value.state != ToggleState.TOGGLE) size += ToggleState.ADAPTER.encodedSizeWithTag(2, value.state)
        return size
    }

    override fun encode(writer: ProtoWriter, value: ActionKeyToggle) {
        if (value.key != ClipboardMode.UNKNOWN) ClipboardMode.ADAPTER.encodeWithTag(writer, 1, value.key)
        if (value.state != ToggleState.TOGGLE) ToggleState.ADAPTER.encodeWithTag(writer, 2, value.state)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: ActionKeyToggle) {
        // The reverse writer takes fields from last to first.
        writer.writeBytes(value.unknownFields)
        if (value.state != ToggleState.TOGGLE) ToggleState.ADAPTER.encodeWithTag(writer, 2, value.state)
        if (value.key != ClipboardMode.UNKNOWN) ClipboardMode.ADAPTER.encodeWithTag(writer, 1, value.key)
    }

    override fun decode(reader: ProtoReader): ActionKeyToggle {
        var key: ClipboardMode = ClipboardMode.UNKNOWN
        var state: ToggleState = ToggleState.TOGGLE
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> try {
                    key = ClipboardMode.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> try {
                    state = ToggleState.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // An unrecognised enum value is kept as an unknown varint field.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
            }
        }
        return ActionKeyToggle(key, state, unknownFields)
    }
}
