/*
 * Converts ConfigVKExtra to and from kotlinx.serialization formats as a structure of eleven
 * optional elements, in the same order as the class's properties. deserialize fills one local per
 * element, ORs bit 1 shl n into a mask for each element n it reads, and passes the mask to
 * ConfigVKExtra's secondary constructor, which swaps in defaults for unread elements. serialize
 * checks each property against its default and writes it only when it differs or the encoder wants
 * defaults. Element positions are shared by the descriptor, childSerializers, the decode branches
 * and the encode calls, so all four must stay aligned.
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
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ConfigVKExtraSerializer : GeneratedSerializer<ConfigVKExtra> {
    public override val descriptor: SerialDescriptor

    /**
     * The descriptor is assigned in init because it passes this, the serializer object, as its
     * owner. Every element is optional, so input that has none of these keys still decodes to an
     * all-default value.
     */
    init {
        descriptor = PluginGeneratedSerialDescriptor(
            "com.ixsavo.pelrarix.api.model.ConfigVKExtra",
            this,
            11,
        ).apply {
            addElement("press_can_be_dragged", isOptional = true)
            addElement("press_and_lock", isOptional = true)
            addElement("direction", isOptional = true)
            addElement("sensitivity", isOptional = true)
            addElement("movable_x_sens", isOptional = true)
            addElement("movable_y_sens", isOptional = true)
            addElement("zoom_factor", isOptional = true)
            addElement("auto_hide", isOptional = true)
            addElement("deadzone_percent", isOptional = true)
            addElement("round_part", isOptional = true)
            addElement("bind_quadrant", isOptional = true)
        }
    }

    /**
     * The nullable wrappers sit at positions 4, 5, 6, 9 and 10, matching the Float? and Int?
     * properties. deadzone_percent at position 8 uses the plain FloatSerializer because that
     * property is non-null.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val floatSerializerNullable = FloatSerializer.nullable
        val intSerializerNullable = IntSerializer.nullable
        return arrayOf(
            BooleanSerializer,
            BooleanSerializer,
            StringSerializer,
            IntSerializer,
            floatSerializerNullable,
            floatSerializerNullable,
            floatSerializerNullable,
            BooleanSerializer,
            FloatSerializer,
            intSerializerNullable,
            intSerializerNullable,
        )
    }

    public override fun deserialize(decoder: Decoder): ConfigVKExtra {
        val composite = decoder.beginStructure(descriptor)
        var movable = false
        var lock = false
        var direction: String? = null
        // This starting value of 0 never reaches the result unless sensitivity was read. Example:
        // input without a sensitivity key leaves bit 8 clear, and the constructor yields 50, not
        // 0.
        var sensitivity = 0
        var movableXSens: Float? = null
        var movableYSens: Float? = null
        var zoomFactor: Float? = null
        var autoHide = false
        var deadZonePercent = 0f
        var roundPart: Int? = null
        var bindQuadrant: Int? = null
        // After the loop, bits 1 through 1024 stand for elements 0 through 10. Example: input with
        // direction and zoom_factor gives 4 or 64 = 68.
        var localBitMask = 0
        var keepReading = true
        while (keepReading) {
            // An explicit null for a nullable element still sets its bit, so the constructor keeps
            // null. A missing key also yields null, through the default.
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> keepReading = false
                0 -> {
                    movable = composite.decodeBooleanElement(descriptor, 0)
                    localBitMask = localBitMask or 1
                }
                1 -> {
                    lock = composite.decodeBooleanElement(descriptor, 1)
                    localBitMask = localBitMask or 2
                }
                2 -> {
                    direction = composite.decodeStringElement(descriptor, 2)
                    localBitMask = localBitMask or 4
                }
                3 -> {
                    sensitivity = composite.decodeIntElement(descriptor, 3)
                    localBitMask = localBitMask or 8
                }
                4 -> {
                    // The current value is passed as the previous value, which the decoder may use
                    // if the same key appears again. The last value read is the one kept.
                    movableXSens = composite.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        FloatSerializer,
                        movableXSens,
                    )
                    localBitMask = localBitMask or 16
                }
                5 -> {
                    movableYSens = composite.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        FloatSerializer,
                        movableYSens,
                    )
                    localBitMask = localBitMask or 32
                }
                6 -> {
                    zoomFactor = composite.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        FloatSerializer,
                        zoomFactor,
                    )
                    localBitMask = localBitMask or 64
                }
                7 -> {
                    autoHide = composite.decodeBooleanElement(descriptor, 7)
                    localBitMask = localBitMask or 128
                }
                8 -> {
                    deadZonePercent = composite.decodeFloatElement(descriptor, 8)
                    localBitMask = localBitMask or 256
                }
                9 -> {
                    roundPart = composite.decodeNullableSerializableElement(
                        descriptor,
                        9,
                        IntSerializer,
                        roundPart,
                    )
                    localBitMask = localBitMask or 512
                }
                10 -> {
                    bindQuadrant = composite.decodeNullableSerializableElement(
                        descriptor,
                        10,
                        IntSerializer,
                        bindQuadrant,
                    )
                    localBitMask = localBitMask or 1024
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        composite.endStructure(descriptor)
        // The mask decides which locals count. Values left from initialization for unread elements
        // are replaced by the constructor's defaults.
        return ConfigVKExtra(
            seen = localBitMask,
            movable = movable,
            lock = lock,
            direction = direction,
            sensitivity = sensitivity,
            movableVKSenX = movableXSens,
            movableVKSenY = movableYSens,
            zoomFactor = zoomFactor,
            autoHide = autoHide,
            deadZonePercent = deadZonePercent,
            roundPart = roundPart,
            bindQuadrant = bindQuadrant,
        )
    }

    public override fun serialize(encoder: Encoder, value: ConfigVKExtra) {
        val composite = encoder.beginStructure(descriptor)
        // Booleans default to false, so movable, lock and autoHide are written only when true
        // unless defaults are encoded.
        if (
            composite.shouldEncodeElementDefault(descriptor, 0) ||
            value.movable
        ) {
            composite.encodeBooleanElement(
                descriptor,
                0,
                value.movable,
            )
        }
        if (
            composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.lock
        ) {
            composite.encodeBooleanElement(
                descriptor,
                1,
                value.lock,
            )
        }
        if (
            composite.shouldEncodeElementDefault(descriptor, 2) ||
            value.direction != ""
        ) {
            composite.encodeStringElement(
                descriptor,
                2,
                value.direction,
            )
        }
        // Compared against 50, not 0, so a sensitivity of 0 is written while 50 is omitted.
        if (
            composite.shouldEncodeElementDefault(descriptor, 3) ||
            value.sensitivity != 50
        ) {
            composite.encodeIntElement(
                descriptor,
                3,
                value.sensitivity,
            )
        }
        // A null sensitivity is left out. When defaults are encoded, the null is written
        // explicitly through the nullable encode call.
        if (
            composite.shouldEncodeElementDefault(descriptor, 4) ||
            value.movableVKSenX != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                4,
                FloatSerializer,
                value.movableVKSenX,
            )
        }
        if (
            composite.shouldEncodeElementDefault(descriptor, 5) ||
            value.movableVKSenY != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                5,
                FloatSerializer,
                value.movableVKSenY,
            )
        }
        if (
            composite.shouldEncodeElementDefault(descriptor, 6) ||
            value.zoomFactor != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                6,
                FloatSerializer,
                value.zoomFactor,
            )
        }
        if (
            composite.shouldEncodeElementDefault(descriptor, 7) ||
            value.autoHide
        ) {
            composite.encodeBooleanElement(
                descriptor,
                7,
                value.autoHide,
            )
        }
        // Float.compareTo separates -0f from 0f and gives a nonzero result for NaN. So -0f and NaN
        // are both written, and only a positive zero is skipped.
        if (
            composite.shouldEncodeElementDefault(descriptor, 8) ||
            value.deadZonePercent.compareTo(0f) != 0
        ) {
            composite.encodeFloatElement(
                descriptor,
                8,
                value.deadZonePercent,
            )
        }
        if (
            composite.shouldEncodeElementDefault(descriptor, 9) ||
            value.roundPart != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                9,
                IntSerializer,
                value.roundPart,
            )
        }
        if (
            composite.shouldEncodeElementDefault(descriptor, 10) ||
            value.bindQuadrant != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                10,
                IntSerializer,
                value.bindQuadrant,
            )
        }
        // endStructure closes the object after the last optional element, whether or not any
        // element was written.
        composite.endStructure(descriptor)
    }

    /**
     * ConfigVKExtra has no type parameters, so there are no type argument serializers to return.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
