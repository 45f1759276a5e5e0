/*
 * Converts TouchEventPoint to and from protobuf bytes: field 1 is a UINT32 id, and fields 2 to 7
 * are FLOATs in the order x, y, radiusX, radiusY, angle, pressure. decode starts every field at
 * zero and fills in whatever tags arrive, passing other tags to readUnknownField so they survive a
 * round trip. The forward encode, the reverse encode and encodedSize skip the same zero values and
 * must keep doing so, since Wire relies on encodedSize matching the bytes that encode writes. Each
 * float written costs five bytes: one key byte plus four fixed bytes.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

/**
 * fieldEncoding and syntax are forced non-null with !!. identity must be null or a
 * TouchEventPoint, or the cast throws.
 */
class TouchEventPointAdapter(
    fieldEncoding: FieldEncoding?,
    type: KClass<*>?,
    syntax: Syntax?,
    identity: Any?
) : ProtoAdapter<TouchEventPoint>(fieldEncoding!!, type, null, syntax!!, identity as TouchEventPoint?) {
    // No field of TouchEventPoint is redacted.
    override fun redact(value: TouchEventPoint): TouchEventPoint = value

    override fun decode(reader: ProtoReader): TouchEventPoint {
        var id = 0
        var x = 0f
        var y = 0f
        var radiusX = 0f
        var radiusY = 0f
        var angle = 0f
        var pressure = 0f
        val token = reader.beginMessage()
        while (true) {
            // -1 marks the end of the message. A tag that appears again overwrites the earlier
            // value.
            val tag = reader.nextTag()
            if (tag == -1) {
                break
            }
            val floatAdapter = ProtoAdapter.FLOAT
            when (tag) {
                // The id is read as UINT32 into an Int, so a wire value above Int.MAX_VALUE comes
                // back negative; for example, 4294967295 becomes -1.
                1 -> id = ProtoAdapter.UINT32.decode(reader) as Int
                2 -> x = floatAdapter.decode(reader) as Float
                3 -> y = floatAdapter.decode(reader) as Float
                4 -> radiusX = floatAdapter.decode(reader) as Float
                5 -> radiusY = floatAdapter.decode(reader) as Float
                6 -> angle = floatAdapter.decode(reader) as Float
                7 -> pressure = floatAdapter.decode(reader) as Float
                else -> reader.readUnknownField(tag)
            }
        }
        // All tags routed to readUnknownField are collected here and attached to the point, to be
        // written again by both encode methods.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return TouchEventPoint(id, x, y, radiusX, radiusY, angle, pressure, unknownFields)
    }

    // Float fields are skipped only when they equal 0.0f by Float.equals, so -0.0f is still written
    override fun encode(writer: ProtoWriter, value: TouchEventPoint) {
        val id = value.id
        if (id != 0) {
            // UINT32 treats a negative id as unsigned, so -1 is written as a 5-byte varint after a
            // 1-byte key, not the 10 bytes INT32 would use.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, id)
        }
        val x = value.x
        val floatAdapter = ProtoAdapter.FLOAT
        // NaN is not equal to 0.0f, so a NaN coordinate is written as well.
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
        // Unknown bytes come after all known fields.
        writer.writeBytes(value.unknownFields)
    }

    // Reverse writing emits the fields from last to first
    override fun encode(writer: ReverseProtoWriter, value: TouchEventPoint) {
        // These are written first because a reverse writer builds its output from the end. The
        // final byte order therefore matches the forward encode.
        writer.writeBytes(value.unknownFields)
        val pressure = value.pressure
        val floatAdapter = ProtoAdapter.FLOAT
        if (!pressure.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 7, pressure)
        }
        val angle = value.angle
        if (!angle.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 6, angle)
        }
        val radiusY = value.radiusY
        if (!radiusY.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 5, radiusY)
        }
        val radiusX = value.radiusX
        if (!radiusX.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 4, radiusX)
        }
        val y = value.y
        if (!y.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 3, y)
        }
        val x = value.x
        if (!x.equals(0.0f)) {
            floatAdapter.encodeWithTag(writer, 2, x)
        }
        val id = value.id
        if (id != 0) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, id)
        }
    }

    override fun encodedSize(value: TouchEventPoint): Int {
        // Start from the length of the unknown bytes, which both encode methods also write.
        var size: Int = value.unknownFields.size
        val id = value.id
        if (id != 0) {
            size += ProtoAdapter.UINT32.encodedSizeWithTag(1, id)
        }
        val x = value.x
        val floatAdapter = ProtoAdapter.FLOAT
        // Example: id 1, x 10.5f, y 20.0f and the rest 0 give 2 (key plus a one-byte varint) + 5 +
        // 5 = 12 bytes.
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
        // This uses the same test as encode, so every float that encode writes, including -0.0f
        // and NaN, is counted here.
        return if (!pressure.equals(0.0f)) floatAdapter.encodedSizeWithTag(
            7,
            pressure
        ) + size else size
    }
}
