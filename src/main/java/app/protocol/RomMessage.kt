/*
 * Defines RomMessage, an immutable proto3 message with two strings, an int and a byte string at
 * tags 1–4, together with its Wire adapter. The class supplies value equality, a cached hash, a
 * text form and copy. Builders are refused, so copy is the way to derive a changed instance. The
 * companion ADAPTER handles the wire form: fields equal to their defaults (empty text, 0, empty
 * bytes) are not written, and decode restores them as those defaults.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class RomMessage(
    val name: String,
    val value_: String,
    val index: Int,
    val byteValue: ByteString,
    unknownFields: ByteString
) : com.squareup.wire.Message<RomMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so callers must use copy or the constructor.
     */
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RomMessage) return false
        // Unknown fields count toward equality, so two messages with the same four fields but
        // different retained unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (value_ != other.value_) return false
        if (index != other.index) return false
        if (byteValue != other.byteValue) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed; a mixed value that
        // happens to be 0 is recomputed on every call. Each field is folded in as result * 37 +
        // fieldHash, starting from the unknown fields.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + value_.hashCode()
            result = result * 37 + index.hashCode()
            result = result * 37 + byteValue.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Strings go through Wire's sanitize, which escapes characters that would clash with the
        // brace-and-comma layout. byteValue uses ByteString's own text form.
        result += """name=${sanitize(name)}"""
        result += """value_=${sanitize(value_)}"""
        result += """index=$index"""
        result += """byteValue=$byteValue"""
        return result.joinToString(prefix = "RomMessage{", separator = ", ", postfix = "}")
    }

    fun copy(
        name: String = this.name,
        value_: String = this.value_,
        index: Int = this.index,
        byteValue: ByteString = this.byteValue,
        unknownFields: ByteString = this.unknownFields
    ): RomMessage = RomMessage(name, value_, index, byteValue, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RomMessage> = object : ProtoAdapter<RomMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            RomMessage::class,
            null,
            Syntax.PROTO_3,
            null
        ) {


            // A field costs key plus payload only when it is non-default. Example: name "ab" alone
            // is 1 key byte, 1 length byte and 2 text bytes, 4 in total. This method must apply
            // the same tests as both encode methods.
            override fun encodedSize(value: RomMessage): Int {
                var result = value.unknownFields.size
                if (value.name != "") result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                if (value.value_ != "") result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_)
                if (value.index != 0) result += ProtoAdapter.INT32.encodedSizeWithTag(3, value.index)
                if (value.byteValue != ByteString.EMPTY) result += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.byteValue)
                return result
            }
            
            override fun encode(writer: ProtoWriter, value: RomMessage) {
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
                if (value.index != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.index)
                if (value.byteValue != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.byteValue)
                writer.writeBytes(value.unknownFields)
            }
            
            // Reverse writer prepends, so tags go from 4 down to 1 after the unknown fields,
            // yielding ascending tags in the output.
            override fun encode(writer: ReverseProtoWriter, value: RomMessage) {
                writer.writeBytes(value.unknownFields)
                if (value.byteValue != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.byteValue)
                if (value.index != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.index)
                if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
            }
            
            // A repeated tag keeps the last value read. Unknown tags are kept and returned by
            // endMessageAndGetUnknownFields.
            override fun decode(reader: ProtoReader): RomMessage {
                var name: String = ""
                var value_: String = ""
                var index: Int = 0
                var byteValue: ByteString = ByteString.EMPTY
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> name = ProtoAdapter.STRING.decode(reader)
                        2 -> value_ = ProtoAdapter.STRING.decode(reader)
                        3 -> index = ProtoAdapter.INT32.decode(reader)
                        4 -> byteValue = ProtoAdapter.BYTES.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return RomMessage(name, value_, index, byteValue, unknownFields)
            }
            
            // Returns a copy with the same four fields and no unknown fields; the strings and
            // byteValue are not masked.
            override fun redact(value: RomMessage): RomMessage = value.copy(
                unknownFields = ByteString.EMPTY
            )
            
        }
    }
}
