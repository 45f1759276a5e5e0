package surfaceevents

/**
 * A horizontal swipe over the remote picture that pages between the remote screens: it starts,
 * moves the pager by [ScrollSurfaceEvent.delta] px at a time, and ends after
 * [ScrollSurfaceEndEvent.totalScrolled] px in all (positive towards the previous screen).
 */
object ScrollSurfaceStartEvent

data class ScrollSurfaceEvent(val delta: Float)

data class ScrollSurfaceEndEvent(val totalScrolled: Float)
