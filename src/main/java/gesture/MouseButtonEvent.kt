package gesture

/** Mouse button [button] (1 left, 2 right, 4 middle) went down ([pressed]) or up. */
data class MouseButtonEvent(val button: Int, val pressed: Boolean)
