package app.allavio

/**
 * Events about the remote PC's safety settings, posted on the app's event bus (Events.DEFAULT) by
 * the settings screens.
 */
enum class SafetyEvent {
    /** The auto-unlock mode (fingerprint or stored password) was changed or switched off. */
    UpdateUnlockMode,
}
