/*
 * Converts LoginResp to and from any kotlinx.serialization format as a structure of five required
 * string elements. The descriptor built once in init gives each element a fixed index and serial
 * name. deserialize accepts elements in whatever order the decoder yields them and marks each one
 * seen as a bit in a mask. It builds the object only when all five bits are set. serialize writes
 * the five properties in index order.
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

object LoginRespSerializer : GeneratedSerializer<LoginResp> {

    override val descriptor: SerialDescriptor

    /**
     * The order of these elements fixes the indices that deserialize, serialize and
     * childSerializers rely on, so reordering one place without the others would put values in the
     * wrong properties. The false flag marks each element as having no default.
     */
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.account.model.LoginResp", this, 5)
        serialDescriptor.addElement("user_id", false)
        serialDescriptor.addElement("nickname", false)
        serialDescriptor.addElement("email", false)
        serialDescriptor.addElement("given_name", false)
        serialDescriptor.addElement("token", false)
        descriptor = serialDescriptor
    }


    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): LoginResp {
        val desc = descriptor
        val compositeDecoder = decoder.beginStructure(desc)
        // One slot per element index; a slot stays null until that element is read.
        val values = arrayOfNulls<String>(5)
        // Bit mask of decoded elements: index n sets bit 1 shl n, so reading only user_id and
        // token gives 1 or 16 = 17.
        var i = 0
        var loop = 1
        while (loop != 0) {
            val index = compositeDecoder.decodeElementIndex(desc)
            // -1 is the decoder's end-of-structure signal; any index outside 0..4 ends decoding
            // with UnknownFieldException.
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

                3 -> {
                    values[3] = compositeDecoder.decodeStringElement(desc, 3)
                    i = i or 8
                }

                4 -> {
                    values[4] = compositeDecoder.decodeStringElement(desc, 4)
                    i = i or 16
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(desc)
        // All five fields are required
        if ((i and 31) != 31) {
            // Any clear bit fails here, e.g. mask 17 with 17 and 31 = 17, and the exception names
            // the absent elements; a repeated element only overwrites its slot and leaves the mask
            // unchanged.
            throwMissingFieldException(i, 31, descriptor)
        }
        // The non-null assertions cannot fail, because the mask check has confirmed that every
        // slot was filled.
        return LoginResp(values[0]!!, values[1]!!, values[2]!!, values[3]!!, values[4]!!)
    }

    override fun serialize(encoder: Encoder, value: LoginResp) {
        val desc = descriptor
        val compositeEncoder = encoder.beginStructure(desc)
        compositeEncoder.encodeStringElement(desc, 0, value.userId)
        compositeEncoder.encodeStringElement(desc, 1, value.nickName)
        compositeEncoder.encodeStringElement(desc, 2, value.email)
        compositeEncoder.encodeStringElement(desc, 3, value.givenName)
        compositeEncoder.encodeStringElement(desc, 4, value.token)
		compositeEncoder.endStructure(desc)

    }

	/**
	 * LoginResp has no type parameters, so there are no serializers to report.
	 */
	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return EMPTY_SERIALIZER_ARRAY
	}


}
