/*
 * Serializer for SpeedTestInfo, built on kotlinx.serialization's internal GeneratedSerializer API,
 * hence the suppressed visibility checks. session_id is required and always written. speed_infos
 * is optional and written only when non-empty or when the format asks for defaults. Decoding
 * records each seen element in a bit mask and rejects input that lacks session_id before building
 * the object.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object SpeedTestInfoSerializer : GeneratedSerializer<SpeedTestInfo> {

    /**
     * The false argument makes session_id required, so its absence is an error. speed_infos is
     * optional with an empty default.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.cloud.model.SpeedTestInfo", this, 2).apply {
          addElement("session_id", false)
          addElement("speed_infos", true)
        }

    override fun serialize(
      encoder: Encoder,
      value: SpeedTestInfo,
    ) {
      val compositeOutput = encoder.beginStructure(descriptor)
      compositeOutput.encodeStringElement(descriptor, 0, value.sessionId)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.speedInfo != emptyList<String>()) {
        compositeOutput.encodeSerializableElement(descriptor, 1, SpeedTestInfo.lazySerializers[1]!!.value as KSerializer<List<String>>, value.speedInfo)
      }
      compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SpeedTestInfo {
      val compositeInput = decoder.beginStructure(descriptor)
      var sessionId: String? = null
      var speedInfo: List<String>? = null
      // Bit 1 marks session_id and bit 2 marks speed_infos. elementPresentMask holds the bits of
      // required elements, here only session_id.
      var maskHolder = 0
      val elementPresentMask = 1
      var elementIndex: Int
      while (true) {
        elementIndex = compositeInput.decodeElementIndex(descriptor)
        if (elementIndex == -1) {
          break
        }
        when (elementIndex) {
          0 -> {
            sessionId = compositeInput.decodeStringElement(descriptor, 0)
            maskHolder = maskHolder or 1
          }
          1 -> {
            speedInfo = compositeInput.decodeSerializableElement(descriptor, 1, SpeedTestInfo.lazySerializers[1]!!.value as KSerializer<List<String>>, speedInfo)
            maskHolder = maskHolder or 2
          }
          else -> throw UnknownFieldException(elementIndex)
        }
      }
      compositeInput.endStructure(descriptor)
      // session_id is required
      if ((maskHolder and elementPresentMask) != elementPresentMask) {
        // For input {"speed_infos":["a"]}, maskHolder ends at 2. Since 2 and 1 is 0, this reports
        // session_id, the required element whose bit is unset.
        throwMissingFieldException(maskHolder, elementPresentMask, descriptor)
      }
      // sessionId is non-null here because the mask check above passed. A missing speed_infos
      // becomes an empty list.
      return SpeedTestInfo(
        sessionId!!,
        speedInfo ?: emptyList(),
      )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(
        String.serializer(),
        SpeedTestInfo.lazySerializers[1]!!.value,
      )
  }
