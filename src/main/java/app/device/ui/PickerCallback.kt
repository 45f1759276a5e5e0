/*
 * Handles a result for the picker screen, with the type of p1 set by kind. Kind 0 fills a
 * MessageDialog's text and buttons. Kind 1 updates the toolbar action from a selection. Kind 2
 * takes a count and closes the screen. Any other kind dismisses a confirm dialog and returns to
 * the main screen.
 */
package app.device.ui

import android.util.SparseArray
import app.coroutine.ForwardingLambda
import app.screen.DialogDismissAction
import com.ixsavo.device.R
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import analytics.Analytics
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.util2.resString

class PickerCallback(
    val activity: DeviceAppPickerActivity,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?): Unit {
        val outer = this.activity
        when (this.kind) {
            0 -> {
                val dialog = p1 as MessageDialog
                dialog.setMessageRes(R.string.xln_sparse_array_value)
                dialog.setPositiveButton(resString(R.string.xln_sparse_array_value0), DialogDismissAction(dialog, 4))
                dialog.setNegativeButton(resString(R.string.xln_sparse_array_value1), ForwardingLambda(7, dialog, outer))
                return
            }
            1 -> {
                // Enable the toolbar action only while something is selected.
                val array = p1 as SparseArray<*>
                val binding = outer.binding
                // An empty selection disables the action, while one or more entries, say 3, enable
                // it.
                binding.toolbar.setRightAction(resString(R.string.xln_collections_5), array.size() > 0)
                return
            }
            2 -> {
                // p1 must be an Int here, or the cast throws.
                val count = p1 as Int
                val screen = AnalyticsScreen.`$AppViewScreen`
                val params = Analytics.createParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.count_num, count)
                outer.finish()
                return
            }
            else -> {
                val dialog = p1 as MessageConfirmDialog
                dialog.dismiss()
                outer.finishToMain()
                return
            }
        }
    }
}
