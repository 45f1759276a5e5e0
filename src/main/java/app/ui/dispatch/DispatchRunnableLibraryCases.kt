package app.ui.dispatch

import account.api.SettingsStore
import actions.PendingAction
import activity.PendingTask
import activity.ReadyNotifier
import analytics.Analytics
import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ProcessLifecycleOwner
import animation.DurationScaleListener
import animation.FrameAnimation
import animation.FrameCallbackHandler
import app.allavio.ClipboardPresenter
import app.allavio.DialogDismissAction
import app.allavio.FileTransferConnectPresenter
import app.reflect.EmptyCallback
import app.controls.ExpandableKeyView
import app.dispatch3.SwitchFunction0
import app.font.AppHelpers
import app.font.FeedbackSession
import app.playback.menu.SeekBarController
import app.toolbar.ToastPopup
import app.transfer.FrameViewHolder
import app.ui.attach.ClearIconDelegate
import app.ui.attach.ClickDebouncer
import upgrade.ProviderFactory
import app.util2.ClipboardUtil
import backstack.BackStackListener
import capture.ContentCaptureEvent
import capture.ContentCaptureEventType
import capture.ContentCaptureManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.app.ui.view.ToolbarFloatingButton
import com.ixsavo.streamer.controller.PeerConnectionState
import emoji.FontMetadataLoader
import fragments.FragmentBase
import fragments.FragmentManager
import fragments.SpecialEffectsOperation
import fragments.TransitionGroup
import fragments.TransitionInfo
import fragments.TransitionViews
import frame.FrameCallbackWrapper
import keyboard.ControlBinding
import positioning.Coordinates
import resources.StringResources
import sheet.SettleTracker
import typeface.TypefaceFactory
import app.util2.resString
import androidx.lifecycle.Lifecycle

