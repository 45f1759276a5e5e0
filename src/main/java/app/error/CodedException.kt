package app.error

/**
 * A failure that carries a numeric code for the caller to tell cases apart (MediaStoreHelper: 1
 * when the query threw, 2 when it found no row), with the underlying exception as cause.
 */
class CodedException(val code: Int, cause: Throwable?) : Exception("failed with code $code", cause)
