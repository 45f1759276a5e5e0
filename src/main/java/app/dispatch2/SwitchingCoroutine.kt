/*
 * Routes values from several flows to per-kind handlers: emit switches on the integer kind, casts
 * the value and the stored target to the types that branch expects, and calls into the target.
 * Kind 13 hands task events to handleFileTransferEvent, which updates a FileTransferViewModel and
 * also feeds the view model's good-file-transfer service. That service's per-task timing map
 * decides whether an experience event is posted on the app bus. Other kinds drive a suspending
 * callback, a fingerprint presenter, two plan-selection fragments and an OAuth login fragment. A
 * kind without a branch makes emit throw IllegalArgumentException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch2

import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import login.ChannelEvent as AuthResult
import app.bus.AppEventBus
import app.model2.TypeHolder as GoodExperienceEvent
import app.dialog.InviteScoreHelper as ExperienceDialogPolicy
import app.dialog.UpgradeTarget as ExperienceScene
import app.filetransfer.DuplicatedTaskRecord
import app.filetransfer.FileTransferViewModel
import app.stacktrace.Logger2 as LogConfig
import app.login.LoginFailed
import app.login.LoginIdle
import app.login.LoginLoading
import app.login.LoginSucceeded
import app.login.LoginUiState
import app.router.Router
import app.task3.DeviceAllTransferringTasksEnded
import app.task3.TaskAdded
import app.task3.TaskDeleted
import app.task3.TaskDuplicatedDetected
import app.task3.TaskEvent
import app.task3.TaskFinishTimestampChanged
import app.task3.TaskInfoUpdated
import app.task3.TaskProgressChanged
import app.task3.TaskStateChanged
import app.task3.TransferringTaskStarted
import app.toast.ToastType
import app.toast.showFragmentPopup
import app.transferstats.TransferTimingInfo
import app.ui3.show
import app.pelrarix.model.ControlLayoutHolder
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import worker.AnalyticsKey
import analytics.Analytics
import app.allavio.FingerprintHintPresenter
import auth2.AuthenticateInfo
import app.support3.SupportUtils
import app.toast.showToast
import app.toast.showAppToast
import app.ui3.findActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.cancel
import app.util2.resString

/**
 * Collector shared by several flows: [kind] selects the handler and
 * [target] is the object that handler works on.
 */
