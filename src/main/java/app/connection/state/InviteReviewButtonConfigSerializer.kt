/*
 * Converts InviteReviewButtonConfig to and from any kotlinx.serialization format as a structure of
 * four optional string elements, addressed by indices 0 to 3 in constructor order. The descriptor
 * is built once in init and is shared by deserialize and serialize. Decoding keeps whichever
 * elements appear and fills the rest from the same defaults the class declares. Encoding omits an
 * element equal to its default unless the format asks for defaults. The file-level suppression
 * allows use of the library's internal serializer and descriptor types.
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
import app.util2.resString

@OptIn(InternalSerializationApi::class)
object InviteReviewButtonConfigSerializer : GeneratedSerializer<InviteReviewButtonConfig> {
    override val descriptor: SerialDescriptor

    init {
        // The element count of 4 must match the addElement calls, and their order fixes the
        // indices used below. The true flag marks each element optional, so a missing key is not
        // an error.
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.app.model.InviteReviewButtonConfig", this, 4)
        pluginGeneratedSerialDescriptor.addElement("button_name", true)
        pluginGeneratedSerialDescriptor.addElement("package_name", true)
        pluginGeneratedSerialDescriptor.addElement("applink", true)
        pluginGeneratedSerialDescriptor.addElement("weblink", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    /**
     * One String serializer serves all four elements, listed in descriptor index order.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val serializer = String.serializer()
        return arrayOf<KSerializer<*>>(serializer, serializer, serializer, serializer)
    }

    public override fun deserialize(decoder: Decoder): InviteReviewButtonConfig {
        val beginStructure = decoder.beginStructure(descriptor)
        var _str_button_name: String? = null
        var _str_package_name: String? = null
        var _str_applink: String? = null
        var isContinue = true
        var _str_weblink: String? = null
        while (isContinue) {
            // A result of -1 ends the loop. A repeated key overwrites the earlier value, and an
            // index outside 0..3 raises UnknownFieldException.
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> isContinue = false
                0 -> { _str_button_name = beginStructure.decodeStringElement(descriptor, 0) }
                1 -> { _str_package_name = beginStructure.decodeStringElement(descriptor, 1) }
                2 -> { _str_applink = beginStructure.decodeStringElement(descriptor, 2) }
                3 -> { _str_weblink = beginStructure.decodeStringElement(descriptor, 3) }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // Example for the defaults below: input holding only package_name yields that package, the
        // resource label and the default app and web links.
        beginStructure.endStructure(descriptor)
        // absent elements take the defaults of InviteReviewButtonConfig
        return InviteReviewButtonConfig(
            if (_str_button_name != null) _str_button_name else resString(2131952499),
            if (_str_package_name != null) _str_package_name else "com.discord",
            if (_str_applink != null) _str_applink else "https://discord.com/invite/example",
            if (_str_weblink != null) _str_weblink else "https://discord.com/invite/example"
        )
    }

    public override fun serialize(encoder: Encoder, value: InviteReviewButtonConfig) {
        val beginStructure = encoder.beginStructure(descriptor)
        // Each element is written when the format requests defaults or when the value differs from
        // its default. The label is compared against the resource string on every call, so a
        // custom label is written while the default package name is skipped.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.buttonName != resString(2131952499)) {
            beginStructure.encodeStringElement(descriptor, 0, value.buttonName)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.packageName != "com.discord") {
            beginStructure.encodeStringElement(descriptor, 1, value.packageName)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.appLink != "https://discord.com/invite/example") {
            beginStructure.encodeStringElement(descriptor, 2, value.appLink)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.weblink != "https://discord.com/invite/example") {
            beginStructure.encodeStringElement(descriptor, 3, value.weblink)
        }
        beginStructure.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
