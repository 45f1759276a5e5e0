/*
 * Coroutine body that, after two seconds, hides layout and clears the fragment's input text unless
 * keepVisible is true or interrupted was set during the wait.
 */
package app.screen.keyboard

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui3.gone
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

class DelayedLayoutHide(
    val interrupted: Ref.BooleanRef,
    val keepVisible: Boolean,
    val layout: ConstraintLayout,
    val fragment: ScreenKeyboardFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reset first, so only a set made during this wait cancels the hide.
        interrupted.element = false
        delay(2000L)
        // Skip hiding if the flag was set while waiting.
        if (interrupted.element) {
            return
        }
        if (!keepVisible) {
            layout.gone()
            fragment.binding.inputView.setText("")
        }
    }
}
