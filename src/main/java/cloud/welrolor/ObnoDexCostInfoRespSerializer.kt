package cloud.welrolor

import app.device.model.CostSample
import app.device.model.CostSampleSerializer

/**
 * Element 0 is "cpc_device_cost_info". The when branches, the seen bit 1 and the serialize call
 * all assume that index.
 */
object ObnoDexCostInfoRespSerializer : Nd.z<ObnoDexCostInfoResp> {
   override val descriptor: Ld.g_2

   init {
      descriptor = Nd.X_2("com.ixsavo.cloud.model.ObnoDexCostInfoResp", this, 1).apply {
         m("cpc_device_cost_info", true)
      }
   }

   override fun childSerializers(): Array<Jd.b_2<*>> {
      return arrayOf<Jd.b_2<*>>(W5.a_2.s(CostSampleSerializer))
   }

   override fun deserialize(decoder: Md.c_2): ObnoDexCostInfoResp {
      val descriptor: Ld.g_2 = this.descriptor
      val composite: Md.a_2 = decoder.a(descriptor)
      var reading = true
      var seen = 0
      var costInfo: CostSample? = null

      while (reading) {
         val index: Int = composite.C(descriptor)
         // -1 ends the loop. Any index other than 0 stops decoding with an exception.
         when (index) {
            -1 -> reading = false
            0 -> {
               // The previous value is passed back in. Bit 1 then tells the constructor to keep
               // the result rather than the null default.
               costInfo = composite.h(descriptor, 0, CostSampleSerializer, costInfo) as CostSample?
               seen = seen or 1
            }
            else -> throw Jd.j(index)
         }
      }

      composite.c(descriptor)
      return ObnoDexCostInfoResp(seen, costInfo)
   }

   override fun serialize(encoder: Md.d_2, value: ObnoDexCostInfoResp) {
      val descriptor: Ld.g_2 = this.descriptor
      val composite: Md.b_2 = encoder.a(descriptor)
      // A null costInfo is skipped unless the first check returns true. Reading it back still
      // gives null through the constructor.
      if (composite.i(descriptor) || value.costInfo != null) {
         composite.o(descriptor, 0, CostSampleSerializer, value.costInfo)
      }

      composite.c(descriptor)
   }

   override fun typeParametersSerializers(): Array<Jd.b_2<*>> {
      return Nd.V_2.b
   }
}
