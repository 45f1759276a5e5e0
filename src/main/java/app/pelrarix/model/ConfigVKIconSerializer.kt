/*
 * Converts ConfigVKIcon to and from kotlinx.serialization formats as four elements: visibility,
 * radius, position and alpha. Only visibility is marked optional, and it is the only element
 * serialize may leave out; radius, position and alpha are written on every call. deserialize
 * records each element it reads as a bit in a mask and passes the mask with the decoded values to
 * ConfigVKIcon's seen constructor. position is delegated to ConfigVKPositionSerializer, so that
 * serializer's format is nested inside this one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ConfigVKIconSerializer : GeneratedSerializer<ConfigVKIcon> {
    public override val descriptor: SerialDescriptor

    init {
        descriptor = PluginGeneratedSerialDescriptor(
            "com.ixsavo.pelrarix.api.model.ConfigVKIcon",
            this,
            4,
        ).apply {
            addElement("visibility", isOptional = true)
            // The three elements declared with isOptional = false are reported as required through
            // the descriptor's isElementOptional, which formats may consult when reading.
            addElement("radius", isOptional = false)
            addElement("position", isOptional = false)
            addElement("alpha", isOptional = false)
        }
    }

    /**
     * alpha is an Int? and uses a nullable wrapper, while radius is a plain Float and position is
     * a non-null nested object.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val intSerializerNullable = IntSerializer.nullable
        return arrayOf(
            BooleanSerializer,
            FloatSerializer,
            ConfigVKPositionSerializer,
            intSerializerNullable,
        )
    }

    public override fun deserialize(decoder: Decoder): ConfigVKIcon {
        val composite = decoder.beginStructure(descriptor)
        var isVisible = false
        var radius = 0f
        var position: ConfigVKPosition? = null
        var alpha: Int? = null
        // Bits 1, 2, 4 and 8 mark visibility, radius, position and alpha. Example: input with
        // radius and alpha only gives mask 10.
        var localBitMask = 0
        var keepReading = true
        while (keepReading) {
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> keepReading = false
                0 -> {
                    isVisible = composite.decodeBooleanElement(descriptor, 0)
                    localBitMask = localBitMask or 1
                }
                1 -> {
                    radius = composite.decodeFloatElement(descriptor, 1)
                    localBitMask = localBitMask or 2
                }
                2 -> {
                    // position starts as null, and the decoded object replaces it. It is passed as
                    // the previous value in case the key repeats.
                    position = composite.decodeSerializableElement(
                        descriptor,
                        2,
                        ConfigVKPositionSerializer,
                        position,
                    )
                    localBitMask = localBitMask or 4
                }
                3 -> {
                    alpha = composite.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        IntSerializer,
                        alpha,
                    )
                    localBitMask = localBitMask or 8
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        composite.endStructure(descriptor)
        // Locals for elements that were not read keep their starting values here; the mask tells
        // the constructor which ones were actually present.
        return ConfigVKIcon(
            seen = localBitMask,
            isVisible = isVisible,
            radius = radius,
            position = position,
            alpha = alpha,
        )
    }

    public override fun serialize(encoder: Encoder, value: ConfigVKIcon) {
        val composite = encoder.beginStructure(descriptor)
        // visibility is written only when it is false, or when defaults are requested. A true
        // value is left out of the output.
        if (
            composite.shouldEncodeElementDefault(descriptor, 0) ||
            !value.isVisible
        ) {
            composite.encodeBooleanElement(
                descriptor,
                0,
                value.isVisible,
            )
        }

        // radius is written on every call, with no default check.
        composite.apply {
            encodeFloatElement(
                descriptor,
                1,
                value.radius,
            )
        }
        composite.apply {
            encodeSerializableElement(
                descriptor,
                2,
                ConfigVKPositionSerializer,
                value.position,
            )
        }
        // alpha is written on every call, including as an explicit null when it is unset.
        composite.encodeNullableSerializableElement(
            descriptor,
            3,
            IntSerializer,
            value.alpha,
        )
        composite.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
