/*
 * Maps ConfigVKPosition by hand to three elements, layout, rel_x and rel_y, at indices 0 to 2.
 * Decoding collects them in any order and tracks in a bit mask which ones appeared; both floats
 * are required, while layout falls back to global. Encoding always writes the two floats and
 * writes layout only when it is not global or the format encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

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
internal object ConfigVKPositionSerializer : GeneratedSerializer<ConfigVKPosition> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.pelrarix.api.model.ConfigVKPosition", this, 3).apply {
        addElement("layout", true)
        addElement("rel_x", false)
        addElement("rel_y", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), Float.serializer(), Float.serializer())
    }

    override fun deserialize(decoder: Decoder): ConfigVKPosition {
        val decodeBeginStructure = decoder.beginStructure(descriptor)
        var layout: String? = null
        // Zero is only a placeholder; the mask check below rejects input that never set these.
        var rateX: Float = 0.0f
        var rateY: Float = 0.0f
        var decoding = true
        var seenMask = 0
        while (decoding) {
            val decodeElementIndex = decodeBeginStructure.decodeElementIndex(descriptor)
            if (decodeElementIndex == -1) {
                decoding = false
            } else if (decodeElementIndex == 0) {
                layout = decodeBeginStructure.decodeStringElement(descriptor, 0)
                seenMask = seenMask or 1
            } else if (decodeElementIndex == 1) {
                rateX = decodeBeginStructure.decodeFloatElement(descriptor, 1)
                seenMask = seenMask or 2
            } else if (decodeElementIndex != 2) {
                throw UnknownFieldException(decodeElementIndex)
            } else {
                rateY = decodeBeginStructure.decodeFloatElement(descriptor, 2)
                seenMask = seenMask or 4
            }
        }
        decodeBeginStructure.endStructure(descriptor)
        // rel_x and rel_y have no default value
        if (6 != (seenMask and 6)) {
            // 6 is bit 2 for rel_x plus bit 4 for rel_y; for example, input with only rel_x gives
            // mask 2, and 2 and 6 is 2, so it throws.
            throwMissingFieldException(seenMask, 6, descriptor)
        }
        // An absent layout becomes global, matching the constructor default.
        return ConfigVKPosition(layout ?: "global", rateX, rateY)
    }

    override fun serialize(encoder: Encoder, value: ConfigVKPosition) {
        val beginStructure = encoder.beginStructure(descriptor)
        // A layout of global is left out unless defaults are requested.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.layout != "global") {
            beginStructure.encodeStringElement(descriptor, 0, value.layout)
        }
        beginStructure.encodeFloatElement(descriptor, 1, value.rateX)
        beginStructure.encodeFloatElement(descriptor, 2, value.rateY)
        beginStructure.endStructure(descriptor)
    }

    /**
     * ConfigVKPosition is not generic.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
