package app.obnodex.boot

import kotlinx.serialization.Serializable

/**
 * One launch option of the app a cloud PC boots into, as sent in BootLaunchApp.param (a JSON list of
 * these): the option's key, its chosen value and its label.
 */
@Serializable
data class LaunchParamItem(val key: String, val value: String, val label: String)
