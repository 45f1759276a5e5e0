/*
 * Converts FullKeyboardStandardParam to and from a four-float structure: key width, key height,
 * start margin and top margin at indices 0 to 3. deserialize collects elements in any order the
 * decoder yields them, tracking each in a bit mask that it hands to the constructor along with the
 * values. serialize writes all four in index order. No element serializers are kept, because every
 * field is a primitive float.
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
 * 标准键盘参数序列化器
 * 支持键盘标准参数的序列化和反序列化
 */
@OptIn(InternalSerializationApi::class)
object FullKeyboardStandardParamSerializer : GeneratedSerializer<FullKeyboardStandardParam> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.ixsavo.virtual_key.model.FullKeyboardStandardParam",
                    this, 4).apply {
                addElement("standardKeyWidth", false)
                addElement("standardKeyHeight", false)
                addElement("standardStartMargin", false)
                addElement("standardTopMargin", false)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One built-in float serializer per element, in descriptor index order.
        return arrayOf(Float.serializer(), Float.serializer(), Float.serializer(), Float.serializer())
    }

    override fun deserialize(decoder: Decoder): FullKeyboardStandardParam {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var continueDecoding = true
        var standardKeyWidth = 0.0f
        var standardKeyHeight = 0.0f
        var standardStartMargin = 0.0f
        var standardTopMargin = 0.0f
        // Bits 1, 2, 4 and 8 stand for indices 0 to 3; reading all four gives 15, while a missing
        // standardTopMargin leaves 7 and that field at 0.0f.
        var bitMask = 0

        while (continueDecoding) {
            // -1 ends the loop once the decoder reports no further elements; an index above 3
            // throws UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> continueDecoding = false
                0 -> {
                    standardKeyWidth = compositeDecoder.decodeFloatElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    standardKeyHeight = compositeDecoder.decodeFloatElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    standardStartMargin = compositeDecoder.decodeFloatElement(descriptor, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    standardTopMargin = compositeDecoder.decodeFloatElement(descriptor, 3)
                    bitMask = bitMask or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure must follow the loop so the format can finish the structure it opened.
        compositeDecoder.endStructure(descriptor)
        // Unlike FullKeyboardRow, this constructor takes the mask after the four values rather
        // than first.
        return FullKeyboardStandardParam(standardKeyWidth, standardKeyHeight, standardStartMargin,
                standardTopMargin, bitMask)
    }

    override fun serialize(encoder: Encoder, value: FullKeyboardStandardParam) {
        val descriptor = this.descriptor
        val beginStructure = encoder.beginStructure(descriptor)

        // Every field is written unconditionally, so the output always carries all four elements.
        beginStructure.encodeFloatElement(descriptor, 0, value.standardKeyWidth)
        beginStructure.encodeFloatElement(descriptor, 1, value.standardKeyHeight)
        beginStructure.encodeFloatElement(descriptor, 2, value.standardStartMargin)
        beginStructure.encodeFloatElement(descriptor, 3, value.standardTopMargin)

        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
