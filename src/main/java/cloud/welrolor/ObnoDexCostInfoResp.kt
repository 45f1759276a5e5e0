package cloud.welrolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.device.model.CostSample

data class ObnoDexCostInfoResp(
   val costInfo: CostSample?
) {
   // Used by the serializer: a field missing from the input keeps its default.
   constructor(seen: Int, costInfo: CostSample?) : this(if ((seen and 1) == 0) null else costInfo)

   /**
    * Returns the hand-written serializer, which fixes the key name and element index.
    */
   companion object {
      fun serializer(): KSerializer<ObnoDexCostInfoResp> {
         return ObnoDexCostInfoRespSerializer
      }
   }
}
