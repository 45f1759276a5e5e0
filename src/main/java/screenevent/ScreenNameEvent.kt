package screenevent

/** Posted on the event bus to show the name of the screen now being captured; null when unknown. */
class ScreenNameEvent(val name: String?)
