package com.ixsavo.device.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An app to start on the remote PC once the screen session is connected, handed to the screen
 * page in its arguments ("launch_app").
 */
@Parcelize
data class LaunchApp(val id: String, val name: String, val path: String) : Parcelable
