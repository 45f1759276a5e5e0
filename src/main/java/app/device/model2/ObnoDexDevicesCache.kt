/*
 * Same shape as the controllable cache: a required timestamp and an optional device list, handled
 * by ObnoDexDevicesCacheSerializer.
 */
package app.device.model2

import app.device.model.MyDevice as ObnoDexDevice
import app.screen.PluginLookupFactory
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import kotlin.LazyThreadSafetyMode

@Serializable(ObnoDexDevicesCacheSerializer::class)
data class ObnoDexDevicesCache(
    val timestamp: Long,
    val devices: List<ObnoDexDevice> = emptyList(),
) {
    // Used by the serializer; seen1 holds one bit per decoded element.
    @OptIn(InternalSerializationApi::class)
    constructor(seen1: Int, timestamp: Long, devices: List<ObnoDexDevice>?) : this(
        kotlin.run {
            // Seen bit 1 is required for the timestamp. A mask of 2 (devices only) throws, while a
            // mask of 1 yields the timestamp and an empty list.
            if (1 != (seen1 and 1)) {
                throwMissingFieldException(seen1, 1, ObnoDexDevicesCacheSerializer.descriptor)
            }
            timestamp
        },
        if ((seen1 and 2) == 0) emptyList() else devices!!,
    )

    companion object {
        // Slot 0 stays null because timestamp uses the built-in Long serializer.
        val lazyChildSerializers = arrayOf<Lazy<KSerializer<Any?>>?>(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, PluginLookupFactory(1) as () -> KSerializer<Any?>),
        )
    }
}
