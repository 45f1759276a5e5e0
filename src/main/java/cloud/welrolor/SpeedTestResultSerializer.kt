/*
 * Serializer for SpeedTestResult, built on kotlinx.serialization's internal GeneratedSerializer
 * API, hence the suppressed visibility checks. session_id is required and always written.
 * speed_results and force are optional and skipped when equal to their defaults unless the format
 * asks for defaults. Decoding tracks seen elements in a bit mask, fails when session_id is absent
 * and fills the other two from defaults.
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
internal object SpeedTestResultSerializer : GeneratedSerializer<SpeedTestResult> {

    /**
     * Element indices 0..2 must stay aligned with lazySerializers, the when branches in
     * deserialize and childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.cloud.model.SpeedTestResult", this, 3).apply {
          addElement("session_id", false)
          addElement("speed_results", true)
          addElement("force", true)
        }

    override fun serialize(
      encoder: Encoder,
      value: SpeedTestResult,
    ) {
      val compositeOutput = encoder.beginStructure(descriptor)
      compositeOutput.encodeStringElement(descriptor, 0, value.sessionId)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.speedResults != emptyList<SpeedResult>()) {
        compositeOutput.encodeSerializableElement(descriptor, 1, SpeedTestResult.lazySerializers[1]!!.value as KSerializer<List<SpeedResult>>, value.speedResults)
      }
      // force is written only when it is true or when defaults are requested, since false is its
      // default.
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.force) {
        compositeOutput.encodeBooleanElement(descriptor, 2, value.force)
      }
      compositeOutput.endStructure(descriptor)
    }

  override fun deserialize(decoder: Decoder): SpeedTestResult {
      val compositeInput = decoder.beginStructure(descriptor)
      var sessionId: String? = null
      var speedResults: List<SpeedResult>? = null
      var force = false
      // Bits 1, 2 and 4 record session_id, speed_results and force. fieldsPresentMask keeps only
      // the required session_id bit.
      var seenMask = 0
      val fieldsPresentMask = 1
      var elementIndex: Int
      while (true) {
        elementIndex = compositeInput.decodeElementIndex(descriptor)
        if (elementIndex == -1) {
          break
        }
        when (elementIndex) {
          0 -> {
            sessionId = compositeInput.decodeStringElement(descriptor, 0)
            seenMask = seenMask or 1
          }
          1 -> {
            speedResults = compositeInput.decodeSerializableElement(descriptor, 1, SpeedTestResult.lazySerializers[1]!!.value as KSerializer<List<SpeedResult>>, speedResults)
            seenMask = seenMask or 2
          }
          2 -> {
            force = compositeInput.decodeBooleanElement(descriptor, 2)
            seenMask = seenMask or 4
          }
          else -> throw UnknownFieldException(elementIndex)
        }
      }
      compositeInput.endStructure(descriptor)
      // session_id is required
      if ((seenMask and fieldsPresentMask) != fieldsPresentMask) {
        // Input {"session_id":"s1","force":true} leaves seenMask at 5. Since 5 and 1 is 1,
        // decoding continues. Omitting session_id leaves bit 1 clear and ends decoding here.
        throwMissingFieldException(seenMask, fieldsPresentMask, descriptor)
      }
      // An absent force (bit 4 clear) yields false, and an absent speed_results yields an empty
      // list. Each SpeedResult inside was already decoded by SpeedResultSerializer.
      return SpeedTestResult(
        sessionId!!,
        speedResults ?: emptyList(),
        if ((seenMask and 4) == 0) false else force,
      )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(
        String.serializer(),
        SpeedTestResult.lazySerializers[1]!!.value,
        Boolean.serializer(),
      )
  }
