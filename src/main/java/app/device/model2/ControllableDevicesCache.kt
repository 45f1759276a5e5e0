/*
 * Holds a timestamp and a list of devices, read and written by ControllableDevicesCacheSerializer.
 * The secondary constructor turns the serializer's seen-element bitmask into real values, and the
 * companion supplies the lazily built serializer for the device list.
 */
package app.device.model2

import app.device.model.MyDevice as ControllableDevice
import app.screen.PluginLookupFactory
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import kotlin.LazyThreadSafetyMode

@Serializable(ControllableDevicesCacheSerializer::class)
data class ControllableDevicesCache(
    val timestamp: Long,
    val devices: List<ControllableDevice> = emptyList(),
) {
    // Used by the serializer; seen1 holds one bit per decoded element.
    @OptIn(InternalSerializationApi::class)
    constructor(seen1: Int, timestamp: Long, devices: List<ControllableDevice>?) : this(
        kotlin.run {
            // Bit 1 marks the timestamp. Without it decoding fails: seen1 = 2 throws, while seen1
            // = 1 keeps the timestamp and, with bit 2 clear, substitutes an empty device list.
            if (1 != (seen1 and 1)) {
                throwMissingFieldException(seen1, 1, ControllableDevicesCacheSerializer.descriptor)
            }
            timestamp
        },
        if ((seen1 and 2) == 0) emptyList() else devices!!,
    )

    companion object {
        // Index 0 is null because timestamp uses the built-in Long serializer; index 1 is built
        // once, on first use.
        val lazyChildSerializers: Array<Lazy<KSerializer<Any?>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, PluginLookupFactory(3) as () -> KSerializer<Any?>)
        )
    }
}
