/*
 * Dispatches one of two callbacks chosen by the action code. Action 0 handles picking an entry
 * from a popup list, and action 4 handles the end of a virtual-key drag in the key editor. The
 * four untyped constructor slots are cast differently in each branch, so the caller must fill them
 * in the order that branch expects, or invoke fails with ClassCastException. Any other action code
 * throws IllegalArgumentException.
 */
package app.dialog

import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import app.controls.VkWidget
import app.emulator.EmulatorInstance
import app.inputfilter.KeyMappingUtils
import app.stacktrace.Logger2
import app.ui2.UiHelpers
import app.virtualkey.VirtualKey
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import app.util2.resString
import com.tencent.mars.xlog.Log

/**
 * For action 0 the slots hold the anchor text view, the item list, the selection callback and the
 * popup. For action 4 they hold the source widget, the VirtualKey, the widget to reinitialise and
 * the editor fragment.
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
                // params is the selected position and must lie within items, or the list lookup
                // throws.
                val index = params as Int
                val items = second as ArrayList<*>
                val selectedItem = items[index] as CharSequence
                val anchor = first as AppCompatTextView
                anchor.setText(selectedItem)
                // The callback gets the index, not the text, and only after the anchor already
                // shows the new text; the popup is closed last.
                val callback = third as (Any?) -> Any?
                callback.invoke(index)
                val popup = fourth as PopupWindow
                popup.dismiss()
                return Unit
            }
            4 -> {
                val shouldSave = params as Boolean
                val virtualKey = second as VirtualKey
                // On false, the key's scale is reset from the first widget's realRateXY pair and
                // pushed, with the key's alpha, into the third widget.
                if (!shouldSave) {
                    val scale = (first as VkWidget).realRateXY
                    val scaleX = (scale.first as Number).toFloat()
                    virtualKey.scaleX = scaleX
                    val scaleY = (scale.second as Number).toFloat()
                    virtualKey.scaleY = scaleY
                    (third as VkWidget).setInitRateAndSize(
                        virtualKey.scaleX,
                        virtualKey.scaleY,
                        virtualKey.alpha,
                    )
                    val keyName = KeyMappingUtils.getDisplayName(virtualKey) + ", on drag end"
                    Log.i("[" + Logger2.appTag + "][VKEditFragment]", keyName)
                }
                val fragment = fourth as VKEditFragment
                val vkId = virtualKey.vkId
                // && binds tighter than ||, so this reads (save and nothing pending) or (not save
                // and this key pending). Example: with shouldSave true and pendingKeyTitle null,
                // pendingKeyTitle becomes vkId and setDrawerExpanded gets false. A later false
                // call with the same vkId clears it and passes true. A false call for another key
                // changes nothing.
                if (shouldSave && fragment.pendingKeyTitle == null || !shouldSave && fragment.pendingKeyTitle == vkId) {
                    fragment.pendingKeyTitle = if (shouldSave) vkId else null
                    fragment.setDrawerExpanded(fragment.binding, !shouldSave, true)
                }
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown action: " + action)
        }
    }
}
