package app.dialog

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

/**
 * A single invocable that dispatches on action. The four slots hold different types for each
 * action and are cast on every call, so a slot of the wrong type throws ClassCastException.
 */
class ActionFunction(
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
            0 -> {
                val index = params as Int
                val items = second as ArrayList<*>
                val selectedItem = items[index] as CharSequence
                val anchor = first as AppCompatTextView
                anchor.setText(selectedItem)
                // Callers are notified with the chosen index only after the anchor text has
                // changed.
                val callback = third as (Any?) -> Any?
                callback.invoke(index)
                val popup = fourth as PopupWindow
                popup.dismiss()
                return Unit
            }
            1 -> {
                val messageDialog = params as MessageDialog
                messageDialog.setMessageRes(2131951990)
                val metrics = second as MetricsBuilder
                val popupTarget = fourth as PopupMenuTarget
                val fragment = first as ScreenManageEmulatorFragment
                messageDialog.setPositiveButtonRes(2131951986, RestartEmulatorAction(
                    messageDialog,
                    fragment,
                    metrics,
                    third as EmulatorInstance,
                    popupTarget,
                ))
                messageDialog.setNegativeButton(
                    resString(2131951985),
                    EmulatorDialogAction(messageDialog, fragment, metrics, popupTarget, 3),
                )
                return Unit
            }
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
            4 -> {
                val shouldSave = params as Boolean
                val virtualKey = second as VirtualKey
                // false means the drag has ended. The widget's real scale is copied into the key,
                // and the second widget is then re-initialised with that scale and the key's
                // alpha.
                if (!shouldSave) {
                    val scale = (first as VkWidget).getRealRateXY()
                    val scaleX = (scale.first as Number).toFloat()
                    virtualKey.scaleX = scaleX
                    val scaleY = (scale.second as Number).toFloat()
                    virtualKey.scaleY = scaleY
                    (third as VkWidget).setInitRateAndSize(
                        virtualKey.scaleX,
                        virtualKey.scaleY,
                        virtualKey.alpha,
                    )
                    val keyName = KeyMappingUtils.getDisplayName(virtualKey) + ", on drag end"
                    Log.i("[" + Logger2.appTag + "][VKEditFragment]", keyName)
                }
                val fragment = fourth as VKEditFragment
                val vkId = virtualKey.vkId
                // Expands the drawer at save time only when no title is pending. At drag end it
                // collapses the drawer only if this same key owns the pending title, so other
                // keys' state is left alone.
                if (shouldSave && fragment.pendingKeyTitle == null || !shouldSave && fragment.pendingKeyTitle == vkId) {
                    fragment.pendingKeyTitle = if (shouldSave) vkId else null
                    fragment.setDrawerExpanded(fragment.binding, !shouldSave, true)
                }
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
            else -> {
                val preferenceStoreHelper = first as PreferenceStoreHelper
                val key = second as String
                val lease = third as String
                val lease2 = fourth as PreferenceKey
                val database = params as PreferenceEditor
                val storedKey = E1_2.o(database, PreferenceStoreHelper.currentKey, "") as String
                // The same key as last time: if its entry name differs from the lease, the key is
                // moved into the lease2 set. The count and the current key stay unchanged.
                if (storedKey == key) {
                    val value = preferenceStoreHelper.findEntryKey(database, key)
                    if (value != null) {
                        if (!value.name.equals(lease)) {
                            synchronized(preferenceStoreHelper) {
                                preferenceStoreHelper.clearEntry(database, key)
                                val set = E1_2.o(database, lease2, HashSet<String>()) as Collection<String>
                                val newSet = HashSet<String>(set)
                                newSet.add(key)
                                database.set(lease2, newSet)
                            }
                        }
                    }
                } else {
                    val c = PreferenceStoreHelper.countKey
                    var batchSize = E1_2.o(database, c, 0L) as Long
                    // Once the count reaches 30, drop the smallest stored value across all set entries.
                    if (batchSize + 1L == 30L) {
                        synchronized(preferenceStoreHelper) {
                            val storedValue2 = E1_2.o(database, c, 0L) as Long
                            var changedName = ""
                            var changed: Set<*> = HashSet<String>()
                            var smallest: String? = null
                            // Scans every set-valued entry for the lexicographically smallest
                            // string. On ties the first one found is kept.
                            for (entry in database.asMap().entries) {
                                val rawItems = entry.value
                                if (rawItems is Set<*>) {
                                    for (item in rawItems) {
                                        val newItem = item as String
                                        if (smallest != null && smallest.compareTo(newItem) <= 0) {
                                            continue
                                        }
                                        changedName = (entry.key as PreferenceKey).name
                                        smallest = newItem
                                        changed = rawItems
                                    }
                                }
                            }
                            val newSet2 = HashSet<Any?>(changed)
                            newSet2.remove(smallest)
                            val descriptorKey = UiHelpers.createDescriptor(changedName)
                            database.set(descriptorKey, newSet2)
                            // The count is read again inside the lock. After the eviction and the
                            // increment below it stays at 29: 29 becomes 28, then 29 again.
                            batchSize = storedValue2 - 1L
                            database.put(PreferenceStoreHelper.countKey, batchSize)
                        }
                    }
                    val set2 = E1_2.o(database, lease2, HashSet<String>()) as Collection<String>
                    val newSet3 = HashSet<String>(set2)
                    newSet3.add(key)
                    database.set(lease2, newSet3)
                    // Every new key adds one to the count and becomes the current key.
                    database.put(PreferenceStoreHelper.countKey, batchSize + 1L)
                    database.put(PreferenceStoreHelper.currentKey, key)
                }
                return null
            }
        }
    }
}
