/*
 * Converts ConfigVKInfo to and from kotlinx.serialization structures by hand, element by element.
 * Its descriptor fixes ten element names and indices, and deserialize, serialize and
 * childSerializers all rely on that same index order, so the when branches, the seen-mask bits and
 * the array positions must change together. Decoding records each element it meets as a bit in a
 * mask, checks the required ones, then fills absent optional fields with defaults. Encoding writes
 * the required elements always, and the optional ones only when they differ from their defaults or
 * the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object ConfigVKInfoSerializer : GeneratedSerializer<ConfigVKInfo> {
    /**
     * The serial name uses the com.ixsavo package. type, label and icon are required, and every
     * other element may be absent.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.pelrarix.api.model.ConfigVKInfo", this, 10).apply {
        addElement("id", true)
        addElement("type", false)
        addElement("description", true)
        addElement("label", false)
        addElement("display_name", true)
        addElement("icon", false)
        addElement("extra", true)
        addElement("collection_info", true)
        addElement("macro_sequence", true)
        addElement("compatLabel", true)
    }

    /**
     * Positions follow the descriptor indices; slot 8 is the macro list serializer taken from
     * ConfigVKInfo's lazy table and made nullable, so that serializer is created on the first
     * call.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazyArr: Array<Lazy<KSerializer<*>>?> = ConfigVKInfo.typeSerializers
        val collectionInfoSerializer = CollectionInfoSerializer.nullable
        val lazy = lazyArr[8]!!
        return arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), ConfigVKIconSerializer, ConfigVKExtraSerializer, collectionInfoSerializer, (lazy.value as KSerializer<Any>).nullable, String.serializer())
    }

    override fun deserialize(decoder: Decoder): ConfigVKInfo {
        val decodeBeginStructure = decoder.beginStructure(descriptor)
        val lazyArr: Array<Lazy<KSerializer<*>>?> = ConfigVKInfo.typeSerializers
        var id: String? = null
        var type: String? = null
        var desc: String? = null
        var vkLabel: String? = null
        var displayName: String? = null
        var icon: ConfigVKIcon? = null
        var extra: ConfigVKExtra? = null
        var collectionInfo: CollectionInfo? = null
        var macroSequence: List<StateDetailMacro>? = null
        var compatLabel: String? = null
        var decoding = true
        var seenMask = 0
        // Reads elements in whatever order the input gives them until decodeElementIndex returns
        // -1; an index outside 0..9 raises UnknownFieldException.
        while (decoding) {
            val decodeElementIndex = decodeBeginStructure.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> decoding = false
                // Element i sets bit 1 shl i, so id is 1, type 2, label 8 and icon 32.
                0 -> {
                    id = decodeBeginStructure.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    type = decodeBeginStructure.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    desc = decodeBeginStructure.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    vkLabel = decodeBeginStructure.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 8
                }
                4 -> {
                    displayName = decodeBeginStructure.decodeStringElement(descriptor, 4)
                    seenMask = seenMask or 16
                }
                5 -> {
                    // If the element appeared before, its earlier value is handed to the decoder
                    // as the previous value.
                    icon = decodeBeginStructure.decodeSerializableElement(descriptor, 5, ConfigVKIconSerializer, icon)
                    seenMask = seenMask or 32
                }
                6 -> {
                    extra = decodeBeginStructure.decodeSerializableElement(descriptor, 6, ConfigVKExtraSerializer, extra)
                    seenMask = seenMask or 64
                }
                7 -> {
                    collectionInfo = decodeBeginStructure.decodeNullableSerializableElement(descriptor, 7, CollectionInfoSerializer, collectionInfo)
                    seenMask = seenMask or 128
                }
                8 -> {
                    val lazy = lazyArr[8]!!
                    // The lazy serializer is created here on first use and cast to the list type.
                    macroSequence = decodeBeginStructure.decodeNullableSerializableElement(descriptor, 8, lazy.value as KSerializer<List<StateDetailMacro>>, macroSequence)
                    seenMask = seenMask or 256
                }
                9 -> {
                    compatLabel = decodeBeginStructure.decodeStringElement(descriptor, 9)
                    seenMask = seenMask or 512
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        decodeBeginStructure.endStructure(descriptor)
        // type, label and icon have no default value
        if (42 != (seenMask and 42)) {
            // 42 is 2+8+32, the bits of type, label and icon; for example, a mask of 35 lacks
            // label, and the exception names the missing elements from the descriptor.
            throwMissingFieldException(seenMask, 42, descriptor)
        }
        // Absent elements get defaults: a new random id, an empty description and display name, a
        // default extra, and a compatLabel that falls back to the decoded label. The not-null
        // assertions follow the mask check, which has already ensured those three were read.
        return ConfigVKInfo(id ?: randomId(), type!!, desc ?: "", vkLabel!!, displayName ?: "", icon!!, extra ?: ConfigVKExtra(), collectionInfo, macroSequence, compatLabel ?: vkLabel)
    }

    override fun serialize(encoder: Encoder, value: ConfigVKInfo) {
        val beginStructure = encoder.beginStructure(descriptor)
        // The default id is a freshly generated random one
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.id != randomId()) {
            beginStructure.encodeStringElement(descriptor, 0, value.id)
        }
        // type, label and icon are required and written unconditionally.
        beginStructure.encodeStringElement(descriptor, 1, value.type)
        // Optional elements are written when the format encodes defaults or when the value differs
        // from the default used in deserialize, so a default value is left out of the output.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.desc != "") {
            beginStructure.encodeStringElement(descriptor, 2, value.desc)
        }
        beginStructure.encodeStringElement(descriptor, 3, value.vkLabel)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.displayName != "") {
            beginStructure.encodeStringElement(descriptor, 4, value.displayName)
        }
        beginStructure.encodeSerializableElement(descriptor, 5, ConfigVKIconSerializer, value.icon)
        // extra is compared with != against a fresh default instance.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 6) || value.extra != ConfigVKExtra()) {
            beginStructure.encodeSerializableElement(descriptor, 6, ConfigVKExtraSerializer, value.extra)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 7) || value.collectionInfo != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 7, CollectionInfoSerializer, value.collectionInfo)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 8) || value.macroSequence != null) {
            val lazyArr: Array<Lazy<KSerializer<*>>?> = ConfigVKInfo.typeSerializers
            val lazy = lazyArr[8]!!
            beginStructure.encodeNullableSerializableElement(descriptor, 8, lazy.value as KSerializer<List<StateDetailMacro>>, value.macroSequence)
        }
        // Element 9 writes resolveCompatLabel() rather than the stored compatLabel, and it is
        // omitted when that equals the label; for example, an empty compatLabel on a
        // directional_mouse_scroll key is written as mouse_scroll_all.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 9) || value.resolveCompatLabel() != value.vkLabel) {
            beginStructure.encodeStringElement(descriptor, 9, value.resolveCompatLabel())
        }
        beginStructure.endStructure(descriptor)
    }

    /**
     * ConfigVKInfo has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
