/*
 * Maps DeviceAppResp to a two-element structure named device_app_list and special_app_map.
 * Decoding reads whatever indices the decoder reports until DECODE_DONE and tracks which ones
 * appeared in a bitmask. It leaves the required check and the map default to DeviceAppResp's
 * secondary constructor. Encoding always writes the list, and writes the map only when it is
 * non-empty or the format asks for defaults. Both child serializers come from
 * DeviceAppResp.lazyChildSerializers, so their indices must match the descriptor's element order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device.model2

import app.device.model.DeviceApp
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
object DeviceAppRespSerializer : GeneratedSerializer<DeviceAppResp> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.device.model.DeviceAppResp", this, 2).also {
            it.addElement("device_app_list", isOptional = false)
            it.addElement("special_app_map", isOptional = true)
        }

    /**
     * Forces both lazy serializers, so calling this triggers their construction.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = DeviceAppResp.lazyChildSerializers
        return arrayOf(serializers[0].value, serializers[1].value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): DeviceAppResp {
        var flag = true
        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        val serializers = DeviceAppResp.lazyChildSerializers
        var deviceAppList: List<DeviceApp>? = null
        var specialAppMap: Map<String, DeviceApp>? = null

        // Despite its name, index is the seen mask: 1 for the list, 2 for the map, 3 for both.
        var index = 0

        while (flag) {
            when (val element = decoder1.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> flag = false
                0 -> {
                    // The prior value is passed so that a repeated index 0 reaches the decoder
                    // together with what was already read.
                    deviceAppList = decoder1.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = serializers[0].value,
                        previousValue = deviceAppList,
                    ) as List<DeviceApp>?
                    index = index or 1
                }

                1 -> {
                    specialAppMap = decoder1.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = serializers[1].value,
                        previousValue = specialAppMap,
                    ) as Map<String, DeviceApp>?
                    index = index or 2
                }

                else -> throw UnknownFieldException(element)
            }
        }

        decoder1.endStructure(descriptor)

        // If the input lacks device_app_list, the constructor throws before any object exists.
        return DeviceAppResp(
            seen1 = index,
            deviceAppList = deviceAppList,
            specialAppMap = specialAppMap,
        )
    }

    override fun serialize(encoder: Encoder, value: DeviceAppResp) {
        val serialDesc = descriptor
        val encoder1 = encoder.beginStructure(serialDesc)
        // The list is required, so it is written without any default check.
        encoder1.encodeSerializableElement(
            descriptor = serialDesc,
            index = 0,
            serializer = DeviceAppResp.lazyChildSerializers[0].value,
            value = value.deviceAppList
        )
        // Comparing with emptyMap treats any empty map as the default. Such a map is left out
        // unless defaults are requested, and decoding restores it as emptyMap().
        if (encoder1.shouldEncodeElementDefault(serialDesc, 1)
            || value.specialAppMap != emptyMap<String, Any>()
        ) {
            encoder1.encodeSerializableElement(
                descriptor = serialDesc,
                index = 1,
                serializer = DeviceAppResp.lazyChildSerializers[1].value,
                value = value.specialAppMap
            )
        }
        encoder1.endStructure(serialDesc)
    }

    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()
}
