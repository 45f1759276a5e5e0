/*
 * Turns one stored integer kind and one captured receiver into a single-argument function whose
 * behaviour depends on the kind. invoke selects a branch by kind, casts the receiver and the
 * argument to the types that branch expects, and then either runs a side effect and returns Unit,
 * or returns a computed value or a new lambda object. The two constructor fields are the only
 * state, and they are never reassigned. A kind paired with the wrong receiver or argument type
 * fails with ClassCastException at the first cast, and any kind that is not listed falls through
 * to the swipe-disposer branch.
 */
package app.lambdas

import accountmodel.AccountInfo
import accountplugin.AccountPlugin
import account.api.SettingsStore
import accountbinding.ActivityAccountInfoBinding as AccountInfoBinding
import worker.AnalyticsKey
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.ixsavo.account.ui.dialog.DeleteAccountDialog
import com.ixsavo.virtual_key.ui.dialog.SaveVKDialog
import com.ixsavo.virtual_key.ui.dialog.PelraRixImportDialog
import com.ixsavo.virtual_key.ui.fragment.VKGuideFragment
import devices.Device
import effects.DisposeLambda
import events.EventHub
import kotlinx.coroutines.flow.MutableStateFlow
import guide.GuideViewModel
import handlers.EntryLambda
import input.InputEvent
import app.inputfilter.KeyMappingUtils
import navstack.NavEntry
import navstate.ItemSelectionState
import observers.ObserverLambda
import planselect.PlanSelection
import plugin.PluginManager
import app.prefs.AppPreferences as SPUtils
import runtime.EffectScope
import runtime.SnapshotValue
import app.state.AnyState as StateValue
import app.protocol.Screen
import shared.ResumeTarget
import snapshot.StateList
import support.LazyHolder
import swipe.SwipeHolder
import tasks.Callback
import units.DensityScope
import androidx.compose.ui.unit.Dp as DpValue
import units.PackedOffset
import app.cynenor.VirtualKeyRecord
import app.virtualkey.VirtualKey
import app.pelrarix.model.ConfigVKInfo
import vkmodel.PlanItem
import vkplans.PlanListViewModel
import vkwidgets.KeyWidgetView
import widgets.ViewProvider
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

/**
 * Cases of [SwitchLambda] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas, and the rest (effects, density offsets, lifecycle and swipe disposers) are Compose and lifecycle internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 2, 3, 5, 10, 11, 14, 15, 17, 18, 19, 27, the default (else) branch.
 */
