package app.event

/** Posted on the event bus when a PC woken from its detail page has come online. */
class DeviceConnectedEvent
