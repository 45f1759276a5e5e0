/*
 * Converts FullKeyboardRow to and from any kotlinx.serialization format as a three-element
 * structure: keyItemList, topMargin and height at indices 0 to 2. The descriptor fixes those
 * indices. deserialize reads elements in whatever order the decoder yields them and records each
 * in a bit mask, and serialize always writes all three in index order. The key list uses the lazy
 * serializer held in FullKeyboardRow's companion, which the companion's init fills in before any
 * access.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.virtualkey

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * 键盘行序列化器
 * 支持键盘配置的序列化和反序列化
 */
@OptIn(InternalSerializationApi::class)
object FullKeyboardRowSerializer : GeneratedSerializer<FullKeyboardRow> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.ixsavo.virtual_key.model.FullKeyboardRow", this,
                    3).apply {
                addElement("keyItemList", false)
                addElement("topMargin", false)
                addElement("height", false)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order matches the descriptor indices; only the list needs the shared serializer, and
        // the floats use built-in ones.
        return arrayOf(FullKeyboardRow.serializers[0]!!.value, Float.serializer(), Float.serializer())
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): FullKeyboardRow {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val serializers = FullKeyboardRow.serializers
        var continueDecoding = true
        var keyItemList: List<FullKeyboardItem>? = null
        var topMargin = 0.0f
        var height = 0.0f
        // Bit 1, 2 or 4 is set as index 0, 1 or 2 is read; a field never read keeps its default
        // here and its bit stays clear, which FullKeyboardRow's init turns into a missing-field
        // error.
        var bitMask = 0

        while (continueDecoding) {
            // -1 means the decoder has no more elements; any other index outside 0 to 2 is an
            // unknown field and throws.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> continueDecoding = false
                0 -> {
                    keyItemList = compositeDecoder.decodeSerializableElement(descriptor, 0,
                            serializers[0]!!.value, keyItemList) as List<FullKeyboardItem>?
                    bitMask = bitMask or 1
                }
                1 -> {
                    topMargin = compositeDecoder.decodeFloatElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    height = compositeDecoder.decodeFloatElement(descriptor, 2)
                    bitMask = bitMask or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        return FullKeyboardRow(bitMask, keyItemList, topMargin, height)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: FullKeyboardRow) {
        val descriptor = this.descriptor
        val beginStructure = encoder.beginStructure(descriptor)

        // The cast lets the shared wildcard serializer accept the list value.
        beginStructure.encodeSerializableElement(descriptor, 0,
                FullKeyboardRow.serializers[0]!!.value as KSerializer<Any?>, value.keyItemList)
        beginStructure.encodeFloatElement(descriptor, 1, value.topMargin)
        beginStructure.encodeFloatElement(descriptor, 2, value.height)

        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
