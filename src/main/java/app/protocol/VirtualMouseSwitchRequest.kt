package app.protocol

internal class VirtualMouseSwitchRequest(
  enable: Boolean,
  unknownFields: pe.k_2,
) : Nc.j(ADAPTER, unknownFields) {
  val enable: Boolean = enable

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VirtualMouseSwitchRequest) return false
    if (b() != other.b()) return false
    if (enable != other.enable) return false
    return true
  }

  /**
   * Example: with b().hashCode() = h, the result is h*37 + 1231 when enable is true and h*37 +
   * 1237 when false. A result of 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.i_2
    if (result == 0) {
      result = b().hashCode()
      result = result * 37 + enable.hashCode()
      super.i_2 = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "enable=$enable"
    return result.joinToString(separator = ", ", prefix = "VirtualMouseSwitchRequest{", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: Nc.m_2<VirtualMouseSwitchRequest> = VirtualMouseSwitchRequestAdapter(
      fieldEncoding = Nc.f_2.LENGTH_DELIMITED,
      type = VirtualMouseSwitchRequest::class,
      syntax = Nc.p_2.PROTO_3,
      identity = null
    )
  }
}
