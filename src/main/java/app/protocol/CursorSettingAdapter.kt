/*
 * Reads and writes CursorSetting on the wire, where cursorCapture is field 1 and every other tag
 * is kept as unknown bytes. decode, both encode methods and encodedSize share the rule that false
 * is the default and is never written.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class CursorSettingAdapter (fieldEncoding: FieldEncoding, typeClass: KClass<*>, syntax: Syntax, defaultValue: Any?) : ProtoAdapter<CursorSetting>(fieldEncoding, typeClass, null, syntax, defaultValue as CursorSetting?) {
    // No field of CursorSetting is redacted.
    override fun redact(value: CursorSetting): CursorSetting = value

    /**
     * A missing field 1 decodes as false, and a repeated one keeps the last value read.
     */
    public override fun decode(reader: ProtoReader): CursorSetting {
        var cursorCapture: Boolean = false
        val unknownFieldsEndPos: Long = reader.beginMessage()
        while (true) {
            val tag: Int = reader.nextTag()
            if (tag == -1) break
            when (tag) {
                1 -> cursorCapture = ProtoAdapter.BOOL.decode(reader)!!
                else -> reader.readUnknownField(tag)
            }
        }
        return CursorSetting(cursorCapture, reader.endMessageAndGetUnknownFields(unknownFieldsEndPos))
    }

    public override fun encode(writer: ProtoWriter, `value`: CursorSetting) {
        // true costs two bytes, a one-byte tag and a one-byte value, while false costs none;
        // encodedSize applies the same check so its count matches what is written here.
        if (`value`.cursorCapture != false) ProtoAdapter.BOOL.encodeWithTag(writer!!, 1, `value`!!.cursorCapture)
        writer.writeBytes(`value`.unknownFields)
    }

    public override fun encode(writer: ReverseProtoWriter, `value`: CursorSetting) {
        // Unknown bytes go in first because the reverse writer fills from the end, which leaves
        // them after field 1 as in the forward encode.
        writer.writeBytes(`value`.unknownFields)
        if (`value`.cursorCapture != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, `value`!!.cursorCapture)
    }

    public override fun encodedSize(`value`: CursorSetting): Int {
        var size: Int = `value`.unknownFields.size
        if (`value`.cursorCapture != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, `value`!!.cursorCapture)
        return size
    }
}
