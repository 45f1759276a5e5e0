/*
 * Encodes and decodes SocialMediaList as a structure of a required boolean at index 0 and a
 * required list of SocialMedia at index 1. childSerializers, deserialize and serialize all read
 * the list serializer from SocialMediaList.lazySerializers, so the three share one instance.
 * Decoding records which elements arrived in a bit mask and reports any missing one before
 * building the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.connection.state

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SocialMediaListSerializer : GeneratedSerializer<SocialMediaList> {
    override val descriptor: SerialDescriptor

    init {
        // The count 2 matches the two addElement calls, and false marks both elements required.
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.app.model.SocialMediaList", this, 2)
        pluginGeneratedSerialDescriptor.addElement("social_media_enabled", false)
        pluginGeneratedSerialDescriptor.addElement("social_media_list", false)
        descriptor = pluginGeneratedSerialDescriptor
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(Boolean.serializer(), SocialMediaList.lazySerializers[1]!!.value)
    }

    public override fun deserialize(decoder: Decoder): SocialMediaList {
        val beginStructure = decoder.beginStructure(descriptor)
        val array = SocialMediaList.lazySerializers
        var list: List<SocialMedia>? = null
        // Bit 0 records the flag and bit 1 the list, so a value of 3 means both arrived.
        var seen = 0
        var _boolean_social_media_enabled = false
        var isContinue = true
        while (isContinue) {
            // A result of -1 ends the loop, and an index other than 0 or 1 raises
            // UnknownFieldException.
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> isContinue = false
                0 -> {
                    _boolean_social_media_enabled = beginStructure.decodeBooleanElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    list = beginStructure.decodeSerializableElement(descriptor, 1, array[1]!!.value, list)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor)
        // both elements are required
        if ((seen and 3) != 3) {
            // Example: input with only social_media_enabled leaves seen at 1. Since 1 and 3 is not
            // 3, the error names the missing list.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // list is non-null here because bit 1 is set only after it is assigned.
        return SocialMediaList(_boolean_social_media_enabled, list!!)
    }

    public override fun serialize(encoder: Encoder, value: SocialMediaList) {
        val beginStructure = encoder.beginStructure(descriptor)
        // Neither element has a default, so both are always written.
        beginStructure.encodeBooleanElement(descriptor, 0, value.socialMediaEnabled)
        beginStructure.encodeSerializableElement(descriptor, 1, SocialMediaList.lazySerializers[1]!!.value, value.socialMediaList)
        beginStructure.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
