/*
 * Holds a single access token string as an immutable value.
 */
package auth

data class LoginToken(val accessToken: String)
