package app.device2

/**
 * What the control settings pages show of the session's input control. [isKeyboardLocked] is true
 * while input to the remote PC is held back (for example during a fingerprint check); null until
 * first set.
 */
data class ControlStateVo(val isKeyboardLocked: Boolean? = null)
