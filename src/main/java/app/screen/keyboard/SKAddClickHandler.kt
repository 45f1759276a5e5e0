/*
 * Dispatches SKAddFragment's click and dialog-setup lambdas by kind, and each kind casts p1 to the
 * type its caller passes. Kind 0 checks for a shortcut conflict. Kind 1 fills the conflict dialog
 * with re-edit and cancel buttons handled by SkAddFragmentAction. Kind 2 saves. Any other kind
 * clears focus from shortcutEditText and hides the keyboard.
 */
package app.screen.keyboard

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui3.hideKeyboard
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import kotlinx.coroutines.launch

// click lambdas dispatch
class SKAddClickHandler(
    private val fragment: SKAddFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A p1 of any other type throws ClassCastException here.
                val it = p1 as View
                // The suspending check runs in lifecycleScope, so it is cancelled when the
                // fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.checkShortcutConflict()
                }
            }
            1 -> {
                val it = p1 as MsgBtnDivideDialog
                it.setMessage(R.string.msg_shortcut_key_conflict)
                it.setPositiveButton(R.string.re_edit_button,
                    SkAddFragmentAction(fragment, 0)
                )
                it.setNegativeButton(R.string.cancel_button,
                    SkAddFragmentAction(fragment, 1)
                )
            }
            2 -> {
                val it = p1 as View
                fragment.onSaveClick()
            }
            else -> {
                val it = p1 as View
                fragment.shortcutEditText.clearFocus()
                fragment.shortcutEditText.hideKeyboard()
            }
        }
    }

}
