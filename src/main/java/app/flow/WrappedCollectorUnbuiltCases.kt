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
 * Cases of [WrappedCollector] that no code constructs, moved here unchanged out of its `when`: no caller builds these kinds
 * (kinds 0 and 1 are built only by FlowCollectorAdapter variants 0 and 1, and kind 10 only by FlowMapper index 1, variants no code constructs;
 * the live builders are FlowCollectorAdapter 2 (kind 4), FlowMapper 0 (kind 9) and MappedFlow 0 (kind 11)).
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 10, 19.
 */
internal class WrappedCollectorUnbuiltCases(@JvmField val downstream: FlowCollector<Any?>, @JvmField val caseIndex: Int) {
    suspend fun emit(value: Any?) {
        when (this.caseIndex) {
            0 -> downstream.emit((value as ViewState) is ActiveViewState)
            1 -> downstream.emit((value as ViewState) is ActiveViewState)
            10 -> {
                val participantsInfo = (value as MyDevice).participantsInfo
                val filteredParticipants =
                    participantsInfo.filter { it.type != 1 || it.id != ContextHelper.currentId() }
                downstream.emit(filteredParticipants)
            }
            19 -> {
                val iconUrl = (value as Userinfo?)?.iconUrl
                downstream.emit(iconUrl)
            }
            else -> throw IllegalArgumentException()
        }
    }
}
