package app.model2

/**
 * Posted on the app's event bus when the session's mouse mode changed; the mouse hint popup
 * refreshes its text if it is showing.
 */
class MouseModeEvent
