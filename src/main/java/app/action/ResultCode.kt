package app.action

/**
 * The outcome the remote PC reports in a reply's error code: 0 is success, and any code this
 * build does not know is read as Unknown.
 */
enum class ResultCode(val code: Int) {
    Success(0),
    Unknown(-1)
}
