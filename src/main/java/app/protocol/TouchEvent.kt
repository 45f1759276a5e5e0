/*
 * Models one input-channel touch event as an immutable Wire message carrying an event type and a
 * list of points, with TouchRequestAdapter in ADAPTER as its codec. Constructor defaults are the
 * proto3 defaults: the undefined event type and no points. Equality and the cached hash both cover
 * unknownFields, eventType and touchPoints.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * One touch event of the input channel: its [TouchEventType] (field 1) and the touch points
 * (field 2, repeated), see [TouchRequestAdapter].
 */
class TouchEvent(
    @JvmField val eventType: TouchEventType = TouchEventType.TOUCH_POINT_UNDEFINED,
    touchPoints: List<TouchEventPoint> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TouchEvent, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Wire's immutableCopyOf stores a read-only copy, so later changes to the caller's list do not
     * reach this message.
     */
    @JvmField
    val touchPoints: List<TouchEventPoint> = com.squareup.wire.internal.immutableCopyOf("touchPoints", touchPoints)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TouchEvent) return false
        // List equality compares points in order, so the same points in a different order make the
        // events unequal.
        return unknownFields == other.unknownFields && eventType == other.eventType &&
            touchPoints == other.touchPoints
    }

    override fun hashCode(): Int {
        // This reads the cache field inherited from Message, not this method.
        var result = hashCode
        // 0 means not computed yet.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + eventType.hashCode()
            result = result * 37 + touchPoints.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Values are printed as they are, without sanitize, and the list prints through its own
     * toString.
     */
    override fun toString(): String = "TouchEvent{eventType=$eventType, touchPoints=$touchPoints}"

    companion object {
        @JvmField
        val ADAPTER: TouchRequestAdapter =
            TouchRequestAdapter(FieldEncoding.LENGTH_DELIMITED, TouchEvent::class, Syntax.PROTO_3, null)
    }
}
