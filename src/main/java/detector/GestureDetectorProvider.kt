package detector

import android.content.Context
import android.view.GestureDetector
import com.ixsavo.app.ui.view.ScrollGestureFrameLayout

/**
 * Builds a view's gesture detector on first use (a lazy initializer), since the view's own
 * gesture listener is not yet set while its property initializers run. [kind] names the view:
 * 7 is a [ScrollGestureFrameLayout], whose detector feeds its pendingAction listener.
 */
class GestureDetectorProvider(
    val kind: Int,
    val context: Context,
    val owner: Any,
) : () -> GestureDetector {

    override fun invoke(): GestureDetector {
        return when (kind) {
            7 -> GestureDetector(context, (owner as ScrollGestureFrameLayout).pendingAction)
            else -> throw IllegalArgumentException("No gesture detector of kind $kind")
        }
    }
}
