/*
 * Holds one decoded message with a single string, taskUniqueId, plus the bytes of any fields it
 * does not know. Equality, hashing and toString all take both into account. Encoding goes through
 * the shared ADAPTER, a StringKeyAdapter built for proto3 length-delimited messages.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ClearSendTemp(
    val taskUniqueId: String,
    unknownFields: ByteString,
) : Message<ClearSendTemp, Nothing>(ADAPTER, unknownFields) {
    /**
     * This message has no builder, so any call throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClearSendTemp) return false
        if (unknownFields != other.unknownFields) return false
        return taskUniqueId == other.taskUniqueId
    }

    override fun hashCode(): Int {
        // hashCode is the cache field inherited from Message, where 0 means not yet computed. A
        // hash that works out to 0 is therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            var __result = unknownFields.hashCode()
            __result = __result * 37 + taskUniqueId.hashCode()
            result = __result
            hashCode = __result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "taskUniqueId=${sanitize(taskUniqueId)}"
        return result.joinToString(prefix = "ClearSendTemp{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: StringKeyAdapter = StringKeyAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ClearSendTemp::class,
            Syntax.PROTO_3,
            null
        )
    }
}
