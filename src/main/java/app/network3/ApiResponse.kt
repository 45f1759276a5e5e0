package app.network3

/**
 * Outcome of an upload to the file-picker host: [UrlSuccessResponse] with the stored file's url,
 * or [FailResult] with the HTTP status (-1 when the request never got one).
 */
abstract class ApiResponse : ApiResult()
