/*
 * Serializable pair of a required session id and an optional list of speed-info strings, encoded
 * by SpeedTestInfoSerializer.
 */
package cloud.welrolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = SpeedTestInfoSerializer::class)
internal data class SpeedTestInfo(
    val sessionId: String,
    val speedInfo: List<String> = emptyList<String>(),
  ) {
    companion object {
        /**
         * Slot 1 serves speed_infos. Slot 0 is null because sessionId is encoded directly as a
         * string.
         */
        internal val lazySerializers: Array<Lazy<KSerializer<*>>?> =
          arrayOf(
            null,
            lazy<KSerializer<*>>(
              LazyThreadSafetyMode.PUBLICATION,
            ) {
              ListSerializer(String.serializer())
            },
          )
      }
  }
