/*
 * Hand-written kotlinx.serialization serializer for the generic SuccessResponse, delegating the
 * data field to the serializer for T given at construction. Decoding records which of code, msg
 * and data appeared in a bitmask and lets SuccessResponse's secondary constructor fill defaults
 * for the rest; encoding omits fields still at their defaults unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.network3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("UNCHECKED_CAST")
public class SuccessResponseSerializer<T>(public val valueSerializer: KSerializer<T>) : GeneratedSerializer<SuccessResponse<T>> {
    /**
     * All three elements are marked optional, so input missing any of them still decodes; indices
     * 0, 1 and 2 must match childSerializers and the when branches below.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.http.Success", this, 3).apply {
        addElement("code", true)
        addElement("msg", true)
        addElement("data", true)
    }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        String.serializer(),
        (valueSerializer as KSerializer<Any>).nullable
    )

    public override fun deserialize(decoder: Decoder): SuccessResponse<T> {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var msg: String? = null
        var reading = true
        var seen = 0
        var code = 0
        var data: Any? = null
        // Reads elements in whatever order the input gives until the decoder signals the end with
        // -1. For {"data":{...}} only bit 4 is set, so seen is 4 and the result has code 0 and msg
        // "ok"; {"code":3,"msg":"x"} gives seen 3 and null data.
        while (reading) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    code = input.decodeIntElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    msg = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    data = input.decodeNullableSerializableElement(descriptor, 2, valueSerializer as KSerializer<Any>, data)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return SuccessResponse(seen, code, data, msg)
    }

    public override fun serialize(encoder: Encoder, value: SuccessResponse<T>) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        // With default encoding off, a SuccessResponse at code 0, msg "ok" and null data writes an
        // empty object.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.code != 0) {
            output.encodeIntElement(descriptor, 0, value.code)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.msg != "ok") {
            output.encodeStringElement(descriptor, 1, value.msg)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.data != null) {
            output.encodeNullableSerializableElement(descriptor, 2, valueSerializer as KSerializer<Any>, value.data)
        }
        output.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(valueSerializer)
}
