/*
 * Models an immutable proto3 response carrying an optional task id, a list of file entries and a
 * result value. It builds on the Wire Message base class, with ADAPTER as its serializer. Since
 * newBuilder always throws, instances come only from the constructor. Equality, hashing and the
 * text form all cover the same three fields plus the unknown fields kept from decoding.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class FileTransferReceiveResponse(@JvmField val id: TaskId?, files: ArrayList<FileInfo>, @JvmField val err: FileTransferResult, unknownFields: ByteString): Message<FileTransferReceiveResponse, Nothing>(ADAPTER, unknownFields) {
    @JvmField
    val files: List<FileInfo> = immutableCopyOf("files", files)

    // This message type has no builder.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(o: Any?): Boolean {
        if (o === this) return true
        if (o !is FileTransferReceiveResponse) return false
        if (unknownFields != (o as FileTransferReceiveResponse).unknownFields) return false
        if (id != o.id) return false
        if (files != o.files) return false
        if (err != o.err) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class's hashCode field, where 0 means not yet computed,
        // so a result that equals 0 is recomputed on every call. A null id contributes 0 to the
        // chain.
        var result = super.hashCode
        if (result == 0) {
            result = ((unknownFields.hashCode() * 37 + (this.id.hashCode())) * 37 + this.files.hashCode()) * 37 + this.err.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        id?.let { arrayList.add("id=$it") }
        if (files.isNotEmpty()) arrayList.add("files=$files")
        arrayList.add("err=$err")
        return arrayList.joinToString(", ", "FileTransferReceiveResponse{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: FileDescListAdapter =
            FileDescListAdapter(FieldEncoding.LENGTH_DELIMITED, FileTransferReceiveResponse::class, Syntax.PROTO_3, null)
    }
}
