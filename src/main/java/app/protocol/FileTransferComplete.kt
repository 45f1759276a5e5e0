/*
 * Immutable Wire message reporting the end of a file transfer: an optional task id and a FileError
 * result, plus unrecognized bytes. unknownFields defaults to empty, so callers can build one from
 * the two fields alone. FileTransferCompleteAdapter handles its wire form.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

class FileTransferComplete(
    val id: TaskId?,
    val error: FileError,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileTransferComplete, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FileTransferComplete) return false
    if (unknownFields != other.unknownFields) return false
    return id == other.id &&
        error == other.error
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A missing id contributes 0, so a null id and a TaskId whose hash is 0 mix in the same way.
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + error.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null id is left out of the text rather than printed as null.
    if (id != null) result += "id=$id"
    result += "error=$error"
    return result.joinToString(prefix = "FileTransferComplete{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FileTransferComplete> = FileTransferCompleteAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = FileTransferComplete::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )
  }
}
