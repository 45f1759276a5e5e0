package app.pelrarix.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PlanViewControlConfig(
    val zone: DeviceType = DeviceType.FULL,
    val sensitivityX: Float = 4f,
    val sensitivityY: Float = 3f,
) {
    // Used by PelraRixViewControlConfigSerializer: fields whose bit is not set in [seen] keep
    // their defaults.
    constructor(seen: Int, zone: DeviceType?, sensitivityX: Float, sensitivityY: Float) : this(
        if ((seen and 1) == 0) DeviceType.FULL else zone!!,
        if ((seen and 2) == 0) 4f else sensitivityX,
        if ((seen and 4) == 0) 3f else sensitivityY,
    )

    companion object {
        // Slot 0 is the zone serializer; the Float slots stay null.
        @JvmField
        internal val lazySerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { DeviceType.serializer() },
            null,
            null,
        )
    }

    /**
     * The printed name is PelraRixViewControlConfig, not the Kotlin class name.
     */
    override fun toString(): String =
        "PelraRixViewControlConfig(zone=$zone, sensitivityX=$sensitivityX, sensitivityY=$sensitivityY)"
}
