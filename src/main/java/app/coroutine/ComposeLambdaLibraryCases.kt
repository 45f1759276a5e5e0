package app.coroutine

import analytics.SettingEvent
import android.app.RemoteAction
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.textclassifier.TextClassification
import android.widget.FrameLayout
import app.state.CompositionLocals as AndroidCompositionLocals_androidKt
import actions.SaveLambda
import activityactions.ActivityAction
import badges.DeviceBadge
import com.ixsavo.app.databinding.FragmentSafetySettingsBinding as SafetySettingsBinding
import callbacks.SimpleAction
import cards.CardModel
import cards.Cards
import checks.Errors
import collections.FrozenList
import com.google.android.gms.internal.measurement.B1_2
import com.ixsavo.app.ui.activity.OpenSourceActivity
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.DebugMenuFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ExternalDeviceFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.KeyboardManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MouseManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.PrivacyScreenFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.VKOtherSettingFragment
import com.ixsavo.device.ui.activity.DeviceAppConfigActivity
import com.ixsavo.device.ui.fragment.DeviceEditNameFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.view.VKControlLayout
import composables.ChangeRecorder
import composables.LambdaHolder
import app.state.ComposableLambda as Lambdas
import derived.DerivedValue
import device.Device
import devicescreens.DeviceScreens
import dialogs.DialogContent
import editname.NavigateLambda
import editname.TextChangeLambda
import feedback.Haptics
import fonts.Weights
import fragmentactions.FragmentAction
import gestures.DeltaFilter
import grid.CellSizes
import handlers.SimpleHandler
import itemviews.ItemViews
import items.ItemData
import jobs.Task
import keys.InputKey
import labels.Labels
import app.state.Arrangements
import app.state.ColumnPolicies as ColumnLayout
import app.state.RowPolicies as RowLayout
import layout.SpacerLayout
import layout.Spacing
import material.ContentLambda
import app.state.Elements as Texts
import measure.MeasureRule
import measure.SubcomposeScope
import menu.MenuScope
import menuitems.ClassifierItem
import methodrefs.MethodRef
import model.AppConfig
import model.AppEntry
import model.ConfigEntry
import model.DeviceName
import model.Latency
import namedialog.NameDialog
import nav.Navigation
import app.state.NodeSetters
import observers.Observers
import pager.PagerHolder
import pages.PageContent
import privacy.PrivacyModeLambda
import protocol.CompositeKeys
import protocol.PrivacyMode
import refs.ReceiverRef
import res.Strings
import results.GridResult
import app.state.Composer as ComposeContext
import app.state.Composer as Composers
import app.state.Effects
import runtime.IntValue
import app.state.AnyMutableState as MutableValue
import runtime.NodeHandle
import runtime.ObserverHolder
import runtime.ReusedWrapper
import runtime.ScopeEntry
import runtime.SlotOps
import runtime.SlotWriter
import runtime.ValueHolder
import scopes.TaskScope
import app.device2.ScreenViewModel
import settings.NetworkStats
import settings.ScreenSettings
import app.state.Draw as Shapes
import slots.SlotContent
import slots.SlotScope
import kotlin.Lazy as LazyValue
import tasks.ViewTask
import text.Range
import text.Ranges
import text.TextStyleData
import textmenu.TextMenus
import toasts.Toasts
import toolbar.BannerContent
import toolbar.LatencyCollector
import toolbar.LatencyLabel
import toolbar.NavigateRef
import toolbar.RefreshEffect
import toolbar.ToolbarScreens
import topbar.ActionLambda
import topbar.TopBar
import ui.Alignments
import app.state.ModifierBase as ModifierRoot
import app.state.Layouts as ModifierTools
import androidx.compose.ui.Modifier as UiModifier
import uikit.UiKit
import units.Bounds
import units.LayoutDir
import units.PixelDensity
import viewmodels.AppConfigViewModel
import viewmodels.EditNameViewModel
import views.ChildViews
import vkfilters.KeyViewFilter
import vkviews.ComboKeyView
import vkviews.KeyAdapter
import widgets.Widgets
import kotlin.jvm.internal.Ref
import app.util2.resString

