/*
 * Reads and writes InputEvent, which holds an optional nested TouchEvent under tag 1 plus unknown
 * bytes. The nested message is decoded and encoded by TouchEvent.ADAPTER. Here, absence of the
 * field is shown by null rather than by a default value.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class MessageWrapperAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<InputEvent>,
    syntax1: Syntax,
    identity: InputEvent?,
) : ProtoAdapter<InputEvent>(
    fieldEncoding,
    type,
    null,
    syntax1,
    identity as InputEvent?
) {
    // No field of InputEvent is redacted.
    override fun redact(value: InputEvent): InputEvent = value

    override fun decode(reader: ProtoReader): InputEvent {
        val token = reader.beginMessage()
        // Stays null when tag 1 is absent. If the tag appears twice, the later TouchEvent replaces
        // the earlier one.
        var touchEvent: TouchEvent? = null
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                1 -> touchEvent = TouchEvent.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return InputEvent(touchEvent, unknownFields)
    }

    override fun encode(writer: ProtoWriter, value: InputEvent) {
        // No explicit null check is needed here. Wire's encodeWithTag writes nothing for a null
        // value, and encodedSizeWithTag counts it as 0.
        TouchEvent.ADAPTER.encodeWithTag(writer, 1, value.touchEvent)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: InputEvent) {
        writer.writeBytes(value.unknownFields)
        TouchEvent.ADAPTER.encodeWithTag(writer, 1, value.touchEvent)
    }

    override fun encodedSize(value: InputEvent): Int =
        value.unknownFields.size + TouchEvent.ADAPTER.encodedSizeWithTag(
            1, value.touchEvent
        )
}
