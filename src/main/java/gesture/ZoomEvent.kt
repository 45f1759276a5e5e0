package gesture

/** Zoom the remote picture by [factor] (relative to the current scale). */
data class ZoomEvent(val factor: Float)
