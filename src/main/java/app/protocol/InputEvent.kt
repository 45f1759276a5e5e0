package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * An input event of the control channel ([Message2.inputEvent]): a [TouchEvent] (field 1), see
 * [MessageWrapperAdapter].
 */
class InputEvent(
    @JvmField val touchEvent: TouchEvent? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<InputEvent, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InputEvent) return false
        return unknownFields == other.unknownFields && touchEvent == other.touchEvent
    }

    override fun hashCode(): Int {
        var result = hashCode
        // 0 means not computed yet.
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + (touchEvent?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = if (touchEvent == null) "InputEvent{}" else "InputEvent{touchEvent=$touchEvent}"

    companion object {
        @JvmField
        val ADAPTER: MessageWrapperAdapter =
            MessageWrapperAdapter(FieldEncoding.LENGTH_DELIMITED, InputEvent::class, Syntax.PROTO_3, null)
    }
}
