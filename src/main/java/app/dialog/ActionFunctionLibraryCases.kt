package app.dialog

// Library-internal cases of ActionFunction (actions 2, 3, 5, 6: Compose animation frames and
// drag offsets, 7: Compose flow-row placement with its constructor, 8: BoxWithConstraints scope,
// 9: navigation-compose navigate, 10: a library's task registration; the served Compose and
// Navigation hold them); no app code constructs these kinds. Kept out of the build (see
// out-of-build.txt).

import android.os.Bundle
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import app.action.MetricsBuilder
import app.lambdas.AnimatedState
import app.lambdas.AnimationChannel
import app.lambdas.AnimationScope
import app.lambdas.AnimationSource
import app.lambdas.AnimationState
import app.lambdas.AnimationUtils2
import app.controls.VkWidget
import app.datastore.PreferenceEditor
import app.datastore.PreferenceKey
import app.dispatch2.DispatchLambda
import app.effects.RestoreState
import app.emulator.EmulatorInstance
import app.gestures.AnimationParams
import app.gestures.DecayAnimation
import app.gestures.FlingAnimator
import app.gestures.FlingBehavior
import app.gestures.Orientation
import app.gestures.ThresholdChecker
import app.inputfilter.KeyMappingUtils
import app.measure.Constraints
import app.navigation.EventArgs
import app.navigation.NavDestination
import app.navigator.EventDispatcher
import app.pipeline.EmptyResult
import app.pipeline.RequestWrapper
import app.pipeline.ScopeHolder
import app.preferences.PreferenceStoreHelper
import app.screen.keyboard.RestartEmulatorAction
import app.scrolling.ScrollLayoutState
import app.stacktrace.Logger2
import app.startup3.BoxState
import app.startup3.LayoutHost
import app.startup3.PlaceableRow
import app.startup3.ViewHolderState
import androidx.compose.runtime.MutableState
import app.state.ScopeState
import androidx.compose.runtime.State as StateValue
import app.reflect.CancelFlag
import app.reflect.CounterHolder
import app.reflect.EmptyCallback
import app.reflect.FadeValues
import app.tasks.RegistrationHost
import app.tasks.TaskJob
import app.tasks.TaskKey
import app.tasks.TaskRecord
import app.ui.binding.PopupMenuTarget
import app.ui2.UiHelpers
import app.virtualkey.VirtualKey
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.CoroutineScope
import app.util2.resString
import com.tencent.mars.xlog.Log

