package app.cynenor

/**
 * Posted on the event bus when the on-screen virtual gamepad appears; the gamepad handler then
 * gives it a controller slot on the remote PC.
 */
object ConditionalHintEvent
