/*
 * Serializable speed measurement holding regions, a method string, and per-key latency and
 * loss-rate maps, all defaulting to empty. SpeedResultSerializer does the encoding and decoding.
 */
package cloud.welrolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = SpeedResultSerializer::class)
internal data class SpeedResult(
    val regions: List<String> = emptyList<String>(),
    val method: String = "",
    val latencyMap: Map<String, Long> = emptyMap<String, Long>(),
    val lossRateMap: Map<String, Double> = emptyMap<String, Double>(),
  ) {
    companion object {
        /**
         * Indexed by element position. Slot 1 is null because method is written as a plain string.
         * PUBLICATION mode lets concurrent first reads each build a serializer, but only one is
         * published.
         */
        internal val lazySerializers: Array<Lazy<KSerializer<*>>?> =
          arrayOf(
            lazy<KSerializer<*>>(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
            null,
            lazy<KSerializer<*>>(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), Long.serializer()) },
            lazy<KSerializer<*>>(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), Double.serializer()) },
          )
      }
  }
