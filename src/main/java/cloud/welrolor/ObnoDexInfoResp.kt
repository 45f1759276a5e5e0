package cloud.welrolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.device.model.MyDevice

data class ObnoDexInfoResp(
   val device: MyDevice?
) {
   // Used by the serializer: a field missing from the input keeps its default.
   constructor(seen: Int, device: MyDevice?) : this(if ((seen and 1) == 0) null else device)

   /**
    * Returns the hand-written serializer, which fixes the key name and element index.
    */
   companion object {
      fun serializer(): KSerializer<ObnoDexInfoResp> {
         return ObnoDexInfoRespSerializer
      }
   }
}
