/*
 * Converts ObnoDexQueueInfo to and from a structured format with kotlinx.serialization. The four
 * serial names "status", "position", "estimate_wait_time" and "token" map to status, pos,
 * waitMinutes and requestToken. deserialize starts every local at the class default and records
 * each decoded key as a bit in seen. The secondary constructor then keeps the defaults for keys
 * not seen. serialize leaves out each field equal to its default unless the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package cloud.welrolor

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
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

object ObnoDexQueueInfoSerializer : GeneratedSerializer<ObnoDexQueueInfo> {
   override val descriptor: SerialDescriptor

   init {
      // Element order fixes the indexes 0 to 3 used in both deserialize and serialize, and
      // childSerializers must list its serializers in the same order.
      descriptor = PluginGeneratedSerialDescriptor("com.ixsavo.cloud.model.ObnoDexQueueInfo", this, 4).apply {
         addElement("status", true)
         addElement("position", true)
         addElement("estimate_wait_time", true)
         addElement("token", true)
      }
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(StringSerializer, IntSerializer, IntSerializer, StringSerializer)
   }

   override fun deserialize(decoder: Decoder): ObnoDexQueueInfo {
      val descriptor: SerialDescriptor = this.descriptor
      val composite: CompositeDecoder = decoder.beginStructure(descriptor)
      var reading = true
      // Example: input with only position 3 sets seen to 2 and yields status "", pos 3,
      // waitMinutes 0 and requestToken "".
      var seen = 0
      var pos = 0
      var waitMinutes = 0
      var status: String = ""
      var requestToken: String = ""

      while (reading) {
         val index: Int = composite.decodeElementIndex(descriptor)
         when (index) {
            -1 -> reading = false
            0 -> {
               status = composite.decodeStringElement(descriptor, 0)
               seen = seen or 1
            }
            1 -> {
               pos = composite.decodeIntElement(descriptor, 1)
               seen = seen or 2
            }
            2 -> {
               waitMinutes = composite.decodeIntElement(descriptor, 2)
               seen = seen or 4
            }
            3 -> {
               requestToken = composite.decodeStringElement(descriptor, 3)
               seen = seen or 8
            }
            else -> throw UnknownFieldException(index)
         }
      }

      composite.endStructure(descriptor)
      // The arguments follow the secondary constructor's order (seen, pos, waitMinutes, status,
      // requestToken), not the primary one.
      return ObnoDexQueueInfo(seen, pos, waitMinutes, status, requestToken)
   }

   override fun serialize(encoder: Encoder, value: ObnoDexQueueInfo) {
      val descriptor: SerialDescriptor = this.descriptor
      val composite: CompositeEncoder = encoder.beginStructure(descriptor)
      if (composite.shouldEncodeElementDefault(descriptor, 0) || value.status != "") {
         composite.encodeStringElement(descriptor, 0, value.status)
      }

      // A real position of 0 is left out, and since a missing key decodes to 0, the value still
      // comes back the same.
      if (composite.shouldEncodeElementDefault(descriptor, 1) || value.pos != 0) {
         composite.encodeIntElement(descriptor, 1, value.pos)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 2) || value.waitMinutes != 0) {
         composite.encodeIntElement(descriptor, 2, value.waitMinutes)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 3) || value.requestToken != "") {
         composite.encodeStringElement(descriptor, 3, value.requestToken)
      }

      composite.endStructure(descriptor)
   }

   override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return EMPTY_SERIALIZER_ARRAY
   }
}
