/*
 * Converts PelraRixViewControlGesture, imported under the alias ViewControlGesture, to and from
 * kotlinx.serialization formats as four optional elements: enable, type, move_to_click and
 * mouse_move. The serializers for the two enum-typed elements, ConnectionStatus at index 1 and
 * ErrorCode at index 3, are taken from the class companion's lazySerializers array rather than
 * referenced directly. Each is cast to the strategy type its element needs. deserialize builds a
 * bitmask of the elements it read for the class's seen constructor, and serialize skips any
 * element that matches the value it compares against, unless defaults are encoded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.pelrarix.model.PelraRixViewControlGesture as ViewControlGesture

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ViewControlGestureSerializer : GeneratedSerializer<ViewControlGesture> {
    /**
     * All four elements are optional, so an empty object decodes, and every property comes from
     * the mask-driven constructor.
     */
    public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.ixsavo.pelrarix.api.model.PelraRixViewControlGesture",
            this,
            4,
        ).apply {
            addElement("enable", isOptional = true)
            addElement("type", isOptional = true)
            addElement("move_to_click", isOptional = true)
            addElement("mouse_move", isOptional = true)
        }

    public override fun childSerializers(): Array<KSerializer<*>> {
        // Only entries 1 and 3 are read from the array, one per enum element. The Boolean elements
        // at 0 and 2 use BooleanSerializer directly.
        val lazySerializers = ViewControlGesture.Companion.lazySerializers
        return arrayOf(
            BooleanSerializer,
            lazySerializers[1].value,
            BooleanSerializer,
            lazySerializers[3].value,
        )
    }

    /**
     * The casts are unchecked because the array holds KSerializer<*>. They hold only while entries
     * 1 and 3 serialize ConnectionStatus and ErrorCode respectively.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun deserialize(decoder: Decoder): ViewControlGesture {
        val composite = decoder.beginStructure(descriptor)
        val lazySerializers = ViewControlGesture.Companion.lazySerializers
        var enabled = false
        var actionType: ConnectionStatus? = null
        var moveToClick = false
        var moveType: ErrorCode? = null
        var localBitMask = 0
        var keepReading = true
        while (keepReading) {
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> keepReading = false
                0 -> {
                    enabled = composite.decodeBooleanElement(descriptor, 0)
                    localBitMask = localBitMask or 1
                }
                1 -> {
                    // Reading .value here forces the lazy serializer on first use, and later reads
                    // reuse the cached instance.
                    actionType = composite.decodeSerializableElement(
                        descriptor,
                        1,
                        lazySerializers[1].value as DeserializationStrategy<ConnectionStatus>,
                        actionType,
                    )
                    localBitMask = localBitMask or 2
                }
                2 -> {
                    moveToClick = composite.decodeBooleanElement(descriptor, 2)
                    localBitMask = localBitMask or 4
                }
                3 -> {
                    moveType = composite.decodeSerializableElement(
                        descriptor,
                        3,
                        lazySerializers[3].value as DeserializationStrategy<ErrorCode>,
                        moveType,
                    )
                    localBitMask = localBitMask or 8
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        composite.endStructure(descriptor)
        // Bits 1, 2, 4 and 8 mark enable, type, move_to_click and mouse_move. Example: input with
        // type and mouse_move only gives mask 10, and actionType and moveType are the decoded
        // values.
        return ViewControlGesture(
            seen = localBitMask,
            enabled = enabled,
            actionType = actionType,
            moveToClick = moveToClick,
            moveType = moveType,
        )
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, value: ViewControlGesture) {
        val composite = encoder.beginStructure(descriptor)
        val lazySerializers = ViewControlGesture.Companion.lazySerializers
        // enabled is written only when false, so true is treated as the value to omit.
        if (
            composite.shouldEncodeElementDefault(descriptor, 0) ||
            !value.enabled
        ) {
            composite.encodeBooleanElement(
                descriptor,
                0,
                value.enabled,
            )
        }
        // type is omitted only when it equals ConnectionStatus.MOVE_MOUSE. Any other constant is
        // written through the lazily resolved serializer.
        if (
            composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.actionType != ConnectionStatus.MOVE_MOUSE
        ) {
            composite.encodeSerializableElement(
                descriptor,
                1,
                lazySerializers[1].value as SerializationStrategy<ConnectionStatus>,
                value.actionType,
            )
        }
        // moveToClick is written only when true.
        if (
            composite.shouldEncodeElementDefault(descriptor, 2) ||
            value.moveToClick
        ) {
            composite.encodeBooleanElement(
                descriptor,
                2,
                value.moveToClick,
            )
        }
        // mouse_move is omitted when it equals ErrorCode.UNKNOWN. Every other ErrorCode value is
        // written.
        if (
            composite.shouldEncodeElementDefault(descriptor, 3) ||
            value.moveType != ErrorCode.UNKNOWN
        ) {
            composite.encodeSerializableElement(
                descriptor,
                3,
                lazySerializers[3].value as SerializationStrategy<ErrorCode>,
                value.moveType,
            )
        }
        composite.endStructure(descriptor)
    }

    /**
     * The serialized class is not generic, so the array of type argument serializers is empty.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
