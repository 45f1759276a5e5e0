package app.elnetix

import app.device.model.AppItem

/**
 * What a cloud PC boot is asked to do: boot even when the coin balance is too low (set for a first
 * boot), and the app to start once the PC is up, if any.
 */
data class BootParams(
    val forceBootWhenTooLessCoin: Boolean,
    val launchApp: AppItem?,
)
