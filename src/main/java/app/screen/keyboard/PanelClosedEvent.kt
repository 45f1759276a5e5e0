package app.screen.keyboard

import toolbarevents.ToolbarEvent

/** Closes the toolbar's open panel. */
object PanelClosedEvent : ToolbarEvent
