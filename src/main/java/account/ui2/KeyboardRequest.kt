package account.ui2

/** Outcome of a login attempt; a failed one is a [LoginApiError]. */
abstract class KeyboardRequest
