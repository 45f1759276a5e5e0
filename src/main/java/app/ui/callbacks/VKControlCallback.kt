/*
 * Handles control-screen events for the virtual key fragment. The kind integer fixed at
 * construction picks the branch, and p1 carries the event value. Kind 0 recomputes which keys the
 * control layout hides from the cursor shape and the current plan. Kind 1 shows or hides the whole
 * layout. Any other kind maps action strings onto view model updates or navigation, and an
 * unmatched or null action does nothing.
 */
package app.ui.callbacks

import android.view.View
import app.action.CursorShape
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import java.util.LinkedHashSet
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

class VKControlCallback(private val fragment: VKControlFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val currentShape = p1 as CursorShape?
                val currentHolder = fragment.viewModel.planUpdates.value
                // With no shape or no loaded plan nothing changes, so the layout keeps its
                // previous hidden set.
                if (currentShape != null && currentHolder != null) {
                    val plan = currentHolder.snapshot
                    // Determine which keys to hide
                    val autoHide = plan.viewControl?.let { it.isOpen && it.autoHideOpen } == true
                    val keysToHide = LinkedHashSet<String>()
                    // Keys are collected only when the plan's view control is open with auto-hide
                    // on and the shape is not unset; otherwise the empty set clears any hidden
                    // keys.
                    if (autoHide && !currentShape.isUnset()) {
                        plan.keys
                            .filter { it.extra.autoHide }
                            .mapTo(keysToHide) { it.id }
                    }
                    // The layout is updated and its visibility refreshed only when the new set
                    // differs from the one it holds, so a repeated identical set is skipped.
                    if (keysToHide != fragment.binding.controlLayout.hideKeys) {
                        fragment.binding.controlLayout.setHideKeys(keysToHide)
                        fragment.binding.controlLayout.updateAllVisibility()
                    }
                }
            }

            1 -> {
                val isOpen = p1 as Boolean
                with(fragment) {
                    binding.controlLayout.visibility = if (!isOpen) View.GONE else View.VISIBLE
                }
            }

            else -> {
                // Clicking actions
                val action = p1 as String?
                when (action) {
                    "switch_plan" -> fragment.run {
                        NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_vk_control_fragment_to_vk_select_fragment)
                    }

                    "toggle_key_visibility" -> fragment.run {
                        // Null counts as true here: null or true becomes false, and false becomes
                        // true.
                        fragment.controlViewModel.hideKeys.apply { value = !(value != false) }
                    }

                    "hide_key" -> fragment.run {
                        fragment.controlViewModel.hideKeys.value = false
                    }

                    "show_key" -> fragment.run {
                        fragment.controlViewModel.hideKeys.value = true
                    }

                    "exit_plan" -> fragment.run {
                        fragment.viewModel.planSignal.value = true
                    }

                    "edit_plan" -> fragment.run {
                        fragment.viewModel.currentPlan.value = fragment.controlViewModel.controlHolder
                        NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_vk_control_fragment_to_vk_layout_edit_fragment)
                    }
                }
            }
        }
    }
}
