package app.login

import account.ui2.KeyboardRequest
import account.ui2.LoginApiError

/**
 * State of the login screen's Google login, held by OAuthLoginViewModel.loginState: [LoginIdle]
 * until the button is tapped, [LoginLoading] while it runs, then [LoginSucceeded] or a
 * [LoginFailed]; a dismissed failure dialog puts it back to [LoginIdle].
 */
typealias LoginUiState = KeyboardRequest

/** A failed login: the sign-in error or the server's error. */
typealias LoginFailed = LoginApiError

/** No login running: a tap on the Google button starts one. */
object LoginIdle : KeyboardRequest() {
    override fun toString() = "Idle"
}

/** A login runs (device id sync, Google sign-in, then the server call); further taps are ignored. */
object LoginLoading : KeyboardRequest() {
    override fun toString() = "Loading"
}

/** The user is signed in. */
object LoginSucceeded : KeyboardRequest() {
    override fun toString() = "Success"
}
