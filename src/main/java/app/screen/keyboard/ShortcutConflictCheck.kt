package app.screen.keyboard

import app.dialog.safeShow
import app.remote.entity.CustomShortcutKey
import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import com.ixsavo.app.ui.fragment.screen.ShortcutKeyStore
import com.ixsavo.widget.dialog.MsgBtnDivideDialog

/**
 * Save on the add-shortcut page (SKAddClickHandler kind 0): when another saved shortcut already
 * uses the same key combination, the conflict dialog (SKAddClickHandler kind 1: re-edit or cancel)
 * is shown; otherwise the page goes on to its save step. The shortcut being replaced, if the page
 * was opened for one, does not count as a conflict.
 */
suspend fun SKAddFragment.checkShortcutConflict() {
    val keys = keyParts.joinToString("+")
    val replaced = SkAddFragmentAction(this, 4).invoke() as CustomShortcutKey?
    val conflict = ShortcutKeyStore.refresh().any { it.keyName == keys && it.keyName != replaced?.keyName }
    if (!isAdded) return
    if (conflict) {
        val dialog = MsgBtnDivideDialog()
        SKAddClickHandler(this, 1).invoke(dialog)
        dialog.safeShow(childFragmentManager, "MsgBtnDivideDialog")
    } else {
        onSaveClick()
    }
}
