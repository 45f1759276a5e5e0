/*
 * An immutable value holding a list of emulator indexes and one control action, with value
 * equality and a cached hash; its wire form comes from ControlRequestAdapter through ADAPTER.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Control request for MuMu emulator instances: the vm indexes (packed tag 1) and the action
 * (tag 2), as ControlRequestAdapter reads and writes them.
 */
class MumuControl(
    @JvmField val listVmIndex: List<Int> = emptyList(),
    @JvmField val type: ControlAction = ControlAction.kMumuControlLaunch,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MumuControl, Nothing>(ADAPTER, unknownFields) {
    // There is no builder type. Calling newBuilder always throws.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MumuControl) return false
        if (unknownFields != other.unknownFields) return false
        return listVmIndex == other.listVmIndex && type == other.type
    }

    /**
     * The hash is computed once and stored in the inherited hashCode slot, where zero marks it
     * unset. A hash that works out to zero is simply computed again on each call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + listVmIndex.hashCode()
            result = result * 37 + type.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * An empty index list is left out of the text, but type is always shown, e.g.
     * MumuControl{type=kMumuControlLaunch}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (listVmIndex.isNotEmpty()) result += "listVmIndex=$listVmIndex"
        result += "type=$type"
        return result.joinToString(prefix = "MumuControl{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MumuControl> = ControlRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED, MumuControl::class, Syntax.PROTO_3, null
        )
    }
}
