package app.network3

/**
 * Base class for application errors.
 */
abstract class AppError(open val code: Int, msg: String) : ApiResult() {
    /**
     * The constructor's msg is not stored here; subclasses supply this.
     */
    abstract val msg: String

    /** [msg], under the name some callers read. */
    val message: String get() = msg
}
