/*
 * Immutable value holder pairing a success flag with an integer error code and message text.
 */
package auth2

public data class AuthenticateInfo(
    val isSuccess: Boolean,
    val errorCode: Int,
    val errorMsg: CharSequence
)