/**
 * Library-internal cases of [ComposeLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose foundation/runtime (Box restart, text context menu, ProvideTextStyle,
 * slot-table change recording, BoxWithConstraints subcomposition, LazyVerticalGrid cell sizing), which the
 * served jars hold themselves, and no app code constructs these kinds (app constructs 4, 10, 12, 23).
 * Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ComposeLambdaLibraryCases(val kind: Int, val target: Any?, val arg: Any?) {
    private fun invoke2(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                val flags = Effects.updateChangedFlags(49)
                UiKit.box(this.target as UiModifier, this.arg as LambdaHolder, composer, flags)
                return Unit
            }

            1 -> {
                val menu = p1 as MenuScope
                val context = p2 as Context
                val manager = this.target as SelectionManager
                val editable = manager.editable.value as Boolean
                val styledText = manager.currentText()
                val text: String? = styledText?.text
                val selection = manager.selection
                val range: Range?
                if (selection != null) {
                    val offsetMap = manager.offsetMap
                    val packed = selection.packed
                    // The selection packs start into the high 32 bits and end into the low 32:
                    // packed (3 shl 32) or 7 gives start 3, end 7.
                    val start = offsetMap.map((packed shr 32).toInt())
                    val end = offsetMap.map((packed and 0xffffffffL).toInt())
                    range = Range(Ranges.pack(start, end))
                } else {
                    range = null
                }
                val classifier = manager.classifier
                val addDefaultItems = CallbackLambda(manager, this.arg as TaskScope, context, 1)
                // TextClassification.getActions exists from API 28. Older devices, and any case
                // without text, a selection or a classifier, get only the default items.
                if (Build.VERSION.SDK_INT >= 28 && text != null && range != null && classifier != null) {
                    val task: Task = classifier.pendingTask
                    val classification: TextClassification?
                    if (!task.isActive()) {
                        classification = null
                    } else {
                        // Reuse the last classification only if it was made for this exact text and selection
                        val last = classifier.lastResult.value as ClassificationResult?
                        classification =
                            if (last != null && Range.same(range.packed, last.range) && text == last.text) {
                                last.classification
                            } else {
                                null
                            }
                        task.cancel(null)
                    }
                    if (classification == null) {
                        addDefaultItems.invoke(menu)
                    } else {
                        val noActions = classification.actions.isEmpty()
                        val owner = classifier.owner
                        // Menu order is: the primary item (action 0), or, when there are no
                        // actions, an item built from an icon or label plus an intent or click
                        // listener (index -1); then the default items; then every action after the
                        // first; then TextMenus.addDefaults.
                        if (!noActions) {
                            menu.items.add(ClassifierItem(owner, classification, 0))
                        } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) &&
                            (classification.intent != null || classification.onClickListener != null)
                        ) {
                            menu.items.add(ClassifierItem(owner, classification, -1))
                        }
                        addDefaultItems.invoke(menu)
                        val actions: List<RemoteAction> = classification.actions
                        val size = actions.size
                        // Index 0 is skipped because it already went in as the primary item.
                        // action is read but not used.
                        for (i in 0 until size) {
                            val action = actions[i]
                            if (i > 0) {
                                menu.items.add(ClassifierItem(owner, classification, i))
                            }
                        }
                    }
                    TextMenus.addDefaults(menu, context, editable, text, range.packed)
                } else {
                    addDefaultItems.invoke(menu)
                    if (text != null && range != null) {
                        TextMenus.addDefaults(menu, context, editable, text, range.packed)
                    }
                }
                return Unit
            }

            2 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                val flags = Effects.updateChangedFlags(1)
                Texts.provideStyle(this.target as TextStyleData, this.arg as Function2<*, *, *>, composer, flags)
                return Unit
            }

            3 -> {
                val index = p1 as Int
                val recorder = this.target as ChangeRecorder
                // Node handles are only queued for later release here. An ObserverHolder wrapping
                // a ReusedWrapper keeps its slot; any other holder is cleared and forgotten. A
                // ScopeEntry is cleared first, then released. Any other slot value is left as is.
                if (p2 is NodeHandle) {
                    recorder.releasedNodes.add(p2)
                } else {
                    val writer = this.arg as SlotWriter
                    if (p2 is ObserverHolder) {
                        if (p2.wrapped !is ReusedWrapper) {
                            SlotOps.clearSlot(writer, index, p2)
                            recorder.forget(p2)
                        }
                    } else if (p2 is ScopeEntry) {
                        SlotOps.clearSlot(writer, index, p2)
                        p2.release()
                    }
                }
                return Unit
            }

            28 -> return measureContent(p1, p2)

            else -> {
                val density = p1 as PixelDensity
                val bounds = p2 as Bounds
                // Int.MAX_VALUE as max width means the parent gave no bound. This is reported
                // through Errors.illegalArgument before any cell sizes are computed.
                if (Bounds.maxWidth(bounds.value) == Int.MAX_VALUE) {
                    Errors.illegalArgument("LazyVerticalGrid's width should be bound by parent.")
                }
                val width = Bounds.maxWidth(bounds.value)
                val spacing = this.arg as Spacing
                // Spacing is rounded to whole pixels once, and the same value is used for sizing
                // and for arranging.
                val spacingPx = density.roundToPx(spacing.spacing())
                val sizes = ((this.target as CellSizes).sizes(density, width, spacingPx) as List<Int>).toIntArray()
                // One position per cell, filled in place by arrange. Layout direction is always
                // left-to-right here.
                val positions = IntArray(sizes.size)
                spacing.arrange(density, width, sizes, LayoutDir.Ltr, positions)
                return GridResult(16, sizes, positions)
            }
        }
    }

    private fun measureContent(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val scope = p1 as SubcomposeScope
        val bounds = p2 as Bounds
        val constraintsScope = app.state.BoxConstraintsScope(scope, bounds.value)
        val content = ContentLambda(1, this.arg as LambdaHolder, constraintsScope)
        // The slot id is always Unit. Each measure pass re-subcomposes that same slot with content
        // built for the current constraints.
        val measurables = scope.subcompose(Unit, LambdaHolder(-431986394, content, true))
        return (this.target as MeasureRule).measure(scope, measurables, bounds.value)
    }

}
