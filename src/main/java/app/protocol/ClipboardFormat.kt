package app.protocol

internal class ClipboardFormat(
  id: Int,
  name: String,
  unknownFields: pe.k_2,
) : Nc.j(ADAPTER, unknownFields) {
  val id: Int

  val name: String

  init {
    this.id = id
    this.name = name
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClipboardFormat) return false
    // b() is compared before the fields, so two instances with equal id and name but different b()
    // are unequal.
    if (b() != other.b()) return false
    if (id != other.id) return false
    if (name != other.name) return false
    return true
  }

  /**
   * The hash is cached in i_2, with 0 meaning not yet computed. A hash that comes out as 0 is
   * simply recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.i_2
    if (result == 0) {
      result = b().hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + name.hashCode()
      super.i_2 = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "id=$id"
    result += "name=${a.a_2.B(name)}"
    return result.joinToString(separator = ", ", prefix = "ClipboardFormat{", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: Nc.m_2<ClipboardFormat> = ClipboardFormatAdapter(
      fieldEncoding = Nc.f_2.LENGTH_DELIMITED,
      type = ClipboardFormat::class,
      syntax = Nc.p_2.PROTO_3,
      identity = null
    )
  }
}