/**
 * Library-internal cases of [DispatchRunnable], moved here unchanged out of its `when`: they are the
 * internal lambdas of material (bottom-sheet settling, text-input end icons, dropdown menus), Compose ui (frame dispatch, content capture), emoji2 (font metadata loading), fragment (transitions, back-stack listeners, child state) and lifecycle-process, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class DispatchRunnableLibraryCases(val kind: Int, val target: Any) {
    fun run() {
        when (kind) {
            7 -> {
                val tracker = target as SettleTracker
                // posted is reset before any settling, so the tracker reads as not posted by the
                // time settleTo runs.
                tracker.posted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i_2
                // Keeps settling toward targetState while the drag helper reports motion; once it
                // stops, x(targetState) is called only when h is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.h == 2) {
                    behavior.x(tracker.targetState)
                }
            }
            9 -> {
                val dispatcher = (target as FrameCallbackHandler).dispatcher
                val frameTime = SystemClock.uptimeMillis()
                val handler = dispatcher.owner as FrameCallbackHandler
                val currentTime = SystemClock.uptimeMillis()
                val callbacks = handler.callbacks
                var index = 0
                // Index loop re-reads size each pass and skips null entries; nulls are only
                // compacted after the walk.
                while (index < callbacks.size) {
                    val animation = callbacks[index] as FrameAnimation?
                    if (animation != null) {
                        val startTimes = handler.delayedStartTimes
                        val startTime = startTimes.get(animation) as Long?
                        // A delayed callback only runs once its start time has passed
                        if (startTime == null || startTime < currentTime) {
                            if (startTime != null) startTimes.remove(animation)
                            val lastFrameTime = animation.lastFrameTime
                            // A zero lastFrameTime marks the first frame, which only records the
                            // time and applies the current value.
                            if (lastFrameTime == 0L) {
                                animation.lastFrameTime = frameTime
                                animation.setPropertyValue(animation.value)
                            } else {
                                animation.lastFrameTime = frameTime
                                val durationScale = FrameAnimation.getHandler().durationScale
                                // Elapsed time is divided by the duration scale, e.g. a 16 ms
                                // frame at scale 0.5 advances 32 ms; a zero scale passes
                                // 2147483647 ms instead of dividing by zero.
                                val finished = animation.updateValue(
                                    if (durationScale == 0.0f)
                                        2147483647L
                                    else
                                        ((frameTime - lastFrameTime) / durationScale).toLong()
                                )
                                // Clamps into [minValue, maxValue] before the value reaches the
                                // property.
                                animation.value = java.lang.Math.min(animation.value, animation.maxValue)
                                animation.value = java.lang.Math.max(animation.value, animation.minValue)
                                animation.setPropertyValue(animation.value)
                                // The final clamped value is applied before the animation ends.
                                if (finished) animation.endAnimation(false)
                            }
                        }
                    }
                    index++
                }
                if (handler.listDirty) {
                    // Removes back to front so earlier indices stay valid.
                    for (idx in callbacks.size - 1 downTo 0) {
                        if (callbacks[idx] == null) callbacks.removeAt(idx)
                    }
                    // unregisterDurationScaleChangeListener needs API 33; the slot is cleared once
                    // no callbacks remain.
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val slot = handler.scaleListenerSlot
                        ValueAnimator.unregisterDurationScaleChangeListener(slot.listener as DurationScaleListener)
                        slot.listener = null
                    }
                    handler.listDirty = false
                }
                // Reposts for the next frame only while callbacks remain; an empty list ends the
                // frame loop.
                if (callbacks.size > 0) {
                    val scheduler = handler.scheduler
                    val callback = FrameCallbackWrapper(handler.frameRunnable, 1)
                    (scheduler.choreographer as Choreographer).postFrameCallback(callback)
                }
            }
            10 -> {
                val manager = target as ContentCaptureManager
                // When capture is disabled nothing runs and changeCheckPending keeps its value.
                val enabled = manager.isEnabled()
                val view = manager.view
                if (enabled) {
                    // Each beginSection is closed in a finally, so an exception leaves no trace
                    // section open.
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        view.s(true)
                        val previousIds = manager.previousNodeIds
                        val elements = previousIds.elements
                        val metadata = previousIds.metadata
                        val lastIndex = metadata.size - 2
                        // Walks the occupied slots of the id set, 8 slots per metadata word
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // A word is skipped only when all eight bytes have the high bit
                                // set and the low bit clear, so none holds an id.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // count is 8 for every word before lastIndex and 7 for the
                                    // word at lastIndex.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (slotIndex in 0 until count) {
                                        // A control byte below 128 marks an occupied slot.
                                        if ((slot and 0xffL) < 128L) {
                                            val id = elements[(i shl 3) + slotIndex]
                                            // An id from the previous pass that is no longer among
                                            // the current nodes gets a VIEW_DISAPPEAR event and a
                                            // change signal.
                                            if (!manager.currentSemanticsNodes().contains(id)) {
                                                manager.pendingEvents.add(
                                                    ContentCaptureEvent(
                                                        id,
                                                        manager.lastEventTime,
                                                        ContentCaptureEventType.VIEW_DISAPPEAR,
                                                        null
                                                    )
                                                )
                                                manager.changeSignal.offer(Unit)
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    // A count below 8 means the last word was just scanned.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                        // Appear events follow disappear events, and the snapshot is replaced only
                        // afterwards so the next check compares against this pass.
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            manager.sendAppearEvents(view.semanticsOwner.a(), manager.previousSnapshot)
                        } finally {
                            Trace.endSection()
                        }
                        manager.updateSnapshot(manager.currentSemanticsNodes())
                        manager.flushEvents()
                        // Cleared only after a full pass; an exception leaves it set.
                        manager.changeCheckPending = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }
            // 11: FontRequestEmojiCompatConfig.FontRequestMetadataLoader — fetch + notify
            11 -> {
                val loader = target as FontMetadataLoader
                // Returns early when no callback is registered; the check holds the lock.
                synchronized(loader.lock) {
                    if (loader.callback == null) return
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any non-zero result, including 2, throws and is reported through onFailed
                    // below.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (${resultCode})")
                    }
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val repo = try {
                        Trace.beginSection(Analytics.traceSection("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = AppHelpers.mapFontFile(loader.context, fontInfo.uri)
                        // A missing typeface or mapped buffer is treated as a failure too.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            FeedbackSession(typeface, StringResources.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock; if it has been cleared, nothing
                    // is notified.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(repo)
                    }
                    // cleanUp runs after success and after failure alike.
                    loader.cleanUp()
                } catch (t: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(t)
                    }
                    loader.cleanUp()
                }
            }
            12 -> (target as ClearIconDelegate).animateIcon(true)
            13 -> {
                val listener = target as ClickDebouncer
                // The icon follows the live popup state before that state is stored.
                val popupShowing = listener.dropdownView.isPopupShowing
                listener.updateIcon(popupShowing)
                listener.popupShowing = popupShowing
            }
            14 -> (target as TextInputLayout).w.requestLayout()
            20 -> TransitionViews.setVisibility(4, target as ArrayList<View>)
            21 -> {
                val info = target as TransitionGroup
                // Level 2 matches the Log.v call below.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v(
                        "FragmentManager",
                        "Transition for all operations has completed"
                    )
                }
                for (op in info.operations as ArrayList<*>) {
                    ((op as TransitionInfo).operation as SpecialEffectsOperation).completeEffect(info)
                }
            }
            22 -> {
                val fragment = target as FragmentBase
                val childManager = fragment.childManager
                // savedState is cleared after restoring, so it is restored only once.
                childManager.stateController.restoreState(fragment.savedState)
                fragment.savedState = null
            }
            23 -> {
                val fm = target as FragmentManager
                for (listener in fm.backStackListeners as ArrayList<*>) {
                    // Each registered entry must be a non-null BackStackListener
                    listener as BackStackListener
                }
            }
            25 -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.X
                // Pause is dispatched only when e is 0; stop needs d at 0 and i set, which the
                // pause branch also sets.
                if (owner.e == 0) {
                    owner.i = true
                    registry.d(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.d == 0 && owner.i) {
                    registry.d(Lifecycle.Event.ON_STOP)
                    owner.v = true
                }
            }
            else -> throw IllegalArgumentException()
        }
        }
}
