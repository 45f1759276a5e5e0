package app.devices.ui

/** What a page of the session's surface pager shows: the remote desktop or one emulator. */
enum class StreamMode {
    DESKTOP,
    MUMU,
}

/**
 * One page of the session's surface pager: the screen [id] it shows (an emulator's VM index; the
 * desktop page keeps -1, the adapter's "no surface picked yet", so it hosts the picture from the
 * start), its [mode], and the [payload] posted with StreamSurfaceEvent when the picture moves to it
 * (an emulator's name).
 */
data class StreamItem(
    val id: Int = -1,
    val mode: StreamMode = StreamMode.DESKTOP,
    val payload: Any? = null,
) {
    /** The screen id as the surface page compares it with a frame's source id. */
    val surfaceId: Int
        get() = id

    /** The emulator's VM index of the page (-1 for the desktop page), as the pager callback reads it. */
    val index: Int
        get() = id
}
