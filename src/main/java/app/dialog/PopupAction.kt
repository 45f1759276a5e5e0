package app.dialog

import androidx.compose.runtime.MutableState as f0_2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.FragmentManager
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundService
import app.action.FeatureUtils
import app.action.MetricsBuilder
import app.blocks.StateMachine
import app.config.ConfigHolder
import app.connection.state.InviteReviewButtonConfig
import app.core2.DispatchAdapter
import app.core3.Point2
import app.device.model.RemoteDisplayState
import app.display.ModalActor
import app.emulator.EmulatorInstance
import app.emulator.EmulatorStatus
import app.events2.FileTransferEvent
import app.reflect.CancelFlag
import app.font.FeedbackSession
import app.lambdas.AnimationChannel
import app.lambdas.AnimationJob
import app.lambdas.AnimationTarget
import app.lambdas.AnimationUtils2
import app.layout.ScaleProvider
import analytics.Analytics
import app.protocol.ControlAction
import app.recycler.ui.DragLayoutAdapter
import account.api.SettingsStore
import app.state.ModelProvider
import app.toast.showToast
import app.toast.toastMessage
import app.core.BaseActivity
import app.ui3.show
import app.dialog.showDialog
import app.work.ForegroundLock
import app.work.WorkSpecHolder
import app.work.foreground.ForegroundIntents
import app.work.log.EnjoyUser
import app.work.processor.WorkLogger
import worker.AnalyticsKey
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.device.ui.fragment.DeviceEditNameFragment
import com.ixsavo.feedback.ui.activity.FeedbackActivity
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import j3.z
import java.util.UUID
import androidx.navigation.fragment.NavHostFragment

