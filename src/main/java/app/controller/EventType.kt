package app.controller

/**
 * The events of RpcHandler's loop; see its init for what each one does.
 */
enum class EventType {
    ACTION_ENQUEUE,
    RUN_REQUEST,
    COMMIT_REQUEST,
    RESPONSE,
    TIME_OUT,
    SCHEDULE_NEXT,
    CANCEL,
}
