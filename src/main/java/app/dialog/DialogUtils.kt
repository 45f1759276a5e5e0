package app.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows dialog fragments without crashing when the host can no longer take fragment
 * transactions: after its state is saved or once it is destroyed, the dialog is not shown.
 */
object DialogUtils {
    @JvmStatic
    fun show(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String?) {
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return
        try {
            dialog.show(fragmentManager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /** The same as [show]. */
    @JvmStatic
    fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String?) =
        show(dialog, fragmentManager, tag)
}

/** The same as [DialogUtils.show]. */
fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String?) =
    DialogUtils.show(dialog, fragmentManager, tag)

/** Shows this dialog through [DialogUtils.show]. */
fun DialogFragment.safeShow(fragmentManager: FragmentManager, tag: String?) =
    DialogUtils.show(this, fragmentManager, tag)
