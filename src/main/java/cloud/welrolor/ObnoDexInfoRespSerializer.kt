package cloud.welrolor

import app.device.model.MyDevice
import app.device.model.MyDeviceSerializer

object ObnoDexInfoRespSerializer : Nd.z<ObnoDexInfoResp> {
   override val descriptor: Ld.g_2

   init {
      // Element 0 is "device". The when branches, the seen bit 1 and the serialize call all assume
      // that index.
      descriptor = Nd.X_2("com.ixsavo.cloud.model.ObnoDexInfoResp", this, 1).apply {
         m("device", true)
      }
   }

   override fun childSerializers(): Array<Jd.b_2<*>> {
      return arrayOf<Jd.b_2<*>>(W5.a_2.s(MyDeviceSerializer))
   }

   override fun deserialize(decoder: Md.c_2): ObnoDexInfoResp {
      val descriptor: Ld.g_2 = this.descriptor
      val composite: Md.a_2 = decoder.a(descriptor)
      var reading = true
      var seen = 0
      var device: MyDevice? = null

      while (reading) {
         val index: Int = composite.C(descriptor)
         // -1 ends the loop. Any index other than 0 stops decoding with an exception.
         when (index) {
            -1 -> reading = false
            0 -> {
               // The previous value is passed back in. Bit 1 then tells the constructor to keep
               // the result rather than the null default.
               device = composite.h(descriptor, 0, MyDeviceSerializer, device) as MyDevice?
               seen = seen or 1
            }
            else -> throw Jd.j(index)
         }
      }

      composite.c(descriptor)
      return ObnoDexInfoResp(seen, device)
   }

   override fun serialize(encoder: Md.d_2, value: ObnoDexInfoResp) {
      val descriptor: Ld.g_2 = this.descriptor
      val composite: Md.b_2 = encoder.a(descriptor)
      // A null device is skipped unless the first check returns true. Reading it back still gives
      // null through the constructor.
      if (composite.i(descriptor) || value.device != null) {
         composite.o(descriptor, 0, MyDeviceSerializer, value.device)
      }

      composite.c(descriptor)
   }

   override fun typeParametersSerializers(): Array<Jd.b_2<*>> {
      return Nd.V_2.b
   }
}
