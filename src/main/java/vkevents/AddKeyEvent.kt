package vkevents

import app.virtualkey.VirtualKey

/**
 * A key chosen on the add-key screen, posted sticky on the app bus (ConfigHolder.DEFAULT_CONFIG)
 * so the key-layout editor takes it when it is shown again; the editor removes it once handled.
 */
class AddKeyEvent(val vkInfo: VirtualKey)
