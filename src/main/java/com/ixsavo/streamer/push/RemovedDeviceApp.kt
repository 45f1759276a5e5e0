/*
 * Serializable holder for a single id read from the dapp_id key.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemovedDeviceApp(
    @SerialName("dapp_id")
    val appIdOfDevice: String,
)
