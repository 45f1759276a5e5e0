package scroll

/**
 * Posted on the app's event bus for each step of a drag of the session toolbar's handle;
 * [distance] is the scroll distance of that step in pixels (positive upwards, as the gesture
 * detector reports it).
 */
class ScrollEvent(val distance: Float)
