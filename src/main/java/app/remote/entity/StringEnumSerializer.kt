/*
 * Writes enum entries as their ToStringHelper id strings and maps id strings back to entries. Any
 * string it does not recognise falls back to the given default.
 */
package app.remote.entity

import json.ToStringHelper
import kotlin.enums.EnumEntries
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class StringEnumSerializer(enums: EnumEntries<*>, private val default: Enum<*>) :
    KSerializer<Enum<*>> {
    /**
     * Maps each id string to its entry and is filled once at construction. If two entries share an
     * id, the later one replaces the earlier.
     */
    private val map = HashMap<String, Enum<*>>()

    init {
        // Maps each entry's id to the entry itself
        for (mode in enums) {
            map[(mode as ToStringHelper).id] = mode
        }
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = "StringEnum", kind = PrimitiveKind.STRING
    ) as SerialDescriptor

    override fun deserialize(decoder: Decoder): Enum<*> {
        val mode = decoder.decodeString()
        // An unknown id returns default rather than throwing.
        return map[mode] ?: default
    }

    override fun serialize(encoder: Encoder, value: Enum<*>) {
        encoder.encodeString((value as ToStringHelper).id)
    }
}
