/*
 * Serializes ObnoDexDevicesResp as a one-element structure whose only element, devices, is
 * optional. Decoding reads elements until DECODE_DONE, keeping the list and a seen flag. It then
 * lets the class's secondary constructor choose between the decoded list and an empty default.
 * Encoding writes the list only when it is non-empty or the format requests defaults, so an empty
 * list round-trips by being omitted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device.model2

import app.device.model.MyDevice as ObnoDexDevice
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
object ObnoDexDevicesRespSerializer : GeneratedSerializer<ObnoDexDevicesResp> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ixsavo.device.model.ObnoDexDevicesResp", this, 1).also {
            it.addElement("devices", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ObnoDexDevicesResp.lazyChildSerializers[0]!!.value)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ObnoDexDevicesResp {
        // flag only drives the loop; index records whether devices was seen.
        var flag = 1
        val descriptor = descriptor
        val decoder1 = decoder.beginStructure(descriptor)
        val serializers = ObnoDexDevicesResp.lazyChildSerializers
        var devices: List<ObnoDexDevice>? = null

        var index = 0

        while (flag != 0) {
            when (val element = decoder1.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> flag = 0
                0 -> {
                    // Any index other than 0 ends decoding with UnknownFieldException, and a
                    // repeated 0 receives the list read so far.
                    devices = decoder1.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = serializers[0]!!.value,
                        previousValue = devices,
                    ) as List<ObnoDexDevice>?
                    index = 1
                }

                else -> throw UnknownFieldException(element)
            }
        }

        decoder1.endStructure(descriptor)

        // With index 0 the constructor ignores devices and uses emptyList(); with 1 it requires
        // devices to be non-null.
        return ObnoDexDevicesResp(
            seen1 = index,
            devices = devices,
        )
    }

    override fun serialize(encoder: Encoder, value: ObnoDexDevicesResp) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // For example, devices = emptyList() with no default encoding writes an empty structure,
        // which decodes back to an empty list.
        if (output.shouldEncodeElementDefault(serialDesc, 0)
            || value.devices != emptyList<Any>()
        ) {
            val serializer = ObnoDexDevicesResp.lazyChildSerializers[0]!!.value
            val res = value.devices
            output.encodeSerializableElement(serialDesc, 0, serializer, res)
        }
        output.endStructure(serialDesc)
    }

    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()
}
