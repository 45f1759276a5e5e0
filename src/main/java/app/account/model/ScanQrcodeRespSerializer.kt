/*
 * Converts ScanQrcodeResp to and from any kotlinx.serialization format as three required string
 * elements: img_url, text and token. The descriptor built in init fixes each element's index, and
 * serialize and deserialize both rely on those indices. Decoding accepts elements in any order and
 * sets one mask bit for each element read. It fails unless all three bits are set. Encoding writes
 * the properties in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.account.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ScanQrcodeRespSerializer : GeneratedSerializer<ScanQrcodeResp> {

    override val descriptor: SerialDescriptor

    /**
     * The false flag marks each element as having no default, and this order must match
     * childSerializers, deserialize and serialize.
     */
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.account.model.ScanQrcodeResp", this, 3)
        serialDescriptor.addElement("img_url", false)
        serialDescriptor.addElement("text", false)
        serialDescriptor.addElement("token", false)
        descriptor = serialDescriptor
    }


    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): ScanQrcodeResp {
        val desc = descriptor
        val compositeDecoder = decoder.beginStructure(desc)
        // Slots by element index, null until that element has been decoded.
        val values = arrayOfNulls<String>(3)
        // Seen-elements mask: index n sets bit 1 shl n, so text plus token gives 2 or 4 = 6.
        var i = 0
        var loop = 1
        while (loop != 0) {
            val index = compositeDecoder.decodeElementIndex(desc)
            // -1 signals the end of the structure; indices other than 0..2 throw
            // UnknownFieldException.
            when (index) {
                -1 -> loop = 0
                0 -> {
                    values[0] = compositeDecoder.decodeStringElement(desc, 0)
                    i = i or 1
                }

                1 -> {
                    values[1] = compositeDecoder.decodeStringElement(desc, 1)
                    i = i or 2
                }

                2 -> {
                    values[2] = compositeDecoder.decodeStringElement(desc, 2)
                    i = i or 4
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(desc)
        // All three fields are required
        if ((i and 7) != 7) {
            // A mask such as 6 fails because 6 and 7 is not 7, and the exception reports which
            // elements are absent; repeated elements just overwrite their slot.
            throwMissingFieldException(i, 7, descriptor)
        }
        // Safe to assert non-null here, since the mask check guarantees that all three slots were
        // set.
        return ScanQrcodeResp(values[0]!!, values[1]!!, values[2]!!)
    }

    override fun serialize(encoder: Encoder, value: ScanQrcodeResp) {
        val desc = descriptor
        val compositeEncoder = encoder.beginStructure(desc)
        compositeEncoder.encodeStringElement(desc, 0, value.imgUrl)
        compositeEncoder.encodeStringElement(desc, 1, value.text)
        compositeEncoder.encodeStringElement(desc, 2, value.token)
		compositeEncoder.endStructure(desc)

    }

	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return EMPTY_SERIALIZER_ARRAY
	}


}
