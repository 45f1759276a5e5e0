/*
 * Response holding a required list of device apps and an optional string-keyed map of apps, read
 * and written by DeviceAppRespSerializer.
 */
package app.device.model2

import app.device.model.DeviceApp
import app.screen.PluginLookupFactory
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import kotlin.LazyThreadSafetyMode

@Serializable(DeviceAppRespSerializer::class)
data class DeviceAppResp(
    val deviceAppList: List<DeviceApp>,
    val specialAppMap: Map<String, DeviceApp> = emptyMap(),
) {
    // Used by the serializer; seen1 holds one bit per decoded element.
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen1: Int,
        deviceAppList: List<DeviceApp>?,
        specialAppMap: Map<String, DeviceApp>?,
    ) : this(
        kotlin.run {
            // Bit 1 marks the list, and decoding fails if it is absent. With bit 2 clear the map
            // falls back to empty, so seen1 = 1 yields the decoded list with emptyMap().
            if (1 != (seen1 and 1)) {
                throwMissingFieldException(seen1, 1, DeviceAppRespSerializer.descriptor)
            }
            deviceAppList!!
        },
        if ((seen1 and 2) == 0) emptyMap() else specialAppMap!!,
    )

    companion object {
        // Both entries are built on first access; index 0 serves the list and index 1 the map.
        val lazyChildSerializers: Array<Lazy<KSerializer<Any?>>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION, PluginLookupFactory(4) as () -> KSerializer<Any?>),
            lazy(LazyThreadSafetyMode.PUBLICATION, PluginLookupFactory(5) as () -> KSerializer<Any?>)
        )
    }
}
