/*
 * Response wrapping an optional device list, read and written by ObnoDexDevicesRespSerializer.
 */
package app.device.model2

import app.device.model.MyDevice as ObnoDexDevice
import app.screen.PluginLookupFactory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.LazyThreadSafetyMode

/**
 * Its secondary constructor restores emptyList() when seen bit 1 is clear, for example when the
 * devices element was absent.
 */
@Serializable(ObnoDexDevicesRespSerializer::class)
data class ObnoDexDevicesResp(
    val devices: List<ObnoDexDevice> = emptyList(),
) {
    // Used by the serializer; seen1 holds one bit per decoded element.
    constructor(seen1: Int, devices: List<ObnoDexDevice>?) : this(
        if ((seen1 and 1) == 0) emptyList() else devices!!,
    )

    companion object {
        // The single lazy entry, used for index 0.
        val lazyChildSerializers = arrayOf<Lazy<KSerializer<Any?>>?>(
            lazy(LazyThreadSafetyMode.PUBLICATION, PluginLookupFactory(2) as () -> KSerializer<Any?>)
        )
    }
}
