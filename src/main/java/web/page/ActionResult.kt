package web.page

import com.ixsavo.web.ui.normal.WebActivity

/**
 * The plain web page's two callbacks, picked by [kind]: 0 runs when the page closes its own
 * window (window.close()) and finishes the activity; 1 is the top bar's back button, which steps
 * back through the page history and finishes the activity from the first page.
 */
class ActionResult(private val activity: WebActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> throw IllegalArgumentException("Unknown ActionResult kind $kind")
        }
    }
}
