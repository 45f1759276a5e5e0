package app.remote.entity

/**
 * Kind of a stored transfer task; [value] is the number kept in the task_type column
 * (17 for a sent file; 33 and 34 for downloads).
 */
enum class TaskType(val value: Int) {
    SEND_SINGLE_FILE(17),
    DOWNLOAD_SINGLE_FILE(33),
    DOWNLOAD_DIRECTORY(34);

    companion object {
        fun fromValue(value: Int): TaskType? = entries.firstOrNull { it.value == value }
    }
}
