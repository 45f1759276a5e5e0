/*
 * Converts BasicNewPelraRixInfo to and from a three-element structure whose serial names are name,
 * keymapping_type and focused_win_info. The descriptor fixes indices 0 to 2, and childSerializers,
 * deserialize and serialize all rely on that same order. The enum serializer comes from slot 1 of
 * the data class's lazy array, so that slot must stay non-null. Decoding marks each element it
 * sees in a bit mask and rejects input that lacks any of the three.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pelrarix.model

import app.remote.entity.ModelSerializers
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object BasicNewPelraRixInfoSerializer : GeneratedSerializer<BasicNewPelraRixInfo> {

    /**
     * The false flag marks every element as required, and the order of the addElement calls
     * defines the indices used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.pelrarix.api.model.BasicNewPelraRixInfo", this, 3).apply {
        addElement("name", false)
        addElement("keymapping_type", false)
        addElement("focused_win_info", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), BasicNewPelraRixInfo.lazySerializers[1]!!.value, String.serializer())
    }

    override fun deserialize(decoder: Decoder): BasicNewPelraRixInfo {
        val desc = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(desc)
        var loop = true
        var seen = 0
        var name: String? = null
        var keymappingType: ModelSerializers? = null
        var focusedInfo: String? = null
        while (loop) {
            // Elements may arrive in any order; -1 means the structure has no more elements.
            val decodeElementIndex = compositeDecoder.decodeElementIndex(desc)
            if (decodeElementIndex == -1) {
                loop = false
            } else if (decodeElementIndex == 0) {
                seen = seen or 1
                name = compositeDecoder.decodeStringElement(desc, 0)
            } else if (decodeElementIndex != 1) {
                if (decodeElementIndex != 2) {
                    // An index outside 0..2 means the format reported an element this descriptor
                    // does not define.
                    throw UnknownFieldException(decodeElementIndex)
                }
                seen = seen or 4
                focusedInfo = compositeDecoder.decodeStringElement(desc, 2)
            } else {
                val serialDescriptor = desc
                val serializer = BasicNewPelraRixInfo.lazySerializers[1]!!.value as KSerializer<ModelSerializers>
                keymappingType = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, serializer, keymappingType)
                seen = seen or 2
            }
        }
        compositeDecoder.endStructure(desc)
        // All three fields are required
        if (7 != (seen and 7)) {
            // Example: input without focused_win_info leaves seen at 3; 3 and 7 is 3, not 7, so
            // the missing element is reported against the descriptor.
            throwMissingFieldException(seen, 7, desc)
        }
        // These casts cannot fail here because the mask check has confirmed that each variable was
        // assigned.
        return BasicNewPelraRixInfo(name as String, keymappingType as ModelSerializers, focusedInfo as String)
    }

    override fun serialize(encoder: Encoder, value: BasicNewPelraRixInfo) {
        val desc = descriptor
        val beginStructure = encoder.beginStructure(desc)
        val compositeEncoder: CompositeEncoder = beginStructure
        // Every element is written in index order with no default skipping, which matches the
        // required flags in the descriptor.
        compositeEncoder.encodeStringElement(desc, 0, value.name)
        beginStructure.encodeSerializableElement(desc, 1, BasicNewPelraRixInfo.lazySerializers[1]!!.value as KSerializer<ModelSerializers>, value.keymappingType)
        compositeEncoder.encodeStringElement(desc, 2, value.focusedInfo)
        beginStructure.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

}
