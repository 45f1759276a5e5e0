package app.pelrarix.model

/**
 * Outcome of a key-plan request: [PlanResultSuccess] with the returned data, [NetworkFail] with the
 * server's code and message, or [PlanIdle] when nothing was sent.
 */
sealed class PlanResult

/** No request was made (the plan was only kept locally). */
object PlanIdle : PlanResult()

/** The request succeeded; [data] is the reply's payload. */
data class PlanResultSuccess(val data: Any?) : PlanResult()
