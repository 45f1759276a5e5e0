package scroll

/**
 * Posted on the app's event bus when the user lets go of the session toolbar's drag handle;
 * [position] is how far the handle moved from where the drag started, in pixels.
 */
class ScrollEndEvent(val position: Float)
