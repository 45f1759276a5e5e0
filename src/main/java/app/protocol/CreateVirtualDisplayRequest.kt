/*
 * Carries a proto3 request made of a list of resolution entries and a display count, together with
 * unknown field bytes kept from decoding. The constructor stores its own read-only copy of the
 * list. That copy is what equals, the cached hashCode and toString read, while the ADAPTER
 * companion handles the wire format.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class CreateVirtualDisplayRequest(
        localResolution: ArrayList<Any>,
        val virtualDisplayCount: Int,
        unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateVirtualDisplayRequest, Nothing>(ADAPTER, unknownFields) {
    @JvmField
    val localResolution: List<Any> = immutableCopyOf("localResolution", localResolution)

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CreateVirtualDisplayRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (localResolution != other.localResolution) return false
        if (virtualDisplayCount != other.virtualDisplayCount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // List.hashCode depends on content, so two requests whose lists hold equal elements in
            // the same order hash alike.
            result = result * 37 + localResolution.hashCode()
            result = result * 37 + virtualDisplayCount.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out of the text, so a count of 2 with no entries prints
        // CreateVirtualDisplayRequest{virtualDisplayCount=2}.
        if (localResolution.isNotEmpty()) result += """localResolution=$localResolution"""
        result += """virtualDisplayCount=$virtualDisplayCount"""
        return result.joinToString(prefix = "CreateVirtualDisplayRequest{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CreateVirtualDisplayRequest> = CreateVirtualDisplayRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            CreateVirtualDisplayRequest::class,
            Syntax.PROTO_3,
            null,
        )
    }
}
