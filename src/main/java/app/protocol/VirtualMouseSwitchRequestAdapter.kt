package app.protocol

import kotlin.reflect.KClass

internal class VirtualMouseSwitchRequestAdapter(
  fieldEncoding: Nc.f_2,
  type: KClass<*>,
  syntax: Nc.p_2,
  identity: Any?) : Nc.m_2<VirtualMouseSwitchRequest>(fieldEncoding, type, syntax, identity) {
  /**
   * enable is counted and written only when true. false is the proto3 default, and d yields false
   * when field 1 is absent.
   */
  override fun j(value: VirtualMouseSwitchRequest): Int {
    var size = value.b().e()
    if (value.enable) {
      size += Nc.m_2.g.k(1, value.enable)
    }
    return size
  }

  override fun f(writer: A0.E_2, value: VirtualMouseSwitchRequest) {
    if (value.enable) {
      Nc.m_2.g.h(writer, 1, value.enable)
    }
    writer.t(value.b())
  }

  override fun g(writer: Nc.o_2, value: VirtualMouseSwitchRequest) {
    writer.d(value.b())
    if (value.enable) {
      Nc.m_2.g.i(writer, 1, value.enable)
    }
  }

  override fun d(reader: V4.d_2): VirtualMouseSwitchRequest {
    var enable: Boolean = false
    val token = reader.Q()
    while (true) {
      // Tag -1 ends the loop. Any tag other than 1 is passed to reader.e0 instead of being stored
      // in enable.
      val tag = (reader.d as Nc.b_2).g()
      when (tag) {
        -1 -> break
        1 -> enable = Nc.m_2.g.d(reader)
        else -> reader.e0(tag)
      }
    }
    val unknownFields = reader.S(token)
    return VirtualMouseSwitchRequest(
        enable = enable,
        unknownFields = unknownFields
    )
  }
}
