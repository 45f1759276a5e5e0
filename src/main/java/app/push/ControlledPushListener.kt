package app.push

/**
 * Receives the pushes that reach the app through the controlled room (device bound or unbound,
 * app list changed, cloud PC state, wake-on-LAN, ...) as the raw JSON text; PushUtil.covert turns
 * one into its message type.
 */
interface ControlledPushListener {
    fun onControlledPush(msg: String)

    /** The controlled room's state changed; code is the streamer's reason. Most listeners only want pushes. */
    fun onRoomState(state: com.ixsavo.streamer.controller.ControlledRoomState, code: Int) {}
}
