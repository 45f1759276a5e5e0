/*
 * Holds the current device and the list of bound devices, with null and an empty list as defaults.
 * Its companion keeps the lazily built list serializer that MyDevicesRespSerializer reads for the
 * "my_binded_devices" element.
 */
package app.device.model2

import app.device.model.MyDevice
import app.device.model.MyDeviceSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = MyDevicesRespSerializer::class)
data class MyDevicesResp(
    @SerialName("current_device") val currentDevice: MyDevice? = null,
    @SerialName("my_binded_devices") val myDevices: List<MyDevice> = emptyList(),
) {
    companion object {
        @JvmField
        val serializers = arrayOfNulls<Lazy<KSerializer<*>>>(2).apply {
            this[1] = lazy(LazyThreadSafetyMode.PUBLICATION) {
                ListSerializer(
                    MyDeviceSerializer
                )
            }
        }
    }
}
