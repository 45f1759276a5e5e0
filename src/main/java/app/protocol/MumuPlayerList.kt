package app.protocol

/**
 * listInfo and listVmIndex are typed List<Any>. equals and hashCode therefore rest on the
 * elements' own equals and hashCode.
 */
internal class MumuPlayerList(
  getAll: Boolean,
  listInfo: List<Any>,
  listVmIndex: List<Any>,
  unknownFields: pe.k_2,
) : Nc.j(ADAPTER, unknownFields) {
  val getAll: Boolean = getAll

  val listInfo: List<Any>

  val listVmIndex: List<Any>

  init {
    this.listInfo = a.a_2.s("listInfo", listInfo)
    this.listVmIndex = a.a_2.s("listVmIndex", listVmIndex)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MumuPlayerList) return false
    if (b() != other.b()) return false
    if (getAll != other.getAll) return false
    if (listInfo != other.listInfo) return false
    if (listVmIndex != other.listVmIndex) return false
    return true
  }

  /**
   * Cached in i_2 like the other messages. Fields are mixed in a fixed order, so reordering these
   * lines changes every hash.
   */
  override fun hashCode(): Int {
    var result = super.i_2
    if (result == 0) {
      result = b().hashCode()
      result = result * 37 + getAll.hashCode()
      result = result * 37 + listInfo.hashCode()
      result = result * 37 + listVmIndex.hashCode()
      super.i_2 = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "getAll=$getAll"
    // Empty lists are omitted from the text, while getAll is always printed.
    if (listInfo.isNotEmpty()) result += "listInfo=$listInfo"
    if (listVmIndex.isNotEmpty()) result += "listVmIndex=$listVmIndex"
    return result.joinToString(separator = ", ", prefix = "MumuPlayerList{", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: Nc.m_2<MumuPlayerList> = MumuPlayerListAdapter(
      fieldEncoding = Nc.f_2.LENGTH_DELIMITED,
      type = MumuPlayerList::class,
      syntax = Nc.p_2.PROTO_3,
      identity = null
    )
  }
}
