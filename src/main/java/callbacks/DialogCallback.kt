package callbacks

import com.ixsavo.widget.dialog.BaseDialog

/**
 * A dialog button that only closes [dialog] (kind 2: the cancel button of a confirmation).
 */
class DialogCallback(val dialog: BaseDialog, val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
