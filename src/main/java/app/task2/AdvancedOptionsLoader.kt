package app.task2

/**
 * The auto-dismiss timer of [AutoDismissPopup] as a Runnable for View.postDelayed and
 * removeCallbacks: running it runs [task] (the popup's dismiss). The popup posts one instance
 * (kind 0) and hands that same instance to removeCallbacks, which matches it by identity.
 */
class AdvancedOptionsLoader(private val task: () -> Any?, val kind: Int) : Runnable {
    override fun run() {
        task()
    }
}
