/*
 * Serializes ApiErrorResponse as an object with an int code, a string message and an optional
 * nullable JSON object of details. The descriptor fixes element indexes 0 to 2, and deserialize
 * and serialize address fields by those same indexes. Decoding reads fields in whatever order the
 * input gives and records each field seen in a bit mask. That mask goes to the ApiErrorResponse
 * constructor with the values. Encoding always writes code and message and writes details only
 * when needed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.network3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object JsonResponseSerializer :
    GeneratedSerializer<ApiErrorResponse> {

    /**
     * Only details, index 2, is marked optional, so code and message count as required elements.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.http.JsonResponse", this, 3).apply {
        addElement("code", false)
        addElement("message", false)
        addElement("details", true)
    }

    override fun childSerializers(): Array<KSerializer<*>>
	=
			arrayOf(
            IntSerializer, StringSerializer,
            JsonObject.serializer().nullable)

    override fun deserialize(decoder: Decoder): ApiErrorResponse
	=
			decoder.beginStructure(descriptor).run {
        // Bit 0 marks code, bit 1 message and bit 2 details; input with only code and message ends
        // as 0b011 = 3.
        var flag = 0
        var code = 0
        var msg: String? = null
        var data: JsonObject? = null
        var cursorIndex = 0
        loop@while (true) {
            when (decodeElementIndex(descriptor).also { cursorIndex = it }) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    code = decodeIntElement(descriptor, 0)
                    flag = flag or 0b001
                }
                1 -> {
                    msg = decodeStringElement(descriptor, 1)
                    flag = flag or 0b010
                }
                2 -> {
                    data = decodeNullableSerializableElement(descriptor, 2, JsonObject.serializer(), data)
                    flag = flag or 0b100
                }
                else -> throw (UnknownFieldException(cursorIndex))
            }
        }
        endStructure(descriptor)
        // An absent message leaves msg null and bit 0b010 clear; both are passed on as read.
        ApiErrorResponse(flag, code, msg, data)
    }

    override fun serialize(encoder: Encoder, value: ApiErrorResponse)
			=
			encoder.beginStructure(descriptor).run {
        encodeIntElement(descriptor, 0, value.code)
        encodeStringElement(descriptor, 1, value.message)
        // Null details are left out unless the format asks for default values to be encoded.
        if (shouldEncodeElementDefault(descriptor, 2) ||
			value.details != null) {
			encodeNullableSerializableElement(descriptor, 2, JsonObject.serializer(), value.details)
		}
        endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