class ActionFunctionLibraryCases(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val action: Int,
) : (Any?) -> Any? {
    /**
     * Puts the arguments into the slots that action 7 reads: counter first, sizes second, items
     * third, scroll state fourth. flags is not stored.
     */
    constructor(
        sizes: ArrayList<Int>?,
        counter: CounterHolder,
        items: List<*>,
        flags: Int,
        scrollState: ScrollLayoutState,
    ) : this(
        counter,
        sizes,
        items,
        scrollState,
        7,
    )

    override fun invoke(params: Any?): Any? {
        when (action) {
            2 -> {
                val animationScope = params as AnimationScope
                val animatedState = first as AnimatedState
                AnimationUtils2.updateState(animationScope, animatedState.internalState)
                val statevalue = animationScope.valueState
                val newTarget = AnimatedState.clampToBounds(animatedState, statevalue.getValue())
                val oldTarget = statevalue.getValue()
                // When the value is already within bounds, only the callback runs and the
                // animation keeps going.
                if (newTarget == oldTarget) {
                    (third as ((AnimatedState) -> Any?)?)?.invoke(animatedState)
                    return Unit
                }
                val value = animatedState.internalState.valueState
                // The clamped value is written to both the internal state and the source so that
                // they agree, and only then does the callback see it.
                value.setValue(newTarget)
                val animatedState2 = second as AnimationSource
                val statevalue2 = animatedState2.valueState
                statevalue2.setValue(newTarget)
                (third as ((AnimatedState) -> Any?)?)?.invoke(animatedState)
                animationScope.cancelAnimation()
                val obj6 = fourth as CancelFlag
                // Tells the caller that the animation stopped at a bound, not that it finished.
                obj6.value = true
                return Unit
            }
            5 -> {
                val animationScope2 = params as AnimationScope
                var newOffset = (animationScope2.valueState.getValue() as Number).toFloat()
                val fadeValues = first as FadeValues
                // The change since the last frame is passed to scrollBy. If the consumed amount
                // differs from the change by more than 0.5, for example 10 offered and 9.2
                // consumed, the animation is cancelled.
                val deltaVelocity = newOffset - fadeValues.value
                val decayAnimation = second as DecayAnimation
                val fadeValues2 = decayAnimation.scrollBy(deltaVelocity)
                val currentValue = (animationScope2.valueState.getValue() as Number).toFloat()
                fadeValues.value = currentValue
                val targetValue = (animationScope2.typeConverter.convertFromVector.invoke(animationScope2.velocityVector) as Number).toFloat()
                val fadeValues3 = third as FadeValues
                // Records the current velocity, converted from the animation's velocity vector.
                fadeValues3.value = targetValue
                if (Math.abs(deltaVelocity - fadeValues2) > 0.5f) {
                    animationScope2.cancelAnimation()
                }
                val flingAnimator = fourth as FlingAnimator
                return Unit
            }
            6 -> {
                val animationScope3 = params as AnimationScope
                var dragDelta = (animationScope3.valueState.getValue() as Number).toFloat()
                val fadeValues = first as FadeValues
                var velocity = dragDelta - fadeValues.value
                // A negligible change skips scrolling, but the stop callback is still asked.
                if (ThresholdChecker.isNegligible(velocity)) {
                    val dispatchLambda = fourth as DispatchLambda
                    val keepPlaying = dispatchLambda.invoke(fadeValues.value)
                    if (keepPlaying as Boolean) {
                        animationScope3.cancelAnimation()
                    }
                    return Unit
                }
                val animationParams = third as AnimationParams
                var remaining = velocity - (second as FlingBehavior).dispatchScroll(animationParams, velocity)
                // The offset advances by the full change only when almost all of it was consumed.
                // Otherwise the scroll is blocked and the animation stops.
                if (ThresholdChecker.isNegligible(remaining)) {
                    fadeValues.value = fadeValues.value + velocity
                } else {
                    animationScope3.cancelAnimation()
                    return Unit
                }
                val dispatchLambda = fourth as DispatchLambda
                val keepPlaying = dispatchLambda.invoke(fadeValues.value)
                if (keepPlaying as Boolean) {
                    animationScope3.cancelAnimation()
                }
                return Unit
            }
            7 -> {
                val placeableRow = params as PlaceableRow
                var totalSize = 0
                val placeables = placeableRow.placeables
                val placeableCount = placeables?.count() ?: 0
                for (j in 0 until placeableCount) {
                    // Each size packs two 32-bit values. Vertical layouts read the low half and
                    // horizontal layouts read the high half. For example, 0x00000064_000000C8
                    // gives 200 when vertical and 100 when horizontal.
                    val size = if ((fourth as ScrollLayoutState).orientation == Orientation.Vertical) {
                        val placeables2 = placeableRow.placeables
                        val primarySize = placeables2?.sizeAt(j) ?: 0L
                        primarySize and 0xffffffffL
                    } else {
                        val placeables2 = placeableRow.placeables
                        val secondarySize = placeables2?.sizeAt(j) ?: 0L
                        secondarySize shr 32
                    }
                    totalSize += size.toInt()
                }
                (second as ArrayList<Int>?)?.add(totalSize)
                val counterHolder = first as CounterHolder
                // The counter stops at the item count and never goes past it.
                if (counterHolder.value != (third as List<*>).size) {
                    counterHolder.value++
                }
                return Unit
            }
            8 -> {
                val boxWithConstraintsScopeImpl = ScopeState()
                val constraints = third as Constraints
                boxWithConstraintsScopeImpl.boxState = second as BoxState
                boxWithConstraintsScopeImpl.constraints = constraints
                boxWithConstraintsScopeImpl.layoutHost = fourth as LayoutHost
                // The scope is marked active before it is published to the view holder.
                boxWithConstraintsScopeImpl.active = true
                val viewHolderState = first as ViewHolderState
                viewHolderState.scope = boxWithConstraintsScopeImpl
                return RestoreState(5, viewHolderState)
            }
            9 -> {
                val destination = params as NavDestination
                val obj6 = first as CancelFlag
                // The flag is set before navigating, so it is already true while navigate runs.
                obj6.value = true
                val emptyEntries = kotlin.collections.G_2.d
                val navDestination = second as EventDispatcher
                val bundle = fourth as Bundle
                val launchMode = third as EventArgs
                navDestination.navigate(launchMode, bundle, destination, emptyEntries)
                return Unit
            }
            10 -> {
                val scopeHolder = first as ScopeHolder
                // When no registration is needed, nothing is queued, but EmptyResult is still
                // returned.
                if (scopeHolder.shouldRegister()) {
                    val emptyCallback = EmptyCallback(0)
                    val jsonNameOptions = scopeHolder.nameOptions
                    val pipelineOptions = scopeHolder.pipelineOptions
                    val requestWrapper = RequestWrapper(jsonNameOptions, pipelineOptions, emptyCallback, 0)
                    val scopeHost = second as RegistrationHost
                    val workQueue = scopeHost.queue
                    val taskId = third as TaskKey
                    val taskName = fourth as TaskRecord
                    val jsonPath = scopeHolder.jsonPath
                    workQueue.register(requestWrapper, taskId, taskName, jsonPath)
                    val workItem = TaskJob(scopeHost, workQueue)
                    scopeHost.activeJob.set(workItem)
                    // The callback was handed to the request before the job existed. Its value is
                    // filled in here, after the job has been registered and stored.
                    emptyCallback.value = workItem
                    scopeHolder.currentJob = workItem
                }
                return EmptyResult()
            }
            3 -> {
                val frameTimeNanos = params as Long
                val state = (first as MutableState<*>).getValue() as StateValue<*>?
                var resolvedFrameTimeNanos = if (state != null) {
                    (state.getValue() as Number).toLong()
                } else {
                    frameTimeNanos
                }
                val animationState = second as AnimationState
                val channelUpdateState = animationState.startTimeNanos
                val channelsField = animationState.animations
                var channels = channelsField
                val startOffsetState = third as FadeValues
                val frameClock = fourth as CoroutineScope
                val frameClockConfig = startOffsetState
                // Long.MIN_VALUE marks "not started". A change in duration scale also restarts
                // timing, and each channel then re-bases its offset on the next frame.
                if (channelUpdateState == Long.MIN_VALUE || frameClockConfig.value != AnimationUtils2.durationScale(frameClock.coroutineContext)) {
                    animationState.startTimeNanos = frameTimeNanos
                    val channelArray = channels.content
                    val channelCount = channels.size
                    for (j in 0 until channelCount) {
                        val animationChannel = channelArray[j] as AnimationChannel
                        animationChannel.needsUpdate = true
                    }
                    frameClockConfig.value = AnimationUtils2.durationScale(frameClock.coroutineContext)
                }
                val frameTimeNanos2 = frameClockConfig.value
                // A scale of 0 disables animation: every channel jumps straight to its target and
                // no play time is computed.
                if (frameTimeNanos2 == 0.0f) {
                    val channelArray2 = channels.content
                    val channelCount2 = channels.size
                    for (j in 0 until channelCount2) {
                        val animationChannel = channelArray2[j] as AnimationChannel
                        animationChannel.valueState.setValue(animationChannel.animation.targetValue)
                        animationChannel.needsUpdate = true
                    }
                    return Unit
                }
                // Elapsed time is divided by the scale. For example, 32,000,000 ns elapsed at
                // scale 2.0 gives 16,000,000 ns of play time.
                val playTimeNanos = ((resolvedFrameTimeNanos - animationState.startTimeNanos) / frameTimeNanos2).toLong()
                val channelArray3 = channels.content
                val channelCount3 = channels.size
                var allFinished = true
                for (j in 0 until channelCount3) {
                    val animationChannel = channelArray3[j] as AnimationChannel
                    if (!animationChannel.finished) {
                        animationChannel.parentState.refreshState.setValue(false)
                        if (animationChannel.needsUpdate) {
                            animationChannel.needsUpdate = false
                            animationChannel.playTimeOffset = playTimeNanos
                        }
                        // Each channel measures time from its own offset, so a channel that was
                        // reset starts again at 0.
                        val playTimeMs = playTimeNanos - animationChannel.playTimeOffset
                        val channelAnimation = animationChannel.animation
                        animationChannel.valueState.setValue(channelAnimation.valueAtTime(playTimeMs))
                        val elapsed = (playTimeNanos - animationChannel.playTimeOffset)
                        animationChannel.finished = animationChannel.animation.isFinishedAt(elapsed)
                    }
                    if (!animationChannel.finished) {
                        allFinished = false
                    }
                }
                val animationState2 = second as AnimationState
                val workInProgress = animationState2.isRunningState
                // The running state stays true while any channel is unfinished.
                workInProgress.setValue(!allFinished)
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown action: " + action)
        }
    }
}
