/*
 * Reacts to desktop-click events received through a subscription on ConfigHolder.DEFAULT_CONFIG,
 * registered in onResume and removed in onStop. For an available device it checks canUseDesktop
 * and then runs the suspending toggleDesktop in the lifecycle coroutine scope. For a device that
 * is not connected it shows a toast. In the remaining case it shows a message dialog that receives
 * an AdvancedOptionsLoader. canUseDesktop sits in the companion so it needs no instance, and it
 * shows its own toast whenever it returns false.
 */
package app.allavio

import android.widget.Toast
import app.events.registerSafely
import android.content.Context
import app.config.ConfigHolder
import app.executors.ActivityUtils
import app.keepalive.NetworkHelper
import app.launch.LaunchSource
import app.model2.DeviceHolder
import app.roomservice.RoomServiceManager
import app.sync.RoomServicePlugin
import app.toast.showAppToast
import app.ui.dispatch2.ActionDispatcher
import app.view.AbstractViewPresenter
import com.ixsavo.widget.dialog.MessageDialog
import plugin.PluginManager
import org.greenrobot.eventbus.Subscribe
import app.util2.resString
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

class DesktopController(
    val context: Context,
    val fragmentManager: androidx.fragment.app.FragmentManager,
    val launchSource: LaunchSource
) : AbstractViewPresenter() {
    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onStop, so DeviceHolder events reach this presenter only
        // between those two calls.
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
    }

    override fun onStop() {
        super.onStop()
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    /**
     * The case is chosen by isAvailable first, then isConnected, so an available device never
     * reaches the connection check.
     */
    @Subscribe
    fun onClickDesktop(clickDesktop: DeviceHolder) {
        val device = clickDesktop.device
        if (device.isAvailable) {
            if (canUseDesktop()) {
                // The loader gets 1 here and 0 in the dialog branch below; toggleDesktop either
                // invokes it directly or passes it on to a dialog.
                val onDone = AdvancedOptionsLoader(this, device, 1)
                // A coroutine is needed because toggleDesktop suspends; using the lifecycle's
                // scope ties this work to the presenter's lifecycle.
                lifecycleRegistry.coroutineScope.launch {
                    toggleDesktop(device, this@DesktopController, onDone)
                }
            }
        } else if (!device.isConnected) {
            val str = resString(2131952151)
            showAppToast(str, Toast.LENGTH_SHORT)
        } else {
            // Created before canUseDesktop runs, so it exists even when the check fails and no
            // dialog is shown.
            val onConfirmed = AdvancedOptionsLoader(this, device, 0)
            if (canUseDesktop()) {
                MessageDialog.showMessageDialogWithResult(
                    fragmentManager,
                    ActionDispatcher(11, device, onConfirmed)
                )
            }
        }
    }

    companion object {
        /**
         * True only when the network is connected and the room handle is above zero. Because &&
         * short-circuits, no plugin lookup happens while offline. Once online, a missing
         * RoomServicePlugin throws IllegalStateException, and the first match is installed on
         * every call. A false result also shows a short toast, so callers need not report it.
         */
        fun canUseDesktop(): Boolean {
            return if (
                NetworkHelper.isConnected() &&
                (
                    (
                        PluginManager.registeredPlugins
                            .filterIsInstance<RoomServicePlugin>()
                            .firstOrNull()
                            ?: throw IllegalStateException(
                                "No IPlugin of ${RoomServicePlugin::class} " +
                                    "was found! Has you register it?"
                            )
                        ).also { PluginManager.installPlugin(it) }
                        .roomService as RoomServiceManager
                    )
                    .roomState
                    .roomHandle
                    .get() > 0
            ) {
                true
            } else {
                val str = resString(2131951958)
                showAppToast(str, Toast.LENGTH_SHORT)
                false
            }
        }

    }

}
