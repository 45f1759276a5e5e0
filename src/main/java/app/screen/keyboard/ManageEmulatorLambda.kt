/*
 * Provides callbacks for the manage-emulator screen and its adapter, one branch per caseId. Case 0
 * finishes the activity and case 1 fills the permission dialog. Cases 2 and 4 start a launch, and
 * case 3 decides how to open an emulator. Case 5 restarts an emulator and resets its status and
 * progress in both the view model and the adapter. Case 6 stores a snapshot and redraws its row,
 * and the default case rebuilds the adapter's display infos. The fragment's view model and
 * emulatorAdapter are the shared state that several cases update together.
 */
package app.screen.keyboard

import androidx.activity.OnBackPressedCallback as BackCallbackScope
import analytics.Analytics
import android.util.SparseArray
import app.action.CaptureMumuAction
import app.action.MessageBytesHandler
import app.action.MetricsBuilder
import app.action.StatsLineParser
import app.coroutine.ForwardingLambda as ToForwardLambda
import app.emulator.EmulatorInstance
import app.emulator.EmulatorStatus
import app.stacktrace.Logger2 as LogContext
import app.protocol.ControlAction
import app.screen.ObserverAdapter as ScreenObserver
import app.toast.ToastType
import app.toast.showFragmentPopupRes
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import com.tencent.mars.xlog.Log
import app.dialog.DialogUtils as DeviceInfo
import app.stacktrace.Logger2 as LogWriter
import worker.AnalyticsKey
import worker.AnalyticsScreen

