package app.ui.settings

import app.config.ConfigHolder
import app.screen.keyboard.PanelOpenedEvent
import app.screen.keyboard.ScreenCommand
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment

/**
 * A no-argument action of the control center chosen by [kind]. Kind 19 is the main action of the
 * input-mode section (touch / pointer tabs, MenuPresenter.onMainClick): it shows the gesture
 * guide over the session, posted the same way as the other guide entry (the toolbar first, then
 * ShowGestureGuide).
 */
class ControlCenterFragmentAction(private val kind: Int, val fragment: ControlCenterFragment) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            19 -> {
                ConfigHolder.DEFAULT_CONFIG.post(PanelOpenedEvent)
                ConfigHolder.DEFAULT_CONFIG.post(ScreenCommand.ShowGestureGuide)
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
        return Unit
    }
}
