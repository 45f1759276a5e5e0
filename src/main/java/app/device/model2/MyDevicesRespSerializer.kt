// UnknownFieldException is internal to kotlinx.serialization, so its visibility check is suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device.model2

import app.device.model.MyDevice
import app.device.model.MyDeviceSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.UnknownFieldException

/**
 * Serializes MyDevicesResp by hand: element 0 is a nullable MyDevice, and element 1 is a list
 * handled through MyDevicesResp.serializers[1]. The descriptor, childSerializers, deserialize and
 * serialize all use this index order.
 */
@OptIn(InternalSerializationApi::class)
object MyDevicesRespSerializer : GeneratedSerializer<MyDevicesResp> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.ixsavo.device.model.MyDevicesResp") {
            element(
                "current_device",
                MyDeviceSerializer.nullable.descriptor,
                isOptional = true
            )
            // The !! depends on the companion having filled slot 1, and reading value here builds
            // the ListSerializer when this object is initialized.
            element(
                "my_binded_devices",
                MyDevicesResp.serializers[1]!!.value.descriptor,
                isOptional = true
            )
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * The entries line up with the descriptor by index: the nullable MyDevice serializer first,
     * then the list serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            MyDeviceSerializer.nullable, MyDevicesResp.serializers[1]!!.value
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): MyDevicesResp {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bitMask0 records which elements appeared, with bit 0b1 for current_device and 0b10 for
        // my_binded_devices.
        var bitMask0 = 0
        var local0: MyDevice? = null
        var local1: List<MyDevice>? = null

        var doDecode = true
        while (doDecode) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> doDecode = false
                0 -> {
                    // The earlier local0 is passed as the previous value, and an explicit null in
                    // the input still sets bit 0b1.
                    local0 = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 0, MyDeviceSerializer,
                        local0
                    )
                    bitMask0 = bitMask0 or 0b1
                }

                1 -> {
                    // The cast is unchecked because slot 1 is typed as KSerializer<*>.
                    local1 = compositeDecoder.decodeSerializableElement(
                        descriptor, 1, MyDevicesResp.serializers[1]!!.value,
                        local1
                    ) as List<MyDevice>
                    // The bit is set only after local1 has been assigned, which is why local1!!
                    // below is never null.
                    bitMask0 = bitMask0 or 0b10
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)

        // For example, input {} leaves both bits clear and gives currentDevice null with an empty
        // list, while input holding only current_device keeps the empty list.
        val default = MyDevicesResp()
        return MyDevicesResp(
            if (bitMask0 and 0b1 == 0) default.currentDevice else local0,
            if (bitMask0 and 0b10 == 0) default.myDevices else local1!!
        )
    }


    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: MyDevicesResp) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // These defaults are constants (null and emptyList()), unlike those of DeviceInitData,
        // which depend on the device.
        val default = MyDevicesResp()
        // When defaults are off, a null currentDevice equals the default and is not written, so
        // the key is left out instead of being written as null.
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor, 0
            ) || value.currentDevice != default.currentDevice
        )
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 0, MyDeviceSerializer,
                value.currentDevice
            )
        // An empty list equals emptyList() under list equality, so it is skipped in the same way.
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor, 1
            ) || value.myDevices != default.myDevices
        )
            // The cast back to the concrete list type is covered by the UNCHECKED_CAST suppression
            // on this method.
            compositeEncoder.encodeSerializableElement(
                descriptor, 1, MyDevicesResp.serializers[1]!!.value as KSerializer<List<MyDevice>>,
                value.myDevices
            )
        compositeEncoder.endStructure(descriptor)
    }

}
