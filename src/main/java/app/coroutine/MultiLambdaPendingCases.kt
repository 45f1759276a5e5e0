package app.coroutine

import com.google.android.gms.internal.measurement.E1_2
import app.playback.menu.PlayerMenuController
import app.protocol.VideoQuality
import com.ixsavo.widget.view.TextTabLayout
import kotlinx.coroutines.flow.StateFlow as BitrateState

/**
 * A case of [MultiLambda] moved here unchanged out of its `when`:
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

        else -> throw IllegalArgumentException("Unknown kind: " + switchId)
    }
}
