package app.emulator

/**
 * Run state of one emulator on the remote PC as the emulator list shows it. A launch moves
 * IDLE -> LAUNCHING -> RUNNING, or to LAUNCH_ERROR when the PC reports a nonzero error code.
 */
enum class EmulatorStatus {
    STATUS_IDLE,
    STATUS_LAUNCHING,
    STATUS_RUNNING,
    STATUS_LAUNCH_ERROR,
}
