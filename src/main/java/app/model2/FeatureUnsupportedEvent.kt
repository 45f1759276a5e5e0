package app.model2

/**
 * Posted on the app's event bus when the user switches on a session feature that the remote side
 * does not support yet (its feature version is too old), so the session screen can tell the user
 * why the switch went back off.
 */
class FeatureUnsupportedEvent
