/*
 * Converts ControllableDevicesCache to and from any kotlinx.serialization format as a two-element
 * structure: a required timestamp and an optional device list. Decoding loops over the element
 * indices the decoder reports and records each one it sees as a bit. It then hands that mask to
 * the class's secondary constructor, which applies defaults or rejects a missing timestamp.
 * Encoding always writes the timestamp, and writes the list only when it is non-empty or the
 * format asks for defaults. Both directions fetch the list serializer from the class's companion
 * array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device.model2

import app.device.model.MyDevice as ControllableDevice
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
object ControllableDevicesCacheSerializer : GeneratedSerializer<ControllableDevicesCache> {
    /**
     * The order of elements here fixes the indices 0 and 1 used in every decode and encode call
     * below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.device.model.ControllableDevicesCache", this, 2).also {
            it.addElement("timestamp", isOptional = false)
            it.addElement("devices", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Long.serializer(), ControllableDevicesCache.lazyChildSerializers[1]!!.value)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ControllableDevicesCache {
        var f = 1
        val descriptor = descriptor
        val decoder0 = decoder.beginStructure(descriptor)
        val serializers = ControllableDevicesCache.lazyChildSerializers
        var devices: List<ControllableDevice>? = null

        var local_timestamp = 0L
        // flag collects bit 1 for timestamp and bit 2 for devices; f only ends the loop.
        var flag = 0

        while (f != 0) {
            when (val element = decoder0.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> f = 0
                0 -> {
                    local_timestamp = decoder0.decodeLongElement(descriptor, 0)
                    flag = flag or 1
                }

                1 -> {
                    // The value decoded so far is passed along in case the input repeats index 1.
                    devices = decoder0.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = serializers[1]!!.value,
                        previousValue = devices,
                    ) as List<ControllableDevice>?
                    flag = flag or 2
                }

                else -> throw UnknownFieldException(element)
            }
        }

        decoder0.endStructure(descriptor)

        return ControllableDevicesCache(
            seen1 = flag,
            timestamp = local_timestamp,
            devices = devices,
        )
    }

    override fun serialize(encoder: Encoder, value: ControllableDevicesCache) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLongElement(descriptor, 0, value.timestamp)
        // Any empty list counts as the default, so it is skipped unless the format wants defaults.
        // On decode, the missing bit 2 brings back an empty list.
        if (composite.shouldEncodeElementDefault(descriptor, 1)
            || value.devices != emptyList<Any>()
        ) {
            val typeSerial0 = ControllableDevicesCache.lazyChildSerializers[1]!!.value
            val res = value.devices
            composite.encodeSerializableElement(descriptor, 1, typeSerial0, res)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()
}
