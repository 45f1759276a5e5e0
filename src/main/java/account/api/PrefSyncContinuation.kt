package account.api

import app.account2.AccountStore
import app.messages.Listener

/**
 * Tells the listener about the current login state: the user id when logged in, a dismiss otherwise.
 */
class PrefSyncContinuation(
    private val owner: UserSession,
    private val callback: Listener,
) {
    fun execute() {
        // loggedIn must be set before execute; a null value throws NullPointerException.
        if (owner.loggedIn!!) callback.showMessage(AccountStore.getUserId())
        else callback.dismiss()
    }
}
