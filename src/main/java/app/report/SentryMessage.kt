package app.report

/** Names of the messages the app reports to Sentry; the entry's name is the message text. */
@Suppress("EnumEntryName")
enum class SentryMessage {
    /** A main-looper message took over two seconds. */
    slow_runnable,
}
