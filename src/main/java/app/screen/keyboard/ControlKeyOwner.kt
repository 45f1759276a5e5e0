package app.screen.keyboard

import toolbarevents.ToolbarEvent

/**
 * Posted when the control center turns the on-screen keyboard on: the panel over the session
 * closes (the same event as [PanelClosedEvent]), so the keyboard below it can be used at once.
 */
val ControlKeyOwner: ToolbarEvent = PanelClosedEvent
