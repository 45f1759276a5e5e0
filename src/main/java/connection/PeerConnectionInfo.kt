package connection

import com.ixsavo.streamer.controller.PeerConnectionState

/**
 * What the screen session knows about its peer connection. -1 and null mark values not known yet;
 * [connectedTime] stays -1 until the first connection and keeps that first time afterwards.
 */
class PeerConnectionInfo {
    var networkType: Int = -1
    var signalLevel: Int = -1
    var detail: String? = null
    var state: PeerConnectionState? = null
    var connectedTime: Long = -1L
}
