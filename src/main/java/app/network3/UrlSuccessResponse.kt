/*
 * Wraps a URL as a successful ApiResponse whose equality, hash and text form depend only on that
 * URL.
 */
package app.network3

/**
 * Represents a successful HTTP response carrying a URL.
 */
public data class UrlSuccessResponse(val url: String) : ApiResponse() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UrlSuccessResponse) {
            return false
        }
        
        if (!url.equals(other.url)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = url.hashCode()

    /**
     * Prints as Success(url=...), the same prefix SuccessResponse uses.
     */
    override fun toString(): String = "Success(url=".plus(url).plus(")")
}
