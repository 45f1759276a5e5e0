package scroll

/** Posted on the app's event bus when the user starts dragging the session toolbar's handle. */
class ScrollStartEvent
