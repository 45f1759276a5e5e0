/*
 * Reads and writes TouchEvent messages, where tag 1 is a TouchEventType enum defaulting to
 * TOUCH_POINT_UNDEFINED and tag 2 is a repeated list of nested TouchEventPoint messages. decode
 * accepts the tags in any order and appends each tag-2 record in arrival order. It keeps unknown
 * tags and unrecognised enum numbers as unknown bytes. Both encoders and encodedSize leave out the
 * enum when it holds the default, and they write one record per point.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class TouchRequestAdapter(
    fieldEncoding: FieldEncoding,
    typeClass: KClass<*>,
    syntax: Syntax,
    obj: Any?
) : ProtoAdapter<TouchEvent>(
    fieldEncoding,
    typeClass,
    null,
    syntax,
    obj as TouchEvent?
) {
    // No field of TouchEvent is redacted.
    override fun redact(value: TouchEvent): TouchEvent = value

    override fun decode(reader: ProtoReader): TouchEvent {
        var eventType: TouchEventType = TouchEventType.TOUCH_POINT_UNDEFINED
        val touchPoints = ArrayList<TouchEventPoint>()
        val beginMessage: Long = reader.beginMessage()
        while (true) {
            val nextTag = reader.nextTag()
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        reader.readUnknownField(nextTag)
                    }
                    else {
                        // Points keep the order they arrive in, and input with no tag-2 record
                        // leaves the list empty.
                        touchPoints.add(TouchEventPoint.ADAPTER.decode(reader))
                    }}else {
                    try {
                        // On an unknown number, eventType keeps its earlier value, which is
                        // TOUCH_POINT_UNDEFINED if no valid tag 1 came before.
                        eventType = TouchEventType.ADAPTER.decode(reader)
                    }
                    catch (e: ProtoAdapter.EnumConstantNotFoundException)
                    {
                        // An unrecognised enum value is kept as an unknown varint field
                        reader.addUnknownField(nextTag, FieldEncoding.VARINT, e.value.toLong())
                    }
                }} else {
                return TouchEvent(eventType,touchPoints, reader.endMessageAndGetUnknownFields(beginMessage))
            }
        }
    }

    override fun encode(writer: ProtoWriter, value: TouchEvent) {
        // The !== check compares references, which works here because each enum constant is a
        // single instance.
        if (value.eventType !== TouchEventType.TOUCH_POINT_UNDEFINED) TouchEventType.ADAPTER.encodeWithTag(writer,1,
           value.eventType
        )
        TouchEventPoint.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.touchPoints)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Points are written before the event type here because the reverse writer emits them after
     * it.
     */
    override fun encode(writer: ReverseProtoWriter, value: TouchEvent) {
        writer.writeBytes(value.unknownFields)
        TouchEventPoint.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.touchPoints)
        if (value.eventType !== TouchEventType.TOUCH_POINT_UNDEFINED) TouchEventType.ADAPTER.encodeWithTag(writer,
            1,
            value.eventType
        )
    }

    override fun encodedSize(value: TouchEvent): Int {
        var encodedSize = value.unknownFields.size
        if (value.eventType !== TouchEventType.TOUCH_POINT_UNDEFINED) encodedSize += TouchEventType.ADAPTER.encodedSizeWithTag(
            1,
            value.eventType
        )
        return encodedSize +  TouchEventPoint.ADAPTER.asRepeated().encodedSizeWithTag(2, value.touchPoints)
    }
}
