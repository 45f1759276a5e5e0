package events

/** Releases every button of the virtual gamepad (posted when a gamepad plan's overlay goes). */
class GamepadResetEvent

/** The key overlay's transparency setting changed; [transparency] is 0..100. */
data class KeyTransparencyEvent(val transparency: Int)

/** The quick-zoom key was pressed ([pressed] true) or released; the picture zooms by [zoomFactor]. */
data class QuickZoomEvent(val zoomFactor: Float, val pressed: Boolean)

/** The right-mouse-mode key: while [enabled], a touch acts as the right mouse button. */
data class RightMouseModeEvent(val enabled: Boolean)
