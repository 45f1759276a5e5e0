/*
 * Holds one cursor update as an immutable Wire message whose serialising is done by
 * QosStatsAdapter. equals and hashCode cover every field and also unknownFields, so two shapes
 * with the same fields but different preserved bytes are unequal.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The remote PC's mouse cursor (SystemStateChange.cursorShape): its position and size, the cursor
 * image bytes, its kind, the coordinate scales and the screen it is on, on tags 1 to 9
 * (QosStatsAdapter).
 */
class CursorShape(
    @JvmField val posX: Int = 0,
    @JvmField val posY: Int = 0,
    @JvmField val width: Int = 0,
    @JvmField val height: Int = 0,
    @JvmField val byteValue: ByteString = ByteString.EMPTY,
    @JvmField val cursorType: Int = 0,
    @JvmField val coordinateXScale: Double = 0.0,
    @JvmField val coordinateYScale: Double = 0.0,
    @JvmField val screenId: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CursorShape, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * The two scales are compared by bit pattern, not with ==. So 0.0 and -0.0 are unequal here
     * and NaN equals NaN, which keeps equals consistent with the bit-based Double hashCode used
     * below.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CursorShape) return false
        if (unknownFields != other.unknownFields) return false
        return posX == other.posX && posY == other.posY && width == other.width &&
            height == other.height && byteValue == other.byteValue && cursorType == other.cursorType &&
            coordinateXScale.toBits() == other.coordinateXScale.toBits() && coordinateYScale.toBits() == other.coordinateYScale.toBits() &&
            screenId == other.screenId
    }

    /**
     * Cached in the Message hashCode field. A value of 0 means it is not yet computed, so a hash
     * that happens to come out as 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + posX
            result = result * 37 + posY
            result = result * 37 + width
            result = result * 37 + height
            result = result * 37 + byteValue.hashCode()
            result = result * 37 + cursorType
            result = result * 37 + coordinateXScale.hashCode()
            result = result * 37 + coordinateYScale.hashCode()
            result = result * 37 + screenId
            super.hashCode = result
        }
        return result
    }

    /**
     * Lists every field, defaults included, and leaves out unknownFields.
     */
    override fun toString(): String =
        "CursorShape{posX=$posX, posY=$posY, width=$width, height=$height, byteValue=$byteValue, " +
            "cursorType=$cursorType, coordinateXScale=$coordinateXScale, " +
            "coordinateYScale=$coordinateYScale, screenId=$screenId}"

    companion object {
        /**
         * Bound to QosStatsAdapter, so that adapter is what encodes and decodes a CursorShape, for
         * example as tag 2 inside SystemStateChange.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CursorShape> = QosStatsAdapter(
            FieldEncoding.LENGTH_DELIMITED, CursorShape::class, Syntax.PROTO_3, null
        )
    }
}
