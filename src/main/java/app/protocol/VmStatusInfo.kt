/*
 * VmStatusInfo holds one emulator's index, name and run status as an immutable Wire message, and
 * ADAPTER encodes and decodes it. equals and hashCode both cover unknownFields, so two values that
 * differ only in retained unknown fields are unequal.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The run state of one emulator: its index (field 1), name (field 2) and [RunStatus] (field 3),
 * see [RunStatusMessageAdapter].
 */
class VmStatusInfo(
    @JvmField val vmIndex: Int = 0,
    @JvmField val name: String = "",
    @JvmField val runStatus: RunStatus = RunStatus.kMumuRunStatusNotRun,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<VmStatusInfo, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VmStatusInfo) return false
        return unknownFields == other.unknownFields && vmIndex == other.vmIndex && name == other.name &&
            runStatus == other.runStatus
    }

    override fun hashCode(): Int {
        var result = hashCode
        // 0 means not computed yet.
        if (result == 0) {
            // The hash folds each field in with multiplier 37; for example, an unknownFields hash
            // h and vmIndex 2 give h * 37 + 2 before name is added.
            result = unknownFields.hashCode()
            result = result * 37 + vmIndex
            result = result * 37 + name.hashCode()
            result = result * 37 + runStatus.hashCode()
            // The result is cached in the message's hashCode field, but a hash that works out to 0
            // is computed again on every call.
            hashCode = result
        }
        return result
    }

    override fun toString(): String = "VmStatusInfo{vmIndex=$vmIndex, name=$name, runStatus=$runStatus}"

    companion object {
        /**
         * ADAPTER is passed to every instance's Message constructor.
         */
        @JvmField
        val ADAPTER: RunStatusMessageAdapter =
            RunStatusMessageAdapter(FieldEncoding.LENGTH_DELIMITED, VmStatusInfo::class, Syntax.PROTO_3, null)
    }
}
