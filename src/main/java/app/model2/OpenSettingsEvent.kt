package app.model2

/** Posted on the event bus before PanelOpenedEvent when the session's settings panel is opened. */
class OpenSettingsEvent
