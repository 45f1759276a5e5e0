package app.cynenor

/**
 * Posted on the event bus when the on-screen virtual gamepad goes away; the gamepad handler then
 * frees its controller slot.
 */
object ShowHintEvent
