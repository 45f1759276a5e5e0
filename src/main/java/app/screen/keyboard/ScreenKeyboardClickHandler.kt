/*
 * Dispatches ScreenKeyboardFragment's click lambdas by kind. Kind 3 shows the accessibility
 * permission dialog; it builds the dialog by running a kind 0 handler on a new MsgBtnDivideDialog.
 * Kind 0 sets the dialog's title, message and buttons. Kind 1 receives a keyboard height, kind 2
 * hides the keyboard, and any other kind ends shortcut editing.
 */
package app.screen.keyboard

import android.view.View
import app.dialog.showDialog
import app.model.KeyboardHidden
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.widget.dialog.MsgBtnDivideDialog

// click lambdas dispatch
class ScreenKeyboardClickHandler(
    private val fragment: ScreenKeyboardFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as MsgBtnDivideDialog
                it.setTitle(R.string.grant_accessibility_permission_tip_dialog_title)
                it.setMessage(R.string.grant_accessibility_permission_tip_dialog_content)
                it.setNegativeButton(R.string.cancel_button, AccessibilitySettingsAction(it, 0))
                // Kind 4 falls into AccessibilitySettingsAction's else branch, which opens the
                // settings. Any value above 3 would do the same.
                it.setPositiveButton(R.string.tip_to_settings_button,
                    AccessibilitySettingsAction(it, 4)
                )
            }
            1 -> {
                val it = p1 as Int
                // The height is stored and applied only when the state is not KeyboardHidden and
                // keyboardVisible is true. Otherwise it is dropped, so lastKeyboardHeight keeps
                // the last height seen while the keyboard was visible.
                if (fragment.keyboardInputViewModel.keyboardState.value != KeyboardHidden) {
                    if (fragment.keyboardVisible) {
                        fragment.lastKeyboardHeight = it
                        fragment.updateKeyViewHeight()
                    }
                }
            }
            2 -> {
                val it = p1 as View
                fragment.setKeyboardMode(KeyboardHidden)
            }
            3 -> {
                val it = p1 as View
                val fragmentManager = fragment.childFragmentManager
                val block = ScreenKeyboardClickHandler(fragment, 0)
                val dialog = MsgBtnDivideDialog()
                // The dialog is configured before showDialog, so its title, message and buttons
                // are already set when it appears under the tag "MsgBtnDivideDialog".
                block.invoke(dialog)
                showDialog(dialog, fragmentManager, "MsgBtnDivideDialog")
            }
            else -> {
                val it = p1 as View
                // Finish: leaves shortcut edit mode; KeyboardFragmentObserver then shows the tabs
                // and the close button again.
                fragment.keyboardSurfaceViewModel.editShortcutState.value = false
            }
        }
    }

}
