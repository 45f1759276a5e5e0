package app.dispatch

import analytics.AnalyticsEvent
import analytics.EventName
import com.google.android.material.carousel.CarouselLayoutManager
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.store.MainDataBase
import com.ixsavo.widget.view.MarqueeTextView
import config.AppInfo
import database.factory.DataBaseListener
import database.factory.DataBaseManager
import deferred.DeferredTask
import device.DeviceController
import device.StateMonitor
import errors.SelectorException
import events.ConfigSnapshotEvent
import kotlinx.coroutines.flow.StateFlow
import futures.CancellableFuture
import host.SessionHost
import input.ComponentHolder
import java.io.ByteArrayInputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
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
import retry.RetryCallback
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
import unlock.UnlockState
import com.tencent.mars.xlog.Log

/**
 * Cases of [ActionRunner] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 2, 3, 4, 5, 7, 8, 9, 10, 11, 16, 17, 18, 20, 21, 22, 23, 24, 25, 26, 27, 28, the default (else) branch.
 */
internal class ActionRunnerUnbuiltCases(@JvmField val kind: Int, @JvmField val target: Any?) {
    fun run() {
        when (this.kind) {
            0 -> {
                val fullKeyboardConfigCompanion = target as FullKeyboardConfigCompanion
                // The completer is set once and then dropped, so running this again does nothing.
                val completer = fullKeyboardConfigCompanion.completer
                if (completer != null) {
                    completer.set(null)
                    fullKeyboardConfigCompanion.completer = null
                }
            }
            2 -> {
                val processor = target as FrameProcessor
                // Clearing scheduled lets the next frame schedule a new run. The pending frame is
                // taken and nulled under the lock, so each frame is processed at most once.
                synchronized(processor.lock) {
                    processor.scheduled = null
                    val pending = processor.pendingFrame
                    if (pending != null) {
                        processor.pendingFrame = null
                        processor.process(pending)
                    }
                }
            }
            3 -> (target as Updater).update()
            // Only verifies the type of the held listener.
            4 -> (target as ListenerHolder).listener as Listener
            5 -> (target as TaskHandle).complete()
            7 -> {
                val monitor = target as StateMonitor
                // Shutdown happens only in state 4. Any other state leaves the controller running.
                if (monitor.controller.state == 4) {
                    monitor.controller.shutdown(false)
                }
            }
            8 -> {
                val retryCallback = target as RetryCallback
                // Reopen happens only in state 9.
                if ((retryCallback.controller as DeviceController).state == 9) {
                    (retryCallback.controller as DeviceController).reopen()
                }
            }
            9 -> (target as CancellableFuture).cancel(true)
            10 -> {
                val mainDataBase = target as MainDataBase
                val listeners = DataBaseManager.listeners
                val closeMessage = LogHelper.concat(
                    "onDataBaseClose, ", mainDataBase.databaseFileName, "DataBaseManager", "tag", "message"
                )
                Log.i("[" + AppInfo.processTag + "][DataBaseManager]", closeMessage)
                // The listener list is read only while holding its lock. Notification below runs
                // outside that lock.
                val snapshot = synchronized(listeners) {
                    CollectionsKt.b0(listeners)
                }
                for (item in snapshot) {
                    val listener = item as DataBaseListener<MainDataBase>
                    val genericInterfaces = listener.javaClass.genericInterfaces
                    for (type in genericInterfaces) {
                        val typeMessage = "onDataBaseClose, $listener, $type"
                        LogHelper.write("[", AppInfo.processTag, "][DataBaseManager]", typeMessage)
                        // A listener whose interfaces are not parameterized is logged but never
                        // notified.
                        val parameterizedType = type as? ParameterizedType
                        if (parameterizedType != null) {
                            val actualTypeArguments = parameterizedType.actualTypeArguments
                            if (actualTypeArguments != null) {
                                // Only listeners declared for MainDataBase are notified.
                                val firstArgument = u_2.A(actualTypeArguments) as Type?
                                if (firstArgument != null && firstArgument == MainDataBase::class.java) {
                                    listener.onDataBaseClose(mainDataBase)
                                }
                            }
                        }
                    }
                }
                // The database leaves the open set only after every matching listener has been
                // notified.
                val openDatabases = DataBaseManager.openDatabases
                synchronized(openDatabases) {
                    openDatabases.remove(mainDataBase)
                }
            }
            11 -> LifecycleTask.execute(target as LifecycleTask)
            16 -> (target as SelectorController).callback()
                .onError(
                    SelectorException(
                        2,
                        "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
                    )
                )
            17 -> {
                ScreenActivity.DEFAULT_VALUE
                val screenActivity = target as ScreenActivity
                val remoteTrigger = screenActivity.getCurrentRemoteTrigger()
                val screenViewModel = screenActivity.viewModel
                // Only an explicit false counts as muted. A null value is reported as not muted.
                val connectMuted = screenViewModel.audioEnabled.currentValue() == false
                val deviceOrientation =
                    if (screenActivity.resources.configuration.orientation == 2) "landscape" else "portrait"
                val tabletTouchMode = screenViewModel.tabletTouchMode.currentValue() == true
                val virtualMouse = screenViewModel.virtualMouse.currentValue() == true
                val showMouseButton = screenViewModel.showMouseButton.currentValue() == true
                val syncClipboard = screenViewModel.syncClipboard().value as Boolean
                val sidebarMode = ((screenViewModel.sidebarSetting.state as StateFlow<*>).value as Number).toInt()
                // Every sidebar value other than 0 and 1 is reported as "always_show".
                val sidebarDisplay = when (sidebarMode) {
                    0 -> "key_mapping"
                    1 -> "always_hide"
                    else -> "always_show"
                }
                val connectFps = screenViewModel.connectFps().toString()
                val connectGraphics = when (screenViewModel.graphicsMode().ordinal) {
                    0 -> "Auto"
                    1 -> "1"
                    2 -> "2"
                    3 -> "8"
                    4 -> "20"
                    5 -> {
                        // A custom bitrate is reported in whole millions, truncated. For example,
                        // 2,500,000 gives 2.5, which becomes "2". A null bitrate is reported as
                        // the text "null".
                        val bitrate = screenViewModel.customBitrate.currentValue() as Int?
                        (if (bitrate != null) (bitrate / 1000.0f / 1000.0f).toInt() else null).toString()
                    }
                    else -> throw NoBranchMatchedException(0)
                }
                val unlockState = screenViewModel.unlockState.currentValue() as UnlockState?
                val autoUnlock = unlockState?.enabled ?: false
                val autoLock = screenViewModel.autoLock.currentValue() == true
                val deviceMuted = (screenViewModel.deviceMutedSetting.state as StateFlow<*>).value as Boolean
                val restoreVolume = (screenViewModel.restoreVolumeSetting.state as StateFlow<*>).value as Boolean
                // Ordinals 0 and 1 map to "off" and ordinals 2 and 3 map to "screen_off". Any
                // other ordinal throws before the event is sent.
                val privacyModeSetting = when ((screenViewModel.privacyMode.value as PrivacyMode).ordinal) {
                    0, 1 -> "off"
                    2, 3 -> "screen_off"
                    else -> throw NoBranchMatchedException(0)
                }
                val gamepads = screenViewModel.connectedGamepads.currentValue() as List<*>?
                val gamepadConnected = gamepads != null && !gamepads.isEmpty()
                val keyboards = screenViewModel.connectedKeyboards.currentValue() as List<*>?
                val keyboardConnected = keyboards != null && !keyboards.isEmpty()
                val mice = screenViewModel.connectedMice.currentValue() as List<*>?
                val mouseConnected = mice != null && !mice.isEmpty()
                // Reports a snapshot of the current connection settings.
                val connectConfigSnapshot = EventName.connect_config_snapshot
                val event: AnalyticsEvent = ConfigSnapshotEvent(connectConfigSnapshot)
                val params = event.params as ParamMap
                params.put("remote_trigger", remoteTrigger)
                params.put("connect_muted", connectMuted)
                params.put("device_orientation", deviceOrientation)
                params.put("tablet_touch_mode_enable", tabletTouchMode)
                params.put("virtual_mouse_enable", virtualMouse)
                params.put("show_mouse_button_enable", showMouseButton)
                params.put("connect_fps", connectFps)
                params.put("connect_graphics", connectGraphics)
                params.put("auto_unlock_enable", autoUnlock)
                params.put("auto_lock_enable", autoLock)
                params.put("device_muted", deviceMuted)
                params.put("restore_volume_enable", restoreVolume)
                params.put("privacy_mode_setting", privacyModeSetting)
                params.put("sync_clipboard_enable", syncClipboard)
                params.put("gamepad_connected", gamepadConnected)
                params.put("keyboard_connected", keyboardConnected)
                params.put("mouse_connected", mouseConnected)
                params.put("sidebar_display_setting", sidebarDisplay)
                // This is sent only after every parameter is filled in, so one event carries the
                // full snapshot.
                event.report()
            }
            18 -> (target as PickerController).callback()
                .onError(
                    SelectorException(
                        2,
                        "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
                    )
                )
            20 -> (target as CloseableSession).close()
            21 -> {
                val sessionTracker = target as SessionTracker
                // Closed is set before update, so the update already sees the tracker as closed.
                sessionTracker.closed = true
                sessionTracker.update()
            }
            22 -> (target as Trigger).fire()
            23 -> (target as DeferredTask).execute()
            24 -> {
                val sessions = (target as ComponentHolder).attachment as SessionMap?
                if (sessions != null) {
                    for (entry in sessions.values) {
                        (entry as SessionEntry).release()
                    }
                }
            }
            25 -> {
                val captureTracker = target as CaptureTracker
                // Closed is set before update, so the update already sees the tracker as closed.
                captureTracker.closed = true
                captureTracker.update()
            }
            26 -> {
                val sessions = (target as SessionHost).sessions as SessionMap?
                if (sessions != null) {
                    for (entry in sessions.values) {
                        (entry as SessionEntry).release()
                    }
                }
            }
            27 -> StreamUtils.closeQuietly(target as ByteArrayInputStream)
            28 -> {
                val frameSender = target as FrameSender
                val semaphore = frameSender.semaphore
                val source = frameSender.source
                // With no source, nothing is pulled from the provider. An interruption while
                // waiting ends the run without submitting a frame.
                if (source != null) {
                    var acquired = false
                    try {
                        semaphore.acquire()
                        acquired = true
                        source.submit(frameSender.provider.next())
                    } catch (interrupted: InterruptedException) {
                    } finally {
                        if (acquired) {
                            semaphore.release()
                        }
                    }
                }
            }
            else -> (target as MediaTask).finish()
        }
    }
}
