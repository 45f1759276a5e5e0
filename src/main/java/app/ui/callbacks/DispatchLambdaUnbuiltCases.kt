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
 * Cases of [DispatchLambda] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 6, 11, 12, 18, 25, 26, the default (else) branch.
 */
internal class DispatchLambdaUnbuiltCases(val case: Int, val first: Any?, val second: Any?) {
    // The constructor below is not called by any code either; moved here unchanged.
    /**
     * The fragment argument is not stored. The case passed in picks the branch, with the binding
     * kept as second.
     */
    constructor(agreement: AgreementBinding, fragment: BlinkFragment, binding: BindingBase, case: Int) : this(case, agreement, binding)

    fun invoke(arg: Any?): Any? {
        return when (this.case) {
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
