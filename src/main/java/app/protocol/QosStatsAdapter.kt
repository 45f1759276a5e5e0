/*
 * Converts CursorShape values to and from proto3 wire format using field numbers 1 to 9, despite
 * the class name. decode fills local defaults and builds one CursorShape at the end. The two
 * encode overloads and encodedSize share the same rule: a field is written only when it differs
 * from its zero value. encodedSize must count exactly the fields that encode writes, or length
 * prefixes computed from it will be wrong. Fields this adapter does not know are kept in
 * unknownFields on decode and written back on encode.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * identity is cast to CursorShape?, so a non-null identity of any other type throws
 * ClassCastException during construction.
 */
class QosStatsAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?
) : ProtoAdapter<CursorShape>(fieldEncoding, type, null, syntax, identity as CursorShape?) {
    /**
     * A field missing from the input keeps its proto3 default: 0, 0.0 or an empty ByteString. If a
     * tag repeats, the last value read wins, because each branch overwrites its local variable.
     */
    override fun decode(reader: ProtoReader): CursorShape {
        var posX = 0
        var posY = 0
        var width = 0
        var height = 0
        var byteValue: ByteString = ByteString.EMPTY
        var cursorType = 0
        var coordinateXScale = 0.0
        var coordinateYScale = 0.0
        var screenId = 0

        // The token from beginMessage must be handed to endMessageAndGetUnknownFields once the
        // tags run out, which closes this nested message and collects any skipped fields.
        val cache = reader.beginMessage()
        
        while (true) {
            // nextTag returns -1 when the end of this message is reached, which ends the loop.
            val fieldNumber = reader.nextTag()
            if (fieldNumber == -1) break

            when (fieldNumber) {
                1 -> posX = ProtoAdapter.INT32.decode(reader)
                2 -> posY = ProtoAdapter.INT32.decode(reader)
                3 -> width = ProtoAdapter.INT32.decode(reader)
                4 -> height = ProtoAdapter.INT32.decode(reader)
                5 -> byteValue = ProtoAdapter.BYTES.decode(reader)
                6 -> cursorType = ProtoAdapter.INT32.decode(reader)
                7 -> coordinateXScale = ProtoAdapter.DOUBLE.decode(reader)
                8 -> coordinateYScale = ProtoAdapter.DOUBLE.decode(reader)
                9 -> screenId = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(fieldNumber)
            }
        }

        val unknownFields = reader.endMessageAndGetUnknownFields(cache)
        
        return CursorShape(
            posX = posX,
            posY = posY,
            width = width,
            height = height,
            byteValue = byteValue,
            cursorType = cursorType,
            coordinateXScale = coordinateXScale,
            coordinateYScale = coordinateYScale,
            screenId = screenId,
            unknownFields = unknownFields
        )
    }

    /**
     * Writes fields in ascending tag order, followed by unknown fields. A CursorShape with every
     * field at its default encodes to just its unknownFields bytes.
     */
    override fun encode(writer: ProtoWriter, value: CursorShape) {
        if (value.posX != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.posX)
        if (value.posY != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.posY)
        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.width)
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.height)
        if (value.byteValue != ByteString.EMPTY) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.byteValue)
        }
        if (value.cursorType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.cursorType)
        // Kotlin's Double.equals treats -0.0 as different from 0.0, so a scale of -0.0 is written
        // out and keeps its sign through a round trip.
        if (!value.coordinateXScale.equals(0.0)) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.coordinateXScale)
        }
        if (!value.coordinateYScale.equals(0.0)) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.coordinateYScale)
        }
        if (value.screenId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.screenId)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * The reverse writer prepends what it is given. Writing unknown fields first and then tags 9
     * down to 1 therefore produces the same byte order as the forward overload above.
     */
    override fun encode(writer: ReverseProtoWriter, value: CursorShape) {
        writer.writeBytes(value.unknownFields)
        if (value.screenId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.screenId)
        if (!value.coordinateYScale.equals(0.0)) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.coordinateYScale)
        }
        if (!value.coordinateXScale.equals(0.0)) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.coordinateXScale)
        }
        if (value.cursorType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.cursorType)
        if (value.byteValue != ByteString.EMPTY) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.byteValue)
        }
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.height)
        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.width)
        if (value.posY != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.posY)
        if (value.posX != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.posX)
    }

    /**
     * The sum is built in Long and then narrowed back to Int on each step. Worked sizes: posX = 5
     * costs 2 bytes (tag plus a one-byte varint), while posX = -1 costs 11 bytes because a
     * negative int32 is written as a 10-byte varint. A nonzero double costs 9 bytes, and a 3-byte
     * byteValue costs 5 bytes (tag, length, data).
     */
    override fun encodedSize(value: CursorShape): Int {
        var size = value.unknownFields.size
        
        // Calculate field sizes...
        if (value.posX != 0) size = (size.toLong() + ProtoAdapter.INT32.encodedSizeWithTag(1, value.posX).toLong()).toInt()
        if (value.posY != 0) size = (size.toLong() + ProtoAdapter.INT32.encodedSizeWithTag(2, value.posY).toLong()).toInt()
        if (value.width != 0) size = (size.toLong() + ProtoAdapter.INT32.encodedSizeWithTag(3, value.width).toLong()).toInt()
        if (value.height != 0) size = (size.toLong() + ProtoAdapter.INT32.encodedSizeWithTag(4, value.height).toLong()).toInt()
        if (value.byteValue != ByteString.EMPTY) {
            size = (size.toLong() + ProtoAdapter.BYTES.encodedSizeWithTag(5, value.byteValue).toLong()).toInt()
        }
        if (value.cursorType != 0) size = (size.toLong() + ProtoAdapter.INT32.encodedSizeWithTag(6, value.cursorType).toLong()).toInt()
        if (!value.coordinateXScale.equals(0.0)) {
            size = (size.toLong() + ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.coordinateXScale).toLong()).toInt()
        }
        if (!value.coordinateYScale.equals(0.0)) {
            size = (size.toLong() + ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.coordinateYScale).toLong()).toInt()
        }
        if (value.screenId != 0) {
            size = (size.toLong() + ProtoAdapter.INT32.encodedSizeWithTag(9, value.screenId).toLong()).toInt()
        }
        
        return size
    }

    /**
     * Always throws UnsupportedOperationException, so any caller that redacts a CursorShape
     * through this adapter fails.
     */
    override fun redact(value: CursorShape): CursorShape {
        throw UnsupportedOperationException()
    }
}
