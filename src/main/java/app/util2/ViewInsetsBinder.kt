package app.util2

import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle

class ViewInsetsBinder(val view: View, lifecycle: Lifecycle, useAnimatedInsets: Boolean) {
    var onAttachChanged: ((Int) -> Unit)? = null
    /**
     * AnimatedImeInsets needs both the flag and API 30 (R) or higher.
     */
    val controller: CheckpointOptions = if (useAnimatedInsets && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        AnimatedImeInsets()
    } else {
        LegacyImeInsets()  // SDK < 30 或未开启时使用旧版
    }
    val insetsState = controller.insetsState
    val insetsRequest = controller.insetsRequest

    /** The IME shown state, as screens collect it. */
    val flow get() = insetsState

    /** The IME height above the navigation bar, as screens collect it. */
    val imeHeights get() = insetsRequest

    /** The height listener under the name the lambdas use; the same field as [onAttachChanged]. */
    var callback: ((Int) -> Unit)?
        get() = onAttachChanged
        set(value) {
            onAttachChanged = value
        }

    init {
        // Attaching waits for the next ON_RESUME, and onAttachChanged is read then, so it can be
        // set after construction.
        lifecycle.addObserver(ViewLifecycleObserver(this))
    }
}
