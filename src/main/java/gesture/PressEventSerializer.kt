/*
 * Serializes PressEvent with two optional elements, action and button, so any subset of them
 * decodes, including an empty structure. Missing elements keep finger_down and 1, so no presence
 * mask or missing-field check is needed. Encoding drops each element that equals its default,
 * unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package gesture

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PressEventSerializer : GeneratedSerializer<PressEvent> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.gesture.contract.event.PressEvent", this, 2).apply {
        addElement("action", isOptional = true)
        addElement("button", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), Int.serializer()
    )

    override fun deserialize(decoder: Decoder): PressEvent {
        val d = decoder.beginStructure(descriptor)
        // These starting values are the defaults; e.g. input holding only button 3 decodes to
        // PressEvent(finger_down, 3).
        var action = "finger_down"; var button = 1
        mainLoop@ while (true) {
            // Elements may come in any order; a repeated key keeps the last value.
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> break@mainLoop
                0 -> action = d.decodeStringElement(descriptor, i)
                1 -> button = d.decodeIntElement(descriptor, i)
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        return PressEvent(action, button)
    }

    override fun serialize(encoder: Encoder, value: PressEvent) {
        val d = encoder.beginStructure(descriptor)
        if (d.shouldEncodeElementDefault(descriptor, 0) || value.action != "finger_down") {
            d.encodeStringElement(descriptor, 0, value.action)
        }
        // A button of 1 is omitted, and deserialize restores 1 for it, so the value survives a
        // round trip.
        if (d.shouldEncodeElementDefault(descriptor, 1) || value.button != 1) {
            d.encodeIntElement(descriptor, 1, value.button)
        }
        d.endStructure(descriptor)
    }
}