class SwitchingCoroutine(
    val kind: Int,
    val target: Any,
) : FlowCollector<Any?> {

    /**
     * Handles one task event against the FileTransferViewModel held in target. Most branches wrap
     * the view-model call in coroutineScope, so emit suspends until that call and any coroutines
     * it starts in that scope finish, and the flow delivers no next event before then.
     */
    suspend fun handleFileTransferEvent(event: TaskEvent) {
        // Throws ClassCastException if the collector was built for kind 13 with a different target
        // type.
        val vm = target as FileTransferViewModel
        when (event) {
            is TaskAdded -> {
                // Added tasks go to the view model as they are, with no device filter.
                vm.hasActiveTransfers(event)
            }

            is TaskDeleted -> {
                val currentDeviceId = vm.getCurrentDeviceId()
                // Deletions are applied only when a current device is known and the event's device
                // matches it; deletions for other devices are ignored.
                if (currentDeviceId != null && event.deviceId == currentDeviceId) {
                    Log.i(
                        "[${LogConfig.processTag}][FileTransferViewModel]",
                        "TaskDeleted: ${event.taskId}"
                    )
                    coroutineScope { vm.removeTask(event) }
                }
            }

            is TaskStateChanged -> {
                val currentDeviceId = vm.getCurrentDeviceId()
                // Unlike deletion, a state change needs only a known current device; the event's
                // device is not compared, and the current id is passed through to updateTaskState.
                if (currentDeviceId != null) {
                    Log.i(
                        "[${LogConfig.processTag}][FileTransferViewModel]",
                        "TaskStateChanged: ${event.taskId} ${event.taskState}"
                    )
                    coroutineScope { vm.updateTaskState(event, currentDeviceId) }
                }

                // The same state change then drives the good-experience check; while the service
                // reports closed, the rest of this branch is skipped.
                val service = vm.goodFileTransferService()
                if (service.closed) {
                    return
                }
                // With fewer than two transfers counted, the check is abandoned: the service is
                // marked active, then closed. A count of 1 stops here; a count of 2 continues.
                if (service.fileTransferCount() < 2) {
                    Log.i(
                        "[${LogConfig.processTag}][GoodFileTransferService]",
                        "onTaskStateChange: fileTransferCount <= MIN_TRANSFER_COUNT, fileTransferCount:" +
                            service.fileTransferCount()
                    )
                    service.markActive()
                    service.close()
                    return
                }
                service.markActive()
                // If the dialog policy forbids the window, the service is closed before any timing
                // is recorded for this event.
                if (!ExperienceDialogPolicy.shouldPopWindow()) {
                    Log.i(
                        "[${LogConfig.processTag}][GoodFileTransferService]",
                        "onTaskStateChange: no allow show dialog, closed"
                    )
                    service.close()
                    return
                }
                // The record is created the first time a task id appears, with false as its
                // constructor argument, so later state changes for that task update the same
                // entry.
                val info = service.transferInfos.getOrPut(event.taskId) { TransferTimingInfo(false) }
                // Task state ordinals 4..8 drive the timing bookkeeping.
                when (event.taskState.ordinal) {
                    4 -> {
                        // Only the first arrival at ordinal 4 sets the start; repeats keep the
                        // earlier time, so the measured span runs from the first start.
                        if (info.startTime == null) {
                            info.startTime = SystemClock.elapsedRealtime()
                        }
                    }

                    // Clearing the start leaves the task out of the started records evaluated at
                    // ordinal 8.
                    5 -> info.startTime = null

                    // Closing the service ends the check for every task, not just this one.
                    6 -> service.close()

                    // Removing the record drops the task from the totals; a later event for the
                    // same id creates a fresh record through getOrPut.
                    7 -> service.transferInfos.remove(event.taskId)

                    8 -> {
                        // Stamps this task's finish, then evaluates every record in the map, not
                        // just this task's.
                        info.finishTime = SystemClock.elapsedRealtime()
                        val values = service.transferInfos.values
                        // Records without a start are ignored, so tasks that never reached ordinal
                        // 4, or were reset by ordinal 5, count neither toward the finished check
                        // nor the totals.
                        val startInfos = values.asSequence().filter { it.startTime != null }.toList()
                        Log.i(
                            "[${LogConfig.processTag}][GoodFileTransferService]",
                            "checkToSendEvent: startInfos:" + startInfos.joinToString("\n")
                        )
                        // One started but unfinished task postpones the decision; the next
                        // ordinal-8 event reruns the whole evaluation from the map.
                        if (startInfos.any { it.finishTime == null }) {
                            Log.i(
                                "[${LogConfig.processTag}][GoodFileTransferService]",
                                "noSend: transfer not finish"
                            )
                            return
                        }
                        // At least two started and finished records are required, so a single
                        // completed file never posts the event.
                        if (startInfos.size < 2) {
                            Log.i(
                                "[${LogConfig.processTag}][GoodFileTransferService]",
                                "noSend: " + startInfos.size + "<2 (infos.size < MIN_FINISH_FILE_COUNT)"
                            )
                            return
                        }
                        // Per-file duration in ms; non-positive or incomplete timings are skipped.
                        val durations = startInfos.map { item ->
                            val finishTime = item.finishTime
                            val startTime = item.startTime
                            if (finishTime != null && startTime != null) {
                                val duration = finishTime - startTime
                                if (duration <= 0L) null else duration
                            } else {
                                null
                            }
                        }
                        // Only valid durations are summed; if every one was dropped, the sum is 0
                        // and the check stops.
                        val totalDuration = durations.filterNotNull().sum()
                        if (totalDuration <= 0L) {
                            Log.i(
                                "[${LogConfig.processTag}][GoodFileTransferService]",
                                "noSend: totalDuration <= 0"
                            )
                            return
                        }
                        // Sizes come from TaskInfoUpdated. A record whose size was never set adds
                        // nothing to the total, while its duration still counts.
                        val totalSize = startInfos.mapNotNull { it.fileSize }.sum()
                        // With sizes in bytes and durations in ms, this gives MiB per second:
                        // 10,485,760 bytes over 2,000 ms gives 10485760 × 1000 / 2000 / 1048576 =
                        // 5.0.
                        val averageSpeed = totalSize * 1000.0 / totalDuration / 1048576
                        Log.i(
                            "[${LogConfig.processTag}][GoodFileTransferService]",
                            "checkToSendEvent: avgSpeed(MB/s):$averageSpeed"
                        )
                        // Below 2.0 nothing is posted: 3,145,728 bytes in 2,000 ms gives 1.5 and
                        // stops here.
                        if (averageSpeed < 2.0) {
                            Log.i(
                                "[${LogConfig.processTag}][GoodFileTransferService]",
                                "noSend: averageSpeedMBPerSecond < MIN_TRANSFER_SPEED_MB_PER_SECOND"
                            )
                            return
                        }
                        // Posting is the only outcome of a passing check. Nothing here closes the
                        // service or clears the records.
                        AppEventBus.post(GoodExperienceEvent(ExperienceScene.File))
                        Log.i(
                            "[${LogConfig.processTag}][GoodFileTransferService]",
                            "checkToSendEvent: send Event"
                        )
                    }
                }
            }

            is TaskProgressChanged -> {
                // Progress and finish-time changes go straight to the view model with no device
                // check.
                coroutineScope { vm.updateProgress(event) }
            }

            is TaskFinishTimestampChanged -> {
                coroutineScope { vm.updateFinishTimestamp(event) }
            }

            is TaskInfoUpdated -> {
                coroutineScope { vm.updateTaskInfo(event) }

                // After the list update, the reported bufferSize becomes the task's size for the
                // speed check. It is skipped when the service is closed, the record is
                // size-locked, or no record exists yet; records are created only by state changes.
                val service = vm.goodFileTransferService()
                if (!service.closed) {
                    val info = service.transferInfos[event.taskId]
                    if (info != null && !info.sizeLocked) {
                        info.fileSize = event.bufferSize
                    }
                }
            }

            is TaskDuplicatedDetected -> {
                val optId = event.optId
                val records = ArrayList<DuplicatedTaskRecord>()
                // Ids and names are paired by index, so taskNames must be at least as long as
                // taskIds. Each id is converted to Long, and a null id throws at the !! operator.
                val total = event.taskIds.size

                for (i in 0 until total) {
                    records.add(DuplicatedTaskRecord(event.taskIds[i]!!.toLong(), event.taskNames[i]))
                }

                // Unlike the other branches, this one launches in the view model's scope and
                // returns without waiting for duplicatedDetected.
                vm.viewModelScope.launch { vm.duplicatedDetected(optId, records) }
            }

            is TransferringTaskStarted -> {
                // Marks the started task as transferring, awaited like the other list updates.
                coroutineScope { vm.markTransferring(event) }
            }

            is DeviceAllTransferringTasksEnded -> Unit
        }
    }

    /**
     * Both value and target are cast without checks in each branch, so kind, target type and flow
     * element type must match when the collector is created.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {

            7 -> {
                // Kind 7 treats target as a suspending callback, so the flow waits until the
                // callback returns; its result is discarded.
                val result = value as AuthResult
                (target as suspend (AuthResult) -> Any?).invoke(result)
            }

            8 -> {
                val authInfo = value as AuthenticateInfo
                // Kind 8 reacts to one authentication result for the presenter held in target.
                val presenter = target as FingerprintHintPresenter
                if (authInfo.isSuccess) {
                    Log.i(
                        "[${LogConfig.processTag}][FingerprintHintPresenter]",
                        "startAuthenticate success"
                    )
                    // The pending job is cancelled, then the success handler is launched in the
                    // presenter's lifecycle scope, so it runs without holding up this collector.
                    presenter.authJob?.cancel()
                    presenter.lifecycleScope.launch { presenter.onAuthenticateSuccess() }
                    // authMode picks the follow-up: 1 tries to unlock with the stored password, 2
                    // shows a dialog, 3 turns the fingerprint setting on; any other value does
                    // nothing more.
                    val actionType = presenter.authMode
                    if (actionType == 1) {
                        val encryptedPassword = presenter.fingerprintSettings.encryptedPassword
                        val decrypted =
                            if (encryptedPassword != null) SupportUtils.decryptPassword(
                                encryptedPassword
                            ) else null
                        // If no encrypted password is stored, or decryption yields null, a dialog
                        // is shown instead of an unlock attempt.
                        if (decrypted != null) {
                            presenter.attemptUnlock(decrypted)
                        } else {
                            presenter.showDialog(2131952036, 2131952034)
                        }
                    } else if (actionType == 2) {
                        presenter.showDialog(2131952749, 2131952750)
                    } else if (actionType == 3) {
                        val safetyConfig = presenter.fingerprintSettings
                        // The flag is set on the existing settings object, and that same object is
                        // posted to observers.
                        safetyConfig.isFingerprintEnabled = true
                        presenter.safetyConfigUpdates.postValue(safetyConfig)
                        Analytics.newParams().put(AnalyticsKey.data_analysis_version, 1)
                        Analytics.newParams()
                        // Mode 3 finishes with a toast built from a string resource.
                        showAppToast(resString(2131952033))
                    }
                } else {
                    val errorCode = authInfo.errorCode
                    // A nonzero code ends authentication by cancelling the job. A zero code goes
                    // to the else branch, which only shakes the view and leaves the job running.
                    if (errorCode != 0) {
                        Log.i(
                            "[${LogConfig.processTag}][FingerprintHintPresenter]",
                            "startAuthenticate error, $authInfo"
                        )
                        presenter.authJob?.cancel()
                        // Code 5 cancels with no dialog. Codes 7 and 9 share one dialog pair, 10
                        // shows nothing, and every other code gets the dialogs further down.
                        if (errorCode != 5) {
                            val rootView = presenter.anchorView
                            if (errorCode == 7 || errorCode == 9) {
                                // In mode 3 the dialog uses the anchor view's context and has one
                                // button that only dismisses.
                                if (presenter.authMode == 3) {
                                    val builder = MaterialAlertDialogBuilder(rootView.context)
                                    builder.setTitle(2131952078)
                                    builder.setMessage(2131952077)
                                    builder.setPositiveButton(2131951843) { dialog, _ -> dialog.dismiss() }
                                    builder.show()
                                } else {
                                    // Other modes need an Activity for a dialog that cannot be
                                    // cancelled and whose positive button calls
                                    // onFingerprintLockedOut; a null from findActivity throws at
                                    // the !! operator.
                                    val activity = rootView.findActivity()!!
                                    val builder = MaterialAlertDialogBuilder(activity)
                                    builder.setTitle(2131951709)
                                    builder.setMessage(2131951707)
                                    builder.setPositiveButton(2131952037) { _, _ -> presenter.onFingerprintLockedOut() }
                                    builder.setNegativeButton(2131951734) { dialog, _ -> dialog.dismiss() }
                                    builder.setCancelable(false)
                                    builder.show()
                                }
                            } else if (errorCode != 10) {
                                // Mode 3 gets a non-cancelable dialog that only dismisses; other
                                // modes use the presenter's own showDialog.
                                if (presenter.authMode == 3) {
                                    val activity = rootView.findActivity()!!
                                    val builder = MaterialAlertDialogBuilder(activity)
                                    builder.setTitle(2131951709)
                                    builder.setMessage(2131951708)
                                    builder.setPositiveButton(2131952368) { dialog, _ -> dialog.dismiss() }
                                    builder.setCancelable(false)
                                    builder.show()
                                } else {
                                    presenter.showDialog(2131952038, 2131951694)
                                }
                            }
                        }
                    } else {
                        Log.i(
                            "[${LogConfig.processTag}][FingerprintHintPresenter]",
                            "startAuthenticate failed"
                        )
                        // Shake the authenticate view to signal the rejected fingerprint.
                        val authenticateView = presenter.remoteAuthenticateView
                        // A running shake is cancelled and the offset reset first, so repeated
                        // failures restart the shake from zero instead of stacking animators.
                        authenticateView.shakeAnimator?.cancel()
                        authenticateView.shakeAnimator = null
                        authenticateView.translationX = 0.0f
                        // Keyframes 0, -1, 0, 1, 0 make one left-right swing per 200 ms;
                        // repeatCount 1 plays it twice, about 400 ms in all, and each frame's
                        // value goes to applyShakeOffset.
                        val animator = ValueAnimator.ofFloat(0.0f, -1.0f, 0.0f, 1.0f, 0.0f)
                        animator.duration = 200L
                        animator.repeatCount = 1
                        animator.repeatMode = ValueAnimator.RESTART
                        animator.addUpdateListener {
                            authenticateView.applyShakeOffset(it.animatedValue as Float)
                        }
                        // Keeping the animator on the view lets the next failure cancel it.
                        authenticateView.shakeAnimator = animator
                        animator.start()
                    }
                }
            }
            11 -> {
                // Kinds 11 and 12 pass the emitted holder's layout id to selectPlan on their
                // respective tab fragment.
                val id = (value as ControlLayoutHolder).layout.id
                (target as PelraRixTabMyFragment).selectPlan(id)
            }

            12 -> {
                val id = (value as ControlLayoutHolder).layout.id
                (target as PelraRixTabOfficialFragment).selectPlan(id)
            }

            // Kind 13 delegates to handleFileTransferEvent.
            13 -> handleFileTransferEvent(value as TaskEvent)

            14 -> {
                val state = value as LoginUiState
                val fragment = target as OAuthLoginFragment
                when (state) {
                    // The ?. operator makes this do nothing when no popup is held.
                    LoginIdle -> fragment.loadingPopup?.dismiss()

                    LoginLoading -> {
                        // The popup reference is kept so the Idle and Failed branches can dismiss
                        // it; the call gets an empty message and a 120000 ms argument.
                        fragment.loadingPopup =
                            fragment.showFragmentPopup("", 120000L, ToastType.LOADING_TOAST)
                    }

                    is LoginFailed -> {
                        fragment.loadingPopup?.dismiss()
                        val context = fragment.requireContext()
                        val authError = state.authError
                        // An auth error takes precedence over an API error, and each path ends
                        // after showing one dialog.
                        if (authError != null) {
                            // A Google Play services resolution dialog is tried only for this
                            // error type, checked against the library's own version code.
                            if (authError.error.type == "Google Play services unavailable") {
                                val availability = GoogleApiAvailability.getInstance()
                                val availabilityCode = availability.isGooglePlayServicesAvailable(
                                    fragment.requireContext(),
                                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                                )
                                if (availability.isUserResolvableError(availabilityCode)) {
                                    val dialog = availability.getErrorDialog(fragment, availabilityCode, 0)
                                    // A null dialog falls through to the generic login-failed
                                    // dialog below. A shown one sets the view model's login state
                                    // back to LoginIdle and skips the message dialog.
                                    if (dialog != null) {
                                        dialog.show()
                                        fragment.viewModel.loginState.value = LoginIdle
                                        return
                                    }
                                }
                            }
                            MessageDialog.show(fragment.childFragmentManager) { dialog ->
                                fragment.setupLoginFailedDialog(dialog)
                            }
                            return
                        }
                        val apiError = state.apiError
                        // Codes 1001 and 403 map to fixed strings, and any other code uses the
                        // server message. A null result or a missing apiError falls back to the
                        // default string, so code 500 with a null message gives the default.
                        val message = if (apiError != null) {
                            when (apiError.code) {
                                1001 -> context.getString(2131952509)
                                403 -> context.getString(2131952508)
                                else -> apiError.message
                            } ?: context.getString(2131952507)
                        } else {
                            context.getString(2131952507)
                        }
                        MessageDialog.show(fragment.childFragmentManager) { dialog ->
                            fragment.setupLoginFailedDialog(dialog, message)
                        }
                    }

                    LoginSucceeded -> {
                        val activity = fragment.requireActivity()
                        // Navigates to the main screen with no transition animation and with
                        // CLEAR_TOP set.
                        Router.getInstance()
                            .build("/app/MainActivity")
                            .withTransition(0, 0)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(activity)
                        // The hosting activity is finished after navigation, which removes the
                        // login screen from the back stack.
                        activity.finish()
                    }
                }
            }

            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
