/*
 * Serializer for NewVersionPopupResp with one required element named popups, whose value
 * serializer comes from the class's lazy childSerializers array. Decoding reads elements until
 * DECODE_DONE and marks bit 0 of a mask when popups arrives. It then passes the mask and the list
 * to the secondary constructor, which throws if popups never came. Encoding writes the list as
 * element 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package upgrade

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object NewVersionPopupRespSerializer : GeneratedSerializer<NewVersionPopupResp> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.upgrade.service.NewVersionPopupResp", this, 1).apply {
        addElement("popups", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Forces the lazy slot, so the VersionInfo list serializer is created on the first call
        // that needs it.
        return arrayOf(NewVersionPopupResp.childSerializers[0].value as KSerializer<*>)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): NewVersionPopupResp {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = NewVersionPopupResp.childSerializers
        var popup: List<Any?>? = null
        var decoding = true
        var seen = 0
        while (decoding) {
            // Only index 0 is known; any other index besides DECODE_DONE throws
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    popup = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        serializers[0].value as DeserializationStrategy<List<Any?>?>,
                        popup
                    )
                    // Bit 0 of seen is what requirePopup checks after the loop.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return NewVersionPopupResp(seen, popup)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: NewVersionPopupResp) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // The same lazy serializer as in decoding is used, so both directions share one
        // VersionInfo list format.
        val serializer = NewVersionPopupResp.childSerializers[0].value as KSerializer<List<Any?>>
        composite.encodeSerializableElement(descriptor, 0, serializer, value.popup)
        composite.endStructure(descriptor)
    }
}
