/*
 * Wire proto3 message value for one touch point: an Int id and six Float measures, plus
 * unrecognised field bytes. equals and hashCode both treat the floats by their bit patterns, so
 * the two stay consistent. hashCode folds id and each float, in declaration order, onto a seed
 * from unknownFields and caches the result in the Message base. TouchEventPointAdapter, created in
 * the companion and handed to the base, performs the encoding.
 */
package app.protocol

import okio.ByteString
import app.dispatch2.HashUtil
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

class TouchEventPoint(
    id: Int,
    x: Float,
    y: Float,
    radiusX: Float,
    radiusY: Float,
    angle: Float,
    pressure: Float,
    unknownFields: ByteString
) : Message<TouchEventPoint, Nothing>(
    ADAPTER,
    unknownFields
) {
    /**
     * Always throws AssertionError; build a new TouchEventPoint to change a value.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    val id: Int
    val x: Float
    val y: Float
    val radiusX: Float
    val radiusY: Float
    val angle: Float
    val pressure: Float

    init {
        this.id = id
        this.x = x
        this.y = y
        this.radiusX = radiusX
        this.radiusY = radiusY
        this.angle = angle
        this.pressure = pressure
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TouchEventPoint) {
            return false
        }
        val unknown = unknownFields
        val that = other
        // Unknown bytes are checked before any field, so points that differ only there are
        // unequal.
        if (unknown != that.unknownFields) {
            return false
        }
        if (id != that.id) {
            return false
        }
        // Floats compare by their bits, matching hashCode, so 0.0f differs from -0.0f and a NaN
        // field compares equal to another NaN.
        return if (x.toBits() == that.x.toBits() && y.toBits() == that.y.toBits() && radiusX.toBits() == that.radiusX.toBits() && radiusY.toBits() == that.radiusY.toBits() && angle.toBits() == that.angle.toBits() && pressure.toBits() == that.pressure.toBits()) {
            true
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var i = super.hashCode
        if (i == 0) {
            // Each hashFloat call takes the running hash and one float. pressure is added last
            // through Float.hashCode, which is derived from the float's bits.
            i = HashUtil.hashInt(id, unknownFields.hashCode() * 37, 37)
            i = ProtoEnumHelper.hashFloat(i, x, 37)
            i = ProtoEnumHelper.hashFloat(i, y, 37)
            i = ProtoEnumHelper.hashFloat(i, radiusX, 37)
            i = ProtoEnumHelper.hashFloat(i, radiusY, 37)
            i = ProtoEnumHelper.hashFloat(i, angle, 37)
            i = pressure.hashCode() + i
            super.hashCode = i
        }
        return i
    }

    override fun toString(): String {
        val list = ArrayList<String>()
        // The builder returned by the helper is finished with x's value and added as one entry.
        // The other floats follow as separate entries, printed by Kotlin's Float toString, so 0f
        // shows as 0.0.
        list.add(
            ProtoEnumHelper.addIntAndStart(
                StringBuilder("id="), id, list, "x="
            ).append(x).toString()
        )
        list.add("y=$y")
        list.add("radiusX=$radiusX")
        list.add("radiusY=$radiusY")
        list.add("angle=$angle")
        list.add("pressure=$pressure")
        return list.joinToString(", ", "TouchEventPoint{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: TouchEventPointAdapter = TouchEventPointAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            TouchEventPoint::class,
            Syntax.PROTO_3,
            null
        )
    }
}
