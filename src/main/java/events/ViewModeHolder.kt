package events

/** Posted on the event bus when the view-mode entry of a device's desktop card is tapped. */
class ViewModeHolder
