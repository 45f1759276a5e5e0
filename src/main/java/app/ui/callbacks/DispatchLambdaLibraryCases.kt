package app.ui.callbacks

import accountbinding.AccountInfoBinding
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
import drawext.drawOutline
import drawing.ContentDrawer
import effects.DisposeAction
import app.controller.EventType
import flows.ReadOnlyCell
import flows.StateCell
import geometry.OffsetMath
import gestures.DeltaAccumulator
import gestures.DeltaValue
import gestures.DragNode
import gestures.DragTarget
import gestures.GestureRequest
import gestures.Orientation
import gestures.ScrollDispatcher
import gestures.ScrollLogic
import gestures.SlotLambda
import graphics.OutlineShape
import graphics.OutlineSource
import graphics.PaintBrush
import grid.SpanLayout
import lambdas.MatchLambda
import layoutlambdas.PlaceLambda
import lazygrid.GridLineProvider
import lazygrid.GridMeasure
import lazygrid.GridSpan
import app.stacktrace.Logger2 as LogConfig
import loginlambdas.LoginDialogAction
import loginlambdas.NoOpDialogAction
import navext.GraphUtils
import navigation.AnimOptions
import navigation.BackStackEntry
import navigation.Destination
import navigation.DestinationGraph
import navigation.NavHost
import navigation.NavLambda
import navigation.NavigateOptions
import navigation.Navigator
import navigation.OptionsBuilderScope
import navigation.PopUpToOptions
import nodes.InsetsHolder
import nodes.OffsetNode
import nodes.OffsetProviderNode
import nodes.PaddingNode
import pager.PagerController
import placement.Placeable
import placement.PlacementScope
import protocol.MessageBuilder
import registry.Registry
import registry.RegistryEntry
import requests.PendingRequest
import requests.RequestQueue
import androidx.compose.runtime.MutableState as MutableValue
import runtime.ValueStates
import saveable.IndexCallback
import saveable.StateHolder
import seqs.SequenceFactory
import snapshots.StateList
import tracking.RequestTracker
import units.ConstraintsValue
import units.IntOffsetValue
import vectors.ItemVector
import viewbinding.BindingBase
import viewcompat.InsetsCompat
import viewcompat.ViewCompatHelper
import app.ui3.getParentGroup
import app.ui3.gone
import app.ui3.invisible
import app.ui3.setOnClickAction
import app.ui3.show
import vkbinding.AgreementBinding
import databinding.KeyItemBinding
import app.databinding.WheelEditBinding
import app.virtualkey.VirtualKey
import vkpreview.PlanPreviewState
import vkstate.PelraRix
import app.plan2.SavePlanCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Library-internal cases of [DispatchLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose foundation/ui (border drawing, drag and scroll, offset and padding nodes, window insets, lazy grid spans, saveable state, layout placement) and navigation, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class DispatchLambdaLibraryCases {
    fun invoke(arg: Any?): Any? {
        return when (case) {
            3 -> {
                val scope = arg as ContentDrawer
                // Content is drawn first so the outline ends up on top of it.
                scope.drawContent()
                scope.drawOutline(first as OutlineShape, second as PaintBrush)
                Unit
            }

            4 -> {
                val scope = arg as ContentDrawer
                scope.drawContent()
                scope.drawOutline((first as OutlineSource).outline, second as PaintBrush)
                Unit
            }

            5 -> {
                val request = second as PendingRequest
                (first as RequestQueue).remove(request)
                Unit
            }

            7 -> {
                ((first as RequestTracker).requests as ItemVector).remove(second as GestureRequest)
                Unit
            }

            8 -> {
                // The packed offset holds x in the high 32 bits and y in the low 32 bits, each as
                // raw float bits. Scaling by 1.0f leaves both unchanged, so a vertical drag of
                // (3f, -2f) passes -2f to onDelta.
                val delta = (arg as DeltaValue).packedValue
                val node = second as DragNode
                val scaled = OffsetMath.times(delta, 1.0f)
                // Component of the delta along the drag orientation
                val axisValue = Float.fromBits((if (node.orientation == Orientation.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
                (first as DragTarget).handler.onDelta.invoke(axisValue)
                Unit
            }

            9 -> {
                val delta = (arg as DeltaValue).packedValue
                val offset = if ((second as ScrollLogic).orientation == Orientation.Horizontal) {
                    OffsetMath.copyWithDefaults(delta, 0.0f, 1)
                } else {
                    OffsetMath.copyWithDefaults(delta, 0.0f, 2)
                }
                (first as ScrollDispatcher).dispatch(1, offset)
                Unit
            }

            10 -> {
                val accumulator = first as DeltaAccumulator
                // Reading and resetting happen before the callback, so the callback gets the whole
                // accumulated delta and any delta added during the callback starts from zero
                // rather than being passed twice.
                val pending = accumulator.pendingDelta
                accumulator.pendingDelta = 0.0f
                (second as (Float) -> Any?).invoke(pending)
                Unit
            }

            14 -> {
                val scope = arg as PlacementScope
                val node = first as OffsetNode
                val rtlAware = node.rtlAware
                val placeable = second as Placeable
                // When rtlAware is set, placeRelative places the offset relative to layout
                // direction. Otherwise x is used exactly as given.
                if (rtlAware) {
                    PlacementScope.placeRelative(scope, placeable, scope.roundToPx(node.x), scope.roundToPx(node.y))
                } else {
                    scope.place(placeable, scope.roundToPx(node.x), scope.roundToPx(node.y), 0.0f)
                }
                Unit
            }

            15 -> {
                val scope = arg as PlacementScope
                val node = first as OffsetProviderNode
                // The offset is packed with x in the high 32 bits and y in the low 32. For x = 5
                // and y = -3 it is 0x00000005FFFFFFFD, and the low half read as Int gives -3.
                val offset = (node.offset.invoke(scope) as IntOffsetValue).packedValue
                val rtlAware = node.rtlAware
                val placeable = second as Placeable
                if (rtlAware) {
                    PlacementScope.placeRelativeWithLayer(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                } else {
                    PlacementScope.placeWithLayer(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                }
                Unit
            }

            16 -> {
                val scope = arg as PlacementScope
                val node = first as PaddingNode
                val rtlAware = node.rtlAware
                val placeable = second as Placeable
                if (rtlAware) {
                    PlacementScope.placeRelative(scope, placeable, scope.roundToPx(node.start), scope.roundToPx(node.top))
                } else {
                    scope.place(placeable, scope.roundToPx(node.start), scope.roundToPx(node.top), 0.0f)
                }
                Unit
            }

            17 -> {
                val holder = first as InsetsHolder
                val accessCount = holder.accessCount
                val view = second as View
                // Listeners are attached only while the count is zero, so several users of one
                // holder share one registration. Every call still increments the count.
                if (accessCount == 0) {
                    val listener = holder.insetsListener
                    InsetsCompat.setOnApplyInsetsListener(view, listener)
                    // Insets are requested immediately only for a view already attached to a
                    // window.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewCompatHelper.setInsetsAnimationCallback(view, listener)
                }
                holder.accessCount++
                DisposeAction(5, holder, view)
            }

            19 -> {
                val entry = arg as BackStackEntry
                // Null is returned when the entry has no destination or the navigator returns no
                // target.
                val destination = entry.destination ?: return null
                val savedState = entry.savedState
                val arguments = savedState.arguments()
                val options = second as NavigateOptions?
                val navigator = first as Navigator
                val target = navigator.navigate(destination, arguments, options) ?: return null
                // If the navigator keeps the same destination, the existing entry is reused.
                // Otherwise a new entry is made with the target's default arguments added to the
                // saved ones.
                if (target == destination) {
                    entry
                } else {
                    navigator.state.createBackStackEntry(target, target.addInDefaultArgs(savedState.arguments()))
                }
            }

            21 -> {
                val lineIndex = arg as Int
                val line = (first as SpanLayout).getLine(lineIndex)
                val spans = line.spans as List<*>
                // Each span in the line gives one (item index, constraints) pair. Items count up
                // from firstItemIndex and start spans accumulate. Spans [2, 1] on a line starting
                // at item 4 give (4, childConstraints(0, 2)) and (5, childConstraints(2, 1)).
                val result = ArrayList<Pair<Int, ConstraintsValue>>(spans.size)
                val count = spans.size
                var itemIndex = line.firstItemIndex
                var startSpan = 0
                for (i in 0 until count) {
                    val span = (spans[i] as GridSpan).packedValue.toInt()
                    val constraints = (second as GridMeasure).childConstraints(startSpan, span)
                    result.add(Pair(itemIndex, ConstraintsValue(constraints)))
                    itemIndex++
                    startSpan += span
                }
                result
            }

            22 -> {
                val lineIndex = arg as Int
                val measure = first as GridMeasure
                val span = measure.spanLayout.getLineSpan(lineIndex)
                // The whole line is measured as one unit spanning from 0 to its total span.
                val constraints = measure.childConstraints(0, span)
                val provider = second as GridLineProvider
                provider.measureLine(lineIndex, constraints, 0, span, provider.itemContext)
            }

            23 -> {
                val holder = first as StateHolder
                holder.keys.add(second)
                // Returns a DisposeAction holding the same holder and key that were just added.
                DisposeAction(6, holder, second)
            }

            24 -> {
                val restored = arg as Map<*, *>
                val entry = second as RegistryEntry
                val registry = first as Registry
                StateHolder(registry, restored, entry)
            }

            28 -> {
                val scope = arg as PlacementScope
                val children = second as ArrayList<*>
                val placeBlock = PlaceLambda(3, children)
                // The flag is true only while the placement block runs.
                scope.inPlacementBlock = true
                placeBlock.invoke(scope)
                scope.inPlacementBlock = false
                // Result unused; only the read itself matters
                (first as MutableValue<*>).value
                Unit
            }

            else -> throw IllegalArgumentException()
        }
        }
}