internal class SwitchLambdaUnbuiltCases(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
) {
    /**
     * The argument's expected type depends on kind. Bare casts such as `p1 as View` keep no value
     * but still throw ClassCastException on a wrong type, while nullable casts such as `p1 as
     * EffectScope?` also accept null.
     */
    fun invoke(p1: Any?): Any? {
        val captured: Any? = this.receiver
        when (this.kind) {
            0 -> {
                p1 as EffectScope?
                val holder = captured as EffectHolder
                // Nothing is disposed here; this only returns a DisposeLambda tagged 1 over the
                // captured holder for the caller to run later.
                return DisposeLambda(1, holder)
            }
            1 -> {
                p1 as View
                val dialog = captured as SaveVKDialog
                // onCancel is optional and runs before dismiss, so if the callback throws, the
                // dialog is never dismissed.
                val onCancel = dialog.onCancel
                if (onCancel != null) {
                    onCancel.invoke()
                }
                dialog.dismiss()
                return Unit
            }
            2 -> {
                p1 as View
                val dialog = captured as PelraRixImportDialog
                dialog.onIgnore.invoke()
                dialog.dismiss()
                // The analytics value 1 is recorded only on this ignore path, after the dialog has
                // been dismissed.
                tracking.AppTracker.current().put(AnalyticsKey.data_analysis_version, 1)
                return Unit
            }
            3 -> {
                val config = p1 as ConfigVKInfo?
                val isPlanInUseOnDevice: Boolean = if (config != null) !KeyMappingUtils.getConfigDisplayName(config).isNullOrEmpty() else false
                val bus = EventHub.DEFAULT_CONFIG
                val current = captured as ConfigVKInfo
                val displayName: String? = if (config != null) KeyMappingUtils.getConfigDisplayName(config) else null
                // The record takes its id from the captured config, not from the config passed in,
                // so the two may differ.
                bus.post(VirtualKeyRecord(current.id, displayName, isPlanInUseOnDevice))
                return Unit
            }
            5 -> {
                val index = p1 as Int
                // Each step of this chain is an unchecked cast: state list element, then snapshot
                // value, then VirtualKey, before its vkId is read.
                return (((captured as StateList).get(index) as SnapshotValue).value as VirtualKey).vkId
            }
            10 -> {
                val density = p1 as DensityScope
                // Only the high 32 bits carry the converted width; the low half is always zero.
                val offset: Long = (density.toPx(((captured as StateValue).value as DpValue).value).toLong() shl 32) or (0L and 0xffffffffL)
                return PackedOffset(offset)
            }
            11 -> {
                p1 as InputEvent?
                (captured as Callback).invoke()
                return Unit
            }
            14 -> {
                // A device with no displayInfo is left untouched, and the branch still returns
                // Unit.
                val displayInfo = (p1 as Device).displayInfo
                if (displayInfo != null) {
                    val state = displayInfo.state
                    // Only a display in state 3 takes the window size; a missing window rect sets
                    // it to 0×0.
                    if (state == 3) {
                        // This writes into the device's own displayInfo object rather than into a
                        // copy.
                        val winRect = (captured as Screen).winRect
                        displayInfo.width = if (winRect != null) winRect.width else 0
                        displayInfo.height = if (winRect != null) winRect.height else 0
                    }
                }
                return Unit
            }
            15 -> {
                val event = p1 as MotionEvent?
                val widget = captured as KeyWidgetView
                // Returns a Boolean handled flag, which stays false in every mode other than
                // "mode_edit".
                var handled = false
                // Touches are consumed only in "mode_edit"; ACTION_DOWN (masked action 0) also
                // selects the widget.
                if (widget.widgetMode == "mode_edit") {
                    // A null event in edit mode is still reported as handled; it just selects
                    // nothing.
                    if (event != null && event.actionMasked == 0) {
                        widget.setSelected(true)
                    }
                    handled = true
                }
                return handled
            }
            17 -> {
                p1 as Throwable?
                val viewModel = captured as PlanListViewModel
                // Without a registered AccountPlugin this throws IllegalStateException before any
                // plan is selected.
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is AccountPlugin }
                if (plugin == null) {
                    throw IllegalStateException("No IPlugin of ${AccountPlugin::class} was found! Has you register it?")
                }
                PluginManager.installPlugin(plugin)
                val settings = (plugin as AccountPlugin).settings() as SettingsStore
                val lastPlanId: String? = settings.lastPlanId
                if (lastPlanId == null) {
                    // With no saved plan id, the first of all plans is selected, which is null
                    // when that list is empty.
                    viewModel.select(((viewModel.allPlans.flow as MutableStateFlow).value as List<*>).firstOrNull() as PlanItem?)
                } else {
                    val localPlans = (viewModel.localPlans.flow as MutableStateFlow).value as List<*>
                    val cloudPlans = (viewModel.cloudPlans.flow as MutableStateFlow).value as List<*>
                    // The lookup order is: prefix match on local plans, then on cloud plans, then
                    // an exact id match in local, then in cloud. If none of these hit, the first
                    // of all plans is used, or null when that list is empty.
                    if (!PlanSelection.selectByPrefix(lastPlanId, viewModel, "local_", localPlans) &&
                        !PlanSelection.selectByPrefix(lastPlanId, viewModel, "cloud_", cloudPlans)
                    ) {
                        // Every element is cast to PlanItem, so any other element type in the list
                        // throws.
                        val localMatch = localPlans.firstOrNull { (it as PlanItem).plan.id == lastPlanId } as PlanItem?
                        if (localMatch != null) {
                            viewModel.select(localMatch)
                        } else {
                            val cloudMatch = cloudPlans.firstOrNull { (it as PlanItem).plan.id == lastPlanId } as PlanItem?
                            if (cloudMatch != null) {
                                viewModel.select(cloudMatch)
                            } else {
                                viewModel.select(((viewModel.allPlans.flow as MutableStateFlow).value as List<*>).firstOrNull() as PlanItem?)
                            }
                        }
                    }
                }
                return Unit
            }
            18 -> {
                val lifecycle = (p1 as LifecycleOwner).lifecycle
                val resumeTarget = captured as ResumeTarget
                // The LifecycleOwner is used only to reach its lifecycle; the ObserverLambda
                // tagged 5 wraps the captured resume target.
                lifecycle.a(ObserverLambda(5, resumeTarget))
                return Unit
            }
            19 -> {
                p1 as Context
                // The Context is only type-checked and is otherwise ignored; the captured provider
                // alone produces the result.
                return (captured as ViewProvider).provide()
            }
            27 -> {
                val entry = p1 as NavEntry
                val selectionState = captured as ItemSelectionState
                // Pairs the entry supplied at call time with the captured selection state in an
                // EntryLambda tagged 1; nothing is evaluated yet.
                return EntryLambda(1, selectionState, entry)
            }
            else -> {
                // Every kind not matched above lands here, including negative ones, and a receiver
                // that is not a SwipeHolder throws ClassCastException.
                p1 as EffectScope?
                val swipeHolder = captured as SwipeHolder
                return DisposeLambda(4, swipeHolder)
            }
        }
    }
}
