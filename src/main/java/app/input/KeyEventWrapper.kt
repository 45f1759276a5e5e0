package app.input

import android.view.KeyEvent

/**
 * A key event that the accessibility service caught (StarDeskAccessibilityService) and posts on
 * the app's event bus, so that the focused device input view can dispatch it as its own.
 */
data class KeyEventWrapper(val keyEvent: KeyEvent)
