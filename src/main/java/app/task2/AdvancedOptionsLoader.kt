package app.task2

/**
 * The auto-dismiss timer of [AutoDismissPopup] as a Runnable for View.postDelayed and
 * removeCallbacks: running it runs [task] (the popup's dismiss). [kind] tells the posted timer (0)
 * from the one passed to removeCallbacks (1); both run the same task.
 */
class AdvancedOptionsLoader(private val task: () -> Any?, val kind: Int) : Runnable {
    override fun run() {
        task()
    }
}
