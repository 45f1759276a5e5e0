package app.device.model

/**
 * Progress of waking or booting a device (Wake-on-LAN and cloud boot): the fixed steps in
 * [DeviceStateConstant], a connection attempt in progress, its failure or its success.
 */
sealed interface DeviceState

enum class DeviceStateConstant : DeviceState {
    IDLE,
    STARTED,
    CONNECTED,
    DISCONNECTED,
    /** A newer attempt replaced this one. */
    ERROR,
    FINISHED
}

/** Waiting for the device since [timestamp] (SystemClock.elapsedRealtime). */
data class ConnectingState(val timestamp: Long) : DeviceState

/** The attempt failed with the server's error [code] and [message]. */
data class ErrorState(val code: Int, val message: String) : DeviceState

/** The device is up and connected. */
data object SuccessState : DeviceState
