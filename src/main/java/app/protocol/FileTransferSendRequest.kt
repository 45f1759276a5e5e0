package app.protocol

import Nc.f_2
import Nc.j
import Nc.m_2
import Nc.p_2
import app.ui2.a_2
import pe.k_2

/**
 * 传送文件列表包
 */
class FileTransferSendRequest (
    val id: TaskId?,
    val path: String,
    val listData: k_2,
    unknownFields: k_2
) : j<FileTransferSendRequest>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: m_2<FileTransferSendRequest> = PayloadMessageAdapter(
                f_2.LENGTH_DELIMITED,
                FileTransferSendRequest::class,
                p_2.PROTO_3,
                null,
            )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FileTransferSendRequest) {
            return false
        }
        // b() returns the unknown fields
        if (b() != other.b()) {
            return false
        }
        // id is nullable. Two requests that both have a null id are equal on this field.
        if (id != other.id) {
            return false
        }
        if (path != other.path) {
            return false
        }
        if (listData != other.listData) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // i_2 caches the computed hash code
        var result = i_2
        if (result == 0) {
            result = b().hashCode()
            // A null id contributes 0, so a null id and an id whose hash is 0 give the same hash.
            // equals still tells them apart.
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + path.hashCode()
            result = result * 37 + listData.hashCode()
            i_2 = result
        }
        return result
    }

    override fun toString(): String {
        val result = buildList {
            // A null id is left out of the string rather than printed as "id=null". path and
            // listData are always printed.
            if (id != null) add("id=${id}")
            add("path=${a_2.B(path)}")
            add("listData=${listData}")
        }
        return result.joinToString(", ", prefix = "FileTransferSendRequest{", postfix = "}")
    }
}
