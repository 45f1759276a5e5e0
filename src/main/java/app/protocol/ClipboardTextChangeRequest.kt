package app.protocol

import Nc.f_2
import Nc.j
import Nc.m_2
import Nc.p_2
import app.ui2.a_2
import pe.k_2

class ClipboardTextChangeRequest (
    val formatId: Int,
    val data_: String,
    unknownFields: k_2
) : j<ClipboardTextChangeRequest>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: m_2<ClipboardTextChangeRequest> = StatusMessageAdapter(
            f_2.LENGTH_DELIMITED,
            ClipboardTextChangeRequest::class,
            p_2.PROTO_3,
            null,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ClipboardTextChangeRequest) {
            return false
        }
        // b() returns the unknown fields
        if (b() != other.b()) {
            return false
        }
        if (formatId != other.formatId) {
            return false
        }
        if (data_ != other.data_) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // i_2 caches the computed hash code
        var result = i_2
        // 0 means not cached yet. The cached value stays valid because formatId and data_ are vals
        // and cannot change after construction.
        if (result == 0) {
            result = b().hashCode()
            result = result * 37 + formatId.hashCode()
            result = result * 37 + data_.hashCode()
            i_2 = result
        }
        return result
    }

    override fun toString(): String {
        val result = buildList {
            add("formatId=${formatId}")
            add("data_=${a_2.B(data_)}")
        }
        return result.joinToString(", ", prefix = "ClipboardTextChangeRequest{", postfix = "}")
    }
}
