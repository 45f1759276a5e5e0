package app.dialog

import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import app.action.MetricsBuilder
import app.controls.VkWidget
import app.emulator.EmulatorInstance
import app.inputfilter.KeyMappingUtils
import app.screen.keyboard.RestartEmulatorAction
import app.stacktrace.Logger2
import app.ui2.UiHelpers
import app.virtualkey.VirtualKey
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
import com.tencent.mars.xlog.Log

/**
 * A single invocable that dispatches on action. The four slots hold different types for each
 * action and are cast on every call, so a slot of the wrong type throws ClassCastException.
 */
class ActionFunction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val action: Int,
) : (Any?) -> Any? {
    override fun invoke(params: Any?): Any? {
        when (action) {
            0 -> {
                val index = params as Int
                val items = second as ArrayList<*>
                val selectedItem = items[index] as CharSequence
                val anchor = first as AppCompatTextView
                anchor.setText(selectedItem)
                // Callers are notified with the chosen index only after the anchor text has
                // changed.
                val callback = third as (Any?) -> Any?
                callback.invoke(index)
                val popup = fourth as PopupWindow
                popup.dismiss()
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown action: " + action)
        }
    }
}
