package task

import app.stacktrace.Logger2

/**
 * A no-argument step of the account settings page, picked by [kind]. Kind 6 (the only one built,
 * by the sign-out row's click) notes in the app log that sign-out was asked for, before the page
 * shows its confirmation dialog.
 */
class TaskRunner(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> Logger2.i("account_setting", "sign-out requested")
            else -> throw IllegalArgumentException("TaskRunner kind $kind")
        }
    }
}
