package worker

/** The screen-view events of the app's analytics; the name of each entry is the event reported. */
enum class AnalyticsScreen {
    `$AppViewScreen`;

    companion object {
        val AppViewScreen: AnalyticsScreen get() = `$AppViewScreen`
    }
}
