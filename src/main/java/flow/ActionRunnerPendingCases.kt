package flow

import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageDialog
import app.device.detail.PendingDeviceAction as DeviceRemovedAction
import plugin.PluginManager as PluginRegistry
import app.roomservice.RoomServiceManager as RoomServiceImpl
import app.sync.RoomServicePlugin

/**
 * A case of [ActionRunner] whose builder doesn't compile yet, moved here unchanged out of its `when`:
 * kind 11 (confirm of the cloud PC's remove dialog: close its room, then run the pending step), built
 * only by DispatchFunction1 kind 25 (see DispatchFunction1PendingCases) for ObnoDexDeviceDetailFragment,
 * which does not compile. Move it back with that kind. Kept out of the build (a `keep:` line).
 */
internal class ActionRunnerPendingCases {
    override fun invoke(): Any? {
        when (caseId) {
            11 -> {
                val dialog = target as MessageDialog
                dialog.dismiss()

                val loadDeviceLambda = PluginRegistry.registeredPlugins.firstOrNull { it is RoomServicePlugin }
                    ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
                PluginRegistry.installPlugin(loadDeviceLambda)

                val roomService = (loadDeviceLambda as RoomServicePlugin).roomService

                val stringExtra = (receiver as ObnoDexDeviceDetailFragment).deviceViewModel().deviceId()

                (roomService as RoomServiceImpl).disconnectDevice(stringExtra)

                // The room is closed before the action runs, so the action sees the room as
                // already closed.
                val dismiss = payload as DeviceRemovedAction

                dismiss.invoke()

                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: " + caseId)
        }
    }
}
