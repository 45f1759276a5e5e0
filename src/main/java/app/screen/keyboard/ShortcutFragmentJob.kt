package app.screen.keyboard

import androidx.fragment.app.commit
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment

/**
 * The shortcut page's add action: leaves edit mode and opens the add-shortcut page over the
 * keyboard page (as the keyboard page does for a key to replace, here with no key), so Back
 * returns to the shortcut list.
 */
class ShortcutFragmentJob(private val fragment: ScreenShortcutFragment) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        fragment.viewModel.editShortcutState.value = false
        val keyboardPage = fragment.parentFragment as? ScreenKeyboardFragment ?: return
        keyboardPage.childFragmentManager.commit(allowStateLoss = true) {
            setTransition(4097)
            add(R.id.keyboard_container, SKAddFragment())
            addToBackStack(null)
        }
    }
}
