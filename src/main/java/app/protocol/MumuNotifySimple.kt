/*
 * Wraps a vmIndex, a MumuNotifyType and a MumuErrorCodeConstants value as an immutable Wire
 * message encoded by ADAPTER. The three fields and unknownFields drive equals, hashCode and
 * toString alike.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class MumuNotifySimple(
    val vmIndex: Int,
    val type: MumuNotifyType,
    val errorCode: MumuErrorCodeConstants,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MumuNotifySimple, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws IllegalStateException, since there is no builder and only the constructor
     * makes instances.
     */
    override fun newBuilder(): Nothing {
        error("Builder not implemented.")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MumuNotifySimple) return false
        if (unknownFields != other.unknownFields) return false
        if (vmIndex != other.vmIndex) return false
        if (type != other.type) return false
        if (errorCode != other.errorCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Computed once and then cached. For example, with unknownFields hash u, vmIndex 2 and
        // enum hashes t and e, the result is ((u*37+2)*37+t)*37+e, wrapping on Int overflow.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + vmIndex.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + errorCode.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Every field is printed, including a zero vmIndex and default enum values.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """vmIndex=$vmIndex"""
        result += """type=$type"""
        result += """errorCode=$errorCode"""
        return result.joinToString(prefix = "MumuNotifySimple{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MumuNotifySimple> = NotifyResultAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            MumuNotifySimple::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
