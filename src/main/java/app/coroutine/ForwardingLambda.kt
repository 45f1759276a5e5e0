package app.coroutine

import app.device.ObnoDexStatus
import app.device.model.ConnectOptions
import app.notification2.NotificationPermissionManager
import app.prefs.AppPreferences as AppPrefs
import app.stacktrace.Logger2
import com.ixsavo.app.databinding.ActivityAccountSettingBinding as SimpleItem
import com.ixsavo.app.ui.activity.FileTransferActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.view.GVSwitch
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

/** Shared no-argument callback; [kind] selects the action run with the captured [first] and [second]. */
class ForwardingLambda(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * Builds the kind 0 callback, which launches [block] in [scope].
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(0, scope, block)

    override fun invoke(): Any? {
        when (kind) {

            4 -> {
                ((first as SimpleItem).extraBinding.wolSwitch as GVSwitch).isChecked = false
                (second as MessageDialog).dismiss()
            }

            5 -> {
                (first as FileTransferActivity).binding?.cancel(true)
                (second as MessageDialog).dismiss()
            }

            7 -> {
                val activity = second as DeviceAppPickerActivity
                return DeviceAppPickerActivity.onDialogConfirmed(first as MessageDialog, activity)
            }

            12 -> {
                Log.i("[" + Logger2.tag + "][NgPushService]", "notification permission was rejected")
                val obnoDexStatus = second as ObnoDexStatus?
                val rejectObnoDex = obnoDexStatus == ObnoDexStatus.CLOUD_PC_IN_QUEUE || obnoDexStatus == ObnoDexStatus.CLOUD_PC_DEVICES_LIST
                AppPrefs.store.putBoolean("key_reject_cloud_pc", rejectObnoDex)
                NotificationPermissionManager.recordRejection()
            }

            14 -> {
                (first as ObnoDexDeviceDetailFragment).startBoot(null, second as ConnectOptions)
            }

            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
        return Unit
    }
}