// Several lambda bodies in one class: [kind] selects the body, the captures are cast per branch.
class PopupAction(
    val capture0: Any?, val capture1: Any?,
    val capture2: Any?, val capture3: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Each branch casts the captures to the types its creator passed for that kind, so a
     * mismatched kind and capture set throws ClassCastException. Branch 8 yields a Dp, the last
     * branch yields null, and the rest yield Unit.
     */
    override fun invoke(): Any? = when (kind) {
        8 -> { // Horizontal inset converted to Dp
            val isLandscape = (capture0 as Configuration).orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
            val scaleProvider = capture2 as ScaleProvider
            // Landscape with an RTL layout uses the right inset, everything else the left one.
            val px = if (isLandscape) {
                // Only landscape looks at layout direction. Portrait always takes the left inset,
                // even in RTL.
                if ((capture1 as LayoutDirection) == LayoutDirection.Rtl) scaleProvider.insets().right else scaleProvider.insets().left
            } else {
                scaleProvider.insets().left
            }
            // The conversion divides by density, so 48 px at density 2.0 gives 24 dp.
            with(capture3 as Density) { px.toDp() }
        }
        0 -> { // Community popup: dismiss the current dialog, show the next one and report it
            (capture0 as MsgBtnDivideDialog).dismiss()
            val b = capture1 as ModelProvider
            // When the provider holds no config, a default InviteReviewButtonConfig is used.
            val inviteUrl = b.get() as InviteReviewButtonConfig? ?: InviteReviewButtonConfig()
            // The provider is cleared after reading. A later read that finds nothing falls back to
            // the default again.
            b.set(null)
            val connectType = capture3 as ControllerMessage
            val message = StateMachine(17, inviteUrl, connectType)
            val fragmentManager = capture2 as FragmentManager
            val dialog = MsgBtnDivideDialog()
            message.invoke(dialog)
            showDialog(dialog, fragmentManager, "MsgBtnDivideDialog")
            // This is an exhaustive when over FAST and ADVANCE. A new ControllerMessage value
            // stops compiling here and at the second when below until it gets a branch.
            val connectText = when (connectType) {
                ControllerMessage.FAST -> "remote_connect"
                ControllerMessage.ADVANCE -> "file_transfer"
            }
            val store = AppContext.settings() as SettingsStore
            // The count is increased before the report, so the event carries the total including
            // this showing. The first showing reports 1.
            store.invitePopupShowCount = store.invitePopupShowCount + 1

            FileTransferEvent("community_popup", connectText, store.invitePopupShowCount).report()

            val feature = when (connectType) {
                ControllerMessage.FAST -> "remote_connect"
                ControllerMessage.ADVANCE -> "file_transfer"
            }
            // This second event is sent for the same showing and tagged "negative".
            FileTransferEvent(18, feature, "negative").report()
            Unit
        }
        1 -> { // Asks for confirmation before leaving when the edited name is not empty
            val shouldShow = (capture2 as f0_2<*>).value as Boolean
            val model = capture1 as z
            // The confirm dialog is used only when the flag is true and the edited name is
            // non-empty. Otherwise model.e() runs immediately.
            if (shouldShow && ((capture3 as f0_2<*>).value as String).isNotEmpty()) {
                MessageDialog.showConfirm((capture0 as DeviceEditNameFragment).childFragmentManager) {
                    model.e()
                }
            } else {
                model.e()
            }
            Unit
        }
        2 -> { // Shuts the emulator down
            val w2 = (capture0 as MessageDialog)
            w2.dismiss()
            val emulator = capture2 as EmulatorInstance
            val fragment = capture1 as ScreenManageEmulatorFragment
            // Shutdown targets the emulator by its vmIndex.
            fragment.sendControl(
                MetricsBuilder(emulator.vmIndex, ControlAction.kMumuControlShutdown)
            )
            val message = w2.getString(2131952577)
            (capture3 as BaseActivity).showToast(message)
            Unit
        }
        3 -> { // Sends the captured control request
            val w3 = (capture0 as MessageDialog)
            w3.dismiss()
            // The analytics call runs before the request is sent.
            Analytics.newParams().put(AnalyticsKey.data_analysis_version, 1)
            val fragment = capture1 as ScreenManageEmulatorFragment
            fragment.sendControl(capture2 as MetricsBuilder)
            val message = w3.getString(2131951989)
            (capture3 as BaseActivity).showToast(message)
            Unit
        }
        4 -> { // Sends the captured request, then restarts the emulator and leaves the settings
            val w4 = (capture0 as MessageDialog)
            w4.dismiss()
            Analytics.newParams().put(AnalyticsKey.data_analysis_version, 1)
            val fragment2 = capture1 as MuMuSettingsFragment
            fragment2.sendCommand(capture2 as MetricsBuilder)
            val emulator = capture3 as EmulatorInstance
            // The captured request goes out first and the restart second, both for the same
            // vmIndex.
            fragment2.sendCommand(
                MetricsBuilder(emulator.vmIndex, ControlAction.kMumuControlRestart)
            )
            // The status is set to launching locally right after the restart is sent, without
            // waiting for any reply.
            fragment2.viewModel.updateEmulatorStatus(
                emulator.vmIndex, EmulatorStatus.STATUS_LAUNCHING
            )
            val message = w4.getString(2131951988)
            w4.toastMessage(message)
            (fragment2.requireActivity() as ScreenActivity).navigateToEmulatorList(emulator.vmIndex)
            NavHostFragment.findNavController(w4).popBackStack()
            Unit
        }
        5 -> { // Applies the display setting when supported, otherwise posts a ModalActor
            val params = Analytics.newParams()
            params.put(AnalyticsKey.data_analysis_version, 1)
            params.put(AnalyticsKey.type_bool, true)
            (capture0 as MessageDialog).dismiss()
            val fragment = capture1 as RemoteDisplaySettingsFragment
            // Agents at version 5 or later get the setting applied directly. Older agents get a
            // ModalActor posted instead, and the setting is not applied here.
            if (FeatureUtils.isAtLeastV5(fragment.viewModel.currentDevice().agentVersion())) {
                fragment.applySetting(capture2 as RemoteDisplayState, capture3 as Point2)
            } else {
                ConfigHolder.DEFAULT_CONFIG.post(ModalActor())
            }
            Unit
        }
        6 -> { run { // FeedbackActivity retry: attach the web view once, afterwards reload it
            val cancelled = (capture0 as CancelFlag)
            val activity = capture2 as FeedbackActivity
            // While the flag is set, the web view has not been attached. Attaching clears the
            // flag, so every later call reloads instead.
            if (cancelled.cancelled) {
                val webView: WebView = activity.binding.webView
                (capture1 as DispatchAdapter).attach(
                    webView,
                    (capture3 as FeedbackSession)
                )
                cancelled.cancelled = false
            } else {
                val progressBar: ProgressBar = activity.binding.progressBar
                // The progress bar is shown before the reload starts.
                progressBar.show()

                activity.binding.webView.reload()
            }
        }
            Unit
        }
        7 -> { // Restarts the animation when its bounds changed
            val ch = capture1 as AnimationChannel
            val f = capture0 as Float
            val t = capture2 as Float
            // Float.equals treats NaN as equal to NaN and 0.0 as different from -0.0. Repeated NaN
            // bounds therefore do not restart the animation.
            if (!f.equals(ch.lastFrom) || !t.equals(ch.lastTo)) {
                // The new bounds are stored first, so a later call with the same values does
                // nothing.
                ch.lastFrom = f; ch.lastTo = t
                ch.job = AnimationJob(
                    capture3 as AnimationTarget,
                    AnimationUtils2.floatConverter,
                    f,
                    t,
                    null,
                )
                ch.state.active.value = true
                ch.pending = false; ch.animating = true
            }
            Unit
        }
        else -> { run { // Moves the work to the foreground and notifies SystemForegroundService
            // This branch also handles every kind outside 0 to 8.
            val processor = capture0 as WorkSpecHolder
            val workSpecId = capture1 as UUID
            val foregroundInfo = capture2 as ForegroundInfo
            val context = capture3 as Context
            val stringId = workSpecId.toString()
            val workSpec = processor.workSpecDao.getWorkSpec(stringId)
            // This throws IllegalStateException when the spec is missing or already finished.
            check(workSpec != null && !workSpec.state.isFinished()) { "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result." }
            val foregroundProcessor = processor.foregroundProcessor
            // The lock guards enqueuedWorkMap, foregroundWorkMap and foregroundLock together.
            synchronized(foregroundProcessor.lock) {
                EnjoyUser.get().info(WorkLogger.TAG, "Moving WorkSpec ($stringId) to the foreground")
                // Removing the entry moves it from enqueued to foreground. If the id is not
                // enqueued, nothing is started, but the notify intent below is still sent.
                val workInfoPojo = foregroundProcessor.enqueuedWorkMap.remove(stringId)
                if (workInfoPojo != null) {
                    // One wake lock is shared by all foreground work. It is created and acquired
                    // only when none is held.
                    if (foregroundProcessor.foregroundLock == null) {
                        val wakeLock = ForegroundLock.newWakeLock(
                            foregroundProcessor.appContext,
                            "ProcessorForegroundLck",
                        )
                        foregroundProcessor.foregroundLock = wakeLock
                        wakeLock.acquire()
                    }
                    foregroundProcessor.foregroundWorkMap[stringId] = workInfoPojo
                    foregroundProcessor.appContext.startForegroundService(
                        ForegroundIntents.createStartForegroundIntent(
                            foregroundProcessor.appContext,
                            DragLayoutAdapter.toPayload(
                                workInfoPojo.workSpec
                            ),
                            foregroundInfo,
                        ),
                    )
                }
            }
            // The notify intent is sent whether or not the work was moved above.
            val generationalId = DragLayoutAdapter.toPayload(workSpec)
            context.startService(
                Intent(context, SystemForegroundService::class.java).apply {
                    setAction("ACTION_NOTIFY")
                    putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                    putExtra(
                        "KEY_FOREGROUND_SERVICE_TYPE",
                        foregroundInfo.foregroundServiceType
                    )
                    putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                    putExtra(
                        "KEY_WORKSPEC_ID",
                        generationalId.workSpecId
                    )
                    putExtra(
                        "KEY_GENERATION",
                        generationalId.generation
                    )
                }
            )
        }
            null
        }
    }
}
