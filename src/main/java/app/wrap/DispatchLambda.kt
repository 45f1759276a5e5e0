package app.wrap

import android.webkit.JsPromptResult
import feedback.FeedbackLifecycleObserver

/**
 * Callback of the feedback page: kind 1 hands picked media (a list of Uri) to the observer's
 * current pickCallback, dropping it when none is set; kind 2 answers the page's prompt() with the
 * bridge's reply.
 */
class DispatchLambda(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> (target as FeedbackLifecycleObserver).pickCallback?.invoke(value)
            else -> {
                val result = target as JsPromptResult
                if (value == null) result.confirm() else result.confirm(value.toString())
            }
        }
        return Unit
    }
}
