/*
 * Converts ObnoDexCostInfoResp to and from a structured format with kotlinx.serialization, under
 * the single serial element "cpc_device_cost_info". The descriptor is built once in init, and
 * childSerializers supplies a nullable CostSampleSerializer for its one element. deserialize walks
 * the element indexes the decoder reports and sets bit 1 in seen when element 0 arrives. It hands
 * seen to the secondary constructor, so costInfo stays null when the key is absent. serialize
 * writes the element only when costInfo is non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package cloud.welrolor

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import app.device.model.CostSample
import app.device.model.CostSampleSerializer

object ObnoDexCostInfoRespSerializer : GeneratedSerializer<ObnoDexCostInfoResp> {
   override val descriptor: SerialDescriptor

   init {
      descriptor = PluginGeneratedSerialDescriptor("com.ixsavo.cloud.model.ObnoDexCostInfoResp", this, 1).apply {
         // true marks the element optional, so input without this key decodes without a
         // missing-field error.
         addElement("cpc_device_cost_info", true)
      }
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf<KSerializer<*>>(CostSampleSerializer.nullable)
   }

   override fun deserialize(decoder: Decoder): ObnoDexCostInfoResp {
      val descriptor: SerialDescriptor = this.descriptor
      val composite: CompositeDecoder = decoder.beginStructure(descriptor)
      var reading = true
      var seen = 0
      var costInfo: CostSample? = null

      while (reading) {
         // -1 means the structure has no more elements and ends the loop; any index other than 0
         // throws UnknownFieldException.
         val index: Int = composite.decodeElementIndex(descriptor)
         when (index) {
            -1 -> reading = false
            0 -> {
               // The current costInfo is passed as the previous value, so a key that repeats is
               // decoded with the earlier result at hand.
               costInfo = composite.decodeNullableSerializableElement(descriptor, 0, CostSampleSerializer, costInfo) as CostSample?
               seen = seen or 1
            }
            else -> throw UnknownFieldException(index)
         }
      }

      composite.endStructure(descriptor)
      return ObnoDexCostInfoResp(seen, costInfo)
   }

   override fun serialize(encoder: Encoder, value: ObnoDexCostInfoResp) {
      val descriptor: SerialDescriptor = this.descriptor
      val composite: CompositeEncoder = encoder.beginStructure(descriptor)
      // Skipping a null costInfo keeps the output free of the key, and decoding that output gives
      // null again, so a round trip keeps the value.
      if (composite.shouldEncodeElementDefault(descriptor, 0) || value.costInfo != null) {
         composite.encodeNullableSerializableElement(descriptor, 0, CostSampleSerializer, value.costInfo)
      }

      composite.endStructure(descriptor)
   }

   override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return EMPTY_SERIALIZER_ARRAY
   }
}
