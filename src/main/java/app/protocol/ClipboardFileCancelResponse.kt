/*
 * Holds a cancel response made of a task number, a ClipboardError and any unknown-field bytes kept
 * from decoding. Instances are built directly through the constructor, since newBuilder throws.
 * equals and hashCode cover unknownFields, taskId and err, and ADAPTER is the ColorInfoAdapter
 * passed to Message for serialization.
 */
package app.protocol

import com.squareup.wire.Message
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import okio.ByteString

class ClipboardFileCancelResponse(
	@JvmField
	val taskId: Int,
	@JvmField
	val err: ClipboardError,
	unknownFields: ByteString
) : Message<ClipboardFileCancelResponse, Nothing>( ADAPTER, unknownFields) {
	override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (!(other is ClipboardFileCancelResponse)) {
            return false
        }
        val o = other
        // Because unknownFields take part, two responses with equal taskId and err but different
        // preserved unknown bytes are not equal.
        return unknownFields == o.unknownFields && this.taskId == o.taskId && this.err == o.err
    }

    /**
     * The result is stored in hashCode and returned unchanged from then on, unless it was 0.
     */
    override fun hashCode(): Int {
        var i = this.hashCode
        if (i != 0) {
            return i
        }
        // The 37-multiplier scheme runs over unknownFields, taskId, then err, in the order equals compares
        // them.
        val hashCode = (((unknownFields.hashCode() * 37) + this.taskId.hashCode()) * 37 + this.err.hashCode())
        this.hashCode = hashCode
        return hashCode
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        arrayList.add("taskId=" + this.taskId)
        arrayList.add("err=" + this.err)
        // unknownFields are left out of the text form, so two unequal messages can print alike.
        return arrayList.joinToString(prefix = "ClipboardFileCancelResponse{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ColorInfoAdapter = ColorInfoAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ClipboardFileCancelResponse::class, Syntax.PROTO_3, null)
    }
}
