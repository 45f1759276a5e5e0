/*
 * Serializable pairing of an alias with app items; both default empty.
 */
package app.device.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDetail(
    val details: List<AppItem> = emptyList(),
    val alias: String = ""
)
