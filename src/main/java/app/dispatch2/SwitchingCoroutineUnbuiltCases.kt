package app.dispatch2

import M3.e_2
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.animation.PathInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.transition.Transition
import androidx.transition.TransitionManager
import worker.AnalyticsKey
import analytics.Analytics
import app.animation.AnimatedFloatHolder
import app.auth.AuthResult
import app.allavio.FingerprintHintPresenter
import app.bus.AppEventBus
import app.obnodex.ObnoDexDiscoveryViewModel
import app.device.model.MyDevice
import app.events.GoodExperienceEvent
import app.experience.ExperienceDialogPolicy
import app.experience.ExperienceScene
import app.filetransfer.DuplicatedTaskRecord
import app.filetransfer.FileTransferViewModel
import auth2.AuthenticateInfo
import app.layoutconfig.LayoutConfig
import app.layoutview.ConfigurableLayout
import app.layoutview.LayoutConfigBinder
import app.stacktrace.Logger2 as LogConfig
import app.login.LoginFailed
import app.login.LoginIdle
import app.login.LoginLoading
import app.login.LoginSucceeded
import app.login.LoginUiState
import app.plan.ui.PlanAdapter
import app.router.Router
import app.settings.SettingsEvent
import app.settings.SettingsSaveEvent
import app.state.FinishedState
import app.state.StateController
import app.support3.SupportUtils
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
import app.toast.showToast
import app.transfer.ExplorerDiffCallback
import app.transferstats.TransferTimingInfo
import app.ui3.findActivity
import app.ui3.hide
import app.ui3.show
import app.pelrarix.model.ControlLayoutHolder
import androidx.recyclerview.widget.DiffUtil
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixSearchFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util2.resString

/**
 * Cases of [SwitchingCoroutine] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 2, 3, 4, 5, 6, 9, 10, the default (else) branch.
 */
internal class SwitchingCoroutineUnbuiltCases(val kind: Int, val target: Any) {
    suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                val settingsAction = target as MuMuSettingsSaveAction
                // The handwriting call is only made on SDK 34 and above; lower versions skip it.
                if (Build.VERSION.SDK_INT >= 34) { // API 34 (UPSIDE_DOWN_CAKE)
                    settingsAction.inputMethodManager()
                        .startStylusHandwriting(settingsAction.targetView as View)
                }
            }
            // The channel carries non-null elements, so a null value is sent as the NULL sentinel.
            // Consumers must map it back to null.
            1 -> {
                (target as ProducerScope<Any>).channel.send(value ?: NULL)
            }
            2 -> {
                val config = value as LayoutConfig
                val holder = (target as LayoutConfigBinder).holder
                if (holder != null) {
                    val layout = holder.view as ConfigurableLayout
                    layout.config = config
                    val transition: Transition = e_2()
                    transition.duration = 300L
                    transition.interpolator = PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)
                    // The transition has to begin before the next layout pass, so the bounds
                    // change caused by the new config is animated over 300 ms.
                    TransitionManager.beginDelayedTransition(layout, transition)
                    layout.requestLayout()
                }
            }
            3 -> {
                val controller = target as StateController
                // A finished state machine is not reloaded.
                if (controller.stateMachine.currentState() !is FinishedState) {
                    controller.reload(true)
                }
            }
            4 -> {
                val myDevice = value as MyDevice
                val deviceName = myDevice.alias
                // The value must carry a obnoDex; a null one throws here.
                val obnoDex = myDevice.obnoDex!!
                val params = Analytics.newParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.content_string, deviceName)
                // Right after this, the collecting scope is cancelled, so only the first device
                // emitted is handled.
                params.put(AnalyticsKey.cloud_device_type, obnoDex.deviceType)
                (target as CoroutineScope).cancel()
            }
            5 -> {
                val list = value as List<Nothing>
                val adapter = (target as RemoteExplorerFragment).explorerItemAdapter
                // The diff is computed against the adapter's current items, so items must still
                // hold the old list here. They are replaced only after the updates are dispatched.
                val diff = DiffUtil.calculateDiff(ExplorerDiffCallback(adapter, list))
                diff.dispatchUpdatesTo(adapter)
                adapter.items = list
            }
            6 -> {
                val event = value as SettingsEvent
                // Only save events are applied; other settings events are dropped.
                if (event is SettingsSaveEvent) {
                    val settingsFragment = target as MuMuSettingsFragment
                    settingsFragment.launchOnView { settingsFragment.applySettings(event) }
                }
            }
            9 -> {
                val list = value as List<Nothing>
                val viewModel = target as ObnoDexDiscoveryViewModel
                // The list replaces the previous items whatever they held.
                viewModel.items.update { list }
            }
            10 -> {
                val (keyword, plans, selectedIds) = value as Triple<String, List<Nothing>, Set<Nothing>>
                val fragment = target as PelraRixSearchFragment
                // Without a PlanAdapter nothing is updated, including the empty-result view.
                val adapter = fragment.binding.searchResultRv.adapter as? PlanAdapter ?: return
                // An empty keyword hides the empty message even when plans is empty. The adapter
                // keyword is only changed when there are results, while submit always runs.
                if (keyword.isEmpty()) {
                    fragment.binding.emptyResultTv.hide()
                } else if (plans.isEmpty()) {
                    fragment.binding.emptyResultTv.show()
                } else {
                    fragment.binding.emptyResultTv.hide()
                    adapter.keyword = keyword
                    adapter.notifyDataSetChanged()
                }
                val selected = fragment.viewModel.selectedLayout.value
                adapter.submit(plans, selected?.layout?.id, selectedIds)
            }
            else -> {
                // Any kind not listed above lands here and requires a Number value.
                val floatValue = (value as Number).toFloat()
                (target as AnimatedFloatHolder).state.set(floatValue)
            }
        }
    }
}
