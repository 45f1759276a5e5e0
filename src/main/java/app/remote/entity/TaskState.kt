package app.remote.entity

/**
 * State of a stored transfer task. [value] is the number kept in the task_state and
 * cause_error_state columns: a new row is written with 0 and the queries for finished tasks ask
 * for 1537 (0x601), the high byte giving the stage. The order is the lifecycle order: callers
 * match on ordinal (4 transferring, 5 paused, 6 canceled, 7 error, 8 finish).
 */
enum class TaskState(val value: Int) {
    CREATED(0),
    PREPARING(0x100),
    PREPARED(0x101),
    PENDING_FOR_TRANSFER(0x200),
    TRANSFERRING(0x300),
    TRANSFER_PAUSE(0x400),
    CANCELED(0x500),
    ERROR(0x600),
    FINISH(0x601);

    companion object {
        /** Unknown stored numbers read as [CREATED], so such a task is prepared again. */
        fun fromValue(value: Int): TaskState = entries.firstOrNull { it.value == value } ?: CREATED
    }
}
