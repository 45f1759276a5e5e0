/*
 * Encodes and decodes MoveAbsoluteEvent under the keys action, abs_x and abs_y. Decoding accepts
 * the elements in any order, lets a repeated key overwrite the earlier value and throws
 * UnknownFieldException for any index beyond 2. absX and absY are required, while action falls
 * back to finger_move_absolute. Encoding leaves action out when it holds that default, unless the
 * format asks for defaults.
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
import kotlinx.serialization.internal.throwMissingFieldException

object MoveAbsoluteEventSerializer : GeneratedSerializer<MoveAbsoluteEvent> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.gesture.contract.event.MoveAbsoluteEvent", this, 3).apply {
        addElement("action", isOptional = true)
        addElement("abs_x", isOptional = false)
        addElement("abs_y", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), Int.serializer(), Int.serializer()
    )

    override fun deserialize(decoder: Decoder): MoveAbsoluteEvent {
        val d = decoder.beginStructure(descriptor)
        var action = "finger_move_absolute"; var absX = 0; var absY = 0
        // seen gets 2 for abs_x and 4 for abs_y; the later test needs both, e.g. only abs_y gives
        // 4, and 4 and 6 is 4, so it throws, while both give 6.
        var seen = 0
        mainLoop@ while (true) {
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> break@mainLoop
                0 -> { action = d.decodeStringElement(descriptor, i); seen = seen or 1 }
                1 -> { absX = d.decodeIntElement(descriptor, i); seen = seen or 2 }
                2 -> { absY = d.decodeIntElement(descriptor, i); seen = seen or 4 }
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        // abs_x and abs_y are required
        if (6 != (seen and 6)) throwMissingFieldException(seen, 6, descriptor)
        return MoveAbsoluteEvent(action, absX, absY)
    }

    override fun serialize(encoder: Encoder, value: MoveAbsoluteEvent) {
        val d = encoder.beginStructure(descriptor)
        // The same default string starts decoding, so an omitted action is read back unchanged;
        // edit all three copies of it together.
        if (d.shouldEncodeElementDefault(descriptor, 0) || value.action != "finger_move_absolute") {
            d.encodeStringElement(descriptor, 0, value.action)
        }
        d.encodeIntElement(descriptor, 1, value.absX)
        d.encodeIntElement(descriptor, 2, value.absY)
        d.endStructure(descriptor)
    }
}
