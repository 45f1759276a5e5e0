/*
 * Runs after display settings are sent to the host. It checks the response for an apply error and
 * shows a popup for the outcome. When a screen is known, it then records two tracking events that
 * compare strategy and resolution before and after the click. The applied flag from the first part
 * decides which strategy is reported as the result.
 */
package app.ui.settings

import app.action.ErrorInfo
import app.action.ErrorResponse
import app.core3.Point
import app.events2.FileTransferEvent
import app.protocol.Screen
import app.events.AnalyticsEvent
import app.state.TrackingEvent
import app.support2.RuntimeFailure
import app.toast.showFragmentPopup
import app.toast.showFragmentPopupRes
import collection.ParamMap
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import display.DisplayStrategy
import org.json.JSONObject
import app.util2.resString

/**
 * Reports the result of applying display settings and tracks the strategy and resolution clicks.
 */
internal class DisplaySettingsClickTracker(
    private val earlyReturn: ErrorResponse,
    private val screen: Screen?,
    private val showToast: Boolean,
    private val fragment: RemoteDisplaySettingsFragment,
    private val oldSpref: DisplayStrategy,
    private val resolution: Point
) {
    suspend fun run() {
        var listItem: ErrorInfo? = null
        // Only the first detail with id -5 is used. Without one, the apply counts as successful
        // and no popup is shown.
        for (item in earlyReturn.details) {
            if (item.id == -5) {
                listItem = item
                break
            }
        }
        val applied: Boolean
        if (listItem != null) {
            // The detail must be valid JSON or the JSONObject constructor throws. A missing or
            // non-numeric error_code reads as 0, which counts as success.
            val optInt = JSONObject(listItem.detail).optInt("error_code")
            if (optInt != 0) {
                // The code becomes the single format argument of the message, for example optInt 7
                // passes 7.
                fragment.showFragmentPopup(resString(2131951879, *arrayOf<Any>(optInt)))
                applied = false
            } else {
                // The success popup depends on showToast, while a nonzero code always shows its
                // popup.
                if (showToast) {
                    fragment.showFragmentPopupRes(2131951880)
                }
                applied = true
            }
        } else {
            applied = true
        }
        val screen = this.screen
        if (screen != null) {
            // Ordinals 0, 1 and 4 all report custom. An ordinal beyond 4 throws RuntimeFailure,
            // and then neither event is sent.
            val str = when (screen.resolutionType.ordinal) {
                0, 1 -> "custom"
                2 -> "follow_client"
                3 -> "follow_host"
                4 -> "custom"
                else -> throw RuntimeFailure(0)
            }
            val triggerBySettingPage = (fragment.requireActivity() as ScreenActivity).triggerBySettingPage
            // Without a successful apply the strategy stays as it was before the click
            val str5 = if (applied) {
                // Mapped with the same labels as the screen's type, so for example ordinal 3
                // reports follow_host.
                when (oldSpref.ordinal) {
                    0, 1 -> "custom"
                    2 -> "follow_client"
                    3 -> "follow_host"
                    else -> throw RuntimeFailure(0)
                }
            } else {
                str
            }
            val event: TrackingEvent = FileTransferEvent(AnalyticsEvent.display_strategy_setting_click)
            val map = event.payload as ParamMap
            map.put("remote_trigger", triggerBySettingPage)
            map.put("result_before_click", str)
            map.put("result_after_click", str5)
            event.launchEvent()
            val triggerBySettingPage2 = (fragment.requireActivity() as ScreenActivity).triggerBySettingPage
            // A null resolutions value is reported as an empty before-value.
            val str13 = screen.resolutions?.let { it.width.toString() + "*" + it.height } ?: ""
            // For example, Point x=1280, y=720 gives "1280*720".
            val str8 = resolution.x.toString() + "*" + resolution.y
            // Unlike the strategy event, the after-value here is always the requested resolution,
            // whether or not the apply succeeded.
            val event2: TrackingEvent = FileTransferEvent(AnalyticsEvent.display_resolution_setting_click)
            val map2 = event2.payload as ParamMap
            map2.put("remote_trigger", triggerBySettingPage2)
            map2.put("result_before_click", str13)
            map2.put("result_after_click", str8)
            event2.launchEvent()
        }
    }
}
