package app.network3

import okhttp3.Response
import app.util2.resString

/**
 * Utility methods for HTTP response classification.
 */
public object HttpResponseUtils {
    public val networkErrorMessage: String =
        resString(2131952154)
    public val timeoutErrorMessage: String =
        resString(2131952155)
    public val serverErrorMessage: String =
        resString(2131952153)
    public val unknownErrorMessage: String =
        resString(2131952156)

    /**
     * Checks if an HTTP response represents a failure (non-2xx status code).
     *
     * Codes 200-299 are considered successful; all others are failures.
     */
    public fun isFailure(response: Response): Boolean {
        val code = response.code
        // 1xx and 3xx also count as failures. For example, a 304 with a body becomes ErrorUnknown
        // in ResponseParser.
        return code < 200 || code >= 300
    }

    /** The same test as [isFailure], under the name some callers use. */
    public fun isError(response: Response): Boolean = isFailure(response)
}
