package app.ui.callbacks

import accountbinding.ActivityAccountInfoBinding as AccountInfoBinding
import com.ixsavo.account.databinding.FragmentDeleteAccountFirstBinding as DeleteAccountFirstBinding
import com.ixsavo.account.databinding.FragmentDeleteAccountSecondBinding as DeleteAccountSecondBinding
import accountlambdas.AccountInfoAction
import accountmodel.UserInfo
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import com.ixsavo.account.ui.activity.AccountInfoActivity
import com.ixsavo.account.ui.fragment.DeleteAccountSecondFragment
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment
import com.ixsavo.virtual_key.ui.view.CombinedVKPreLayout
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import app.controller.EventType
import flows.ReadOnlyCell
import flows.StateCell
import gestures.SlotLambda
import lambdas.MatchLambda
import app.stacktrace.Logger2 as LogConfig
import loginlambdas.LoginDialogAction
import loginlambdas.NoOpDialogAction
import navext.GraphUtils
import navigation.AnimOptions
import navigation.Destination
import navigation.DestinationGraph
import navigation.NavHost
import navigation.NavLambda
import navigation.OptionsBuilderScope
import navigation.PopUpToOptions
import pager.PagerController
import protocol.MessageBuilder
import androidx.compose.runtime.MutableState as MutableValue
import runtime.ValueStates
import saveable.IndexCallback
import seqs.SequenceFactory
import snapshots.StateList
import viewbinding.BindingBase
import app.ui3.getParentGroup
import app.ui3.gone
import app.ui3.invisible
import app.ui3.setOnClickAction
import app.ui3.show
import bindings.RowBinding as AgreementBinding
import databinding.KeyItemBinding
import app.databinding.WheelEditBinding
import app.virtualkey.VirtualKey
import vkpreview.PlanPreviewState
import vkstate.PelraRix
import app.plan2.SavePlanCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A single Function1 whose behaviour is picked by case. first and second are captured values that
 * each branch casts to its own types, so a mismatch between case and the captured values throws
 * ClassCastException when invoked.
 */
