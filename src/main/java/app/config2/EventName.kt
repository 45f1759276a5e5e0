package app.config2

/** Names of the events the app reports to Sentry; the name is the message text. */
enum class EventName {
    /** A plan file could not be loaded after all attempts (see loadPlanFile). */
    pelrarix_error,
}
