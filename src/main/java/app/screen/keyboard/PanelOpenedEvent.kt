package app.screen.keyboard

import toolbarevents.ToolbarEvent

/** A panel over the session opened: the toolbar shows itself if the mode allows it. */
object PanelOpenedEvent : ToolbarEvent
