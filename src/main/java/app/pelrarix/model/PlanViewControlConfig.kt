package app.pelrarix.model

import kotlinx.serialization.Serializable

@Serializable
data class PlanViewControlConfig(
    val zone: DeviceType = DeviceType.FULL,
    val sensitivityX: Float = 4f,
    val sensitivityY: Float = 3f,
) {
    /**
     * The printed name is PelraRixViewControlConfig, not the Kotlin class name.
     */
    override fun toString(): String =
        "PelraRixViewControlConfig(zone=$zone, sensitivityX=$sensitivityX, sensitivityY=$sensitivityY)"
}
