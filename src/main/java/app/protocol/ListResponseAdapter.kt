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
 * Codec for DpiScale: currentDpi on tag 1, recommendedDpi on tag 2 and the offered scales (percent
 * values) packed on tag 3, in the order the message declares them. The tag numbers are this
 * build's own because the tree gives none. Zeros and an empty list are left off the wire.
 */
class ListResponseAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<DpiScale>(fieldEncoding, type, null, syntax, identity as DpiScale?) {
    // No field of DpiScale is redacted.
    override fun redact(value: DpiScale): DpiScale = value

    @Suppress("UNCHECKED_CAST")
    private fun dpis(value: DpiScale): List<Int> = value.dpis as List<Int>

    override fun encodedSize(value: DpiScale): Int {
        var size = value.unknownFields.size
        if (value.currentDpi != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.currentDpi)
        if (value.recommendedDpi != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.recommendedDpi)
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(3, dpis(value))
        return size
    }

    override fun encode(writer: ProtoWriter, value: DpiScale) {
        if (value.currentDpi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.currentDpi)
        if (value.recommendedDpi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.recommendedDpi)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, dpis(value))
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: DpiScale) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, dpis(value))
        if (value.recommendedDpi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.recommendedDpi)
        if (value.currentDpi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.currentDpi)
    }

    override fun decode(reader: ProtoReader): DpiScale {
        var currentDpi = 0
        var recommendedDpi = 0
        val dpis = ArrayList<Int>()
        val unknownFields: ByteString = reader.forEachTag { tag ->
            when (tag) {
                1 -> currentDpi = ProtoAdapter.INT32.decode(reader)
                2 -> recommendedDpi = ProtoAdapter.INT32.decode(reader)
                // Packed and unpacked forms both arrive here, one value per decode call.
                3 -> dpis.add(ProtoAdapter.INT32.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        return DpiScale(currentDpi, recommendedDpi, dpis, unknownFields)
    }
}
