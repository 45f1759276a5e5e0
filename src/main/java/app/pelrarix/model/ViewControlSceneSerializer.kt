/*
 * Serializes PelraRixViewControlScene by hand with three optional, nullable gesture elements, each
 * delegated to ViewControlGestureSerializer. Decoding reads the elements in any order and leaves
 * absent ones null, and it needs no required-field check because every element has a default.
 * Encoding omits any gesture that is null unless the format asks for defaults, so an all-null
 * scene is written with no elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object ViewControlSceneSerializer : GeneratedSerializer<PelraRixViewControlScene> {
    /**
     * The serial name uses the com.ixsavo package rather than this Kotlin package, and changing it
     * changes the descriptor's identity.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.pelrarix.api.model.PelraRixViewControlScene", this, 3).apply {
        addElement("tap", true)
        // The serial name drag maps to the move property, so input keys differ from the Kotlin
        // names here and at press_drag.
        addElement("drag", true)
        addElement("press_drag", true)
    }

    /**
     * The order matches the descriptor indices: tap, drag, press_drag.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ViewControlGestureSerializer.nullable, ViewControlGestureSerializer.nullable, ViewControlGestureSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): PelraRixViewControlScene {
        val decodeBeginStructure = decoder.beginStructure(descriptor)
        var tap: PelraRixViewControlGesture? = null
        var move: PelraRixViewControlGesture? = null
        var pressDrag: PelraRixViewControlGesture? = null
        var decoding = true
        var seenMask = 0
        while (decoding) {
            val decodeElementIndex = decodeBeginStructure.decodeElementIndex(descriptor)
            if (decodeElementIndex == -1) {
                decoding = false
            } else if (decodeElementIndex == 0) {
                // decodeNullableSerializableElement accepts an explicit null, which gives the same
                // result as leaving the element out.
                tap = decodeBeginStructure.decodeNullableSerializableElement(descriptor, 0, ViewControlGestureSerializer, tap)
                // Bits 1, 2 and 4 record tap, drag and press_drag, but nothing checks the mask
                // since no element is required.
                seenMask = seenMask or 1
            } else if (decodeElementIndex == 1) {
                move = decodeBeginStructure.decodeNullableSerializableElement(descriptor, 1, ViewControlGestureSerializer, move)
                seenMask = seenMask or 2
            } else if (decodeElementIndex != 2) {
                // Any index other than 0 to 2 or the end marker rejects the input.
                throw UnknownFieldException(decodeElementIndex)
            } else {
                pressDrag = decodeBeginStructure.decodeNullableSerializableElement(descriptor, 2, ViewControlGestureSerializer, pressDrag)
                seenMask = seenMask or 4
            }
        }
        decodeBeginStructure.endStructure(descriptor)
        // Fields that were not seen stay null, matching the constructor defaults.
        return PelraRixViewControlScene(tap, move, pressDrag)
    }

    override fun serialize(encoder: Encoder, value: PelraRixViewControlScene) {
        val beginStructure = encoder.beginStructure(descriptor)
        // An explicit null is written only when the format encodes defaults; otherwise a null
        // gesture produces no element.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.tap != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 0, ViewControlGestureSerializer, value.tap)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.move != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 1, ViewControlGestureSerializer, value.move)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.pressDrag != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, ViewControlGestureSerializer, value.pressDrag)
        }
        beginStructure.endStructure(descriptor)
    }

    /**
     * The scene type has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
