package com.ixsavo.device.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One control option of an app launch: [type] names the control ("multi_touch", "key_mapping"); the
 * option is on when [value] equals [onValue].
 */
@Parcelize
data class LaunchAppControl(
    val id: String,
    val name: String,
    val type: String,
    val value: String,
    val onValue: String
) : Parcelable

/**
 * The control options chosen for an app launch ("launch_app_control_config" in the screen page's
 * arguments); they go to the remote PC as the launch arguments.
 */
@Parcelize
data class LaunchAppControlConfig(val controls: List<LaunchAppControl>) : Parcelable {
    /** The options as sent with the launch. */
    val apps: List<LaunchAppControl>
        get() = controls
}
