/*
 * Casts subject and owner according to kind, so pairing a kind with the wrong arguments throws
 * ClassCastException on the first focus change. Kind 0 animates the picker layout on every focus
 * change. Kind 1 and the other kinds act only when focus is lost, writing the edited name back to
 * the key or restoring the displayed value.
 */
package app.device.apps

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ui.callbacks.SelectedData as ValueItem
import app.ui.callbacks.DelayViewHolder as ValueViewHolder
import app.support3.SupportUtils as TextHelper
import app.ui3.hideKeyboard
import app.util2.ViewInsetsBinder
import app.virtualkey.CombinationKey
import com.ixsavo.virtual_key.databinding.VirtualKeyEditFragmentBinding as FragmentUiState
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment

/**
 * Focus listener shared by three screens:
 *  - kind 0: the app picker search field shows the cancel button and hides the toolbar while focused;
 *  - kind 1: the virtual key name field renames the key when it loses focus,
 *    falling back to the key's text or the default name when left blank;
 *  - other kinds: a value field shows the item's value again when it loses focus.
 */
internal class FocusChangeListener(
    private val kind: Int,
    private val subject: Any?,
    private val owner: Any?,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val binding = subject as DeviceSearchPickerBinding
                val presenter = owner as AppManagePresenter
                binding.root.let { root ->
                    val transition = AutoTransition()
                    // Ordering 0 is ORDERING_TOGETHER, so the fades and the bounds change run at
                    // the same time.
                    transition.setOrdering(0)
                    // Excluding the list keeps its rows from animating while the layout shifts.
                    transition.excludeTarget(binding.recyclerView, true)
                    // This must run before the visibility changes below, because it captures the
                    // start state and animates to the state set afterwards.
                    TransitionManager.beginDelayedTransition(root, transition)
                }
                binding.cancelTv.visibility = if (hasFocus) View.VISIBLE else View.GONE
                binding.toolbar.visibility = if (hasFocus) View.GONE else View.VISIBLE
                // The keyboard is hidden only on focus loss. Reading the presenter's lazy adapter
                // creates it if it has not been accessed yet.
                if (!hasFocus)
                    (presenter.adapter.value as ViewInsetsBinder).view.hideKeyboard()
            }
            1 -> {
                if (hasFocus) return
                val key = subject as FragmentUiState
                val newText = key.editPanel.addKeyTitleEt.text.toString()
                val storehouse = owner as VKEditFragment
                val current = storehouse.editorViewModel.selectedKey()
                // A key that is not a CombinationKey yields null and takes the default-name
                // branch.
                val macroKey = current as? CombinationKey
                val binding = key.editPanel
                if (macroKey != null) {
                    val macro = macroKey.macroText
                    // On a combination key, blank input restores the macro text without an update,
                    // and text equal to the macro also skips updateKeyTitle.
                    if (newText.isBlank()) {
                        binding.addKeyTitleEt.setText(macro)
                    } else if (newText != macro) {
                        storehouse.updateKeyTitle(key, newText)
                    }
                } else {
                    val defaultName = storehouse.getString(2131951657)
                    if (newText.isBlank()) binding.addKeyTitleEt.setText(defaultName)
                    storehouse.updateKeyTitle(key, newText)
                }
            }
            else -> {
                if (hasFocus) return
                val holder = subject as ValueViewHolder
                val valueView = holder.binding.delayTv as TextView
                val item = owner as ValueItem
                // The label and the edit field both get item.data as text.
                valueView.text = item.data.toString()
                (holder.binding.delayEt as AppCompatEditText).setText(TextHelper.toEditable(item.data.toString()))
            }
        }
    }

}
