package app.dialog

// Library-internal cases of PopupAction (kind 8: Compose window-insets padding in Dp, kind 7:
// Compose animation channel restart, other kinds: WorkManager's setForegroundAsync; the served
// Compose and WorkManager hold them); no app code constructs these kinds. Kept out of the build
// (see out-of-build.txt).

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
import app.core3.Point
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

class PopupActionLibraryCases(
    val capture0: Any?, val capture1: Any?,
    val capture2: Any?, val capture3: Any?,
    val kind: Int,
) : () -> Any? {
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
