package app.coroutine

import app.device.ObnoDexStatus
import app.notification2.NotificationPermissionManager
import app.prefs.AppPreferences as AppPrefs
import app.stacktrace.Logger2
import com.ixsavo.app.databinding.ActivityAccountSettingBinding as SimpleItem
import com.ixsavo.app.ui.activity.FileTransferActivity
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
                (first as FileTransferActivity).loadingController?.dismiss()
                (second as MessageDialog).dismiss()
            }

            12 -> {
                Log.i("[" + Logger2.tag + "][NgPushService]", "notification permission was rejected")
                val obnoDexStatus = second as ObnoDexStatus?
                val rejectObnoDex = obnoDexStatus == ObnoDexStatus.CLOUD_PC_IN_QUEUE || obnoDexStatus == ObnoDexStatus.CLOUD_PC_DEVICES_LIST
                AppPrefs.store.putBoolean("key_reject_cloud_pc", rejectObnoDex)
                NotificationPermissionManager.recordRejection()
            }

            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
        return Unit
    }
}
