/*
 * Holds an immutable message value made of a getAll flag and two lists of untyped elements, tied
 * to a ProtoAdapter through ADAPTER. The init block runs both constructor lists through Wire's
 * immutableCopyOf before storing them, and equals, hashCode and toString then read only the stored
 * lists. Equality and hashing also cover unknownFields, which toString leaves out.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message

class MumuPlayerList(
  getAll: Boolean,
  listInfo: List<Any>,
  listVmIndex: List<Any>,
  unknownFields: ByteString,
) : Message<MumuPlayerList, Nothing>(ADAPTER, unknownFields) {
  /**
   * Every call throws AssertionError because the Nothing type argument gives this message no
   * builder.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  val getAll: Boolean = getAll

  val listInfo: List<Any>

  val listVmIndex: List<Any>

  init {
    // The fields are assigned from immutableCopyOf's results, not directly from the constructor
    // arguments.
    this.listInfo = com.squareup.wire.internal.immutableCopyOf("listInfo", listInfo)
    this.listVmIndex = com.squareup.wire.internal.immutableCopyOf("listVmIndex", listVmIndex)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MumuPlayerList) return false
    if (unknownFields != other.unknownFields) return false
    if (getAll != other.getAll) return false
    // Elements are typed Any, so list equality and list hashing rest on each element's own equals
    // and hashCode, and element order matters.
    if (listInfo != other.listInfo) return false
    if (listVmIndex != other.listVmIndex) return false
    return true
  }

  /**
   * Cached in hashCode like the other messages. Fields are mixed in a fixed order, so reordering these
   * lines changes every hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // getAll contributes 1231 when true and 1237 when false.
      result = result * 37 + getAll.hashCode()
      result = result * 37 + listInfo.hashCode()
      result = result * 37 + listVmIndex.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "getAll=$getAll"
    // Empty lists are left out, so a value with getAll = false and two empty lists prints as
    // MumuPlayerList{getAll=false}.
    if (listInfo.isNotEmpty()) result += "listInfo=$listInfo"
    if (listVmIndex.isNotEmpty()) result += "listVmIndex=$listVmIndex"
    return result.joinToString(separator = ", ", prefix = "MumuPlayerList{", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MumuPlayerList> = MumuPlayerListAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = MumuPlayerList::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )
  }
}
