package app.screen.keyboard

import analytics.Analytics
import app.action.TabManageAction
import app.toolbar.ButtonSpec
import app.toolbar.TabManageButtonSpec
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import worker.AnalyticsKey
import worker.AnalyticsScreen
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The emulator "tabs" button's case of [ToolbarEventHandler] kind 0 (the toolbar's ParamButtonSpecB slot in
 * game / emulator-manage mode): its TabManageAction exists nowhere, so the case is moved here unchanged and
 * the button meanwhile takes the handler's fallback (closes the panel). Kept out of the build (a `keep:`
 * line in out-of-build.txt); goes back into the `when (buttonSpec)` once the action exists.
 */
internal class ToolbarEventHandlerPendingCases(private val fragment: ScreenToolbarFragment) {

    fun invoke(buttonSpec: ButtonSpec) {
                when (buttonSpec) {
                    is TabManageButtonSpec -> {
                        if (fragment.hasCurrentDestination()) fragment.popBackStack()
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                        AtomicBoolean(false)
                        Analytics.params()
                        // Unlike Back, analytics are recorded before the null checks, so they are
                        // logged even when no event is sent.
                        val vmIndex = fragment.viewModel.getTabIndex()?.toInt() ?: return
                        // Only the stats line's presence matters here. A null line drops the tab
                        // action.
                        if (fragment.viewModel.getStatsLine() == null) return
                        fragment.dispatchToolbarEvent(TabManageAction(vmIndex))
                    }

                }
    }
}
