/*
 * Reads the current window layout to find a display feature and logs it, then fills analytics
 * params with session id, source, streamer version and device type, adding brand and model only
 * when a feature exists.
 */
package app.screen

import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.analytics.params.AnalyticsParams
import app.device.DeviceInfo
import plugin.PluginManager
import app.stacktrace.Logger2
import com.ixsavo.widget.util.windowInfoTracker
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.streamer.api.IPluginStreamer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun screenFoldingAnalyticsLogger(activity: ScreenActivity) {
    // first() suspends until the tracker emits one layout and then stops collecting, so only the
    // layout at call time is inspected.
    val displayFeatures = windowInfoTracker.windowLayoutInfo(activity)
        .map { it.displayFeatures }
        .first()
    // Only the first display feature is used; an empty list yields null.
    val foldingFeature = displayFeatures?.firstOrNull()
    Logger2.e("ScreenActivity", "folding feature $foldingFeature")

    val sessionId = activity.viewModel.sessionId
    val source = activity.source
    val event = AnalyticsScreen.`$AppViewScreen`
    val params = AnalyticsParams.create()
    params.put(AnalyticsKey.data_analysis_version, 1)
    params.put(AnalyticsKey.content_string, sessionId)
    params.put(AnalyticsKey.source, source)

    // The streamer plugin must already be registered; otherwise error throws IllegalStateException
    // and nothing below runs.
    val streamerPlugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
        ?: error("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
    PluginManager.installPlugin(streamerPlugin)
    // The cast cannot fail because the lookup only matched IPluginStreamer instances.
    params.put(AnalyticsKey.state_string, (streamerPlugin as IPluginStreamer).streamerVersion)
    params.put(AnalyticsKey.content3_string, activity.viewModel.deviceType)

    // Device details are only recorded when a display feature is present
    if (foldingFeature != null) {
        params.put(AnalyticsKey.content4_string, "${DeviceInfo.brand.value}(${DeviceInfo.model.value})")
    }
}
