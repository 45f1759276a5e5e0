/*
 * Holds a queue entry: its status, its position, an estimated wait and a request token, each with
 * an empty or zero default. The secondary constructor takes a bitmask from the serializer, with
 * bits 1, 2, 4 and 8 for status, pos, waitMinutes and requestToken. It uses the default for every
 * field whose bit is clear, and serializer() returns ObnoDexQueueInfoSerializer.
 */
package cloud.welrolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

data class ObnoDexQueueInfo(
   val status: String = "",
   val pos: Int = 0,
   val waitMinutes: Int = 0,
   val requestToken: String = ""
) {
   // Used by the serializer: fields missing from the input keep their defaults.
   constructor(seen: Int, pos: Int, waitMinutes: Int, status: String, requestToken: String) : this(
      if ((seen and 1) == 0) "" else status,
      if ((seen and 2) == 0) 0 else pos,
      if ((seen and 4) == 0) 0 else waitMinutes,
      if ((seen and 8) == 0) "" else requestToken
   )

   /**
    * The output includes requestToken as written.
    */
   override fun toString(): String {
      return "ObnoDexQueueInfo(status=$status, pos=$pos, waitMinutes=$waitMinutes, requestToken=$requestToken)"
   }

   companion object {
      fun serializer(): KSerializer<ObnoDexQueueInfo> {
         return ObnoDexQueueInfoSerializer
      }
   }
}
