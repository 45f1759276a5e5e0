package app.action

import app.protocol.ClientTypeConstants

/**
 * What the remote side reports about itself: which kind of client it captures (desktop, a single
 * window, an emulator or a hooked game), how it captures the screen and which encoder it uses.
 * Null fields were not reported. The control center shows its mouse, keyboard and gamepad items by
 * [clientType]; the network status panel shows [captureMethod] and [encoder] for peers whose
 * stream statistics don't carry them.
 */
data class HostInfo(
    val clientType: ClientTypeConstants? = null,
    val captureMethod: String? = null,
    val encoder: String? = null,
)
