/*
 * Holds an immutable message value made of an optional TaskId, a skip flag, a FileError and a
 * resume point, tied to a ProtoAdapter through ADAPTER. Equality and hashing read all four fields
 * plus unknownFields. hashCode stores its result in the Message base's hashCode field. toString
 * leaves out unknownFields. No builder exists, so values are made only through the constructor.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message

class FileTransferConfirm(
  id: TaskId?,
  skip: Boolean,
  err: FileError,
  resumePoint: Long,
  unknownFields: ByteString,
) : Message<FileTransferConfirm, Nothing>(ADAPTER, unknownFields) {
  /**
   * The Nothing type argument means there is no builder type, and every call throws
   * AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  val id: TaskId? = id

  val skip: Boolean = skip

  val err: FileError = err

  val resumePoint: Long = resumePoint

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FileTransferConfirm) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (skip != other.skip) return false
    if (err != other.err) return false
    if (resumePoint != other.resumePoint) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null id contributes 0. Example: with unknownFields.hashCode() = h, id = null and skip = false, the
      // first steps give h*37 + 0 and then (h*37)*37 + 1237.
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + skip.hashCode()
      result = result * 37 + err.hashCode()
      // Long.hashCode() folds the high 32 bits into the low ones, so resumePoint = 1 and
      // resumePoint = 1L shl 32 both contribute 1.
      result = result * 37 + resumePoint.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null id is left out of the text rather than printed as null, while the other three fields
    // always appear.
    if (id != null) result += "id=$id"
    result += "skip=$skip"
    result += "err=$err"
    result += "resumePoint=$resumePoint"
    return result.joinToString(separator = ", ", prefix = "FileTransferConfirm{", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FileTransferConfirm> = FlagsEnumLongMessageAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = FileTransferConfirm::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )
  }
}
