package app.actions

import app.account2.AccountStore

/**
 * Runs when the logout request failed (kind 6). The user still leaves: the stored token is
 * blanked, so the login service's start() that follows ends the local session.
 */
class LogoutFailureTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> AccountStore.accountMmkv.putText("key_token", "")
            else -> throw IllegalArgumentException("Unknown LogoutFailureTask kind $kind")
        }
    }
}
