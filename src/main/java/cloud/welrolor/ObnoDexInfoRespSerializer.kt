/*
 * Converts ObnoDexInfoResp to and from a structured format with kotlinx.serialization, under the
 * single serial element "device". The descriptor is built once in init, and childSerializers
 * supplies a nullable MyDeviceSerializer for its one element. deserialize walks the element
 * indexes the decoder reports and sets bit 1 in seen when element 0 arrives. It hands seen to the
 * secondary constructor, so device stays null when the key is absent. serialize writes the element
 * only when device is non-null or the format asks for defaults.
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
import app.device.model.MyDevice
import app.device.model.MyDeviceSerializer

object ObnoDexInfoRespSerializer : GeneratedSerializer<ObnoDexInfoResp> {
   override val descriptor: SerialDescriptor

   init {
      descriptor = PluginGeneratedSerialDescriptor("com.ixsavo.cloud.model.ObnoDexInfoResp", this, 1).apply {
         // true marks "device" optional, so a response lacking it decodes to a null device instead
         // of failing.
         addElement("device", true)
      }
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf<KSerializer<*>>(MyDeviceSerializer.nullable)
   }

   override fun deserialize(decoder: Decoder): ObnoDexInfoResp {
      val descriptor: SerialDescriptor = this.descriptor
      val composite: CompositeDecoder = decoder.beginStructure(descriptor)
      var reading = true
      var seen = 0
      var device: MyDevice? = null

      while (reading) {
         // -1 ends the loop; any index other than 0 throws UnknownFieldException.
         val index: Int = composite.decodeElementIndex(descriptor)
         when (index) {
            -1 -> reading = false
            0 -> {
               // The earlier device is passed as the previous value for a key that appears again.
               device = composite.decodeNullableSerializableElement(descriptor, 0, MyDeviceSerializer, device) as MyDevice?
               seen = seen or 1
            }
            else -> throw UnknownFieldException(index)
         }
      }

      composite.endStructure(descriptor)
      return ObnoDexInfoResp(seen, device)
   }

   override fun serialize(encoder: Encoder, value: ObnoDexInfoResp) {
      val descriptor: SerialDescriptor = this.descriptor
      val composite: CompositeEncoder = encoder.beginStructure(descriptor)
      // A null device is left out unless defaults are requested, and it decodes back to null.
      if (composite.shouldEncodeElementDefault(descriptor, 0) || value.device != null) {
         composite.encodeNullableSerializableElement(descriptor, 0, MyDeviceSerializer, value.device)
      }

      composite.endStructure(descriptor)
   }

   override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return EMPTY_SERIALIZER_ARRAY
   }
}
