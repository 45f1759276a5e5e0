/*
 * Holds a repeated list of FileInfo entries plus unknown field bytes, and uses FileListAdapter as
 * its ADAPTER.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax

/**
 * unknownFields defaults to empty, so FileList(files) is enough when building one to send.
 */
class FileList(
  files: List<FileInfo>,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileList, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

  @JvmField
  val files: List<FileInfo> = com.squareup.wire.internal.immutableCopyOf("files", files)


  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FileList) return false
    if (unknownFields != other.unknownFields) return false
    if (files != other.files) return false
    return true
  }

  /**
   * Equal lists give equal hashes because List.hashCode is based on content; the result is cached
   * in super.hashCode, where 0 means not yet computed.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + files.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so it prints as FileList{}.
    if (files.isNotEmpty()) result += """files=$files"""
    return result.joinToString(prefix = "FileList{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: FileListAdapter = FileListAdapter(FieldEncoding.LENGTH_DELIMITED,
        FileList::class, Syntax.PROTO_3, null)
  }
}
