package events

import android.graphics.PointF

/** The last tap on the remote picture, at [point] in view coordinates (where the keyboard opens). */
data class ClickSurfaceEvent(val point: PointF)

/** A cloud PC must be shut down (its detail page runs the shutdown). */
object NeedShutdownEvent

/** The remote display settings (resolution or scale) were changed from the settings page. */
class ScreenViewModelEvent

/** The remote PC's client is too old for the requested display setting. */
class UnsupportedRemoteVersionEvent
