package app.eventmodel

/**
 * One stored report event of the log-hub reporter: its uuid, the log-hub host it goes to, the event
 * name and its data and result as JSON text (the events table's columns).
 */
data class EventRecord(
    val uuid: String,
    val api: String,
    val name: String,
    val params: String,
    val errorParams: String,
) {
    /** The names the batch body uses: "event", "extra" and "error". */
    val event: String get() = name
    val extra: String get() = params
    val error: String get() = errorParams
}
