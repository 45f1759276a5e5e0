package com.ixsavo.cloud.model

import kotlinx.serialization.Serializable

/** The app a cloud PC launches after booting: its type, name and its launch options as a JSON text. */
@Serializable
data class BootLaunchApp(val type: String, val name: String, val param: String)
