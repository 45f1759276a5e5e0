package app.lifecycle

import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties a popup to its activity's lifecycle: when the activity is destroyed the popup is dismissed,
 * so its window does not outlive the activity. [kind] is the popup's kind (2: a toolbar toast).
 */
class LifecycleCallbacks(
    private val kind: Int,
    private val popup: PopupWindow,
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if (popup.isShowing) {
            popup.dismiss()
        }
    }
}
