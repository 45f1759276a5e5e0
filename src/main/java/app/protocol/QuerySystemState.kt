package app.protocol

import okio.ByteString
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message

/**
 * Wraps one non-null id, so it needs no null branch. Unknown fields count in equality.
 */
class QuerySystemState(
    @JvmField val id: QuerySystemId,
    unknownFields: ByteString
) : Message<QuerySystemState, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is QuerySystemState) return false
        return unknownFields == other.unknownFields && id == other.id
    }

    override fun hashCode(): Int {
        // Cached in hashCode, with 0 meaning not computed yet. The value is unknownFields.hashCode() * 37 +
        // id.hashCode().
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val builder: kotlin.collections.MutableList<String> = java.util.ArrayList()
        builder.add("id=" + id)
        return builder.joinToString(", ", "QuerySystemState{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: SessionIdAdapter = SessionIdAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            QuerySystemState::class,
            Syntax.PROTO_3,
            null
        )
    }
}
