/*
 * Serializes SenderCheckpoint as three optional elements: an Int version and two Booleans under
 * snake_case keys. deserialize accepts them in any order, records which arrived in a bit mask and
 * gives absent ones defaults. serialize omits values equal to those same defaults unless the
 * format asks for defaults, so a stored checkpoint reads back unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfer3

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object SenderCheckpointSerializer :
  GeneratedSerializer<SenderCheckpoint> {
  /**
   * Indices 0, 1 and 2 must stay in step with childSerializers, deserialize and serialize.
   */
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor("com.ixsavo.file.service.transfer.SenderCheckpoint") {
      element("version", Int.serializer().descriptor, isOptional = true)
      element("is_started_transfer_data", Boolean.serializer().descriptor, isOptional = true)
      element("is_transfer_file_end", Boolean.serializer().descriptor, isOptional = true)
    }

  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(Int.serializer(), Boolean.serializer(), Boolean.serializer())

  override fun typeParametersSerializers(): Array<KSerializer<*>> =
    super.typeParametersSerializers()

  override fun deserialize(decoder: Decoder): SenderCheckpoint {
    // Bits 1, 2 and 4 mark version, the started flag and the end flag as read.
    var fieldMask = 0
    val compositeDecoder = decoder.beginStructure(descriptor)
    var version = 0
    var isStartedTransferData = false
    var isTransferFileEnd = false

    loop@ while (true) {
      // -1 means no elements remain; any other unknown index throws UnknownFieldException.
      val index = compositeDecoder.decodeElementIndex(descriptor)
      when (index) {
        -1 -> {
          break@loop
        }

        0 -> {
          version = compositeDecoder.decodeIntElement(descriptor, 0)
          fieldMask = fieldMask or 1
        }

        1 -> {
          isStartedTransferData = compositeDecoder.decodeBooleanElement(descriptor, 1)
          fieldMask = fieldMask or 2
        }

        2 -> {
          isTransferFileEnd = compositeDecoder.decodeBooleanElement(descriptor, 2)
          fieldMask = fieldMask or 4
        }

        else -> {
          throw UnknownFieldException(index)
        }
      }
    }

    compositeDecoder.endStructure(descriptor)
    return SenderCheckpoint().also {
      // Absent elements become version 1, not the local 0, and false flags; input holding only
      // is_transfer_file_end=true gives version 1, false, true.
      it.version = if ((fieldMask and 1) == 0) 1 else version
      it.isStartedTransferData = if ((fieldMask and 2) == 0) false else isStartedTransferData
      it.isTransferFileEnd = if ((fieldMask and 4) == 0) false else isTransferFileEnd
    }
  }

  override fun serialize(encoder: Encoder, value: SenderCheckpoint) {
    val desc = descriptor
    val output = encoder.beginStructure(descriptor)
    // Writes an element only when it differs from its default or the encoder asks for defaults;
    // version 1 with both flags false writes an empty structure when defaults are off.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.version != 1) {
      output.encodeIntElement(desc, 0, value.version)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.isStartedTransferData) {
      output.encodeBooleanElement(desc, 1, value.isStartedTransferData)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.isTransferFileEnd) {
      output.encodeBooleanElement(desc, 2, value.isTransferFileEnd)
    }
    output.endStructure(descriptor)
  }
}
