/*
 * Value holding an error message plus an optional type and throwable.
 */
package login

data class LoginError(
    val message: String,
    val type: String?,
    val throwable: Throwable?
)
