package toolbarevents

/** Posted on the app's event bus for the session toolbar (ScreenToolbarFragment.onToolbarEvent). */
interface ToolbarEvent
