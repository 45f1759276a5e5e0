package app.coroutine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.material.a_2
import androidx.compose.material.ripple.RippleNode
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.GamePcSpecActivity
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.animation.Animatables
import app.animation.Easings
import app.animation.OffsetAnimatable
import app.animation.TweenAnimationSpec
import app.cloud.CloudDevice
import app.obnodex.ObnoDexErrorState
import cloudpclist.ObnoDexListViewModel
import app.obnodex.ObnoDexStateReducer
import app.obnodex.ObnoDexUiStates
import app.obnodex.DiscoveryTab
import app.obnodex.LoadPcDetailsBlock
import app.obnodex.model.PcInfo
import app.obnodex.model.PcListResult
import app.obnodex.model.SectionEntry
import app.collection.ObjectList
import app.constraints.ConstraintsState
import app.constraints.ConstraintsStateListener
import app.databinding.GamePcSpecBinding
import app.databinding.PanelBinding
import app.device2.ScreenViewModel
import app.devices.ui.ObnoDexViewModel
import app.devices.ui.PcCardItem
import app.devices.ui.SectionEntryItem
import app.devices.ui.SectionHeaderItem
import app.discovery.DiscoveryTabsBinding
import app.download.DownloadEvent
import app.download.DownloadEvents
import app.download.DownloadFailed
import app.feedback.Haptics
import app.flow.FlowAbortedException
import app.gamespec.GamePicLoadListener
import app.geometry.PackedOffset
import app.holder.PlanBindingRef
import app.holder.ViewHolderRef
import app.imageloader.DefaultImageLoader
import app.imageloader.ImageLoaders
import replay.state.ImageRequestBuilder
import app.imagerequest.RequestListeners
import app.imagerequest.RequestTargets
import app.indication.IndicationStateHolder
import androidx.compose.foundation.interaction.DragInteraction.Cancel as DragCancel
import androidx.compose.foundation.interaction.DragInteraction.Start as DragStart
import androidx.compose.foundation.interaction.DragInteraction.Stop as DragStop
import androidx.compose.foundation.interaction.FocusInteraction.Focus as FocusGain
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus as FocusLoss
import androidx.compose.foundation.interaction.HoverInteraction.Enter as HoverEnter
import androidx.compose.foundation.interaction.HoverInteraction.Exit as HoverExit
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction.Cancel as PressCancel
import androidx.compose.foundation.interaction.PressInteraction as PressEvent
import androidx.compose.foundation.interaction.PressInteraction.Release as PressRelease
import androidx.compose.foundation.interaction.PressInteraction.Press as PressStart
import app.keys.KeyPlanUpdate
import app.stacktrace.Logger2 as LogConfig
import app.node.DrawInvalidation
import app.panel.SessionPanel
import app.resources.ColorResourceFactory
import app.ripple.RippleAlphaValues
import app.ripple.RippleAnimations
import app.ripple.RippleStateLayer
import app.ripple.StateLayerFadeIn
import app.ripple.StateLayerFadeOut
import app.runnables.MergedRunnable
import app.scan.ScanHandlerRegistry
import app.scan.handler.ScanFailed
import app.scan.handler.ScanHandled
import app.scan.handler.ScanNotHandled
import app.scan.handler.ScanResult
import app.scan.handler.ScanResultHandler
import app.scanflow.FinishScanBlock
import app.scanflow.OpenScannedLinkBlock
import app.scanflow.ShowScanErrorBlock
import app.state.MutableValueState
import app.remote.entity.TaskState
import app.task3.TaskEvent
import app.task3.TaskStateChanged
import app.toast.Toaster
import app.transfer.TransferViewModel
import app.reflect.CancelFlag
import app.util.ValueHolder
import app.window.FoldingFeatureInfo
import app.window.WindowLayoutState
import app.workspec.WorkSpecRecord
import kotlinx.coroutines.withContext
import com.tencent.mars.xlog.Log
import androidx.lifecycle.viewModelScope

