package cloud.welrolor

object ObnoDexQueueInfoSerializer : Nd.z<ObnoDexQueueInfo> {
   override val descriptor: Ld.g_2

   init {
      // Declaration order sets the indices 0..3 used below: status, position, estimate_wait_time,
      // token.
      descriptor = Nd.X_2("com.ixsavo.cloud.model.ObnoDexQueueInfo", this, 4).apply {
         m("status", true)
         m("position", true)
         m("estimate_wait_time", true)
         m("token", true)
      }
   }

   override fun childSerializers(): Array<Jd.b_2<*>> {
      // Entries must line up with element indices 0..3 in the same order as the declaration above.
      val serializers: Array<Jd.b_2<*>> = arrayOf(Nd.k0_2.a, Nd.F_2.a, Nd.F_2.a, Nd.k0_2.a)
      return serializers
   }

   override fun deserialize(decoder: Md.c_2): ObnoDexQueueInfo {
      val descriptor: Ld.g_2 = this.descriptor
      val composite: Md.a_2 = decoder.a(descriptor)
      var reading = true
      // Bits 1, 2, 4 and 8 record elements 0..3. If only position and token are read, seen = 2 or
      // 8 = 10.
      var seen = 0
      var pos = 0
      var waitMinutes = 0
      var status: String = ""
      var requestToken: String = ""

      while (reading) {
         val index: Int = composite.C(descriptor)
         // -1 ends the loop. Any index outside 0..3 stops decoding with an exception.
         when (index) {
            -1 -> reading = false
            0 -> {
               status = composite.B(descriptor, 0)
               seen = seen or 1
            }
            1 -> {
               pos = composite.s(descriptor, 1)
               seen = seen or 2
            }
            2 -> {
               waitMinutes = composite.s(descriptor, 2)
               seen = seen or 4
            }
            3 -> {
               requestToken = composite.B(descriptor, 3)
               seen = seen or 8
            }
            else -> throw Jd.j(index)
         }
      }

      composite.c(descriptor)
      // Argument order differs from property order because the bridging constructor takes pos and
      // waitMinutes before status.
      return ObnoDexQueueInfo(seen, pos, waitMinutes, status, requestToken)
   }

   override fun serialize(encoder: Md.d_2, value: ObnoDexQueueInfo) {
      val descriptor: Ld.g_2 = this.descriptor
      val composite: Md.b_2 = encoder.a(descriptor)
      // Each field is written only when it differs from its default ("" or 0), unless the first
      // check returns true. Defaults are therefore left out of the output.
      if (composite.i(descriptor) || value.status != "") {
         (composite as Pd.C_2).A(descriptor, 0, value.status)
      }

      if (composite.i(descriptor) || value.pos != 0) {
         (composite as Pd.C_2).x(1, value.pos, descriptor)
      }

      if (composite.i(descriptor) || value.waitMinutes != 0) {
         (composite as Pd.C_2).x(2, value.waitMinutes, descriptor)
      }

      if (composite.i(descriptor) || value.requestToken != "") {
         (composite as Pd.C_2).A(descriptor, 3, value.requestToken)
      }

      composite.c(descriptor)
   }

   override fun typeParametersSerializers(): Array<Jd.b_2<*>> {
      return Nd.V_2.b
   }
}
