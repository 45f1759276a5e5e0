/*
 * Serializes UploadParams as a structure with two required string fields: req_url, taken from url,
 * and token. The file-level suppression lets the code use library-internal members such as
 * GeneratedSerializer and throwMissingFieldException. Decoding accepts the fields in any order. It
 * fails when either field is missing or when an unknown element index appears.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network3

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
object FilePickerParamSerializer : GeneratedSerializer<UploadParams> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.http.FilePicker.Param", this, 2).apply {
            // Indices 0 and 1, as added here, are the ones that deserialize and serialize rely on.
            addElement("req_url", false)
            addElement("token", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): UploadParams {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var req_url: String? = null
        var token: String? = null
        // Bitmask of fields seen so far: bit 0 is req_url and bit 1 is token, so 3 means both were
        // read.
        var seen0 = 0
        var loop = true
        while (loop) {
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    // A repeated key overwrites the value read earlier.
                    req_url = composite.decodeStringElement(descriptor, 0)
                    seen0 = seen0 or 1
                }
                1 -> {
                    token = composite.decodeStringElement(descriptor, 1)
                    seen0 = seen0 or 2
                }
                else -> {
                    throw UnknownFieldException(elementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input with only token gives seen0 = 2, so the exception reports req_url as
        // missing. Past this check, both locals are non-null.
        if (seen0 != 3) throwMissingFieldException(seen0, 3, descriptor)
        return UploadParams(req_url!!, token!!)
    }

    override fun serialize(encoder: Encoder, value: UploadParams) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.url)
        composite.encodeStringElement(descriptor, 1, value.token)
        composite.endStructure(descriptor)
    }

    /**
     * UploadParams has no type parameters, so there are no argument serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

}
