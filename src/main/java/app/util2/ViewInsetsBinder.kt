package app.util2

import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import app.font.FeedbackSession
import app.mapping.ComponentContainer

class ViewInsetsBinder(val view: View, lifecycle: Lifecycle, useAnimatedInsets: Boolean) {
    var onAttachChanged: ((Int) -> Unit)? = null
    /**
     * ComponentContainer needs both the flag and API 30 (R) or higher.
     */
    val controller: CheckpointOptions = if (useAnimatedInsets && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        ComponentContainer()
    } else {
        FeedbackSession()  // SDK < 30 或未开启时使用旧版
    }
    val insetsState = controller.insetsState
    val insetsRequest = controller.insetsRequest

    init {
        // Attaching waits for the next ON_RESUME, and onAttachChanged is read then, so it can be
        // set after construction.
        lifecycle.addObserver(ViewLifecycleObserver(this))
    }
}
