package app.ui.callbacks

import com.ixsavo.app.BlinkApplication
import com.ixsavo.streamer.push.ObnoDexDeviceShutDown
import app.analytics3.ActivityTracker
import app.analytics3.Analytics
import app.analytics3.ReportTask
import app.obnodex.boot.ObnoDexPlugin
import app.config2.LogcatEventProcessor
import app.stacktrace.Logger2 as LogPrinter
import app.controls.MacroKeyView
import app.controls.VkWidget
import app.controls.WidgetAlphaController
import descriptors.DeclarationHolder
import descriptors.Declarations
import app.device3.DevicePlugin
import app.device.model.MyDevice
import app.remote.entity.PlanId
import app.filetransfer.RemoteExplorerViewModel
import geometry.RectF2
import gesture.MouseRollerEvent
import input.ScrollAggregator
import json.JsonConfig
import app.stacktrace.Logger2
import nav.NavigationCallback
import plugin.PluginManager
import scheduling.DelayedRunnable
import snapshot.StateMap
import app.util2.HandlerUtil
import viewstate.JsonSender
import viewstate.ProgressViewModel
import viewstate.ViewElement
import app.virtualkey.OnewayMouseScrollKey
import app.virtualkey.VirtualKey

/**
 * Cases of [DispatchFunction] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 2, 3, 4, 10, 11, 14, 15, 17, 18, 19, 20, 25, 26, 28.
 */
internal class DispatchFunctionUnbuiltCases(
    val kind: Int,
    val captured: Any
) {
    fun invoke(vararg args: Any?): Any? {
        var json = ""
        when (this.kind) {
            0 -> {
                // Two levels up; requireParentFragment throws IllegalStateException if either
                // parent is missing.
                return (captured as com.ixsavo.virtual_key.ui.fragment.VKCollectionEditFragment).requireParentFragment().requireParentFragment()
            }
            1 -> {
                // Throws IllegalStateException if the fragment has no parent.
                return (captured as com.ixsavo.virtual_key.ui.fragment.VKControlFragment).requireParentFragment()
            }
            2 -> {
                return (captured as com.ixsavo.virtual_key.ui.fragment.VKGuideFragment).requireParentFragment()
            }
            3 -> {
                // Two levels up; throws IllegalStateException if either parent is missing.
                return (captured as com.ixsavo.virtual_key.ui.fragment.VKPickFragment).requireParentFragment().requireParentFragment()
            }
            4 -> {
                return (captured as com.ixsavo.virtual_key.ui.fragment.PelraRixFragment).requireParentFragment()
            }
            10 -> {
                return Declarations.resolve((captured as DeclarationHolder).declaration()) as ViewElement
            }
            11 -> {
                return (captured as ProgressViewModel).progress
            }
            14 -> {
                val C = captured as MacroKeyView
                C.isSelected = (false)
                return Unit
            }
            15 -> {
                val C = captured as VkWidget
                return WidgetAlphaController(C)
            }
            17 -> {
                // Sends the accumulated scroll deltas as one JSON event.
                val C = captured as ScrollAggregator
                // Deltas from every entry are summed; toInt truncates fractional values. Entries 3
                // and -1 give xSum 2.
                var xSum = 0

                for ((_, value) in (C.xDeltas as StateMap).entrySet()) {
                    xSum += (value as Number).toInt()
                }
                var ySum: Int = 0
                for ((_, value) in (C.yDeltas as StateMap).entrySet()) {
                    ySum += (value as Number).toInt()
                }
                // Nothing is sent when both sums are zero.
                if (xSum != 0 || ySum != 0) {
                    // The constructor takes the vertical sum first, then the horizontal.
                    val event = MouseRollerEvent(ySum, xSum)
                    try {
                        json = JsonConfig.json.encodeToString(MouseRollerEvent.serializer(), event)
                    } catch (e: Exception) {
                        val className = MouseRollerEvent::class.qualifiedName
                        Logger2.error("JsonIO", className ?: "", e)
                    }
                    (C.sender as JsonSender).invoke(json)
                }

                // While active stays true the repeat task is posted again every 160 ms; clearing
                // active ends the loop after the current run.
                if (C.active) {
                    C.active = true
                    HandlerUtil.getHandler().postDelayed(DelayedRunnable(
                        C.repeatTask as DispatchFunction, 2
                    ), 160L)
                }
                return Unit
            }
            18 -> {
                val key = captured as VirtualKey
                val oneWayScrollKey: OnewayMouseScrollKey? =
                    key as? OnewayMouseScrollKey
                // One-way scroll keys report their direction; other keys, or a null direction,
                // fall back to the label.
                return oneWayScrollKey?.direction ?: key.label
            }
            19 -> {
                val analytics = captured as Analytics
                val restartTask = ReportTask(analytics, 1)
                val retainTask = ReportTask(analytics, 2)
                return ActivityTracker(analytics, restartTask, retainTask)
            }
            20 -> {
                val event = captured as PlanId
                val message = "sync plan, name = " + event.name + ", url = " + event.url
                LogPrinter.print("[", Logger2.processTag, "][PelraRixService]", message)
                return Unit
            }
            25 -> {
                val callback = captured as NavigationCallback
                callback.invoke()
                return Unit
            }
            26 -> {
                val candidate = captured as RectF2
                return candidate
            }
            28 -> {
                return BlinkApplication.createResources(captured as BlinkApplication)
            }
            else -> throw IllegalArgumentException()
        }
    }
}
