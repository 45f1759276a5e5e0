package app.transfer3

/**
 * Run state of one sender or downloader. Declared in lifecycle order: callers compare with
 * `<` and `>=` (every state past PREPARED counts as prepared).
 */
enum class TransferState {
    IDLE,
    QUEUED,
    PREPARING,
    PREPARED,
    TRANSFERRING,
    STOPPING
}
