package vkmodel

import app.pelrarix.model.ConfigVKInfo

/** Labels of the keys that act inside the app instead of being sent to the PC. */
val LOCAL_KEY_LABELS = setOf("visibility_switch", "keyboard_switch", "right_mouse_mode", "quick_zoom")

/** Whether [info] is a key the app handles itself (see VKControlFragment.onVkSelected). */
fun isLocalKey(info: ConfigVKInfo): Boolean =
    info.resolveCompatLabel().ifEmpty { info.displayName } in LOCAL_KEY_LABELS
