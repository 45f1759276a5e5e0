/*
 * Wraps one boolean, supportTouch, together with any unknown wire bytes, and defines equality,
 * hashing and text form over both. Encoding is done by the BoolMessageAdapter held in ADAPTER.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

class GeneralMetric(
    val supportTouch: Boolean,
    unknownFields: ByteString,
) : Message<GeneralMetric, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GeneralMetric) return false
        if (unknownFields != other.unknownFields) return false
        return supportTouch == other.supportTouch
    }

    override fun hashCode(): Int {
        var result = hashCode
        // Computed only while the cached value is 0. A Boolean hashes to 1231 for true and 1237
        // for false, so a true flag adds 1231 after the unknown-bytes hash is multiplied by 37.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + supportTouch.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "supportTouch=${supportTouch}"
        return result.joinToString(prefix = "GeneralMetric{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: BoolMessageAdapter = BoolMessageAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            GeneralMetric::class,
            Syntax.PROTO_3,
            null
        )
    }
}
