package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun ScreenGestureFragment.setGestureFlag(flag: Boolean) {
    // The view model exposes the flow read-only; it is written through its mutable form here.
    val prefs = viewModel.gestureFlag as MutableStateFlow<Boolean>
    // A StateFlow drops an emitted value equal to its current one.
    prefs.emit(flag)
}
