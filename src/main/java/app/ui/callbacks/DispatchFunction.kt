package app.ui.callbacks

import com.ixsavo.app.BlinkApplication
import com.ixsavo.streamer.push.ObnoDexDeviceShutDown
import app.analytics3.ActivityTracker
import app.analytics3.Analytics
import app.analytics3.ReportTask
import app.obnodex.boot.ObnoDexPlugin
import app.config2.LogcatEventProcessor
import app.stacktrace.Logger2 as LogPrinter
import app.controls.KeyView2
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
 * Each instance runs one branch chosen by kind, and captured must have the type that branch casts
 * to, or invoke throws ClassCastException. Kinds outside 0..28, including 29, take the else
 * branch.
 */
class DispatchFunction(
    val kind: Int,
    val captured: Any
) : () -> Any? {

    override fun invoke(): Any? {
        var json = ""
        when (kind) {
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

            5 -> {
                return (captured as com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment).requireParentFragment().requireParentFragment()
            }

            8 -> {
                // Throws IllegalStateException if no DevicePlugin is registered. The plugin is
                // installed on every invocation.
                val devicePlugin = PluginManager.registeredPlugins
                    .firstOrNull { it is DevicePlugin }
                    ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(devicePlugin)
                val deviceService = (devicePlugin as DevicePlugin).getDeviceService()
                val deviceLists = deviceService.deviceLists
                // The online list is searched before the offline one; a null list counts as empty,
                // and the result is null if no device matches.
                return ((captured as RemoteExplorerViewModel).deviceIdState.let { remoteDeviceIdState ->
                    (deviceLists.online.current() as List<MyDevice>?).orEmpty().find { it.deviceId == remoteDeviceIdState.value }
                        ?: (deviceLists.offline.current() as List<MyDevice>?).orEmpty()
                    .find { it.deviceId == remoteDeviceIdState.value }
                })
            }

            10 -> {
                return Declarations.resolve((captured as DeclarationHolder).declaration()) as ViewElement
            }

            11 -> {
                return (captured as ProgressViewModel).progress
            }
            14 -> {
                val C = captured as KeyView2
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
            else -> {
                // Any kind not matched above lands here, so captured must be a
                // ObnoDexDeviceShutDown.
                ObnoDexPlugin.showNotification((captured as ObnoDexDeviceShutDown).data.deviceId)
                return Unit
            }
        }
    }

    /**
     * The second argument is not stored; this constructor only selects kind 9.
     */
    constructor(controlKeyOwner: io.sentry.K1_2, logcatEventProcessor: LogcatEventProcessor) : this(
        9,
        controlKeyOwner
    )

    /**
     * Kind 29 has no branch of its own and is handled by else; the plugin argument is not stored.
     */
    constructor(obnoDexPlugin: ObnoDexPlugin, deviceShutDown: ObnoDexDeviceShutDown) : this(
        29,
        deviceShutDown
    )
}
