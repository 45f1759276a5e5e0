/*
 * Holds eleven optional settings, each with a default, which ConfigVKExtraSerializer reads and
 * writes under the SerialName keys or, where there is none, the property name.
 */
package app.pelrarix.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In the secondary constructor, bit n of seen (counting from 0 in property order) marks property n
 * as read, and a clear bit gives the default. Example: seen = 0x9 keeps the passed movable and
 * sensitivity and defaults the other nine, so direction is unwrapped only when bit 0x4 is set. The
 * serializer skips sensitivity at 50 and deadZonePercent at 0f, so those literals must change
 * together with these defaults.
 */
@Serializable(with = ConfigVKExtraSerializer::class)
data class ConfigVKExtra(
    @SerialName("press_can_be_dragged")
    val movable: Boolean = false,

    @SerialName("press_and_lock")
    val lock: Boolean = false,
    val direction: String = "",
    val sensitivity: Int = 50,

    @SerialName("movable_x_sens")
    val movableVKSenX: Float? = null,

    @SerialName("movable_y_sens")
    val movableVKSenY: Float? = null,

    @SerialName("zoom_factor")
    val zoomFactor: Float? = null,
    @SerialName("auto_hide")
    val autoHide: Boolean = false,
    @SerialName("deadzone_percent")
    val deadZonePercent: Float = 0f,

    @SerialName("round_part")
    val roundPart: Int? = null,

    @SerialName("bind_quadrant")
    val bindQuadrant: Int? = null,
) {
    // Used by the serializer: fields whose bit is not set in [seen] keep their defaults.
    constructor(
        seen: Int,
        movable: Boolean,
        lock: Boolean,
        direction: String?,
        sensitivity: Int,
        movableVKSenX: Float?,
        movableVKSenY: Float?,
        zoomFactor: Float?,
        autoHide: Boolean,
        deadZonePercent: Float,
        roundPart: Int?,
        bindQuadrant: Int?,
    ) : this(
        if ((seen and 1) == 0) false else movable,
        if ((seen and 2) == 0) false else lock,
        if ((seen and 4) == 0) "" else direction!!,
        if ((seen and 8) == 0) 50 else sensitivity,
        if ((seen and 0x10) == 0) null else movableVKSenX,
        if ((seen and 0x20) == 0) null else movableVKSenY,
        if ((seen and 0x40) == 0) null else zoomFactor,
        if ((seen and 0x80) == 0) false else autoHide,
        if ((seen and 0x100) == 0) 0f else deadZonePercent,
        if ((seen and 0x200) == 0) null else roundPart,
        if ((seen and 0x400) == 0) null else bindQuadrant,
    )
}