class DispatchLambda(val case: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {

    /**
     * The arguments arrive as (second, first) and are passed on swapped, always selecting case 1.
     */
    constructor(second: StateList<*>, first: StateList<*>) : this(1, first, second)

    /**
     * The fragment argument is not stored. The case passed in picks the branch, with the binding
     * kept as second.
     */
    constructor(agreement: AgreementBinding, fragment: BlinkFragment, binding: BindingBase, case: Int) : this(case, agreement, binding)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (case) {
            0 -> {
                val autoHideOpen = arg as Boolean
                val fragment = first as VKViewControlFragment
                fragment.viewState.value = fragment.viewState.value.copy(autoHideOpen = autoHideOpen)
                val keyStates = second as StateList<MutableValue<VirtualKey>>
                // Select every key only when none is selected yet
                if (keyStates.any { it.value.selected }) {
                    return Unit
                }
                // Selection is applied to the view model's items, not to the states in keyStates.
                for (key in fragment.selectionViewModel.items) {
                    key.selected = true
                }
                Unit
            }

            1 -> {
                val map = arg as Map<String, Boolean>
                val keyStates = second as StateList<MutableValue<VirtualKey>>
                keyStates.forEachIndexed { index, state ->
                    val key = state.value
                    // Keys missing from the map keep their current selection.
                    key.selected = map[key.vkId] ?: key.selected
                    // A new holder is written back at each index, so the list itself records a
                    // change. Mutating the key alone does not write to the list.
                    keyStates[index] = ValueStates.mutableValueOf(key)
                }
                val otherKeyStates = first as StateList<MutableValue<VirtualKey>>
                otherKeyStates.forEachIndexed { index, state ->
                    val key = state.value
                    key.selected = map[key.vkId] ?: key.selected
                    otherKeyStates[index] = ValueStates.mutableValueOf(key)
                }
                Unit
            }

            2 -> {
                val selectedIndex = arg as Int?
                val binding = first as WheelEditBinding
                binding.option0.isSelected = selectedIndex == 0
                binding.option1.isSelected = selectedIndex == 1
                binding.option2.isSelected = selectedIndex == 2
                binding.option3.isSelected = selectedIndex == 3
                val fragment = second as VKWheelEditFragment
                // Only -1 hides the keyboard. A null index clears all four options above but still
                // takes the show path.
                if (selectedIndex != -1) {
                    if (!fragment.keyboardVisible) {
                        // The flag makes the resize and animation run once per show, not on every
                        // selection change.
                        fragment.keyboardVisible = true
                        Log.d("[" + LogConfig.prefix + "][VKWheelEditFragment]", "show vk keyboard")
                        val preLayout: FrameLayout = fragment.binding.preLayout
                        val group = preLayout.getParentGroup()
                        val transition: Transition = ChangeBounds()
                        transition.duration = 100L
                        transition.interpolator = LinearInterpolator()
                        // The transition must begin before the layout params change, otherwise the
                        // 100 ms bounds animation has no start state to animate from.
                        TransitionManager.beginDelayedTransition(group, transition)
                        val view: View = fragment.binding.preLayout
                        val params = view.layoutParams as LinearLayout.LayoutParams
                        params.bottomMargin = 0
                        // Zero height with weight 1 makes the preview take the space left in its
                        // LinearLayout.
                        params.height = 0
                        params.weight = 1.0f
                        view.layoutParams = params
                        group?.requestLayout()
                    }
                } else {
                    fragment.hideVkKeyboard()
                }
                Unit
            }

            6 -> {
                val plan = arg as PelraRix
                val viewModel = (first as PlanPreviewState).viewModel
                // The save runs in the view model's scope, so it is not bound to the dialog, and
                // the dialog is dismissed without waiting for the save to finish.
                viewModel.viewModelScope.launch(block = SavePlanCoroutine(viewModel, plan, null) as suspend CoroutineScope.() -> Unit)
                (second as PelraRixPreviewDialog).dismiss()
                Unit
            }

            11 -> {
                val builder = arg as MessageBuilder
                // The kind is stored as the enum ordinal, so reordering EventType entries changes
                // the values written.
                builder.kind = (first as EventType).ordinal
                val extra = second as Int?
                if (extra != null) {
                    builder.extra = extra
                }
                Unit
            }

            12 -> {
                val itemBinding = second as KeyItemBinding
                val view = arg as View
                // The click result is returned as-is, not replaced with Unit.
                CombinedVKPreLayout.onItemClick(first as CombinedVKPreLayout, itemBinding, view)
            }

            13 -> {
                val itemBinding = arg as KeyItemBinding
                itemBinding.root.tag = null
                val layout = first as CombinedVKPreLayout
                val keyId = second as String
                // Removes every key matching keyId, not just the first one.
                layout.keys.removeAll(MatchLambda(keyId, 10))
                val text = itemBinding.root.resources.getString(2131951822)
                itemBinding.nameTv.text = text
                itemBinding.removeIv.gone()
                layout.updateSlot(1, SlotLambda(8))
                layout.updateSlot(2, SlotLambda(9))
                layout.mode = 1
                // Always reports a count of 0 after the removal.
                layout.onCountChanged?.invoke(0)
                Unit
            }

            18 -> {
                val builder = arg as OptionsBuilderScope
                val animConfig = NavLambda(0)
                val anim = AnimOptions()
                // These defaults apply unless NavLambda(0) overwrites them. The pop animations are
                // always -1 here.
                anim.enter = -1
                anim.exit = -1
                animConfig.invoke(anim)
                val options = builder.options
                options.enterAnim = anim.enter
                options.exitAnim = anim.exit
                options.popEnterAnim = -1
                options.popExitAnim = -1
                val destination = first as Destination
                if (destination is DestinationGraph) {
                    val host = second as NavHost
                    // Pop up to the start destination unless the current destination's
                    // parent is this graph or one of its ancestors
                    var alreadyInGraph = false
                    for (ancestor in SequenceFactory.generate(NavLambda(5), destination)) {
                        val current = host.controller.currentDestination()
                        if (ancestor == current?.parent) {
                            alreadyInGraph = true
                            break
                        }
                    }
                    if (!alreadyInGraph) {
                        // Pops back to the start destination of the controller's root graph.
                        // Whether that pop is inclusive comes from PopUpToOptions after
                        // NavLambda(1) configures it.
                        val startId = GraphUtils.findStartDestination(host.controller.graph()).info.id
                        val popUpToConfig = NavLambda(1)
                        builder.popUpToId = startId
                        val popUpTo = PopUpToOptions()
                        popUpToConfig.invoke(popUpTo)
                        builder.popUpToInclusive = popUpTo.inclusive
                    }
                }
                Unit
            }

            20 -> {
                val userInfo = arg as UserInfo?
                val row = (first as AccountInfoBinding).linkRow
                // A null userInfo is handled as an unlinked account.
                if (userInfo != null && userInfo.linked) {
                    row.arrowIv.invisible()
                    row.statusTv.setText(2131952415)
                    // A linked row gets no click handler.
                    row.root.setOnClickListener(null)
                } else {
                    row.arrowIv.show()
                    row.statusTv.setText(2131952416)
                    val root = row.root
                    val activity = second as AccountInfoActivity
                    root.setOnClickAction(AccountInfoAction(activity, 1))
                }
                Unit
            }

            25 -> {
                val checkbox = (first as AgreementBinding).checkbox
                checkbox.isSelected = !checkbox.isSelected
                val binding = second as DeleteAccountFirstBinding
                // The next button is enabled exactly when the agreement checkbox in this binding
                // is selected.
                binding.nextButton.isEnabled = binding.agreement.checkbox.isSelected
                Unit
            }

            26 -> {
                val checkbox = (first as AgreementBinding).checkbox
                checkbox.isSelected = !checkbox.isSelected
                DeleteAccountSecondFragment.updateNextButton(second as DeleteAccountSecondBinding)
                Unit
            }

            27 -> {
                val dialog = arg as MessageDialog
                dialog.setTitleRes(2131952511)
                dialog.setMessageText(first as String?)
                val fragment = second as OAuthLoginFragment
                dialog.setConfirmButton(2131952368, LoginDialogAction(fragment, dialog, 2))
                dialog.setCancelButton("", NoOpDialogAction(0))
                Unit
            }

            else -> {
                val index = arg as Int
                val controller = first as PagerController
                // Nothing happens while paging is disabled or when the index is 0 or lower.
                if (((controller.enabled as ReadOnlyCell).source as StateCell).value as Boolean && index > 0) {
                    val selectedIndex = controller.selectedIndex as StateCell
                    // The selected index is updated before the callback runs, so the callback
                    // already sees the new value.
                    selectedIndex.updateState(null, index)
                    (second as IndexCallback).invoke(index)
                }
                Unit
            }
        }
    }
}
