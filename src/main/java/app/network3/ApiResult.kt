package app.network3

/**
 * Outcome of one API call: a [SuccessResponse] holding the decoded `{code,msg,data}` reply, or an
 * [AppError] (network failure, no body, unparsable body, server error, or the server's own
 * `{code,message,details}` error as [ErrorResponse]).
 */
abstract class ApiResult
