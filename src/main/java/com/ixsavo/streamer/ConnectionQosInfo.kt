/*
 * Holds the newly and previously selected connection QoS strings plus a timestamp, serialized
 * under snake_case keys.
 */
package com.ixsavo.streamer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConnectionQosInfo(
    @SerialName("selected_connection_qos_info")
    val newQosInfo:String,
    @SerialName("old_selected_connection_qos_info")
    val oldQosInfo:String,
    @SerialName("timestamp")
    var timeStamp:Long=0
)
