package app.screen.keyboard

import app.ui3.showKeyboard
import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import kotlinx.coroutines.CoroutineScope

/**
 * "Re-edit" in the add-shortcut page's key-conflict dialog: puts the focus back on the shortcut
 * field and opens the soft keyboard so the user can change the entry. Nothing happens once the
 * page's view is gone.
 */
class SkAddFragmentJob(private val fragment: SKAddFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.view == null) return
        val field = fragment.shortcutEditText
        field.requestFocus()
        field.setSelection(field.text.length)
        field.showKeyboard()
    }
}
