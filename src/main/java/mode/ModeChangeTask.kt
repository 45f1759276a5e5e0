package mode

import app.config.ConfigHolder

/** Posted on the app's event bus when the screen page switches its mode. */
data class ModeChangedEvent(val mode: String)

/**
 * Runs on the main thread for a mode switch. Kind 1 tells the app's event bus subscribers (the
 * screen's panels and overlays) the new mode ("mode_desktop", "mode_vk", "mode_mumu").
 */
class ModeChangeTask(val mode: String, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> ConfigHolder.DEFAULT_CONFIG.post(ModeChangedEvent(mode))
        }
    }
}
