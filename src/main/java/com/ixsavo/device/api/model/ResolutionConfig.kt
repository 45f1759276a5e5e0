package com.ixsavo.device.api.model

/**
 * A capture resolution to ask the remote PC for. [source] tells where it came from: 1 one of the
 * PC's own resolutions, 2 the phone's screen size, 3 the PC screen's native resolution.
 */
data class ResolutionConfig(val width: Int, val height: Int, val source: Int) {
    /** The settings pages read [source] under this name. */
    val type: Int
        get() = source

    /** The display settings' resolution picker reads [source] under this name (s5tool). */
    val kind: Int
        get() = source
}
