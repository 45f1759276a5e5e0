/*
 * Bundles many small callbacks into one function object, so call sites can pass a () -> Any? that
 * captures up to two values. The constructor stores a kind code and two untyped captures. invoke
 * casts those captures to the types that kind expects, then acts: it launches a coroutine,
 * dismisses dialogs, flips a switch, starts a boot, navigates or formats display text. Kinds 26
 * and 27 return a String or null, other handled kinds return Unit, and an unknown kind throws
 * IllegalArgumentException. A capture that does not match its kind fails only at invocation, with
 * a ClassCastException.
 */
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
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import app.device.model.ConnectOptions
import account.ui.RealNameStatus
import app.device.model.MyDevice as ObnoDexDetail
import com.ixsavo.account.ui.dialog.RealNameDialog
import analytics.Analytics
import worker.AnalyticsKey
import app.action.BaseAction as EmulatorCommand
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import androidx.navigation.fragment.NavHostFragment
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import android.content.Context
import app.playback.menu.SettingsFormatter
import app.serialization.Userinfo
import app.state.AnyState as StateValue
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.streamer.StatsInfo

/** Shared no-argument callback; [kind] selects the action run with the captured [first] and [second]. */
class ForwardingLambda(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * Convenience form for kind 0: the scope becomes first and the suspend block second, so invoke
     * launches that block in that scope.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(0, scope, block)

    override fun invoke(): Any? {
        when (kind) {
            // UNDISPATCHED runs the block on the calling thread up to its first suspension point,
            // so its first steps happen before invoke returns.
            0 -> {
                (first as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = { (second as suspend () -> Unit)() }
                )
            }

            // Turns off wolSwitch in the binding before closing the dialog.
            4 -> {
                ((first as SimpleItem).extraBinding.wolSwitch as GVSwitch).isChecked = false
                (second as MessageDialog).dismiss()
            }

            // The safe call skips the loading indicator when loadingController is null; the dialog
            // is closed either way.
            5 -> {
                (first as FileTransferActivity).loadingController?.dismiss()
                (second as MessageDialog).dismiss()
            }

            12 -> {
                Log.i("[" + Logger2.tag + "][NgPushService]", "notification permission was rejected")
                // The stored flag is true only for CLOUD_PC_IN_QUEUE or CLOUD_PC_DEVICES_LIST; a
                // null or any other status stores false.
                val obnoDexStatus = second as ObnoDexStatus?
                val rejectObnoDex = obnoDexStatus == ObnoDexStatus.CLOUD_PC_IN_QUEUE || obnoDexStatus == ObnoDexStatus.CLOUD_PC_DEVICES_LIST
                AppPrefs.store.putBoolean("key_reject_cloud_pc", rejectObnoDex)
                NotificationPermissionManager.recordRejection()
            }

            13 -> {
                val fragment = first as ObnoDexDeviceDetailFragment
                val detail = fragment.deviceDetailViewModel().device.value as ObnoDexDetail?
                val realNameDialogFragment = second as RealNameDialog
                // Parameters are assembled only when both the device value and its obnoDex info
                // are non-null; the cancel reason goes in as its ordinal in decimal, so ordinal 2
                // becomes "2".
                if (detail != null) {
                    val cloudInfo = detail.obnoDex
                    if (cloudInfo != null) {
                        val ordinal = realNameDialogFragment.cancelReason.ordinal
                        val params = Analytics.newParams()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.cloud_device_type, cloudInfo.deviceType)
                        params.put(AnalyticsKey.content_string, ordinal.toString())
                    }
                }
                // Only a SUCCESS result retries the boot through the device view model, whether or
                // not the device above was null.
                if (realNameDialogFragment.cancelReason == RealNameStatus.SUCCESS) {
                    Log.d("[" + Logger2.tag + "][ObnoDexDeviceDetailFragment]", "After real-name authentication, try to restart again.")
                    fragment.deviceViewModel().startBoot(null)
                }
            }

            // Restarts the boot with the captured connection options.
            14 -> {
                (first as ObnoDexDeviceDetailFragment).startBoot(null, second as ConnectOptions)
            }

            // Sends command code 2 through the fragment, goes up one level in the navigation
            // stack, then closes the dialog.
            22 -> {
                val command = EmulatorCommand(2)
                val screenManageEmulatorFragment = first as ScreenManageEmulatorFragment
                screenManageEmulatorFragment.navigate(command)
                NavHostFragment.findNavController(screenManageEmulatorFragment).navigateUp()
                (second as MsgBtnDivideDialog).dismiss()
            }
            // Returns null while no user info is present; otherwise a string resource formatted
            // with the nickname.
            26 -> {
                val userinfo = (first as StateValue).value as Userinfo?
                return if (userinfo == null) null else (second as Context).getString(2131952657, userinfo.nickName)
            }
            // Usage text appears only when a usage value exists and the stats report a non-Wi-Fi
            // network; missing stats or Wi-Fi both give null. For example, usage 2048 on mobile
            // data returns SettingsFormatter.formatBytes(2048).
            27 -> {
                var usage = (first as StateValue).value as Long?
                if (usage != null) {
                    val statsInfo = (second as ControlCenterFragment).viewModel().statsInfo.value as StatsInfo?
                    if (statsInfo == null || statsInfo.isWifiNetwork) {
                        usage = null
                    }
                    if (usage != null) {
                        return SettingsFormatter.formatBytes(usage)
                    }
                }
                return null
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
        // Kinds that only cause side effects fall through to here and return Unit.
        return Unit
    }
}
