package app.font

import android.util.Log
import com.ixsavo.feedback.ui.activity.FeedbackActivity

/**
 * The feedback activity a WebView binding works for, and the two ways its page gives up: closing
 * the activity, or showing the reload view when the page failed to load.
 */
class ActivityHolder(
    val activity: FeedbackActivity,
    private val loadCallback: () -> Unit,
) {

    /** Closes the feedback page (used when no domain or token could be had). */
    fun closePage() {
        activity.runOnUiThread {
            if (!activity.isFinishing) activity.finish()
        }
    }

    /** A load error before the page reported success: the reload view is shown instead. */
    fun closePageBeforeSetContent(errorCode: Int, description: CharSequence?) {
        Log.e("Feedback-ActivityHolder", "load error $errorCode: $description")
        activity.runOnUiThread { loadCallback() }
    }
}
