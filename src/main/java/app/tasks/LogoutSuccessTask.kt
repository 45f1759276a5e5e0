package app.tasks

import app.account2.AccountStore

/**
 * Runs after the server accepted a logout (kind 7): the stored token is blanked, so the login
 * service's start() that follows ends the session.
 */
class LogoutSuccessTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> AccountStore.accountMmkv.putText("key_token", "")
            else -> throw IllegalArgumentException("Unknown LogoutSuccessTask kind $kind")
        }
    }
}
