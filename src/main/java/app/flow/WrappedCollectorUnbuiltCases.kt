package app.flow

import android.webkit.WebView
import app.action.FileDetailsHandler
import app.analytics.EventLogger
import app.analytics.LogEvent
import app.obnodex.ObnoDexDiscoveryTabState
import app.context.ContextHelper
import app.device.model.MyDevice
import app.playback.menu.SettingsFormatter
import app.protocol.FeatureFlag
import app.serialization.Userinfo
import app.state.ActiveViewState
import app.state.ViewState
import app.ui.FoldedHeightChange
import app.ui.FoldedWidthChange
import app.ui.NoFoldChange
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import cloud.welrolor.CloudDiscoveryTabData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cases of [WrappedCollector] that no code constructs, moved here unchanged out of its `when`: no caller builds these kinds (FlowCollectorAdapter builds 4, FlowMapper builds 9 and 12).
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 10, 11, 19.
 */
internal class WrappedCollectorUnbuiltCases {
    fun invoke(vararg args: Any?): Any? {
        when (this.kind) {
            0 -> downstream.emit((value as ViewState) is ActiveViewState)
            1 -> downstream.emit((value as ViewState) is ActiveViewState)
            10 -> {
                val participantsInfo = (value as MyDevice).participantsInfo
                val filteredParticipants =
                    participantsInfo.filter { it.type != 1 || it.id != ContextHelper.currentId() }
                downstream.emit(filteredParticipants)
            }
            11 -> {
                // Inputs outside 0..50 are clamped first, so 80 maps like 50 and -5 maps like 0.
                val clampedValue = (value as Number).toInt().coerceIn(0, 50)
                val progressValues = SettingsFormatter.progressValues
                val step = SettingsFormatter.steps
                // Linear interpolation between the step breakpoints.
                val mappedValue = (0..4).firstNotNullOfOrNull { index ->
                    val lower = step[index + 1]
                    // The loop reads step up to index 5 and progressValues up to index 5, so both
                    // need at least six entries.
                    if (clampedValue <= lower) {
                        val upper = step[index]
                        val leftValue = progressValues[index]
                        val rightValue = progressValues[index + 1]
                        // Halfway between step[i] and step[i+1] gives the midpoint of
                        // progressValues[i] and progressValues[i+1], truncated toward zero.
                        return@firstNotNullOfOrNull (leftValue + ((clampedValue - upper).toFloat() / (lower - upper)) * (rightValue - leftValue)).toInt()
                    }
                    null
                } ?: progressValues.last()
                // If no breakpoint covers the value, the last entry of progressValues is emitted.
                downstream.emit(mappedValue)
            }
            19 -> {
                val iconUrl = (value as Userinfo?)?.iconUrl
                downstream.emit(iconUrl)
            }
            else -> throw IllegalArgumentException()
        }
    }
}
