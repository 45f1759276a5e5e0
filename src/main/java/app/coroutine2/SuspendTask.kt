/*
 * Receives values from a flow and, based on caseId, casts the untyped owner, target and payload to
 * the types that case expects. Case 6 handles an authentication result for a
 * SafetySettingsFragment: it unlocks the keyboard, may show a dialog, runs a callback and cancels
 * the progress dialog. Case 8 passes a TaskEvent to handleDeviceEvent, which sends a notification
 * once a device's transfers have all ended. Any other caseId throws IllegalArgumentException, and
 * constructor arguments that do not match the case fail their casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine2

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.stacktrace.Logger2 as LogConfig
import auth2.AuthenticateInfo
import app.serial.TransferTask
import app.state2.TransferNotifyService
import app.task3.DeviceAllTransferringTasksEnded
import app.task3.TaskEvent
import app.transfer.DismissClickListener
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.tencent.mars.xlog.Log

// Flow collector shared by several collecting blocks; caseId selects the behaviour.
class SuspendTask(val owner: Any?, val target: Any?, val payload: Any?, val caseId: Int) : FlowCollector<Any?> {

    /**
     * Each emitted value is cast to the type its case expects, so a value of another type throws
     * ClassCastException instead of being skipped.
     */
    override suspend fun emit(value: Any?) {
        when(this.caseId) {
            6 -> {
                val authenticateInfo = value as AuthenticateInfo;
                val safetySettingsFragment = owner as SafetySettingsFragment

                if (!authenticateInfo.isSuccess) {
                    // A failed result with errorCode 0 is only logged. Any nonzero code unlocks
                    // the keyboard and may show a dialog, then runs payload as the failure
                    // callback and cancels the progress dialog.
                    if (authenticateInfo.errorCode != 0) {
                        Log.i("[" + LogConfig.appTag + "][SafetySettingsFragment]", "startAuthenticate error, " + authenticateInfo)
                        safetySettingsFragment.viewModel().setKeyboardLocked(false)
                        when (authenticateInfo.errorCode) {
                            7,9 -> {
                                val builder = MaterialAlertDialogBuilder(safetySettingsFragment.requireActivity())
                                builder.setTitle(2131952078)
                                builder.setMessage(2131952077)
                                builder.setPositiveButton(2131951843, DismissClickListener(2))
                                builder.show()
                            }
                            // Codes 5 and 10 show no dialog but still reach the failure callback
                            // and progress cancel below.
                            5 -> {
                                //No operation
                            }
                            10 -> {
                                //No operation
                            }
                            else -> {
                                // Unlisted codes get a dialog that cannot be cancelled, so it
                                // closes only through its button.
                                val builder = MaterialAlertDialogBuilder(safetySettingsFragment.requireActivity())
                                builder.setTitle(2131951709)
                                builder.setMessage(2131951708)
                                builder.setPositiveButton(2131952368, DismissClickListener(3))
                                builder.setCancelable(false)
                                builder.show()
                                safetySettingsFragment.viewModel()
                            }
                        }
                        (payload as () -> Unit).invoke()
                        safetySettingsFragment.progressDialog?.cancel()
                    } else {
                        Log.i("[" + LogConfig.appTag + "][SafetySettingsFragment]", "startAuthenticate failed")
                    }
                } else {
                    Log.i("[" + LogConfig.appTag + "][SafetySettingsFragment]", "startAuthenticate success")
                    // On success, target runs as the callback instead of payload.
                    safetySettingsFragment.viewModel().setKeyboardLocked(false)

                    (target as () -> Unit).invoke()
                    safetySettingsFragment.progressDialog?.cancel()
                }
            }
            8 -> {
                this.handleDeviceEvent(value as TaskEvent)
            }
            else -> throw IllegalArgumentException("Unknown kind: " + caseId)
        }
    }

    /**
     * Here owner is the watched device id, target is the notification service and payload is the
     * task list. Events of other types or for other devices are ignored.
     */
    suspend fun handleDeviceEvent(event: TaskEvent) {
        val deviceId = owner as String
        val service = target as TransferNotifyService
        if (event is DeviceAllTransferringTasksEnded) {
            if (event.deviceId == deviceId) {
                service.sendNotification(deviceId, payload as List<TransferTask>)
                // Removal of the watching job is launched in the service's own scope and not
                // awaited, so this collector returns without waiting for it.
                service.scope.launch { service.removeWatchingJob(deviceId) }
            }
        }
    }

}
