/*
 * Builds the feedback activity's view binding as a function from LayoutInflater to
 * ActivityFeedbackBinding. invoke inflates the layout and treats its root as a ConstraintLayout.
 * It then looks up four required children in a fixed order, and each lookup runs only after the
 * previous one succeeded. The binding is returned only when all four are found.
 */
package app.feedback

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixsavo.feedback.R
import com.ixsavo.feedback.databinding.ActivityFeedbackBinding
import com.ixsavo.widget.view.ToolbarView
import android.view.View
import androidx.viewbinding.ViewBindings

internal class FeedbackBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    Function1<LayoutInflater, ActivityFeedbackBinding> {

    override fun invoke(inflater: LayoutInflater): ActivityFeedbackBinding {
        // The parent is null and attachToRoot is false, so the returned root is not attached to
        // any parent here.
        val view = inflater.inflate(R.layout.activity_feedback, null, false)
        val root = view as ConstraintLayout
        // ID of the child being looked up, reported when it is missing
        var missingId = 2131362819
        val progressBar = ViewBindings.findChildViewById<View>(view, 2131362819) as ProgressBar?
        if (progressBar != null) {
            missingId = 2131362853
            val composeView = ViewBindings.findChildViewById<View>(view, 2131362853) as ComposeView?
            if (composeView != null) {
                missingId = 2131363140
                val toolbar = ViewBindings.findChildViewById<View>(view, 2131363140) as ToolbarView?
                if (toolbar != null) {
                    missingId = 2131363255
                    val webView = ViewBindings.findChildViewById<View>(view, 2131363255) as WebView?
                    if (webView != null) {
                        return ActivityFeedbackBinding(
                            root, progressBar, composeView, toolbar, webView
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returns null. The message names the last ID assigned, so a
        // missing first child reports the first ID and no later lookup runs.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        val INFLATE_REFERENCE = FeedbackBindingInflater(
            1, ActivityFeedbackBinding::class.java, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/feedback/databinding/ActivityFeedbackBinding;", 0
        )
    }
}
