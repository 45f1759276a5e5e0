/*
 * Maps MouseRollerEvent to the keys action, delta_x and delta_y for kotlinx.serialization by hand.
 * deserialize reads elements in any order the decoder yields them, records each one in a bit mask
 * and throws when either delta is absent. serialize skips action when it equals its default,
 * unless the format asks for defaults. The default two_fingers_scroll is written in the data
 * class, in deserialize and in serialize, and must match in all three.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object MouseRollerEventSerializer : GeneratedSerializer<MouseRollerEvent> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.gesture.contract.event.MouseRollerEvent", this, 3).apply {
        addElement("action", isOptional = true)
        addElement("delta_x", isOptional = false)
        addElement("delta_y", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), Int.serializer(), Int.serializer()
    )

    override fun deserialize(decoder: Decoder): MouseRollerEvent {
        val d = decoder.beginStructure(descriptor)
        var action = "two_fingers_scroll"; var deltaX = 0; var deltaY = 0
        // Bits 1, 2 and 4 mark action, delta_x and delta_y; e.g. input with only delta_x gives
        // seen 2, and 2 and 6 is 2, not 6, so the check below throws.
        var seen = 0
        mainLoop@ while (true) {
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> break@mainLoop
                0 -> { action = d.decodeStringElement(descriptor, i); seen = seen or 1 }
                1 -> { deltaX = d.decodeIntElement(descriptor, i); seen = seen or 2 }
                2 -> { deltaY = d.decodeIntElement(descriptor, i); seen = seen or 4 }
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        // delta_x and delta_y are required
        if (6 != (seen and 6)) throwMissingFieldException(seen, 6, descriptor)
        return MouseRollerEvent(action, deltaX, deltaY)
    }

    override fun serialize(encoder: Encoder, value: MouseRollerEvent) {
        val d = encoder.beginStructure(descriptor)
        // An omitted action reads back as the same string, since deserialize starts from it.
        if (d.shouldEncodeElementDefault(descriptor, 0) || value.action != "two_fingers_scroll") {
            d.encodeStringElement(descriptor, 0, value.action)
        }
        d.encodeIntElement(descriptor, 1, value.deltaX)
        d.encodeIntElement(descriptor, 2, value.deltaY)
        d.endStructure(descriptor)
    }
}
