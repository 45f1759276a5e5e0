/*
 * Callback for a GestureShortcutPresenter whose behaviour is fixed by actionId. Ids 0 and 1 take a
 * String or Boolean value and only re-evaluate toolbar visibility. Other ids expect a View and
 * switch the right-button long-press state on or off, posting a "right_mouse" StateHolder through
 * ConfigHolder.DEFAULT_CONFIG.
 */
package app.allavio

import android.view.View
import app.config.ConfigHolder
import app.model2.StateHolder
import worker.AnalyticsKey
import worker.AnalyticsScreen
import analytics.Analytics

/**
 * 按 actionId 分派：0 / 1 刷新状态，2 右键长按开始，其余为右键长按结束。
 */
class MouseEventHandler(
    private val presenter: GestureShortcutPresenter,
    private val actionId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (actionId) {
            0 -> {
                // The cast throws ClassCastException for a non-String value, and the value itself
                // is never read.
                val text = value as String
                presenter.refreshToolbarVisibility()
            }

            1 -> {
                val enabled = value as Boolean
                presenter.refreshToolbarVisibility()
            }

            2 -> {
                value as View
                val viewModel = presenter.screenViewModel
                viewModel.rightMouseLongPressed = true
                val dispatcher = ConfigHolder.DEFAULT_CONFIG
                // While the long press lasts, right_mouse is posted as true whatever
                // rightMouseSelected holds.
                val dispatch = StateHolder("right_mouse", true)
                dispatcher.post(dispatch)
                AnalyticsScreen.AppViewScreen
                val type = Analytics.createEvent()
                type.put(AnalyticsKey.data_analysis_version, 1)
                type.put(AnalyticsKey.content_string, 1)
                val str2 = "long_press"
                type.put(AnalyticsKey.content2_string, str2)
            }

            else -> {
                value as View
                val viewModel = presenter.screenViewModel
                viewModel.rightMouseLongPressed = false
                val dispatcher = ConfigHolder.DEFAULT_CONFIG
                // Ending the long press falls back to the stored selection, so a selected right
                // button stays on after release.
                val selected = viewModel.rightMouseSelected
                val dispatch = StateHolder("right_mouse", selected)
                dispatcher.post(dispatch)
            }
        }
    }
}
