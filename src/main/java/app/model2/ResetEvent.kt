package app.model2

/** Posted on the event bus to reset the session's settings panel state. */
class ResetEvent
