/*
 * Applies values from a Flow to GamePcSpecActivity, with the constructor's mode fixing how each
 * emitted value is cast and rendered. emit passes every value to value(). That method either
 * updates the spec adapter's selection or contents, or replaces dialogs through the activity's
 * fragment manager. Each instance expects one value type, and a value of another type throws a
 * ClassCastException.
 */
package app.screen

import android.annotation.SuppressLint
import app.obnodex.ErrorDialogState
import app.ui.dialog.MessageConfirmClickHandler
import com.ixsavo.app.ui.activity.GamePcSpecActivity
import com.ixsavo.widget.dialog.LoadingDialog
import com.ixsavo.widget.dialog.MessageConfirmDialog
import kotlinx.coroutines.flow.FlowCollector
import app.util2.resString

// mode picks what is rendered: 0 error dialog, 1 spec list, 2 selected item, anything else the loading state.
class PcSpecUiUpdater(
    private val activity: GamePcSpecActivity,
    private val mode: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        value(value)
    }

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("notifyDatasetChanged")
    suspend fun value(value: Any) { when (mode) {
        2 -> {
            // Both the old and the new row are refreshed so the highlight moves. For example,
            // going from 3 to 5 updates rows 3 and 5; -1 means no row and is skipped.
            val newIndex = (value as Number).toInt()
            val specAdapter = activity.specAdapter
            val oldIndex = specAdapter.selectedIndex
            specAdapter.selectedIndex = newIndex
            if (oldIndex != -1) {
                specAdapter.notifyItemChanged(oldIndex, null)
            }
            if (newIndex != -1) {
                specAdapter.notifyItemChanged(newIndex, null)
            }
        }

        1 -> {
            // Items are replaced in place, so a full data-set refresh is needed.
            activity.specAdapter.items.run {
                clear()
                addAll(value as List<Nothing>)
            }
            activity.specAdapter.notifyDataSetChanged()
        }

        0 -> {
            val state = value as ErrorDialogState
            val fm = activity.supportFragmentManager

            // Dismissing the stored dialog first keeps only one error dialog on screen, and
            // storing the new one lets the next error replace it.
            activity.confirmDialog?.dismiss()

            val dialog1 = MessageConfirmDialog()
            dialog1.title = state.title
            dialog1.content = state.msg
            dialog1.onConfirm = MessageConfirmClickHandler(dialog1, 2)
            dialog1.show(fm, "err_msg_dialog_i")

            activity.confirmDialog = dialog1
        }

        else -> {
            val showLoading = value as Boolean
            val fm = activity.supportFragmentManager
            // Looking up the tag reuses a loading dialog that is already shown, so repeated true
            // values never stack dialogs; false only dismisses one if it is present.
            val dialog = fm.findFragmentByTag("dtadl") as? LoadingDialog
            if (!showLoading) {
                dialog?.dismiss()
            } else if (dialog != null) {
                dialog.isCancelable = false
                dialog.message = resString(2131951684)
                dialog.showDelay = 500L
            } else {
                val newDialog = LoadingDialog()
                newDialog.isCancelable = false
                newDialog.message = resString(2131951684)
                newDialog.showDelay = 500L
                newDialog.show(fm, "dtadl")
            }
        }
    } }
}
