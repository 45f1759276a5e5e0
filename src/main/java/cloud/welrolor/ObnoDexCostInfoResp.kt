package cloud.welrolor

import app.device.model.CostSample

@Jd.h_2
data class ObnoDexCostInfoResp(
   val costInfo: CostSample?
) {
   // Used by the serializer: a field missing from the input keeps its default.
   constructor(seen: Int, costInfo: CostSample?) : this(if ((seen and 1) == 0) null else costInfo)

   /**
    * Returns the hand-written serializer, which fixes the key name and element index.
    */
   companion object {
      fun serializer(): Jd.b_2<ObnoDexCostInfoResp> {
         return ObnoDexCostInfoRespSerializer
      }
   }
}
