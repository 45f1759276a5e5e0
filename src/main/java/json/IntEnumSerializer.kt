/*
 * Base serializer for enums written as an integer id. The constructor builds an id-to-entry map
 * from the entries. Decoding reads an int and looks it up in that map, falling back to the given
 * default. Encoding writes the entry's id.
 */
package json

import kotlin.enums.EnumEntries

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

abstract class IntEnumSerializer<E : Enum<E>>(enums: EnumEntries<E>, val default: E) : KSerializer<E> {

    /**
     * Every entry must implement IdentifiedEnum, or the cast fails on construction; with
     * duplicate ids the last entry wins.
     */
    private val enumsMap: Map<Int, E> = buildMap { for (it in enums) put((it as IdentifiedEnum).id, it) }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("IntEnum", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): E {
        val id = decoder.decodeInt()

        // For example, an id of 99 with no matching entry returns default rather than failing.
        return enumsMap[id] ?: default
    }

    override fun serialize(encoder: Encoder, value: E) {
        val id = (value as IdentifiedEnum).id
        encoder.encodeInt(id)
    }

}
