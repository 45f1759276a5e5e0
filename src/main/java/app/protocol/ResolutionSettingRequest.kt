/*
 * Wire proto3 message value holding a width and a height as Ints, plus unrecognised field bytes.
 * ResolutionSettingRequestAdapter, held in the companion and given to the Message base, reads and
 * writes it. That adapter leaves out zero values, so a request built with 0 for either side looks
 * on the wire exactly like one missing that field.
 */
package app.protocol

import okio.ByteString
import app.dispatch2.HashUtil
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

class ResolutionSettingRequest(
    resolutionWidth: Int,
    resolutionHeight: Int,
    unknownFields: ByteString
) : Message<ResolutionSettingRequest, Nothing>(
    ADAPTER,
    unknownFields
) {
    /**
     * Always throws AssertionError; construct a new request to change a dimension.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    val resolutionWidth: Int
    val resolutionHeight: Int

    init {
        this.resolutionWidth = resolutionWidth
        this.resolutionHeight = resolutionHeight
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ResolutionSettingRequest) {
            return false
        }
        val unknown = unknownFields
        val that = other
        if (unknown != that.unknownFields) {
            return false
        }
        if (resolutionWidth != that.resolutionWidth) {
            return false
        }
        return if (resolutionHeight != that.resolutionHeight) {
            false
        } else true
    }

    override fun hashCode(): Int {
        var i = super.hashCode
        if (i == 0) {
            // The seed is unknownFields.hashCode() * 37, width is folded in through
            // HashUtil.hashInt, and height's hash is added last. The total is cached in the base
            // slot, where 0 means not yet computed.
            i = HashUtil.hashInt(resolutionWidth, unknownFields.hashCode() * 37, 37)
            i = resolutionHeight.hashCode() + i
            super.hashCode = i
        }
        return i
    }

    override fun toString(): String {
        val list = ArrayList<String>()
        // Both dimensions are handed to the helpers unconditionally, so 0 values are still passed
        // for printing.
        ProtoEnumHelper.addIntField(
            ProtoEnumHelper.addIntAndStart(
                StringBuilder("resolutionWidth="),
                resolutionWidth,
                list,
                "resolutionHeight="
            ),
            resolutionHeight,
            list
        )
        return list.joinToString(", ", "ResolutionSettingRequest{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ResolutionSettingRequestAdapter = ResolutionSettingRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ResolutionSettingRequest::class,
            Syntax.PROTO_3,
            null
        )
    }
}
