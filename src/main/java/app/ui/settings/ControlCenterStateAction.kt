package app.ui.settings

import app.playback.menu.SwitchMenuItem

/**
 * Collector of a control-center switch: each state the view model emits becomes the item's
 * checked value, and the item's views are bound again (only checked drives bind).
 */
class ControlCenterStateAction(private val settings: SwitchMenuItem) : suspend (Boolean) -> Unit {
    override suspend fun invoke(checked: Boolean) {
        settings.checked = checked
        settings.bind(settings.widget)
    }
}
