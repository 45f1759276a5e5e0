/*
 * Dispatches events from the virtual-key editor screen, with the branch chosen by the modeId given
 * at construction. Its branches clear input focus, open the save dialog, switch a direction key's
 * repeat setting, change the touch mode, delete the selected key, and toggle key expansion or the
 * drawer. The fallback branch fills a SaveVKDialog. Most branches read the selected key from the
 * editor view model and then look up its view in the binding by vkId, so the model and the
 * on-screen view change together.
 */
package app.ui.callbacks

import app.ui.dispatch2.ActionDispatcher
import worker.AnalyticsKey
import worker.AnalyticsScreen
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.ixsavo.virtual_key.databinding.VirtualKeyEditFragmentBinding as FragmentUiState
import com.ixsavo.virtual_key.ui.dialog.SaveVKDialog
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.widget.dialog.BaseDialog
import app.config.ConfigHolder
import app.controls.KeyPadContract
import app.remote.entity.PlanSource
import app.cynenor.UpdateLocalCyneNor
import upgrade.ProviderFactory
import analytics.Analytics as Tracker
import app.ui3.hideKeyboard
import app.virtualkey.DirectionKey
import app.virtualkey.VirtualKey

class VKEditClickHandler(
    val binding: FragmentUiState,
    val fragment: VKEditFragment,
    val modeId: Int
) : Function1<Any?, Unit> {

    constructor(
        fragment: VKEditFragment,
        binding: FragmentUiState,
        modeId: Int
    ) : this(binding, fragment, modeId)

    override operator fun invoke(p1: Any?): Unit {
        when (modeId) {
            0 -> {
                val form = binding.editPanel
                // Both fields lose focus and the soft keyboard is hidden for each, whichever of
                // them held input.
                form.nameEt.clearFocus()
                form.addKeyTitleEt.clearFocus()
                hideKeyboard(form.nameEt)
                hideKeyboard(form.addKeyTitleEt)
                fragment.editorViewModel.updateSelection(fragment.originalKeyName, false)
                return Unit
            }
            1 -> {
                AnalyticsScreen.`$AppViewScreen`
                Tracker.current().put(AnalyticsKey.data_analysis_version, 1)
                val fm = fragment.childFragmentManager
                // A second handler in mode 10 falls to the else branch, which fills the dialog's
                // name, its existing plan names and its actions before the dialog is shown.
                val block = VKEditClickHandler(binding, fragment, 10)
                val dialog: BaseDialog = SaveVKDialog()
                block.invoke(dialog)
                dialog.showWithManager(fm)
                return Unit
            }
            2 -> {
                val mapping = fragment.editorViewModel.findSelectedItem()
                (mapping as? DirectionKey)?.let {
                    // With repeatCount cleared, resolvedRepeatCount supplies the value: zero
                    // selects the first option, and a positive count selects the second.
                    it.repeatCount = null
                    val toggle = binding.editPanel.layoutType
                    toggle.firstOption.isSelected = it.resolvedRepeatCount() == 0
                    toggle.secondOption.isSelected = it.resolvedRepeatCount() > 0
                }
                return Unit
            }
            3 -> {
                val direction = fragment.editorViewModel.findSelectedItem() as? DirectionKey ?: return Unit
                // The toggles are recomputed from resolvedRepeatCount. Then maxValue 30 is
                // mirrored into the opacity row's seek bar and label, so the panel shows the new
                // value.
                direction.repeatCount = 3
                val form = binding.editPanel
                val toggle = form.layoutType
                toggle.firstOption.isSelected = direction.resolvedRepeatCount() == 0
                toggle.secondOption.isSelected = direction.resolvedRepeatCount() > 0
                direction.maxValue = 30
                val toolbar = form.opacityRow
                val progress = 30
                (toolbar.third as SeekBar).progress = progress
                (toolbar.second as AppCompatTextView).text = progress.toString()
                // The new scale goes to the key's on-screen view along with its current alpha. If
                // no view has this vkId, only the model changes.
                direction.scaleX = 0.22f
                direction.scaleY = 0.75f
                VKEditFragment.findKeyView(binding, direction.vkId)?.setInitRateAndSize(
                    direction.scaleX,
                    direction.scaleY,
                    direction.alpha
                )
                return Unit
            }
            4 -> {
                fragment.updateTouchMode(binding, "click")
                return Unit
            }
            5 -> {
                fragment.updateTouchMode(binding, "lock")
                return Unit
            }
            6 -> {
                fragment.updateTouchMode(binding, "movable")
                return Unit
            }
            7 -> {
                val selected = fragment.editorViewModel.findSelectedItem() ?: return Unit
                val view = VKEditFragment.findKeyView(binding, selected.vkId) ?: return Unit
                val viewModel = fragment.editorViewModel
                // The id is read before removal, because the key then leaves the list and the
                // selection is cleared just after.
                val removedId = viewModel.findSelectedItem()?.vkId
                val keys = viewModel.keys
                (keys as MutableCollection<VirtualKey?>).remove(viewModel.findSelectedItem())
                viewModel.selectedKey.value = null
                if (removedId != null) {
                    // Unlinks every key that pointed at the removed one and reports the changed keys.
                    val changedIds = LinkedHashSet<String>()
                    for (key in keys) {
                        if (key.group == removedId) {
                            key.group = null
                            key.minValue = null
                            changedIds.add(key.vkId)
                        }
                    }
                    // If the removed key can still be found, its own group is added too, so the
                    // key it was linked to is also refreshed.
                    val removed = viewModel.findItemById(removedId)
                    if (removed != null) {
                        val linkedId = removed.group
                        if (linkedId != null) {
                            changedIds.add(linkedId)
                        }
                    }
                    // For example, removing K1 while K2 and K3 have group K1 posts an update for
                    // K2 and K3.
                    ConfigHolder.DEFAULT_CONFIG.post(UpdateLocalCyneNor(changedIds))
                }
                binding.contentLayout.removeView(view)
                fragment.editorViewModel.hasSelection.value = false
                return Unit
            }
            8 -> {
                val overlayView = p1 as View
                // The view's selected flag flips on each click. The new value goes to setExpand on
                // the selected key's view, but only when that view implements KeyPadContract.
                overlayView.isSelected = !overlayView.isSelected
                val flag = overlayView.isSelected
                fragment.editorViewModel.findSelectedItem()?.let { item ->
                    val v = VKEditFragment.findKeyView(binding, item.vkId)
                    if (v is KeyPadContract) v.setExpand(flag)
                }
                return Unit
            }
            9 -> {
                // The value passed is the inverse of the drawer's selected flag, so repeated
                // clicks alternate between the two states.
                fragment.setDrawerExpanded(binding, !binding.drawer.isSelected, false)
                return Unit
            }
            else -> {
                val dialog = p1 as SaveVKDialog
                dialog.planName = binding.editPanel.nameEt.text.toString()
                // A null plan list is treated as empty, in which case the dialog gets no existing
                // names.
                val plans = fragment.profileViewModel.userPlans.value ?: emptyList()
                dialog.planNames = plans.map { it.info.name }
                if (fragment.profileViewModel.getCurrentPlan()?.source == PlanSource.User) {
                    // The current user plan's name is resolved but not used further.
                    val currentName = fragment.profileViewModel.getCurrentPlan()?.info?.name ?: ""
                }
                dialog.confirmAction = ActionDispatcher(27, fragment, dialog)
                dialog.cancelAction = ProviderFactory(17)
                return Unit
            }
        }
    }
}
