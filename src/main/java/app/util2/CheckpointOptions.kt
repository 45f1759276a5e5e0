package app.util2

import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the soft keyboard (IME) over one view while attached: whether it is shown and how far it
 * rises above the navigation bar. ViewInsetsBinder attaches it on resume and detaches it on pause.
 */
interface CheckpointOptions {
    /** true while the IME is shown. */
    val visibilityState: MutableStateFlow<Boolean>

    /** The IME height above the navigation bar in px, 0 while hidden. */
    val heightState: MutableStateFlow<Int>

    val insetsState: StateFlow<Boolean> get() = visibilityState
    val insetsRequest: StateFlow<Int> get() = heightState

    /** Starts following the IME over [view]; [heightListener] gets every new height. */
    fun attach(view: View, heightListener: (Int) -> Unit)

    /** Stops following the IME over [view]. */
    fun detach(view: View)
}
