/*
 * Serializes and deserializes values whose static type is unknown. Encoding dispatches on the
 * runtime type. Maps, sets, collections, arrays, map entries, pairs and triples use builtin
 * serializers whose elements go back through this serializer. Any other value uses a contextual or
 * class serializer. Decoding works only with a JSON decoder, turning each element into plain
 * Kotlin lists, maps, strings, numbers and booleans.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.float
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class)
object AnySerializer : KSerializer<Any> {

    /**
     * The descriptor declares a class with no elements, so it does not describe the shape actually
     * written.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Kotlin.Any")

    /**
     * Set is tested before Collection because every Set is also a Collection and would otherwise
     * take the generic list branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Any) = when (value) {
        is Map<*, *> -> {
            // Non-string keys are written as their toString(). If two keys give the same string,
            // for example 1 and "1", mapKeys keeps only the later entry in iteration order.
            encoder.encodeSerializableValue(
                MapSerializer(String.serializer(), nullable),
                value.mapKeys { it.key as? String ?: it.key.toString() }
            )
        }

        is Set<*> -> encoder.encodeSerializableValue(ListSerializer(this) as SerializationStrategy<Set<*>>, value)

        is Collection<*> -> encoder.encodeSerializableValue(ListSerializer(AnySerializer.nullable), value.toList())

        is Array<*> -> encoder.encodeSerializableValue(ArraySerializer(Any::class, nullable), value as Array<Any?>)

        is Map.Entry<*, *> -> encoder.encodeSerializableValue(MapEntrySerializer(String.serializer(), nullable), StringKeyEntry(value))
        is Pair<*, *> -> encoder.encodeSerializableValue(PairSerializer(nullable, nullable), value)
        is Triple<*, *, *> -> encoder.encodeSerializableValue(TripleSerializer(nullable, nullable, nullable), value)

        else -> {
            // A contextual serializer registered in the module is preferred over the class's own.
            // serializer() on a class that has none throws, so such a value cannot be encoded.
            val serializer = (encoder.serializersModule.getContextual(value::class)
                ?: value::class.serializer()) as KSerializer<Any>
            // Avoid recursing into this serializer for values with no better match
            if (serializer == AnySerializer) encoder.encodeSerializableValue(Unit.serializer(), Unit)
            else encoder.encodeSerializableValue(serializer, value)
        }
    }

    /**
     * Recursive conversion: arrays become lists, objects become maps in key order, strings stay
     * strings, and other primitives are parsed as described below.
     */
    private fun JsonElement.toAny(): Any? = when (this) {
        is JsonArray -> buildList { for (m in this@toAny) add(m.toAny()) }
        is JsonObject -> buildMap { for ((k, v) in this@toAny) put(k, v.toAny()) }
        is JsonPrimitive -> {
            when {
                isString -> content
                else -> when {
                    // Unquoted values are tried as boolean, then Int, Long, Float, Double, so 5
                    // decodes as Int, 5000000000 as Long, 0.5 as Float and 0.1 or 1e300 as Double.
                    content.equals("true",true) || content.equals("false",true) -> this.jsonPrimitive.boolean
                    // A value such as 5.0 fails the Int and Long parses; as a Float it converts
                    // back to the same double, so it decodes as the Float 5.0.
                    this.jsonPrimitive.intOrNull != null -> this.jsonPrimitive.int
                    this.jsonPrimitive.longOrNull != null -> this.jsonPrimitive.long
                    this.jsonPrimitive.floatOrNull?.let { it.toDouble() == this.jsonPrimitive.double } == true -> this.jsonPrimitive.float
                    this.jsonPrimitive.doubleOrNull != null -> this.jsonPrimitive.double
                    // JsonNull has the content null and no string flag, so it fails every earlier
                    // test and is matched here.
                    this is JsonNull -> null
                    else -> error("Unexpected JSON element during deserialization: $this")
                }
            }
        }
    }

    /**
     * A non-JSON decoder returns a new Any() without reading input. A JSON null, which toAny turns
     * into null, also becomes Any() to fit the non-null return type.
     */
    override fun deserialize(decoder: Decoder): Any {
        return when(decoder) {
            is JsonDecoder -> decoder.decodeJsonElement().toAny()
            else -> Any()
        } ?: Any()
    }
}
