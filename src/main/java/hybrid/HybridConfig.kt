package hybrid

import app.font.ActivityHolder
import feedback.FeedbackLifecycleObserver

/**
 * What one feedback WebView is bound with: the observer that owns the pickers and the scope, the
 * extra info sent to the page, the path of the page to load, and the callback that shows the
 * reload view when the page can't be shown.
 */
class HybridConfig(
    val callbackHolder: FeedbackLifecycleObserver,
    val extraInfo: MutableMap<String, String>,
    val urlSuffix: String,
    val loadCallback: () -> Unit,
) {
    /** The same observer, under the name the bridge handlers use for launching their work. */
    val coordinator: FeedbackLifecycleObserver
        get() = callbackHolder

    val activityHolder = ActivityHolder(callbackHolder.activity, loadCallback)
}
