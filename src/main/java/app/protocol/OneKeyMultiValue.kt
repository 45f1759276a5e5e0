/*
 * An immutable message pairing a key string with its current value and a list of allowed values,
 * together with the codec that maps it to protobuf tags 1, 2 and 3. The class gives value
 * equality, a cached hash and a readable toString. The adapter's encodedSize and both encode
 * methods share the same skip-if-empty tests, and decode rebuilds the message through the
 * constructor, which copies the list.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.reflect.KClass

/**
 * One setting key with its current value and the values it may take (the render modes of a MuMu
 * instance, MumuSettingRange.renderList), shaped like its neighbours SettingRangePerformance and
 * SettingRangeResolution. Tags 1 to 3 are this build's own because the tree gives none (the remote
 * PC here is this build's own stand-in using the same class).
 */
class OneKeyMultiValue(
    @JvmField val key: String = "",
    @JvmField val currentValue: String = "",
    listValue: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<OneKeyMultiValue, Nothing>(ADAPTER, unknownFields) {
    /**
     * The constructor copies the list into an unmodifiable one. Neither the decoder's mutable list
     * nor a list the caller keeps changing can then alter the message after its hash is cached.
     */
    @JvmField
    val listValue: List<String> = immutableCopyOf("listValue", listValue)

    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OneKeyMultiValue) return false
        if (unknownFields != other.unknownFields) return false
        return key == other.key && currentValue == other.currentValue && listValue == other.listValue
    }

    /**
     * The hash is cached in the inherited slot, with zero meaning not yet computed. It folds
     * unknownFields, key, currentValue and listValue with multiplier 37, the same fields equals
     * checks.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + key.hashCode()
            result = result * 37 + currentValue.hashCode()
            result = result * 37 + listValue.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * key and currentValue are always printed, even when empty, while listValue appears only when
     * it has elements. Each value goes through Wire's sanitize before joining.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "key=${sanitize(key)}"
        result += "currentValue=${sanitize(currentValue)}"
        if (listValue.isNotEmpty()) result += "listValue=${sanitize(listValue)}"
        return result.joinToString(prefix = "OneKeyMultiValue{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<OneKeyMultiValue> = OneKeyMultiValueAdapter(
            FieldEncoding.LENGTH_DELIMITED, OneKeyMultiValue::class, Syntax.PROTO_3, null
        )
    }
}

/** Codec for OneKeyMultiValue: two strings on tags 1 and 2, the repeated string on tag 3. */
class OneKeyMultiValueAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: Any?,
) : ProtoAdapter<OneKeyMultiValue>(fieldEncoding, type, null, syntax, identity as OneKeyMultiValue?) {
    // No field of OneKeyMultiValue is redacted.
    override fun redact(value: OneKeyMultiValue): OneKeyMultiValue = value

    /**
     * This must match encode case by case. The key "mode" adds 1 byte of tag, 1 of length and 4 of
     * text, 6 in all, and an empty key adds nothing.
     */
    override fun encodedSize(value: OneKeyMultiValue): Int {
        var size = value.unknownFields.size
        if (value.key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
        if (value.currentValue != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currentValue)
        // Strings can't be packed, so every element gets its own tag and length, even an empty
        // one: ["a", "bc"] costs 3 + 4 = 7 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.listValue)
        return size
    }

    override fun encode(writer: ProtoWriter, value: OneKeyMultiValue) {
        if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
        if (value.currentValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currentValue)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.listValue)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * The reverse writer starts at the end of the buffer, so this falling order yields the same
     * bytes as the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, value: OneKeyMultiValue) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.listValue)
        if (value.currentValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currentValue)
        if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
    }

    override fun decode(reader: ProtoReader): OneKeyMultiValue {
        var key = ""
        var currentValue = ""
        val listValue = mutableListOf<String>()
        // Tag 3 may arrive many times with one string each, and the wire order becomes the list
        // order. A repeated tag 1 or 2 keeps only the last value.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> key = ProtoAdapter.STRING.decode(reader)
                2 -> currentValue = ProtoAdapter.STRING.decode(reader)
                3 -> listValue.add(ProtoAdapter.STRING.decode(reader))
                else -> reader.readUnknownField(tag)
            }
        }
        return OneKeyMultiValue(key, currentValue, listValue, unknownFields)
    }
}
