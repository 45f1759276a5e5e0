/*
 * Serializer for SpeedResult, built on kotlinx.serialization's internal GeneratedSerializer and
 * PluginGeneratedSerialDescriptor types, which is why the file suppresses visibility checks. The
 * descriptor fixes four optional elements, and their indices must line up with
 * SpeedResult.lazySerializers, the when branches in deserialize and the order in childSerializers.
 * Encoding skips any element equal to its default unless the format asks for defaults. Decoding
 * accepts elements in any order and fills absent ones with defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cloud.welrolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object SpeedResultSerializer : GeneratedSerializer<SpeedResult> {

    /**
     * Serial names differ from the Kotlin property names: latencyMap travels as latency_detail and
     * lossRateMap as loss_rate_detail. The true argument marks each element optional.
     */
    override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.ixsavo.cloud.model.SpeedResult", this, 4).apply {
        addElement("regions", true)
        addElement("method", true)
        addElement("latency_detail", true)
        addElement("loss_rate_detail", true)
      }

    override fun serialize(
      encoder: Encoder,
      value: SpeedResult,
    ) {
      val compositeOutput = encoder.beginStructure(descriptor)
      // The comparison is structural, so any empty list counts as the default. With a JSON encoder
      // that leaves defaults out, SpeedResult(method = "icmp") encodes as just {"method":"icmp"}.
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.regions != emptyList<String>()) {
        compositeOutput.encodeSerializableElement(descriptor, 0, SpeedResult.lazySerializers[0]!!.value as KSerializer<List<String>>, value.regions)
      }
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.method != "") {
        compositeOutput.encodeStringElement(descriptor, 1, value.method)
      }
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.latencyMap != emptyMap<String, Long>()) {
        compositeOutput.encodeSerializableElement(descriptor, 2, SpeedResult.lazySerializers[2]!!.value as KSerializer<Map<String, Long>>, value.latencyMap)
      }
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.lossRateMap != emptyMap<String, Double>()) {
        compositeOutput.encodeSerializableElement(descriptor, 3, SpeedResult.lazySerializers[3]!!.value as KSerializer<Map<String, Double>>, value.lossRateMap)
      }
      compositeOutput.endStructure(descriptor)
    }

  override fun deserialize(decoder: Decoder): SpeedResult {
      val compositeInput = decoder.beginStructure(descriptor)
      var regions: List<String>? = null
      var method: String? = null
      var latencyMap: Map<String, Long>? = null
      var lossRateMap: Map<String, Double>? = null
      var elementIndex: Int
      while (true) {
        // Returns -1 once the structure is exhausted. An index outside 0..3 falls to the else
        // branch and throws UnknownFieldException.
        elementIndex = compositeInput.decodeElementIndex(descriptor)
        if (elementIndex == -1) {
          break
        }
        when (elementIndex) {
          0 -> regions = compositeInput.decodeSerializableElement(descriptor, 0, SpeedResult.lazySerializers[0]!!.value as KSerializer<List<String>>, regions)
          // method has no serializer slot, so it is read with decodeStringElement, matching the
          // plain-string write in serialize.
          1 -> method = compositeInput.decodeStringElement(descriptor, 1)
          2 -> latencyMap = compositeInput.decodeSerializableElement(descriptor, 2, SpeedResult.lazySerializers[2]!!.value as KSerializer<Map<String, Long>>, latencyMap)
          3 -> lossRateMap = compositeInput.decodeSerializableElement(descriptor, 3, SpeedResult.lazySerializers[3]!!.value as KSerializer<Map<String, Double>>, lossRateMap)
          else -> throw UnknownFieldException(elementIndex)
        }
      }
      compositeInput.endStructure(descriptor)
      // Missing elements fall back to their defaults
      return SpeedResult(
        regions ?: emptyList(),
        method ?: "",
        latencyMap ?: emptyMap(),
        lossRateMap ?: emptyMap(),
      )
    }

    /**
     * SpeedResult has no type parameters, so there are none to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * The order must match the descriptor. Slot 1 uses String.serializer() directly because
     * lazySerializers[1] is null, and dereferencing it with !! would throw.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(
        SpeedResult.lazySerializers[0]!!.value,
        String.serializer(),
        SpeedResult.lazySerializers[2]!!.value,
        SpeedResult.lazySerializers[3]!!.value,
      )
  }