class ManageEmulatorLambda(
    val fragment: ScreenManageEmulatorFragment,
    val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                val callback = p1 as BackCallbackScope
                // This finishes the whole host activity, not only the fragment.
                fragment.requireActivity().finish()
            }

            1 -> {
                val msgBtnDialog = p1 as MsgBtnDivideDialog
                msgBtnDialog.apply {
                    setTitle(R.string.permission_required)

                    setMessage(R.string.grant_library_permission_message)
                    // Both button callbacks receive this same dialog: the positive one through
                    // ForwardingLambda caseId 22 and the negative one through FileNameLambda
                    // caseId 1.
                    setPositiveButton(R.string.lets_do_it, ToForwardLambda(22, fragment, msgBtnDialog))
                    setNegativeButton(
                        R.string.maybe_later, FileNameLambda(this, 1)
                    )
                }
            }

            2 -> {
                val emulator = p1 as EmulatorInstance
                fragment.startLaunch(emulator)
            }

            3 -> {
                val emulator = p1 as EmulatorInstance
                val mumuMetrics = fragment.viewModel.mumuMetrics.value
                // This is true only when metrics are non-null and either supportControl or
                // installed is false, for example supportControl true with installed false. Null
                // metrics give false, so the code moves on to the running check.
                val supportControl =
                    mumuMetrics != null && !mumuMetrics.supportControl || mumuMetrics != null && !mumuMetrics.installed
                if (supportControl) {
                    Log.i("[" + LogContext.prefix + "][ScreenManageEmulatorFragment]", "mumu need update")
                    fragment.parentFragmentManager.let {
                        DeviceInfo.showDialog(
                            MsgBtnDivideDialog().apply(ManageEmulatorLambda(fragment, 1)),
                            it,
                            "MsgBtnDivideDialog"
                        )
                    }
                } else if (!emulator.isRunning) {
                    LogWriter.write("[", LogContext.prefix, "][ScreenManageEmulatorFragment]", "emulator is not running")
                } else {
                    val emulatorId = emulator.vmIndex
                    // Capture navigation happens before the id comparison, so it runs whether or
                    // not this emulator is already the current one.
                    fragment.popNavigation(CaptureMumuAction(emulatorId))
                    val logText = "current ${fragment.viewModel.currentEmulatorId()}, emulator $emulatorId"
                    Log.i("[" + LogContext.prefix + "][ScreenManageEmulatorFragment]", logText)
                    val currentEmulatorId = fragment.viewModel.currentEmulatorId()
                    // A null current id counts as different. For example, current 2 with chosen 3
                    // shows the loading popup and waits, while current 3 with chosen 3 calls
                    // onEmulatorLaunched at once.
                    if (currentEmulatorId == null || currentEmulatorId != emulatorId) {
                        fragment.reportErrorPopup?.dismiss()
                        fragment.reportErrorPopup = fragment.showFragmentPopupRes(R.string.launch_frame_remote_desktop, type = ToastType.LOADING_TOAST)
                        // Frame content changes go to EmulatorDialogLambda case 0, which logs and
                        // reports this emulator launched. The observer is tied to the view
                        // lifecycle owner.
                        fragment.viewModel.frameContent.observe(fragment.viewLifecycleOwner, ScreenObserver(5, EmulatorDialogLambda(fragment, emulator, 0)))
                        // The observer is attached before the launch coroutine starts.
                        // Fallback: after 5 s without a frame change the emulator counts as launched.
                        fragment.launchInScope(DelayedEmulatorRefresh(fragment, emulator))
                    } else {
                        fragment.onEmulatorLaunched(emulatorId)
                    }
                }
                // The value is recorded on every path of this case, including the
                // permission-dialog and not-running paths.
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
            }

            4 -> {
                val emulator = p1 as EmulatorInstance
                fragment.startLaunch(emulator)
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
            }

            5 -> {
                val emulator = p1 as EmulatorInstance
                val emulatorId = emulator.vmIndex
                // The restart command is sent first. Then status becomes launching and progress 0
                // in both the view model and the adapter, so the two stay in step.
                fragment.navigate(MetricsBuilder(emulatorId, ControlAction.kMumuControlRestart))
                fragment.viewModel.updateEmulatorStatus(emulatorId, EmulatorStatus.STATUS_LAUNCHING)
                fragment.emulatorAdapter.setStatus(emulatorId, EmulatorStatus.STATUS_LAUNCHING)
                fragment.viewModel.updateLaunchProgress(emulatorId, 0)
                fragment.emulatorAdapter.setProgress(emulatorId, 0)
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
            }

            6 -> {
                val adapter = fragment.emulatorAdapter
                val p0 = p1 as MessageBytesHandler
                val message = "updateSnapshot ${p0.taskCount}"
                Log.i("[" + LogContext.prefix + "][ManageEmulatorAdapter]", message)
                // taskCount serves as the emulator's vmIndex here: it keys the stored snapshot and
                // is used to find the row.
                adapter.snapshots.put(p0.taskCount, p0)
                val idx = adapter.emulators.indexOfFirst { e -> e.vmIndex == p0.taskCount }
                // When no emulator in the list matches, the snapshot is still stored but no row is
                // redrawn.
                if (idx >= 0) {
                    // The snapshot bytes go as the payload the adapter draws the row from.
                    adapter.notifyItemChanged(idx, p0.data)
                }
            }

            else -> {
                val adapter = fragment.emulatorAdapter
                val p0 = p1 as SparseArray<StatsLineParser>
                val message = "setActiveDisplays ${p0.size()}"
                Log.i("[" + LogContext.prefix + "][ManageEmulatorAdapter]", message)
                // Clearing first means displays absent from the new array drop out of infos.
                adapter.infos.clear()
                for (i in 0 until p0.size()) {
                    val key = p0.keyAt(i)
                    val value = p0.valueAt(i)
                    adapter.infos.put(key, value)
                }
                // This second pass notifies rows only after infos is fully rebuilt, so each redraw
                // sees the complete set. Only rows whose vmIndex is a key of the new array are
                // notified, and keys with no matching emulator are skipped.
                for (i in 0 until p0.size()) {
                    val key = p0.keyAt(i)
                    val value = p0.valueAt(i)
                    val idx = adapter.emulators.indexOfFirst { e -> key == e.vmIndex }
                    if (idx >= 0) {
                        adapter.notifyItemChanged(idx)
                    }
                }
            }
        }
    }

}