/**
 * Library-internal cases of [MergedFlowCollector], moved here unchanged out of its `when`: they are the
 * internal lambdas of kotlinx.coroutines flow operators (catch, filter, first, onEach, SharingStarted), Compose animation/material ripple/foundation interactions and WorkManager constraints, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class MergedFlowCollectorLibraryCases(val kind: Int, val arg: Any?, val ref: Any?) {
	/**
	 * Kind 4 wraps a collector: the action runs on each value before it is passed on.
	 */
	constructor(collector: FlowCollector<*>, action: suspend (Any?) -> Unit) : this(4, collector, action)


	/**
	 * Kind 3 stores the first value that matches in the holder, then stops collection.
	 */
	constructor(predicate: suspend (Any?) -> Boolean, result: ValueHolder) : this(3, predicate, result)

	// Sends START once, on the first positive subscriber count.
	suspend fun startIfIdle(count: Int) {
		// Zero or negative counts are ignored. The flag makes START go out only once, and nothing
		// here clears it.
		if (count <= 0) {
			return
		}
		val flag = arg as CancelFlag
		if (!flag.value) {
			flag.value = true
			(ref as FlowCollector<Any?>).emit(SharingCommand.START)
		}
	}


	suspend fun emit(value: Any?) {
		when (kind) {
			0 -> {
				val a = (value as PackedOffset).packed
				val state = arg as OffsetAnimatable
				// 0x7fc000007fc00000 is the packed (NaN, NaN) "unspecified" offset
				if (((state.currentValue() as PackedOffset).packed and 0x7fffffff7fffffffL) == 9205357640488583168L
					|| (a and 0x7fffffff7fffffffL) == 9205357640488583168L
					|| Float.fromBits(((state.currentValue() as PackedOffset).packed and 0xFFFFFFFFL).toInt())
					== Float.fromBits((a and 0xFFFFFFFFL).toInt())
				) {
					// Snaps, with no animation, when either offset is unspecified (sign bits
					// masked off) or when the low 32-bit halves are equal as floats. Otherwise it
					// animates in ref's scope.
					state.snapTo(PackedOffset(a))
				} else {
					(ref as CoroutineScope).launch(block = OffsetAnimation(state, a, null))
				}
			}
			1 -> {
				// The downstream failure is recorded in ref before it is rethrown, so the caller
				// can tell it came from downstream.
				try {
					(arg as FlowCollector<Any?>).emit(value)
				} catch (t: Throwable) {
					(ref as ValueHolder).value = t
					throw t
				}
			}
			2 -> {
				val pred = arg as suspend (Any?) -> Boolean
				if (pred.invoke(value)) {
					(ref as FlowCollector<Any?>).emit(value)
				} else {
					// This works like takeWhile. The first value that fails the predicate aborts
					// collection, and the exception carries this collector as its owner.
					throw FlowAbortedException(this)
				}
			}
			3 -> {
				val pred = arg as suspend (Any?) -> Boolean
				if (pred.invoke(value)) {
					(ref as ValueHolder).value = value
					throw FlowAbortedException(this)
				}
			}
			// If the action throws, the value is never forwarded.
			4 -> {
				(ref as suspend (Any?) -> Any?).invoke(value)
				(arg as FlowCollector<Any?>).emit(value)
			}
			5 -> startIfIdle((value as Number).toInt())
			6 -> {
				val interaction = value as Interaction
				val node = arg as RippleNode
				if (interaction is PressEvent) {
					// Press events go to the ripple path. Every other interaction drives the state
					// layer, which is created lazily on first use.
					if (node.v0) node.K0(interaction) else node.w0.a(interaction)
				} else {
					var stateLayer = node.s0
					if (stateLayer == null) {
						val alpha = node.r0
						val bounded = node.p0
						stateLayer = RippleStateLayer()
						stateLayer.bounded = bounded
						stateLayer.alphaProvider = alpha
						stateLayer.animatedAlpha = Animatables.create(0.0f)
						stateLayer.interactions = ArrayList<Any?>()
						DrawInvalidation.invalidateDraw(node)
						node.s0 = stateLayer
					}
					val interactions = stateLayer.interactions as ArrayList<Any?>
					// Only hover, focus and drag interactions affect the layer. Anything else
					// returns before any animation starts.
					when (interaction) {
						is HoverEnter -> interactions.add(interaction)
						is HoverExit -> interactions.remove(interaction.enter)
						is FocusGain -> interactions.add(interaction)
						is FocusLoss -> interactions.remove(interaction.focus)
						is DragStart -> interactions.add(interaction)
						is DragStop -> interactions.remove(interaction.start)
						is DragCancel -> interactions.remove(interaction.start)
						else -> return
					}
					// The most recently added interaction still active sets the layer alpha. An
					// animation starts only when that topmost interaction changes.
					val last = interactions.lastOrNull() as Interaction?
					if (stateLayer.currentInteraction as Interaction? != last) {
						val scope = ref as CoroutineScope
						if (last != null) {
							val alphas = (stateLayer.alphaProvider as a_2).invoke() as RippleAlphaValues
							val isHover = last is HoverEnter
							val target = if (isHover) alphas.hoveredAlpha
							else if (last is FocusGain) alphas.focusedAlpha
							else if (last is DragStart) alphas.draggedAlpha
							else 0.0f
							var spec = RippleAnimations.defaultSpec
							if (!isHover) {
								if (last is FocusGain) {
									// Focus and drag fade in with a tween of duration 45. Hover
									// uses the default spec.
									spec = TweenAnimationSpec(45, 0, Easings.standard)
								} else if (last is DragStart) {
									spec = TweenAnimationSpec(45, 0, Easings.standard)
								}
							}
							scope.launch(block = StateLayerFadeIn(stateLayer, target, spec, null))
						} else {
							val previous = stateLayer.currentInteraction as Interaction?
							var spec = RippleAnimations.defaultSpec
							// In effect this checks only whether the previous interaction was a
							// drag, which gets a tween of duration 150. Everything else fades out
							// with the default spec.
							if (previous !is HoverEnter && previous !is FocusGain && previous is DragStart) {
								spec = TweenAnimationSpec(150, 0, Easings.standard)
							}
							scope.launch(block = StateLayerFadeOut(stateLayer, spec, null))
						}
						stateLayer.currentInteraction = last
					}
				}
			}
			16 -> {
				val state = ref as MutableValueState
				val interactions = arg as ArrayList<Interaction>
				when (value) {
					is PressStart -> {
						interactions.add(value)
					}
					is PressRelease -> {
						interactions.remove(value.press)
					}
					is PressCancel -> {
						interactions.remove(value.press)
					}
				}
				// The state is true while any press is unreleased, e.g. after two starts and one
				// release.
				state.setValue(interactions.isNotEmpty())
			}
			17 -> {
				val listener = arg as ConstraintsStateListener
				val spec = ref as WorkSpecRecord
				val constraintsState = value as ConstraintsState
				listener.onConstraintsState(spec, constraintsState)
			}
			18 -> {
				val value = value as Interaction
				val handler = arg as ObjectList
				when (value) {
					is FocusGain, is HoverEnter, is PressStart -> {
						handler.add(value)
					}
					is HoverExit -> {
						handler.remove(value.enter)
					}
					is FocusLoss -> {
						handler.remove(value.focus)
					}
					is PressRelease -> {
						handler.remove(value.press)
					}
					is PressCancel -> {
						handler.remove(value.press)
					}
				}
				// Focus is 0x01, hover 0x02, press 0x04. For example, hover plus press gives 0x06.
				var flag = 0
				for (p in handler.content.take(handler.count)) {
					if (p is HoverEnter) flag = flag or 0x02
					else if (p is FocusGain) flag = flag or 0x01
					else if (p is PressStart) flag = flag or 0x04
				}
				val holder = ref as IndicationStateHolder
				holder.interactionFlags.update(flag)
			}
   else -> throw IllegalArgumentException()
		}
}
}
