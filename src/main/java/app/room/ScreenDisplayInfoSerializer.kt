/*
 * Reads and writes ScreenDisplayInfo as a structure of four required Int elements: id, fps, type
 * and hdr. The descriptor from init sets the indices 0 to 3 that childSerializers, deserialize and
 * serialize share. Decoding accepts the elements in any order and fails if one is absent. Encoding
 * always writes all four in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.room

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ScreenDisplayInfoSerializer : GeneratedSerializer<ScreenDisplayInfo> {
    public override val descriptor: SerialDescriptor

    init {
        // The false flag on each addElement marks the element as required, and insertion order
        // defines its index.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.ixsavo.room.api.model.ScreenDisplayInfo", this, 4)
        serialDescriptor.addElement("id", false)
        serialDescriptor.addElement("fps", false)
        serialDescriptor.addElement("type", false)
        serialDescriptor.addElement("hdr", false)
        descriptor = serialDescriptor
    }

    /**
     * Position i in this array must match element i, and every element is an Int.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val intSerializer = Int.serializer()
        return arrayOf<KSerializer<*>>(intSerializer, intSerializer, intSerializer, intSerializer)
    }

    public override fun deserialize(decoder: Decoder): ScreenDisplayInfo {
        val composite = decoder.beginStructure(descriptor)
        var decoding = true
        var seen = 0
        var id = 0
        var fps = 0
        var type = 0
        var hdr = 0
        // Each decoded index ORs its bit, 1 shl index, into seen. A repeated element overwrites
        // the earlier value, and an index past 3 throws UnknownFieldException.
        while (decoding) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    id = composite.decodeIntElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    fps = composite.decodeIntElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    type = composite.decodeIntElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    hdr = composite.decodeIntElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // The structure is closed before the check. With id, fps and hdr but no type, seen is 1 or
        // 2 or 8 = 0xb, which differs from 0xf, so it throws.
        composite.endStructure(descriptor)
        // All four elements are required
        if ((seen and 0xf) != 0xf) {
            throwMissingFieldException(seen, 0xf, descriptor)
        }
        return ScreenDisplayInfo(id, fps, type, hdr)
    }

    /**
     * All four are written whatever their values, since the descriptor marks none of them
     * optional.
     */
    public override fun serialize(encoder: Encoder, value: ScreenDisplayInfo) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.id)
        composite.encodeIntElement(descriptor, 1, value.fps)
        composite.encodeIntElement(descriptor, 2, value.type)
        composite.encodeIntElement(descriptor, 3, value.hdr)
        composite.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
