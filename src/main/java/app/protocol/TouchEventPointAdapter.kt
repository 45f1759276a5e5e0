package app.protocol

import app.core2.ScreenBridge
import app.dispatch2.TaggedHolder
import app.proto.FieldEncoding
import app.proto.ProtoAdapter
import app.proto.ReaderSource
import app.proto.ReverseProtoWriter
import app.proto.Syntax
import kotlin.reflect.KClass

class TouchEventPointAdapter(
    fieldEncoding: FieldEncoding?,
    type: KClass<*>?,
    syntax: Syntax?,
    identity: Any?
) : ProtoAdapter<TouchEventPoint>(fieldEncoding, type, syntax, identity) {
    /**
     * All seven fields default to 0 when missing. Field 1 uses INT32_ALT rather than INT32, and
     * encode, encodeReverse and encodedSize must use the same adapter.
     */
    override fun decode(reader: ScreenBridge): TouchEventPoint {
        var id = 0
        var x = 0f
        var y = 0f
        var radiusX = 0f
        var radiusY = 0f
        var angle = 0f
        var pressure = 0f
        val token = reader.getPosition()
        while (true) {
            val tag = (reader.delegate as ReaderSource).nextTag()
            if (tag == -1) {
                break
            }
            val floatAdapter = ProtoAdapter.FLOAT
            when (tag) {
                1 -> id = (ProtoAdapter.INT32_ALT.decode(reader) as Int).toInt()
                2 -> x = (floatAdapter.decode(reader) as Float).toFloat()
                3 -> y = (floatAdapter.decode(reader) as Float).toFloat()
                4 -> radiusX = (floatAdapter.decode(reader) as Float).toFloat()
                5 -> radiusY = (floatAdapter.decode(reader) as Float).toFloat()
                6 -> angle = (floatAdapter.decode(reader) as Float).toFloat()
                7 -> pressure = (floatAdapter.decode(reader) as Float).toFloat()
                else -> reader.skipBytes(tag)
            }
        }
        val unknownFields = reader.getRecord(token)
        return TouchEventPoint(id, x, y, radiusX, radiusY, angle, pressure, unknownFields)
    }

    // Float fields are skipped only when they equal 0.0f by Float.equals, so -0.0f is still written
    override fun encode(writer: TaggedHolder, value: TouchEventPoint) {
        val id = value.id
        if (id != 0) {
            ProtoAdapter.INT32_ALT.encodeWithTag(writer, 1, id)
        }
        val x = value.x
        val floatAdapter = ProtoAdapter.FLOAT
        // NaN is written too, because NaN is not equal to 0.0f by Float.equals. Writing -0.0f lets
        // decode return -0.0f instead of the default 0f.
        if (!x.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 2, x)
        }
        val y = value.y
        if (!y.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 3, y)
        }
        val radiusX = value.radiusX
        if (!radiusX.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 4, radiusX)
        }
        val radiusY = value.radiusY
        if (!radiusY.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 5, radiusY)
        }
        val angle = value.angle
        if (!angle.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 6, angle)
        }
        val pressure = value.pressure
        if (!pressure.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 7, pressure)
        }
        writer.writeValue(value.unknownFields)
    }

    // Reverse writing emits the fields from last to first
    override fun encodeReverse(writer: ReverseProtoWriter, value: TouchEventPoint) {
        // Written first so it follows field 7 once reversed. The fields then go from 7 down to 1,
        // which matches encode after reversal.
        writer.writeBytes(value.unknownFields)
        val pressure = value.pressure
        val floatAdapter = ProtoAdapter.FLOAT
        // This is the same Float.equals check as encode, so both paths write the same set of
        // fields.
        if (!pressure.equals(0.0f)) {
            floatAdapter.encodeReverseWithTag(writer, 7, pressure)
        }
        val angle = value.angle
        if (!angle.equals(0.0f)) {
            floatAdapter.encodeReverseWithTag(writer, 6, angle)
        }
        val radiusY = value.radiusY
        if (!radiusY.equals(0.0f)) {
            floatAdapter.encodeReverseWithTag(writer, 5, radiusY)
        }
        val radiusX = value.radiusX
        if (!radiusX.equals(0.0f)) {
            floatAdapter.encodeReverseWithTag(writer, 4, radiusX)
        }
        val y = value.y
        if (!y.equals(0.0f)) {
            floatAdapter.encodeReverseWithTag(writer, 3, y)
        }
        val x = value.x
        if (!x.equals(0.0f)) {
            floatAdapter.encodeReverseWithTag(writer, 2, x)
        }
        val id = value.id
        if (id != 0) {
            ProtoAdapter.INT32_ALT.encodeReverseWithTag(writer, 1, id)
        }
    }

    /**
     * The zero checks must match encode exactly. For example, x = -0.0f is counted here even
     * though it equals 0.0f under ==.
     */
    override fun encodedSize(value: TouchEventPoint): Int {
        var size: Int = value.unknownFields.size
        val id = value.id
        if (id != 0) {
            size += ProtoAdapter.INT32_ALT.encodedSizeWithTag(1, id)
        }
        val x = value.x
        val floatAdapter = ProtoAdapter.FLOAT
        if (!x.equals(0.0f)) {
            size += floatAdapter.encodedSizeWithTag(2, x)
        }
        val y = value.y
        if (!y.equals(0.0f)) {
            size += floatAdapter.encodedSizeWithTag(3, y)
        }
        val radiusX = value.radiusX
        if (!radiusX.equals(0.0f)) {
            size += floatAdapter.encodedSizeWithTag(4, radiusX)
        }
        val radiusY = value.radiusY
        if (!radiusY.equals(0.0f)) {
            size += floatAdapter.encodedSizeWithTag(5, radiusY)
        }
        val angle = value.angle
        if (!angle.equals(0.0f)) {
            size += floatAdapter.encodedSizeWithTag(6, angle)
        }
        val pressure = value.pressure
        return if (!pressure.equals(0.0f)) floatAdapter.encodedSizeWithTag(
            7,
            pressure
        ) + size else size
    }
}
