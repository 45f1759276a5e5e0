/*
 * Routes one single-argument callback to one of several UI handlers picked by `switchId`, so a
 * single class can serve as the click, dialog-setup and selection listener across several screens.
 * Each case casts the incoming value and up to three captured objects (`capturedA`, `capturedB`,
 * `capturedC`) to the types that case expects. Those casts happen only when `invoke` runs, so
 * captures passed in the wrong slot fail with a `ClassCastException` at that point, not at
 * construction. An unhandled `switchId` throws `IllegalArgumentException`.
 */
package app.coroutine

import android.text.Html
import android.text.Spanned
import android.view.View
import worker.AnalyticsKey
import analytics.Analytics
import app.state.ModelProvider
import app.device.model.RemoteDisplayState
import app.dialog.PopupAction
import app.dialog.UpgradeTarget
import model.ScreenSize as DisplayOption
import app.emulator.EmulatorInstance
import app.filetransfer.TransferTaskState
import flow.ActionRunner
import androidx.fragment.app.FragmentManager as FragmentHost
import app.screen.DialogDismissAction
import app.core.BaseActivity as LauncherHandle
import app.stacktrace.Logger2 as LogConfig
import app.settings.PerformanceItem as EmulatorOption
import app.notification2.NotificationPermissionManager
import app.permission.PermissionState
import app.recycler.ui.InfoDialog
import app.prefs.AppPreferences as AppPrefs
import app.device.ObnoDexStatus
import app.transfer.FrameViewHolder
import app.transfer.FileTransferViewModel as TransferListAdapter
import com.ixsavo.app.databinding.FragmentMumuSettingsBinding as MuMuSettingsBinding
import app.ui3.show
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import com.tencent.mars.xlog.Log
import com.tencent.mmkv.MMKV
import app.util2.resString
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import app.playback.menu.PlayerMenuController
import app.quality.QualityLabels
import com.ixsavo.widget.view.TextTabLayout
import kotlinx.coroutines.flow.StateFlow as BitrateState

/**
 * The primary constructor is private, so instances come only from the two secondary constructors,
 * which fill the three capture slots in different orders.
 */
