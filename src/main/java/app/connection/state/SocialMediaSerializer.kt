/*
 * Encodes and decodes SocialMedia as a seven-element structure whose indices 0 to 6 follow the
 * constructor order. The descriptor, childSerializers, deserialize and serialize all rely on that
 * same order, so adding or reordering a field needs matching changes in each. Every element is
 * required. Decoding records arrivals in a seven-bit mask and reports missing fields before
 * building the object, and encoding writes every field.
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
object SocialMediaSerializer : GeneratedSerializer<SocialMedia> {
    override val descriptor: SerialDescriptor

    init {
        // The count 7 must match the addElement calls, whose order fixes indices 0 to 6. Each
        // false flag marks its element required.
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.app.model.SocialMedia", this, 7)
        pluginGeneratedSerialDescriptor.addElement(
            "applink",
            false
        )
        pluginGeneratedSerialDescriptor.addElement("icon_url", false)
        pluginGeneratedSerialDescriptor.addElement("name", false)
        pluginGeneratedSerialDescriptor.addElement("order", false)
        pluginGeneratedSerialDescriptor.addElement(
            "package_name",
            false
        )
        pluginGeneratedSerialDescriptor.addElement("visible", false)
        pluginGeneratedSerialDescriptor.addElement("weblink", false)
        descriptor = pluginGeneratedSerialDescriptor
    }

    /**
     * Strings sit at indices 0, 1, 2, 4 and 6, with the Int order at 3 and the Boolean visible at
     * 5.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(stringSerializer, stringSerializer, stringSerializer, Int.serializer(), stringSerializer, Boolean.serializer(), stringSerializer)
    }

    public override fun deserialize(decoder: Decoder): SocialMedia {
        val beginStructure = decoder.beginStructure(descriptor)
        // Decoding index n sets bit n of seen, so weblink at index 6 sets 0x40 and all seven
        // together give 127.
        var seen = 0
        var _str_applink: String? = null
        var _str_icon_url: String? = null
        var _str_name: String? = null
        // order and visible start at placeholder values, which are used only after the mask check
        // confirms they were decoded.
        var _int_order = 0
        var _str_package_name: String? = null
        var _boolean_visible = false
        var _str_weblink: String? = null
        var isContinue = true
        while (isContinue) {
            // A result of -1 ends the loop and an index above 6 raises UnknownFieldException. A
            // repeated key overwrites the earlier value.
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> isContinue = false
                0 -> { _str_applink = beginStructure.decodeStringElement(descriptor, 0); seen = seen or 1 }
                1 -> { _str_icon_url = beginStructure.decodeStringElement(descriptor, 1); seen = seen or 2 }
                2 -> { _str_name = beginStructure.decodeStringElement(descriptor, 2); seen = seen or 4 }
                3 -> { _int_order = beginStructure.decodeIntElement(descriptor, 3); seen = seen or 8 }
                4 -> { _str_package_name = beginStructure.decodeStringElement(descriptor, 4); seen = seen or 0x10 }
                5 -> { _boolean_visible = beginStructure.decodeBooleanElement(descriptor, 5); seen = seen or 0x20 }
                6 -> { _str_weblink = beginStructure.decodeStringElement(descriptor, 6); seen = seen or 0x40 }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor)
        // all seven elements are required
        if ((seen and 127) != 127) {
            // Example: an entry lacking icon_url leaves bit 1 clear, so seen is 125 and the error
            // reports that element.
            throwMissingFieldException(seen, 127, descriptor)
        }
        // Each !! holds because the bit for that string was verified above.
        return SocialMedia(_str_applink!!, _str_icon_url!!, _str_name!!, _int_order, _str_package_name!!, _boolean_visible, _str_weblink!!)
    }

    public override fun serialize(encoder: Encoder, value: SocialMedia) {
        val beginStructure = encoder.beginStructure(descriptor)
        // No field has a default, so all seven are written in index order.
        beginStructure.encodeStringElement(descriptor, 0, value.applink)
        beginStructure.encodeStringElement(descriptor, 1, value.iconUrl)
        beginStructure.encodeStringElement(descriptor, 2, value.name)
        beginStructure.encodeIntElement(descriptor, 3, value.order)
        beginStructure.encodeStringElement(descriptor, 4, value.packageName)
        beginStructure.encodeBooleanElement(descriptor, 5, value.visible)
        beginStructure.encodeStringElement(descriptor, 6, value.weblink)
        beginStructure.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
