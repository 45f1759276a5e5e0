package app.allavio

import androidx.lifecycle.coroutineScope
import app.device.model.MyDevice
import com.alibaba.android.arouter.launcher.ARouter
import device.service.ClearDeviceRoom
import kotlinx.coroutines.launch

/**
 * The steps of opening a PC's desktop from a device list. Kind 1 opens the remote screen of
 * [device], telling it which page started it; kind 0 (the user confirmed taking over a PC that is
 * in use) clears the PC's room, runs the desktop checks again and then opens it.
 */
class AdvancedOptionsLoader(
    val controller: DesktopController,
    val device: MyDevice,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            controller.lifecycle.coroutineScope.launch {
                // The PC's room is cleared of the others first; without that it stays theirs.
                var cleared = false
                ClearDeviceRoom(device.deviceId) { cleared = true }()
                if (!cleared) return@launch
                toggleDesktop(device, controller, AdvancedOptionsLoader(controller, device, 1))
            }
            return
        }
        ARouter.getInstance().build("/app/ScreenActivity").run {
            withString("device_id", device.deviceId)
            withString("launch_source", controller.launchSource.name)
            withParcelable("launch_app", null)
            withTransition(com.ixsavo.app.R.anim.screen_open_enter, com.ixsavo.app.R.anim.screen_open_hold)
            navigation(controller.context)
        }
    }
}