public final class MultiLambda private constructor(
    @JvmField public val switchId: Int,
    @JvmField public val capturedA: Any?,
    @JvmField public val capturedB: Any?,
    @JvmField public val capturedC: Any?,
) : Function1<Any?, Unit> {

    /**
     * Argument order does not match slot order here: `value` goes to `capturedB`, `captured` goes
     * to `capturedC` and `other` goes to `capturedA`.
     */
    public constructor(value: Any?, captured: Any?, other: Any?, switchIdArg: Int) : this(
        switchId = switchIdArg,
        capturedA = other,
        capturedB = value,
        capturedC = captured,
    )

    /**
     * In this form `first` goes to `capturedB`, `third` goes to `capturedC` and `fourth` goes to
     * `capturedA`.
     */
    public constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, switchIdArg: Int) : this(
        switchId = switchIdArg,
        capturedA = fourth,
        capturedB = first,
        capturedC = third,
    )

    /**
     * Each branch evaluates to `Unit`, so the `when` is used as the return expression.
     */
    public override fun invoke(value: Any?): Unit = when (switchId) {

        // Sets up a two-button dialog, passing the dialog itself into both button actions along
        // with the captured objects.
        4 -> {
            value as MsgBtnDivideDialog
            value.setTitle(2131952496)
            value.setMessage(2131952493)
            val modelProvider = capturedB as ModelProvider
            val upgradeTarget = capturedA as UpgradeTarget
            val fragmentHost = capturedC as FragmentHost
            // Only the negative action also receives the `ModelProvider`; both actions get the
            // dialog, the fragment host and the upgrade target.
            value.setNegativeButton(
                2131952494,
                PopupAction(
                    value,
                    modelProvider,
                    fragmentHost,
                    upgradeTarget,
                    0,
                ),
            )
            value.setPositiveButton(
                2131952495,
                ActionRunner(
                    value,
                    fragmentHost,
                    upgradeTarget,
                    6,
                ),
            )
            Unit
        }

        6 -> {
            // A missing `POST_NOTIFICATIONS` entry gives null, which is not `GRANTED`, so it falls
            // into the rejection branch.
            val permissionStates = value as Map<*, *>
            val notificationState = permissionStates["android.permission.POST_NOTIFICATIONS"] as PermissionState?
            val window = capturedC as InfoDialog
            val manager = capturedB as NotificationPermissionManager
            if (notificationState == PermissionState.GRANTED) {
                Log.i(
                    "[" + LogConfig.processTag + "][NgPushService]",
                    "post notification permission was granted",
                )
                // On grant, both the stored rejection count and its timestamp are reset to zero
                // before the manager is told.
                val mmkv = AppPrefs.store.mmkv as MMKV
                mmkv.putInt("key_reject_permission_amount", 0)
                mmkv.putLong("key_reject_permission_timestamp", 0L)
                manager.onPermissionGranted()
                window.dismiss()
            } else {
                Log.i(
                    "[" + LogConfig.processTag + "][NgPushService]",
                    "post notification permission was rejected",
                )
                // On rejection, the refusal is recorded first, and then a flag tied to the
                // captured status is saved.
                NotificationPermissionManager.recordRejection()
                val status = capturedA as ObnoDexStatus
                // For example, `CLOUD_PC_IN_QUEUE` or `CLOUD_PC_DEVICES_LIST` stores true; any
                // other status, including null, stores false.
                val obnoDex = status == ObnoDexStatus.CLOUD_PC_IN_QUEUE || status == ObnoDexStatus.CLOUD_PC_DEVICES_LIST
                AppPrefs.store.putBoolean("key_reject_cloud_pc", obnoDex)
                window.dismiss()
            }
            Unit
        }

        9 -> {
            value as View
            val transferListAdapter: TransferListAdapter = capturedB as TransferListAdapter
            val itemClickListener = transferListAdapter.itemClickListener
            // The item listener is optional; when it is null the click still updates the selection
            // below.
            if (itemClickListener != null) {
                itemClickListener.invoke((capturedC as TransferTaskState).id)
            }
            // This runs on every click, whether or not a listener was set.
            transferListAdapter.updateSelection(capturedA as FrameViewHolder, false)
            Unit
        }

        11 -> {
            value as MessageDialog
            value.setMessageRes(2131951963)
            // The positive action gets the dialog, the fragment, the emulator instance and the
            // launcher handle.
            value.setPositiveButtonRes(
                2131951998,
                PopupAction(
                    value,
                    capturedB as ScreenManageEmulatorFragment,
                    capturedC as EmulatorInstance,
                    capturedA as LauncherHandle,
                    2,
                ),
            )
            Unit
        }

        13 -> {
            val index = value as Int
            // The selected index is checked against both ends of the option list; an out-of-range
            // index does nothing at all.
            if (index >= 0) {
                val options = capturedB as ArrayList<*>
                if (index < options.size) {
                    val option = options[index] as EmulatorOption
                    val editable = option.isCustom()
                    val muMuSettingsBinding = capturedA as MuMuSettingsBinding
                    val muMuSettingsFragment = capturedC as MuMuSettingsFragment
                    // Custom options leave the CPU and memory labels fully opaque and enabled;
                    // preset options dim them to 0.4 and disable them.
                    val alphaValue: Float = if (editable) 1.0f else 0.4f
                    val primaryValueTv = muMuSettingsBinding.cpuSelectorTv
                    primaryValueTv.alpha = alphaValue
                    val secondaryValueTv = muMuSettingsBinding.memorySelectorTv
                    secondaryValueTv.alpha = alphaValue
                    primaryValueTv.isEnabled = editable
                    secondaryValueTv.isEnabled = editable
                    val muMuSettingsState = muMuSettingsFragment.tempInst
                    // With no `tempInst`, the choice is not stored and the save button stays as it
                    // was, but the labels below are still refreshed.
                    if (muMuSettingsState != null) {
                        muMuSettingsState.performance = option
                        muMuSettingsState.dirtyMark = true
                        muMuSettingsBinding.saveTv.show()
                    }
                    // For example, an option with a `cpuCount` of 4 shows "4", and its memory size
                    // is formatted by the fragment's own helper.
                    primaryValueTv.text = option.cpuCount.toString()
                    secondaryValueTv.text = MuMuSettingsFragment.formatFloatLabel(option.memorySize)
                }
            }
            Unit
        }

        15 -> {
            val listSize: Int = value as Int
            // The value is a selected index, not a size; it must fall inside the captured list.
            if (listSize >= 0 && listSize < (capturedB as List<*>).size) {
                // Only index 1 shows the custom resolution fields; for example, 0 or 2 passes
                // false.
                val resolutionIndex: Boolean = listSize == 1
                (capturedC as MuMuSettingsFragment).setCustomResolutionVisible(capturedA as MuMuSettingsBinding, resolutionIndex)
            }
            Unit
        }

        16 -> {
            value as MessageDialog
            value.setTitleRes(2131951878)
            // The message text is parsed as HTML, so markup in the string resource renders as
            // styled text.
            val spanned: Spanned = Html.fromHtml(resString(2131951877))
            value.setMessage(spanned)
            // The negative button only closes the dialog; the positive action receives the
            // settings fragment, the display state and the chosen option.
            value.setNegativeButtonRes(2131952823, DialogDismissAction(value, 19))
            value.setPositiveButtonRes(
                2131951849,
                PopupAction(
                    value,
                    capturedB as RemoteDisplaySettingsFragment,
                    capturedC as RemoteDisplayState,
                    capturedA as DisplayOption,
                    5,
                ),
            )
            Unit
        }

        17 -> {
            val listSize: Int = value as Int
            // The selected tab index is bounds-checked against the quality list before any lookup.
            if (listSize >= 0) {
                val playerMenuController: PlayerMenuController = capturedB as PlayerMenuController
                if (listSize < playerMenuController.qualities().size) {
                    val qualityFilter = playerMenuController.qualityFilter
                    // If there is no filter, or the filter returns false, the choice is refused.
                    // The captured bitrate is scaled before the check; for example, 8 becomes
                    // 8,000,000.
                    if (qualityFilter == null || !(qualityFilter.invoke(
                            playerMenuController.qualities()[listSize],
                            ((capturedC as BitrateState<*>).value as Number).toInt() * 1000000,
                        ) as Boolean)
                    ) {
                        // the choice was refused: point the tabs back at the current quality
                        var selectedItemIndex: Int = -1
                        // Matching uses identity (`===`). If the current quality is not in the
                        // list, -1 is passed to the tabs.
                        var position: Int = 0
                        for (quality in playerMenuController.qualities()) {
                            if (quality === playerMenuController.qualityState.value) {
                                selectedItemIndex = position
                                break
                            }
                            position++
                        }
                        (capturedA as TextTabLayout).setSelectIndex(selectedItemIndex)
                    } else {
                        // An accepted choice builds analytics params holding version 1 and the
                        // quality's display name.
                        val selectedQualityKey: String = QualityLabels.name(playerMenuController.qualities()[listSize])
                        val params = Analytics.newParams()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.type_string, selectedQualityKey)
                    }
                }
            }
            Unit
        }

        else -> throw IllegalArgumentException("Unknown kind: " + switchId)
    }
}
