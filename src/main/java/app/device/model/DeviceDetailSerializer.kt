/*
 * Converts DeviceDetail to and from a two-field structure: a list of AppItem under "details" and a
 * string under "alias". Decoding reads element indices until the decoder reports the end, and
 * falls back to an empty list and an empty string for any field that is absent. Encoding writes a
 * field only when it differs from those same fallbacks or the format asks for defaults, so both
 * directions agree on what may be omitted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DeviceDetailSerializer : GeneratedSerializer<DeviceDetail> {
    /**
     * Both elements are marked optional by the true flag, so input may leave out either one; the
     * index order, 0 for details and 1 for alias, must match childSerializers and the when
     * branches in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.device.api.model.DeviceDetail", this, 2)
        .apply {
            addElement("details", true)
            addElement("alias", true)
        }

    // Serializer for details, built on first use
    private val lazyFields = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(AppItem.serializer()) })

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries follow the descriptor's element order; reading lazyFields[0].value here builds
        // the list serializer if it has not been built yet.
        return arrayOf<KSerializer<*>>(lazyFields[0].value, String.serializer())
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): DeviceDetail {
        val SerialDescriptor = descriptor
        val composite = decoder.beginStructure(SerialDescriptor)
        val fields = lazyFields
        var alias: Any? = null
        var seenFields = 0
        var details: Any? = null

        loop@ while (true) {
            while (true) {
                // -1 is the decoder's end-of-structure signal; an index other than -1, 0 or 1 ends
                // decoding with UnknownFieldException.
                var index = composite.decodeElementIndex(SerialDescriptor)
                when (index) {
                    -1 -> {
                        break@loop
                    }

                    0 -> {
                        // The details decoded so far are passed as the previous value, so if the
                        // key appears twice the format decides whether to merge or replace.
                        details = composite.decodeSerializableElement(SerialDescriptor, 0, fields[0].value as DeserializationStrategy<Any?>, details)
                        index = seenFields or 1
                        seenFields = index
                    }

                    1 -> {
                        alias = composite.decodeStringElement(SerialDescriptor, 1)
                        index = seenFields or 2
                        seenFields = index
                    }

                    else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }
        }

        composite.endStructure(SerialDescriptor)
        // Absent fields take their defaults, so input holding only alias "x" yields
        // DeviceDetail(emptyList(), "x").
        return DeviceDetail(castValue(details ?: emptyList<Any?>()), alias as String? ?: "")
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: DeviceDetail) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        val serializableArray = lazyFields
        // A field equal to its default is skipped unless the encoder's shouldEncodeElementDefault
        // asks for it, for example Json with encodeDefaults enabled.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.details != emptyList<Any>()) {
            output.encodeSerializableElement(serialDesc, 0, serializableArray[0].value as SerializationStrategy<Any?>, value.details)
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.alias != "") {
            output.encodeStringElement(serialDesc, 1, value.alias)
        }

        output.endStructure(serialDesc)
    }
}

/**
 * This cast cannot be checked at run time because of type erasure, so it hands the untyped decoded
 * list to the constructor as is.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> castValue(value: Any?): T = value as T
