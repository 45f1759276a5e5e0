package app.protocol

import Nc.f_2
import Nc.p_2
import pe.k_2

class ClipboardFileCancelResponse(
	@JvmField
	val taskId: Int,
	@JvmField
	val err: ClipboardError,
	unknownFields: k_2
) : Nc.j<ClipboardFileCancelResponse>( ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (!(other is ClipboardFileCancelResponse)) {
            return false
        }
        val o = other
        // b() takes part, so two responses with the same taskId and err but different b() are not
        // equal.
        return b() == o.b() && this.taskId == o.taskId && this.err == o.err
    }

    /**
     * The result is stored in i_2 and returned unchanged from then on, unless it was 0.
     */
    override fun hashCode(): Int {
        var i = this.i_2
        if (i != 0) {
            return i
        }
        // The 37-multiplier scheme runs over b(), taskId, then err, in the order equals compares
        // them.
        val hashCode = (((b().hashCode() * 37) + this.taskId.hashCode()) * 37 + this.err.hashCode())
        this.i_2 = hashCode
        return hashCode
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        arrayList.add("taskId=" + this.taskId)
        arrayList.add("err=" + this.err)
        return arrayList.joinToString(prefix = "ClipboardFileCancelResponse{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ColorInfoAdapter = ColorInfoAdapter(
            f_2.LENGTH_DELIMITED,
            ClipboardFileCancelResponse::class, p_2.PROTO_3, null)
    }
}
