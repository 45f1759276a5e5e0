package app.device2

import app.remote.entity.CustomShortcutKey

/** Asks the keyboard screen to open the add-key page preset to replace [shortcutKey] (null: a new shortcut). */
class DeviceEvent(val shortcutKey: CustomShortcutKey?)
