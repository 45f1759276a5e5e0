/*
 * Encodes and decodes ObnoDexDevicesCache as a structure with a required timestamp at index 0 and
 * an optional device list at index 1. The decoding loop asks the decoder for the next element
 * index, reads that element, and ORs its bit into a mask until DECODE_DONE. The mask and the raw
 * values then go to the class's secondary constructor, which enforces the timestamp and defaults
 * the list. Encoding always writes the timestamp, and writes the list only if it is non-empty or
 * defaults are requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device.model2

import app.device.model.MyDevice as ObnoDexDevice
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

@OptIn(InternalSerializationApi::class)
object ObnoDexDevicesCacheSerializer : GeneratedSerializer<ObnoDexDevicesCache> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.device.model.ObnoDexDevicesCache", this, 2).also {
            it.addElement("timestamp", isOptional = false)
            it.addElement("devices", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Long.serializer(), ObnoDexDevicesCache.lazyChildSerializers[1]!!.value)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ObnoDexDevicesCache {
        // local_flag only controls the loop and drops to 0 on DECODE_DONE.
        var local_flag = 1
        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        val serializers = ObnoDexDevicesCache.lazyChildSerializers
        var devices: List<ObnoDexDevice>? = null

        var local_timestamp = 0L
        // index is the seen mask, not a position: bit 1 is timestamp and bit 2 is devices.
        var index = 0

        while (local_flag != 0) {
            when (val element = decoder1.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> local_flag = 0
                0 -> {
                    // If the timestamp never appears, the default of 0 is discarded because the
                    // constructor throws.
                    local_timestamp = decoder1.decodeLongElement(descriptor, 0)
                    index = index or 1
                }

                1 -> {
                    // The list serializer is resolved lazily from the companion, and the list
                    // decoded so far is passed along for a repeated index.
                    devices = decoder1.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = serializers[1]!!.value,
                        previousValue = devices
                    ) as List<ObnoDexDevice>?
                    index = index or 2
                }

                else -> throw UnknownFieldException(element)
            }
        }

        decoder1.endStructure(descriptor)

        return ObnoDexDevicesCache(
            seen1 = index,
            timestamp = local_timestamp,
            devices = devices
        )
    }

    override fun serialize(encoder: Encoder, value: ObnoDexDevicesCache) {
        val serialDesc = descriptor
        val encoder1 = encoder.beginStructure(serialDesc)
        encoder1.encodeLongElement(serialDesc, 0, value.timestamp)
        // An empty list equals emptyList(), so it is omitted unless the format encodes defaults.
        if (encoder1.shouldEncodeElementDefault(serialDesc, 1)
            || value.devices != emptyList<Any>()
        ) {
            encoder1.encodeSerializableElement(
                descriptor = serialDesc,
                index = 1,
                serializer = ObnoDexDevicesCache.lazyChildSerializers[1]!!.value,
                value = value.devices
            )
        }
        encoder1.endStructure(serialDesc)
    }

    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()
}
