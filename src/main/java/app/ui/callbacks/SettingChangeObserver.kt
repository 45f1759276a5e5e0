package app.ui.callbacks

import app.config.ConfigHolder

/** Posts the events of the control model's local-key queue to the app's event bus. */
class SettingChangeObserver : (Any) -> Unit {
    override fun invoke(event: Any) {
        ConfigHolder.DEFAULT_CONFIG.post(event)
    }
}
