package app.coroutine

import android.text.Html
import android.text.Spanned
import app.dialog.PopupAction
import app.emulator.EmulatorInstance
import app.core.BaseActivity as LauncherHandle
import app.device.model.RemoteDisplayState
import model.ScreenSize as DisplayOption
import app.screen.DialogDismissAction
import app.util2.resString
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.google.android.gms.internal.measurement.E1_2
import app.playback.menu.PlayerMenuController
import app.protocol.VideoQuality
import com.ixsavo.widget.view.TextTabLayout
import kotlinx.coroutines.flow.StateFlow as BitrateState

/**
 * Cases of [MultiLambda] whose builders don't compile yet, moved here unchanged out of its `when`: kind 11
 * (emulator shutdown confirm, built by EmulatorMenuLambda for ScreenManageEmulatorFragment), kind 16 (resolution
 * warning of RemoteDisplaySettingsFragment, 59 errors), and
 * kind 17 (the quality tabs of RemoteDisplaySettingsFragment; reads PlayerMenuController.qualities(),
 * qualityFilter and qualityState, which PlayerMenuController does not have yet). Move it back into
 * MultiLambda once RemoteDisplaySettingsFragment and those members compile. Kept out of the build.
 */
internal class MultiLambdaPendingCases {
    public override fun invoke(value: Any?): Unit = when (switchId) {
        17 -> {
            val listSize: Int = value as Int
            if (listSize >= 0) {
                val playerMenuController: PlayerMenuController = capturedB as PlayerMenuController
                if (listSize < playerMenuController.qualities().size) {
                    val qualityFilter = playerMenuController.qualityFilter
                    if (qualityFilter == null || !(qualityFilter.invoke(
                            playerMenuController.qualities()[listSize],
                            ((capturedC as BitrateState<*>).value as Number).toInt() * 1000000,
                        ) as Boolean)
                    ) {
                        // the choice was refused: point the tabs back at the current quality
                        var selectedItemIndex: Int = -1
                        // Matching is by identity. If the current quality is not in the list, the
                        // index stays -1.
                        var position: Int = 0
                        for (quality in playerMenuController.qualities() as List<VideoQuality>) {
                            if (quality === playerMenuController.qualityState.value()) {
                                selectedItemIndex = position
                                break
                            }
                            position++
                        }
                        (capturedA as TextTabLayout).setSelectIndex(selectedItemIndex)
                    } else {
                        val selectedQualityKey: String = E1_2.H(playerMenuController.qualities()[listSize] as VideoQuality)
                        val params = Analytics.newParams()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.type_string, selectedQualityKey)
                    }
                }
            }
            Unit
        }

        11 -> {
            value as MessageDialog
            value.setMessageRes(2131951963)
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

        16 -> {
            value as MessageDialog
            value.setTitleRes(2131951878)
            val spanned: Spanned = Html.fromHtml(resString(2131951877))
            value.setMessage(spanned)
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

        else -> throw IllegalArgumentException("Unknown kind: " + switchId)
    }
}
