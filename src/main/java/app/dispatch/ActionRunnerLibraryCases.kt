package app.dispatch

import analytics.AnalyticsEvent
import analytics.EventName
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.store.MainDataBase
import com.ixsavo.widget.view.MarqueeTextView
import config.AppInfo
import credentials.ResultCallback
import database.factory.DataBaseListener
import database.factory.DataBaseManager
import deferred.DeferredTask
import device.DeviceController
import device.StateMonitor
import errors.SelectorException
import events.ConfigSnapshotEvent
import kotlinx.coroutines.flow.StateFlow
import futures.CancellableFuture
import futures.ResultCompleter
import host.SessionHost
import ime.KeyboardBridge
import input.ComponentHolder
import java.io.ByteArrayInputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ScheduledFuture
import keyboard.KeyboardController
import kotlin.collections.CollectionsKt
import kotlin.collections.u_2
import lifecycle.LifecycleTask
import maps.ParamMap
import media.FrameSender
import media.MediaTask
import picker.PickerController
import pipeline.FrameProcessor
import pipeline.ListenerHolder
import pipeline.Trigger
import pipeline.Updater
import privacy.PrivacyMode
import recording.CaptureTracker
import refs.ObjectRef
import retry.RetryCallback
import kotlin.Lazy as LazyValue
import runtime.NoBranchMatchedException
import selector.SelectorController
import session.CloseableSession
import session.SessionEntry
import session.SessionMap
import session.SessionTracker
import streams.StreamUtils
import support.Listener
import support.LogHelper
import tasks.TaskHandle
import textinput.TextInputCommand
import textinput.TextInputService
import unlock.UnlockState
import com.tencent.mars.xlog.Log

/**
 * Library-internal cases of [ActionRunner], moved here unchanged out of its `when`: they are the
 * internal lambdas of material (MaterialButton), androidx.credentials (pending-intent results), concurrent futures and Compose text input, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ActionRunnerLibraryCases(@JvmField val kind: Int, @JvmField val target: Any?) {
    fun run() {
        when (kind) {
            1 -> MaterialButton.a(target as MaterialButton)
            12 -> (target as ResultCallback).onResult(null)
            // Passing true lets cancellation interrupt a thread that is already running the task.
            13 -> (target as ScheduledFuture<*>).cancel(true)
            14 -> (target as ResultCompleter).set(null)
            15 -> {
                val textInputService = target as TextInputService
                // This is cleared before the early return below, so a later task can be scheduled
                // either way.
                textInputService.pendingTask = null
                val view = textInputService.view
                val focused = view.isFocused
                val commands = textInputService.commands
                // If another text editor holds focus, the queued commands are dropped and nothing
                // is done, so this view does not take the keyboard from it.
                if (!focused) {
                    val focusedView = view.rootView.findFocus()
                    if (focusedView != null && focusedView.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }
                // Both refs start as 0, which is neither true nor false, so "no restart command
                // seen" stays separate from an explicit true or false. Later commands override
                // earlier ones. For example, ordinal 0 followed by ordinal 1 ends with both refs
                // false.
                val restartInput = ObjectRef(0)
                val showKeyboard = ObjectRef(0)
                val content = commands.content
                val size = commands.size
                for (index in 0 until size) {
                    val command = content[index] as TextInputCommand
                    val ordinal = command.ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2 && ordinal != 3) {
                                // This throws before commands.clear(), so the queued commands stay
                                // in place when an unknown ordinal appears.
                                throw NoBranchMatchedException(0)
                            }
                            // After an ordinal 1 command, ordinal 2 and 3 commands leave
                            // showKeyboard unchanged until an ordinal 0 command comes again.
                            if (restartInput.element != false) {
                                showKeyboard.element = command == TextInputCommand.ShowKeyboard
                            }
                        } else {
                            restartInput.element = false
                            showKeyboard.element = false
                        }
                    } else {
                        restartInput.element = true
                        showKeyboard.element = true
                    }
                }
                commands.clear()
                val restartFirst = restartInput.element == true
                val inputMethod = textInputService.inputMethod
                // When the last restart command was ordinal 0, input restarts before the keyboard
                // is shown or hidden. When it was ordinal 1, the restart happens afterwards, at
                // the check below.
                if (restartFirst) {
                    ((inputMethod.lazyManager as LazyValue).value as InputMethodManager)
                        .restartInput(inputMethod.target as View)
                }
                val show = showKeyboard.element as Boolean?
                if (show != null) {
                    if (show) {
                        ((inputMethod.attachment as KeyboardBridge).controller as KeyboardController).show()
                    } else {
                        ((inputMethod.attachment as KeyboardBridge).controller as KeyboardController).hide()
                    }
                }
                if (restartInput.element == false) {
                    ((inputMethod.lazyManager as LazyValue).value as InputMethodManager)
                        .restartInput(inputMethod.target as View)
                }
            }
            else -> throw IllegalArgumentException()
        }
        }
}
