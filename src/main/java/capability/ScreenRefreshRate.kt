package capability

/** The refresh rate (Hz) the remote PC reports for one of its screens. */
data class ScreenRefreshRate(val screenId: Int, val rate: Int)
